package com.tm.class4u.constants;

/**
 * Values the screens share. The web service URL is a setting: the system property
 * class4u.service_url points it elsewhere, such as the local stand-in.
 */
public interface AppConst {

    /**
     * Not a compile-time constant, so the property is read when AppConst initializes.
     */
    String BASE_URL = System.getProperty("class4u.service_url", "https://www.school-portal.example/class4u/webservices/index.php");
}
