package com.tm.class4u.beans;

/**
 * A nationality a teacher can give, in both languages.
 */
public class NationalitiesBean {

    /**
     * Filled by Gson from static_data, so field names must match the reply's keys.
     */
    public String nationality_id;
    public String nationality_name_ar, nationality_name_en;
}
