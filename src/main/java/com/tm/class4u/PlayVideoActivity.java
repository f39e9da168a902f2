/*
 * Parses the static data that SplashActivity cached with Gson, then loads its video_url into a
 * full-screen WebView with JavaScript enabled.
 */
package com.tm.class4u;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.tm.class4u.application.App;
import com.tm.class4u.beans.StaticData;
import com.tm.class4u.util.LocaleManager;

/**
 * Plays the video_url of the cached static data in a web view.
 */
public class PlayVideoActivity extends MyActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This relies on the reply that SplashActivity stored under this key before MainActivity
        // opened.
        StaticData staticData = new Gson().fromJson(App.getInstance().getPreferences().getString("com.tm.app_data", ""), StaticData.class);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(staticData.getResult().video_url);
    }
}
