/*
 * Posts the reminder notification when the repeating alarm from
 * ListingActivity.scheduleNotification fires. It builds a high-priority notification on channel
 * "ss", which that method creates on API 26 and later. The launcher icon serves as both the small
 * icon and the big picture. Tapping the notification opens ListingActivity and removes the
 * notification.
 */
package com.eltaria.fakevideocall;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationReceiver extends BroadcastReceiver {
    private NotificationManagerCompat notificationManager;

    @Override
    @SuppressLint({"WrongConstant"})
    public void onReceive(Context context, Intent intent) {
        this.notificationManager = NotificationManagerCompat.from(context);

        Intent notificationIntent = new Intent(context, ListingActivity.class);
        // NEW_TASK is required because the activity is started from a receiver's context rather
        // than from an activity.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, notificationIntent, 0);

        Intent cancelNotificationIntent = new Intent(context, NotificationReceiver.class);
        PendingIntent.getBroadcast(context, 0, cancelNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        Bitmap icon = BitmapFactory.decodeResource(
                context.getResources(),
                R.mipmap.ic_launcher);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ss");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("Let's prank with your friends !!!");
        builder.setContentText("try girls fake video call now");
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(icon);

        builder.setStyle(bigPictureStyle);

        // The fixed id 1 means each alarm replaces the previous reminder instead of stacking a new
        // one.
        this.notificationManager.notify(1, builder.build());
    }

}
