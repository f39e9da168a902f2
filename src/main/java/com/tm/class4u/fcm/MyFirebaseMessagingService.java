/*
 * Handles each push in three steps. It builds a MyNotification from the data payload's "title" and
 * "body" and the local receive time. It prepends that notification to the JSON list kept under
 * "com.tm.notifications". It then posts a system notification whose tap brings back MainActivity.
 * getNotifications is the one reader of that list and is shared with NotificationsActivity.
 */
package com.tm.class4u.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tm.class4u.MainActivity;
import com.tm.class4u.R;
import com.tm.class4u.application.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Receives each push (its "title" and "body" data), keeps it in the app preferences for
 * NotificationsActivity and shows it as a system notification whose tap opens MainActivity with
 * the notification in the "my_noti" extra.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String NOTIFICATIONS_KEY = "com.tm.notifications";
    private static final String CHANNEL_ID = "class4u";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The English locale keeps the date digits independent of the default locale, which
        // LocaleManager may have set to Arabic.
        MyNotification myNotification = new MyNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"),
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date()));

        List<MyNotification> list = getNotifications();
        list.add(0, myNotification);
        // getNotifications returns a fresh parsed list, so the change is kept only by writing the
        // whole list back as JSON.
        App.getInstance().getPreferences().edit().putString(NOTIFICATIONS_KEY, new Gson().toJson(list)).apply();

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("my_noti", myNotification);
        // The list size after the insert serves as both the request code and the notification id,
        // so the third stored push uses 3 and does not replace the second push's notification or
        // its "my_noti" extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, list.size(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating the same id again on later
        // pushes is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(list.size(), new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.noti)
                .setContentTitle(myNotification.getTitle())
                .setContentText(myNotification.getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }

    /**
     * The kept notifications, newest first.
     */
    public static List<MyNotification> getNotifications() {
        // When nothing is stored yet, the "[]" default parses to an empty list that callers can
        // add to.
        return new Gson().fromJson(App.getInstance().getPreferences().getString(NOTIFICATIONS_KEY, "[]"),
                new TypeToken<List<MyNotification>>() {
                }.getType());
    }
}
