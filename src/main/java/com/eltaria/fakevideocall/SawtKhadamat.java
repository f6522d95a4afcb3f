/*
 * Unbound service that rings and vibrates for the fake incoming call and opens CameraActivity.
 * onCreate prepares a looping ringtone, starts the vibration and launches CameraActivity in a new
 * task that keeps no history entry. onStartCommand, which runs after onCreate, starts playback,
 * and onDestroy cancels the vibration and releases the player.
 */
package com.eltaria.fakevideocall;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

public class SawtKhadamat extends Service {
    MediaPlayer player;
    Vibrator vibrator;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate() {
        this.player = MediaPlayer.create(this, R.raw.ring);
        this.player.setLooping(true);
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Log.i("Receiver", "Broadcast received: service started ");
        // The leading 0 starts at once, and the sixteen 1000 ms entries alternate on and off,
        // giving eight one-second buzzes with one-second gaps. A repeat index of -1 plays the
        // pattern only once.
        long[] pattern = {0, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
        this.vibrator.vibrate(pattern, -1);
        Intent launchIntent = new Intent(getApplicationContext(), CameraActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        getApplicationContext().startActivity(launchIntent);
    }

    @Override
    public void onDestroy() {
        this.vibrator.cancel();
        this.player.stop();
        this.player.release();
        stopSelf();
        super.onDestroy();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.player.start();
        // START_NOT_STICKY means the system does not recreate the service if it is killed, so the
        // ringing is not resumed.
        return START_NOT_STICKY;
    }
}
