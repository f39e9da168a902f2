package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/**
 * Stand-in for Fast Android Networking, which no registry serves: the entry to the requests the
 * app builds (see ANRequest).
 */
public class AndroidNetworking {

    /** A form-encoded POST. */
    public static ANRequest post(String url) {
        return new ANRequest(url, false);
    }

    /** A multipart POST. */
    public static ANRequest upload(String url) {
        return new ANRequest(url, true);
    }
}
