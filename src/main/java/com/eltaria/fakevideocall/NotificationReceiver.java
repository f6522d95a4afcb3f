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

/**
 * Fired by the repeating alarm from ListingActivity.scheduleNotification. It posts a notification
 * that opens ListingActivity.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private NotificationManagerCompat notificationManager;

    @Override
    @SuppressLint({"WrongConstant"})
    public void onReceive(Context context, Intent intent) {
        this.notificationManager = NotificationManagerCompat.from(context);

        Intent notificationIntent = new Intent(context, ListingActivity.class);
        notificationIntent.addFlags(268435456);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, notificationIntent, 0);

        Intent cancelNotificationIntent = new Intent(context, NotificationReceiver.class);
        // The result of this call is not kept, so nothing uses this PendingIntent.
        PendingIntent.getBroadcast(context, 0, cancelNotificationIntent, 134217728);


        Bitmap icon1 = BitmapFactory.decodeResource(
                context.getResources(),
                R.mipmap.ic_launcher);

        NotificationManagerCompat notificationManagerCompat = this.notificationManager;
        // Channel "ss" is created in ListingActivity.scheduleNotification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ss");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("Let's prank with your friends !!!");
        builder.setContentText("try girls fake video call now");
        builder.setPriority(1);
        builder.setCategory("msg");
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(2);
        builder.setDefaults(1);
        builder.setPriority(1);
        builder.setCategory("msg");
        NotificationCompat.BigPictureStyle builder1 = new NotificationCompat.BigPictureStyle();
        builder1.bigPicture(icon1);

        builder.setStyle(builder1);

        // A fixed id of 1 means each alarm replaces the previous notification instead of stacking
        // a new one.
        notificationManagerCompat.notify(1, builder.build());
    }

}
