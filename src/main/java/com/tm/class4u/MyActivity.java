package com.tm.class4u;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tm.class4u.util.LocaleManager;

/**
 * Base of every screen: it tells the app language, lets the toolbar's up arrow close the screen,
 * and is the click listener whose onClick each screen fills in as it needs.
 */
public class MyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * "arabic" or "english", as saved by LocaleManager.
     */
    public String getAppLanguage() {
        return LocaleManager.getLanguage(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just closes the screen, returning to whatever lies below it.
        finish();
        return true;
    }

    /**
     * Left empty so screens without buttons need not override it.
     */
    @Override
    public void onClick(View v) {

    }
}
