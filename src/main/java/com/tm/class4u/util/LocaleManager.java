package com.tm.class4u.util;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the app language ("arabic" or "english", English until one is chosen) and applies its
 * locale to each screen's context.
 */
public class LocaleManager {

    private static final String LANGUAGE_KEY = "com.tm.language";

    public static Context onAttach(Context context) {
        // Anything but "arabic" gives English. setDefault changes the locale for the whole
        // process, so number and date formatting follow it too.
        Locale locale = new Locale(getLanguage(context).equals("arabic") ? "ar" : "en");
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        // The new context carries the locale; the passed one is left unchanged.
        return context.createConfigurationContext(config);
    }

    /**
     * Saves the choice; screens created afterwards use it.
     */
    public static void setLanguage(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE_KEY, language).apply();
    }

    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LANGUAGE_KEY, "english");
    }
}
