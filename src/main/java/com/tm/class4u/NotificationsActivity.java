/*
 * Shows the stored push notifications in a vertical RecyclerView. The list is read once, when the
 * screen is created, from the preference-backed store that MyFirebaseMessagingService writes
 * newest at index 0.
 */
package com.tm.class4u;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.tm.class4u.adapters.InboxAdapter;
import com.tm.class4u.fcm.MyFirebaseMessagingService;
import com.tm.class4u.util.LocaleManager;

/**
 * Lists the received notifications, newest first.
 */
public class NotificationsActivity extends MyActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications);

        Toolbar toolbar_main = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_main);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets a snapshot of the list, so a push saved while this screen is open
        // appears only after the screen is created again.
        recyclerview.setAdapter(new InboxAdapter(this, MyFirebaseMessagingService.getNotifications()));
    }
}
