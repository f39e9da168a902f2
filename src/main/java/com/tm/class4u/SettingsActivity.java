/*
 * Offers Arabic and English; a tap saves the pick through LocaleManager, brings MainActivity
 * forward with "should_refresh" and closes this screen. Screens apply the locale only in
 * attachBaseContext, so the new language reaches only screens created after the save, and
 * MainActivity has to rebuild itself.
 */
package com.tm.class4u;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tm.class4u.util.LocaleManager;

/**
 * Language choice. The pick is saved, then MainActivity is brought back with "should_refresh" so
 * that it restarts in the new language.
 */
public class SettingsActivity extends MyActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        Toolbar toolbar_main = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_main);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        findViewById(R.id.arabic).setOnClickListener(this);
        findViewById(R.id.english).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arabic:
                LocaleManager.setLanguage(this, "arabic");
                break;
            case R.id.english:
                LocaleManager.setLanguage(this, "english");
                break;
        }

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any screens above an existing MainActivity, and SINGLE_TOP hands it
        // this intent instead of creating a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("should_refresh", true);
        startActivity(intent);
        finish();
    }
}
