package com.tm.class4u.beans;

import java.util.List;

/**
 * A top-level subject: what a sub-subject holds, with its sub-subjects and whether it is for
 * teachers ("1") or shown to students ("0").
 */
public class SubjectsBean extends SubjectsSubBean {

    /**
     * Kept as the string "1" or "0", not a boolean.
     */
    public String subject_is_for_teacher;
    public List<SubjectsSubBean> sub_subject;
}
