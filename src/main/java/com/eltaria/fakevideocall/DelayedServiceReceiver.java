package com.eltaria.fakevideocall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Receives MainActivity's broadcast with the delay in ms in the extra "MyData" and starts
 * SawtKhadamat once that delay has passed. The start is posted on the main looper, so it does not
 * depend on this receiver staying registered.
 */
public class DelayedServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The delayed start uses the application context rather than the one handed to this
        // receiver.
        final Context appContext = context.getApplicationContext();
        // A missing extra reads as 0, so the service starts on the next turn of the main loop.
        int delay = intent.getIntExtra("MyData", 0);
        Log.i("Receiver", "Broadcast received: delay " + delay);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                appContext.startService(new Intent(appContext, SawtKhadamat.class));
            }
        }, delay);
    }
}
