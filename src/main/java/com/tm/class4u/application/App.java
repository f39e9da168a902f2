package com.tm.class4u.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

/**
 * The application: gives every part the app preferences and the bold face.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getInstance returns null until the application is created.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        // These are the default preferences, the same file LocaleManager keeps the language in.
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * No font file ships with the app, so the system bold face serves.
     */
    public Typeface getMyBoldFont() {
        return Typeface.DEFAULT_BOLD;
    }
}
