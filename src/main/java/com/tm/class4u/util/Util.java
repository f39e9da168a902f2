package com.tm.class4u.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.tm.class4u.R;
import com.tm.class4u.application.App;

import okhttp3.OkHttpClient;

/**
 * Helpers shared by the screens: HTML text, toasts, the progress dialog, the HTTP client and the
 * network state.
 */
public class Util {

    private static ProgressDialog progressDialog;

    public static Spanned fromHTML(String html) {
        // Legacy mode matches the one-argument form used before N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        return Html.fromHtml(html);
    }

    public static void displayToast(String message) {
        // The application context lets this run after the calling screen has gone.
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows one progress dialog over the activity until hideProgress; a request is under way.
     */
    public static void displayProgress(Activity activity) {
        // Hiding first keeps a single dialog at a time.
        hideProgress(activity);
        // Not cancelable, so every request path must end in hideProgress.
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading), true, false);
    }

    public static void hideProgress(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    /**
     * TLS 1.2 is on by default from Lollipop, the app's minimum SDK, so a plain builder serves.
     */
    public static OkHttpClient.Builder enableTls12OnPreLollipop() {
        return new OkHttpClient.Builder();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getScreenWidth() {
        // System resources give the whole display width in pixels, not this window's.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
