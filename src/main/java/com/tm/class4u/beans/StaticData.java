package com.tm.class4u.beans;

import java.util.List;

/**
 * The web service's static_data reply, kept under "com.tm.app_data" and read by every screen.
 */
public class StaticData {

    /**
     * Package-private with no setter; Gson fills it by reflection from the reply's result key.
     */
    Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        public String about_us_ar, about_us_en, video_url;
        public String facebook, twitter, instagram, snapchat, youtube;
        public List<SubjectsBean> subjects;
        public List<NationalitiesBean> nationalities;
    }
}
