/*
 * Home screen. It lists the subjects not meant for teachers in a one-column grid and builds a
 * navigation drawer that opens the info screens. It also shows a video thumbnail that opens
 * PlayVideoActivity, and a floating menu of social links. There are two parallel floating menus:
 * the app language decides which one is made visible, and any social button whose link in the
 * static data is empty is hidden. Every button click reaches onClick through this activity as
 * listener, and the dim trans_black overlay is shown while a menu is open. Incoming intents can
 * restart the screen through "should_refresh" or forward a notification to NotificationsActivity.
 */
package com.tm.class4u;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.thefinestartist.finestwebview.FinestWebView;
import com.tm.class4u.adapters.GridAdapter;
import com.tm.class4u.application.App;
import com.tm.class4u.beans.StaticData;
import com.tm.class4u.beans.SubjectsBean;
import com.tm.class4u.fcm.MyNotification;
import com.tm.class4u.util.LocaleManager;
import com.tm.class4u.util.Util;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends MyActivity {

    GridView gridView;
    GridAdapter gridAdapter;
    StaticData staticData;
    /**
     * fab_menu_ar is shown for the Arabic language and fab_menu otherwise. onBackPressed checks
     * both.
     */
    FloatingActionMenu fab_menu, fab_menu_ar;
    FloatingActionButton facebook, youtube, twitter, instagram, snapchat, facebook_ar, twitter_ar, instagram_ar, snapchat_ar, youtube_ar;
    /**
     * The navigation drawer. Its state is written into the bundle in onSaveInstanceState.
     */
    Drawer result;
    /**
     * Dimming overlay, visible while a floating menu is open. Tapping it closes the menu.
     */
    ImageView trans_black, slidingMenuIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        System.out.println("cccccccccccccccccccccccccc = " + Locale.getDefault().getLanguage());
        // Read from the same preferences key as the other screens. The subject list, video URL and
        // social links below all come from this object.
        staticData = new Gson().fromJson(App.getInstance().getPreferences().getString("com.tm.app_data", ""), StaticData.class);

        gridView = findViewById(R.id.grid_view);
        // The grid's columns, padding and spacing are set up before the adapter is attached.
        initilizeGridLayout();

        ArrayList<SubjectsBean> list = new ArrayList<>();
        for (SubjectsBean bean : staticData.getResult().subjects
                ) {
            // Only subjects whose subject_is_for_teacher is exactly "0" are listed. Any other
            // value, such as "1", keeps a subject off this screen.
            if (bean.subject_is_for_teacher.equals("0"))
                list.add(bean);
        }
        gridAdapter = new GridAdapter(this, MainActivity.this, list);
        gridView.setAdapter(gridAdapter);


        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withCompactStyle(false)
                .withTranslucentStatusBar(false)
                .withSavedInstance(savedInstanceState)
                .withSelectionListEnabledForSingleProfile(false)
                .withProfileImagesClickable(false)
                .build();

        // Glide loads the header background drawable into the view the header exposes.
        Glide.with(this).load(R.drawable.header_bg).into(headerResult.getHeaderBackgroundView());

        // Items carry the identifiers 1, 5, 4, 2 and 6 in display order. handleMenuItemClick
        // switches on these identifiers rather than on position, so the dividers placed between
        // items do not shift the mapping.
        result = new DrawerBuilder()
                .withActivity(this)
                .withRootView(R.id.drawer_container)
                .withTranslucentStatusBar(true)
                .withDisplayBelowStatusBar(true)
                .withSelectedItem(-1)
                .withSliderBackgroundColorRes(R.color.sliding_menu_background)
                .withActionBarDrawerToggleAnimated(true)
                .withCloseOnClick(true)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(getString(R.string.menu_about))
                                .withTypeface(App.getInstance().getMyBoldFont())
                                .withIcon(R.drawable.about)
                                .withIdentifier(1L).withTextColorRes(R.color.text_menu_color)
                                .withIconColorRes(R.color.icon_color).withIconTintingEnabled(true)
                        ,
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(getResources().getString(R.string.menu_add_teacher))
                                .withTypeface(App.getInstance().getMyBoldFont())
                                .withIcon(R.drawable.join)
                                .withIdentifier(5L).withTextColorRes(R.color.text_menu_color)
                                .withIconColorRes(R.color.icon_color).withIconTintingEnabled(true)
                        ,
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(getString(R.string.menu_notification))
                                .withTypeface(App.getInstance().getMyBoldFont())
                                .withIcon(R.drawable.noti)
                                .withIdentifier(4L).withTextColorRes(R.color.text_menu_color)
                                .withIconColorRes(R.color.icon_color).withIconTintingEnabled(true)
                        ,
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(getString(R.string.menu_contact))
                                .withTypeface(App.getInstance().getMyBoldFont())
                                .withIcon(R.drawable.contact)
                                .withIdentifier(2L).withTextColorRes(R.color.text_menu_color)
                                .withIconColorRes(R.color.icon_color).withIconTintingEnabled(true)
                        ,
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(getString(R.string.menu_settings))
                                .withTypeface(App.getInstance().getMyBoldFont())
                                .withIcon(R.drawable.settings)
                                .withIdentifier(6L).withTextColorRes(R.color.text_menu_color)
                                .withIconColorRes(R.color.icon_color).withIconTintingEnabled(true)
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        handleMenuItemClick(drawerItem);
                        // Returning false leaves the click unconsumed, so the drawer goes on with
                        // its own handling, which with withCloseOnClick(true) closes it.
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();

        // The header view is attached after the drawer has been built.
        result.setHeader(headerResult.getView());

        ImageView vid_thumb = findViewById(R.id.vid_thumb);

        slidingMenuIcon = findViewById(R.id.slidingMenuIcon);

        // Arabic uses a separate menu icon resource. The click that opens the drawer is the same
        // for both.
        if (getAppLanguage().equals("arabic")) {
            slidingMenuIcon.setImageResource(R.drawable.slidingmenuar);
        } else {
            slidingMenuIcon.setImageResource(R.drawable.slidingmenu);
        }
        slidingMenuIcon.setOnClickListener(this);

        // The video id is everything after the first "=" in video_url, and it replaces the
        // #VIDEO_ID# placeholder in the YouTube thumbnail template. Example: a video_url ending in
        // "watch?v=abc123" gives "abc123". With no "=", indexOf returns -1 and substring(0) keeps
        // the whole URL.
        Glide.with(this).load("https://img.youtube.com/vi/#VIDEO_ID#/0.jpg".replaceAll("#VIDEO_ID#",
                staticData.getResult().video_url.substring(staticData.getResult().video_url.indexOf("=") + 1))).into(vid_thumb);

        RelativeLayout vid_ll = findViewById(R.id.vid_ll);
        vid_ll.setOnClickListener(this);


        trans_black = findViewById(R.id.trans_black);
        fab_menu = findViewById(R.id.fab_menu);
        fab_menu_ar = findViewById(R.id.fab_menu_ar);

        facebook = findViewById(R.id.facebook);
        youtube = findViewById(R.id.youtube);
        twitter = findViewById(R.id.twitter);
        instagram = findViewById(R.id.instagram);
        snapchat = findViewById(R.id.snapchat);

        facebook_ar = findViewById(R.id.facebook_ar);
        twitter_ar = findViewById(R.id.twitter_ar);
        instagram_ar = findViewById(R.id.instagram_ar);
        snapchat_ar = findViewById(R.id.snapchat_ar);
        youtube_ar = findViewById(R.id.youtube_ar);

        // All of these buttons share this activity as listener, and onClick tells them apart by
        // view id.
        trans_black.setOnClickListener(this);
        facebook.setOnClickListener(this);
        youtube.setOnClickListener(this);
        twitter.setOnClickListener(this);
        instagram.setOnClickListener(this);
        snapchat.setOnClickListener(this);

        facebook_ar.setOnClickListener(this);
        twitter_ar.setOnClickListener(this);
        instagram_ar.setOnClickListener(this);
        snapchat_ar.setOnClickListener(this);
        youtube_ar.setOnClickListener(this);

        // Each branch hides the buttons whose link is null or empty (TextUtils.isEmpty) and makes
        // its own menu visible. Only the Arabic branch sets visibility before hiding the buttons;
        // the order makes no difference to the result.
        if (getAppLanguage().equals("arabic")) {

            if (TextUtils.isEmpty(staticData.getResult().facebook)) {
                facebook_ar.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(staticData.getResult().snapchat)) {
                snapchat_ar.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(staticData.getResult().instagram)) {
                instagram_ar.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(staticData.getResult().youtube)) {
                youtube_ar.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(staticData.getResult().twitter)) {
                twitter_ar.setVisibility(View.GONE);
            }

            fab_menu_ar.setVisibility(View.VISIBLE);
            // The overlay is set from the menu's state before the toggle. A closed menu shows the
            // overlay and then opens; an open one hides it and then closes. toggle(true) animates
            // the change.
            fab_menu_ar.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fab_menu_ar.isOpened()) {
                        trans_black.setVisibility(View.GONE);
                    } else {
                        trans_black.setVisibility(View.VISIBLE);
                    }
                    fab_menu_ar.toggle(true);
                }
            });

        } else {

            fab_menu.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(staticData.getResult().facebook)) {
                facebook.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(staticData.getResult().snapchat)) {
                snapchat.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(staticData.getResult().instagram)) {
                instagram.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(staticData.getResult().youtube)) {
                youtube.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(staticData.getResult().twitter)) {
                twitter.setVisibility(View.GONE);
            }

            fab_menu.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fab_menu.isOpened()) {
                        trans_black.setVisibility(View.GONE);
                    } else {
                        trans_black.setVisibility(View.VISIBLE);
                    }
                    fab_menu.toggle(true);
                }
            });

        }

    }

    /**
     * Maps drawer identifiers to screens; for example the About item's 1L casts to 1 and opens
     * AboutActivity. A null item or an unknown identifier leaves intent null, so nothing starts.
     */
    public void handleMenuItemClick(IDrawerItem drawerItem) {
        if (drawerItem != null) {
            Intent intent = null;
            switch ((int) drawerItem.getIdentifier()) {
                case 1:
                    intent = new Intent(this, AboutActivity.class);
                    break;
                case 2:
                    intent = new Intent(this, ContactUsActivity.class);
                    break;
                case 5:
                    intent = new Intent(this, AddTeacherActivity.class);
                    break;
                case 6:
                    intent = new Intent(this, SettingsActivity.class);
                    break;
                case 4:
                    intent = new Intent(this, NotificationsActivity.class);
                    break;
            }

            if (intent != null)
                startActivity(intent);
        }
    }

    /**
     * Sets up one stretched column whose width is the screen width minus 10dp of padding on each
     * side, since (1 + 1) * padding / 1 reduces to two paddings. Example: a 1080px screen at
     * density 3 gives 30px padding and a 1020px column. Rows are 2dp apart, which is 6px at that
     * density.
     */
    private void initilizeGridLayout() {
        Resources r = getResources();
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, r.getDisplayMetrics());
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, r.getDisplayMetrics());
        int columnWidth = (int) ((Util.getScreenWidth() - ((1 + 1) * padding)) / 1);

        gridView.setNumColumns(1);
        gridView.setColumnWidth(columnWidth);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setPadding((int) padding, 0, (int) padding, 0);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing((int) spacing);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The drawer writes its state into outState before super saves the bundle.
        super.onSaveInstanceState(result.saveInstanceState(outState));
    }

    /**
     * Only the video area sets intent, which is started after the switch. The social cases open
     * their link directly, then hide the overlay and close whichever menu matches the language.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.slidingMenuIcon: {
                result.openDrawer();
                break;
            }
            case R.id.trans_black: {
                trans_black.setVisibility(View.GONE);
                if (getAppLanguage().equals("arabic")) {
                    fab_menu_ar.close(false);
                } else {
                    fab_menu.close(false);
                }
                break;
            }
            case R.id.vid_ll: {
                intent = new Intent(this, PlayVideoActivity.class);
                break;
            }
            // An empty case block falls through into the matching _ar case, so both buttons of
            // each pair share one handler.
            case R.id.facebook: {
            }
            case R.id.facebook_ar: {
                try {
                    App.getInstance().getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + staticData.getResult().facebook));
                    startActivity(facebookIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    new FinestWebView.Builder(this).show(staticData.getResult().facebook);
                }
                trans_black.setVisibility(View.GONE);
                if (getAppLanguage().equals("arabic")) {
                    fab_menu_ar.close(false);
                } else {
                    fab_menu.close(false);
                }
                break;
            }
            case R.id.youtube: {
            }
            case R.id.youtube_ar: {
                new FinestWebView.Builder(this).show(staticData.getResult().youtube);
                trans_black.setVisibility(View.GONE);
                if (getAppLanguage().equals("arabic")) {
                    fab_menu_ar.close(false);
                } else {
                    fab_menu.close(false);
                }
                break;
            }
            case R.id.instagram: {
            }
            case R.id.instagram_ar: {
                try {
                    new FinestWebView.Builder(this).show(staticData.getResult().instagram);
                } catch (Exception e) {
                    new FinestWebView.Builder(this).show(staticData.getResult().instagram);
                }
                trans_black.setVisibility(View.GONE);
                if (getAppLanguage().equals("arabic")) {
                    fab_menu_ar.close(false);
                } else {
                    fab_menu.close(false);
                }
                break;
            }
            case R.id.snapchat: {
            }
            case R.id.snapchat_ar: {
                new FinestWebView.Builder(this).show(staticData.getResult().snapchat);
                trans_black.setVisibility(View.GONE);
                if (getAppLanguage().equals("arabic")) {
                    fab_menu_ar.close(false);
                } else {
                    fab_menu.close(false);
                }
                break;
            }
            case R.id.twitter: {
            }
            case R.id.twitter_ar: {
                try {
                    new FinestWebView.Builder(this).show(staticData.getResult().twitter);
                } catch (Exception e) {
                    new FinestWebView.Builder(this).show(staticData.getResult().twitter);
                }
                trans_black.setVisibility(View.GONE);
                if (getAppLanguage().equals("arabic")) {
                    fab_menu_ar.close(false);
                } else {
                    fab_menu.close(false);
                }
                break;
            }
        }

        if (intent != null)
            startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentData(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume against the intent that started this activity. Removing "my_noti"
        // in handleIntentData keeps a notification from forwarding again on the next resume.
        handleIntentData(getIntent());
    }

    /**
     * When "should_refresh" is true, starts the activity's own starting intent again and finishes
     * this instance. Otherwise any non-null "my_noti" extra opens NotificationsActivity, and the
     * extra is removed from the intent that was passed in.
     */
    private void handleIntentData(Intent intent) {
        if (intent != null) {
            if (intent.getBooleanExtra("should_refresh", false)) {
                startActivity(getIntent());
                finish();
            } else {
                MyNotification myNotification = (MyNotification) intent.getSerializableExtra("my_noti");

                if (myNotification != null) {
                    startActivity(new Intent(this, NotificationsActivity.class));
                }
                intent.removeExtra("my_noti");
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (result != null && result.isDrawerOpen()) {
            result.closeDrawer();
        } else if (fab_menu_ar != null && fab_menu_ar.isOpened()) {
            trans_black.setVisibility(View.GONE);
            fab_menu_ar.close(false);
        } else if (fab_menu != null && fab_menu.isOpened()) {
            trans_black.setVisibility(View.GONE);
            fab_menu.close(false);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.exit_app))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivity.this.finish();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), null)
                    .show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }
}
