package com.androidnetworking.error;

/**
 * Stand-in for Fast Android Networking's error: a failed request or a reply outside 2xx.
 */
public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
