/*
 * Shows the about-us text from the app data cached in preferences, choosing the Arabic or English
 * version by the app language, and lets the reader make it bigger or smaller. onCreate parses the
 * cached JSON and fills the text view once. It then wires two buttons that each change the text
 * size by one pixel per tap.
 */
package com.tm.class4u;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tm.class4u.application.App;
import com.tm.class4u.beans.StaticData;
import com.tm.class4u.constants.AppConst;
import com.tm.class4u.util.LocaleManager;
import com.tm.class4u.util.Util;

public class AboutActivity extends MyActivity implements AppConst {


    TextView body_data;
    ImageView zoom_in, zoom_out;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);

        Toolbar toolbar_main = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_main);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        Gson gson = new Gson();
        // Parsed from the JSON cached in preferences under com.tm.app_data. The screen relies on
        // that entry having been stored and holding a result with both about-us texts.
        StaticData staticData = gson.fromJson(App.getInstance().getPreferences().getString("com.tm.app_data", ""), StaticData.class);

        body_data = findViewById(R.id.body_data);
        zoom_in = findViewById(R.id.zoom_in);
        zoom_out = findViewById(R.id.zoom_out);

        // Only the exact value "arabic" selects the Arabic text; any other language shows the
        // English one.
        if (getAppLanguage().equals("arabic"))
            body_data.setText(Util.fromHTML(staticData.getResult().about_us_ar.trim()));
        else
            body_data.setText(Util.fromHTML(staticData.getResult().about_us_en.trim()));

        // Lets taps on links inside the HTML body be handled.
        body_data.setMovementMethod(LinkMovementMethod.getInstance());

        zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTextSize returns pixels, so the new size is also set in pixel units. A 42px
                // text becomes 43px after one tap.
                body_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, body_data.getTextSize() + 1);
            }
        });

        zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                body_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, body_data.getTextSize() - 1);
            }
        });
    }

    /**
     * Clicks are handled by the two listeners set in onCreate; this override does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
