/*
 * Opens Settings (drawer item 6L) and About (drawer item 1L) under Robolectric. Choosing Arabic
 * starts an intent flagged should_refresh. Handing that intent back to the main screen is expected
 * to start a new MainActivity whose language, locale, subject names and About text are Arabic, and
 * which shows the Arabic social menu in place of the other one.
 */
package com.tm.class4u;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The language setting, and the about text it picks.
 */
public class SettingsAboutTest extends BaseTest {

    @Test
    public void choosingArabicRestartsMainScreenInArabic() throws Exception {
        MainActivity main = startApp();
        SettingsActivity settings = openFromDrawer(main, 6L, SettingsActivity.class);
        settings.findViewById(R.id.arabic).performClick();

        Intent refresh = shadowOf(settings).getNextStartedActivity();
        assertTrue(refresh.getBooleanExtra("should_refresh", false));
        main.onNewIntent(refresh);
        MainActivity arabic = next(main, MainActivity.class);

        assertEquals("arabic", arabic.getAppLanguage());
        // The first locale of the resource configuration must be ar, not only the saved setting.
        assertEquals("ar", arabic.getResources().getConfiguration().getLocales().get(0).getLanguage());
        GridView grid = arabic.findViewById(R.id.grid_view);
        assertEquals("الرياضيات", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, arabic.findViewById(R.id.fab_menu_ar).getVisibility());
        assertEquals(View.GONE, arabic.findViewById(R.id.fab_menu).getVisibility());

        AboutActivity about = openFromDrawer(arabic, 1L, AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.body_data)).getText().toString().startsWith("كلاس فور يو"));
    }

    @Test
    public void aboutZoomsInAndOutByOnePixel() throws Exception {
        AboutActivity about = openFromDrawer(startApp(), 1L, AboutActivity.class);
        TextView body = about.findViewById(R.id.body_data);
        assertTrue(body.getText().toString().startsWith("Class4U brings"));
        // Each zoom tap changes the size by one pixel, so the size goes to size + 1 and then back;
        // the 0.01 tolerance only covers float rounding.
        float size = body.getTextSize();

        about.findViewById(R.id.zoom_in).performClick();
        assertEquals(size + 1, body.getTextSize(), 0.01);
        about.findViewById(R.id.zoom_out).performClick();
        assertEquals(size, body.getTextSize(), 0.01);
    }
}
