/*
 * Feeds pushes straight to the messaging service and follows one from its system notification to
 * the list screen. receive puts a title and a body in a Bundle, wraps it in a RemoteMessage and
 * hands it to onMessageReceived on a service that Robolectric creates. The test then reads the
 * notification manager, sends the tapped notification's intent back to the main screen, and checks
 * the rows of NotificationsActivity.
 */
package com.tm.class4u;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.tm.class4u.fcm.MyFirebaseMessagingService;
import com.tm.class4u.fcm.MyNotification;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Received pushes are kept, shown as system notifications, and listed.
 */
public class NotificationsTest extends BaseTest {

    private static void receive(String title, String body) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("body", body);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedPushesAreShownAndTheirTapListsThem() throws Exception {
        MainActivity main = startApp();
        receive("Exam week", "Exams start on Sunday.");
        receive("New course", "Piano for beginners is open.");

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each push gets its own notification, and the second push is expected under id 2.
        assertEquals(2, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getNotification(2);
        assertEquals("New course", shadowOf(shown).getContentTitle().toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("New course", ((MyNotification) tap.getSerializableExtra("my_noti")).getTitle());
        // The saved intent carries a MyNotification under my_noti, and handing it to onNewIntent
        // is expected to open the list.
        main.onNewIntent(tap);
        NotificationsActivity notifications = next(main, NotificationsActivity.class);

        RecyclerView list = notifications.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows run newest first: position 0 is the second push and position 1 is the first.
        assertEquals("New course", row(list, 0, R.id.title));
        assertEquals("Piano for beginners is open.", row(list, 0, R.id.body));
        assertEquals("Exam week", row(list, 1, R.id.title));
        assertEquals("Exams start on Sunday.", row(list, 1, R.id.body));
    }
}
