/*
 * On launch, posts action=static_data to BASE_URL. On a successful reply it stores the raw
 * response string under "com.tm.app_data", starts MainActivity and closes itself. Other screens
 * parse that string into StaticData, so this request must finish first. On a network error it only
 * shows a toast, and the screen stays open without retrying.
 */
package com.tm.class4u;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.tm.class4u.application.App;
import com.tm.class4u.constants.AppConst;
import com.tm.class4u.util.LocaleManager;
import com.tm.class4u.util.Util;

/**
 * Launcher: fetches the static data from the web service, keeps the reply under
 * "com.tm.app_data" for the other screens, then opens MainActivity.
 */
public class SplashActivity extends MyActivity implements AppConst {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidNetworking.post(BASE_URL)
                .setOkHttpClient(Util.enableTls12OnPreLollipop().build())
                .addBodyParameter("action", "static_data")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so MainActivity, started on the next line, already reads the new
                        // value.
                        App.getInstance().getPreferences().edit().putString("com.tm.app_data", response).apply();
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(ANError anError) {
                        Util.displayToast(getString(R.string.no_conn));
                    }
                });
    }
}
