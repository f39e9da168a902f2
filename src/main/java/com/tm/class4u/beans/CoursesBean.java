package com.tm.class4u.beans;

import java.io.Serializable;

/**
 * A course of a subject; is_checked marks the one picked in CoursesActivity.
 */
public class CoursesBean implements Serializable {

    /**
     * Serializable because courses ride inside the subject passed as an intent extra.
     */
    public String course_id;
    public String course_name_ar, course_name_en;
    public String course_desc_ar, course_desc_en;
    public String course_price;
    public boolean is_checked;
}
