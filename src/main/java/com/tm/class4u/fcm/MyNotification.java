/*
 * Holds the immutable title, body and receive-time text of one push. Gson stores it through its
 * private fields, and Serializable lets it travel as the "my_noti" extra.
 */
package com.tm.class4u.fcm;

import java.io.Serializable;

/**
 * A received push as the notifications list shows it.
 */
public class MyNotification implements Serializable {

    private String title, body, date;

    public MyNotification(String title, String body, String date) {
        this.title = title;
        this.body = body;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }
}
