package com.tm.class4u.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A sub-subject, in both languages, with its courses.
 */
public class SubjectsSubBean implements Serializable {

    public String subject_id;
    public String subject_name_ar, subject_name_en;
    public String subject_logo_ar, subject_logo_en;
    public String subject_desc_ar, subject_desc_en;
    /**
     * Must stay Serializable along with CoursesBean, since subjects travel as intent extras.
     */
    public List<CoursesBean> courses;
}
