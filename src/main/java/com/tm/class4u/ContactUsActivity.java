/*
 * Shows the contact layout under a toolbar and starts ComplaintActivity when the complaint view is
 * tapped; the activity is its own click listener, so onClick has to tell views apart by id.
 */
package com.tm.class4u;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tm.class4u.util.LocaleManager;

/**
 * Contact screen; its button opens the complaint form.
 */
public class ContactUsActivity extends MyActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before super so that this screen's resources load in the
        // saved language's locale.
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);

        Toolbar toolbar_main = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_main);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        findViewById(R.id.complaint).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complaint)
            startActivity(new Intent(this, ComplaintActivity.class));
    }
}
