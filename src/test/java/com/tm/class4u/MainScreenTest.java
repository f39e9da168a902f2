/*
 * Checks the main screen's video link, floating social menu and back key under Robolectric. Each
 * drawer click or back press is followed by settleDrawer, since the slide must end before
 * isDrawerOpen is read. menuButton finds the menu's toggle among its children. Link taps are
 * checked through the intent that the activity starts next.
 */
package com.tm.class4u;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.thefinestartist.finestwebview.FinestWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's video, social menu and back key.
 */
public class MainScreenTest extends BaseTest {

    /**
     * The drawer's slide never ends by itself here: let its time pass, then finish it.
     */
    private static void settleDrawer(MainActivity main) {
        // Moves the looper clock on by one second, which is long enough for the slide's time to
        // run out.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // computeScroll moves the drawer to its final place, and idle then runs whatever that step
        // posts.
        main.result.getDrawerLayout().computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The round button that opens and closes the menu.
     */
    private static View menuButton(FloatingActionMenu menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The item buttons carry ids such as twitter and facebook, so the toggle is the button
            // child that has none.
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID)
                return menu.getChildAt(i);
        }
        throw new AssertionError("no menu button");
    }

    @Test
    public void videoScreenPlaysTheVideoUrl() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.vid_ll).performClick();
        PlayVideoActivity video = next(main, PlayVideoActivity.class);

        // The video screen's content view is a WebView, and the last URL it loaded must be the
        // video page.
        assertEquals("https://www.youtube.com/watch?v=cl4ss4u", shadowOf((WebView) contentOf(video)).getLastLoadedUrl());
    }

    @Test
    public void socialMenuOpensLinksAndHidesEmptyOnes() throws Exception {
        MainActivity main = startApp();
        FloatingActionMenu menu = main.findViewById(R.id.fab_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Snapchat's item starts hidden while the menu itself is shown.
        assertEquals(View.GONE, main.findViewById(R.id.snapchat).getVisibility());

        menuButton(menu).performClick();
        // The dark overlay shows while the menu is open and is gone again once an item has been
        // tapped.
        assertEquals(View.VISIBLE, main.findViewById(R.id.trans_black).getVisibility());
        main.findViewById(R.id.twitter).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(FinestWebView.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://twitter.com/class4u", browser.getDataString());
        assertEquals(View.GONE, main.findViewById(R.id.trans_black).getVisibility());

        main.findViewById(R.id.facebook).performClick();
        assertEquals("https://www.facebook.com/class4u", shadowOf(main).getNextStartedActivity().getDataString());
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = "com.facebook.katana";
        shadowOf(main.getPackageManager()).installPackage(facebookApp);
        main.findViewById(R.id.facebook).performClick();
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/class4u", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesDrawerFirstThenAsksBeforeLeaving() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.slidingMenuIcon).performClick();
        settleDrawer(main);
        assertTrue(main.result.isDrawerOpen());

        main.onBackPressed();
        settleDrawer(main);
        assertFalse(main.result.isDrawerOpen());
        // The first back press only closes the drawer, and no exit dialog may appear.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button posts before the activity is checked as
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
