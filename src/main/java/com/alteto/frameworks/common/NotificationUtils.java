/*
 * Builds one notification from the values given to the constructor and posts it with notifyed. On
 * Android O and later it first creates the "messages" channel, which the notification is posted
 * to. Each post takes an id from the current time and uses the same number as its PendingIntent
 * request code. Different posts therefore stack rather than replace each other, and each keeps its
 * own intent.
 */
package com.alteto.frameworks.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alteto.frameworks.R;

/**
 * Posts one notification that opens the given intent when tapped.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "messages";

    private final Context context;
    private final int smallIcon;
    private final String title;
    private final String content;
    private final Intent target;

    public NotificationUtils(Context context, int smallIcon, String title, String content,
                             Intent target) {
        // The application context is kept, so holding this object does not hold an activity.
        this.context = context.getApplicationContext();
        this.smallIcon = smallIcon;
        this.title = title;
        this.content = content;
        this.target = target;
    }

    public void notifyed() {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from O on; older versions ignore the channel id given to the
            // builder.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The cast keeps the low 32 bits of the milliseconds, so two posts in the same millisecond
        // share an id and the second replaces the first.
        int id = (int) System.currentTimeMillis();
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier matching PendingIntent with those
        // of target.
        PendingIntent intent = PendingIntent.getActivity(context, id, target,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel removes the notification once it is tapped.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build());
    }
}
