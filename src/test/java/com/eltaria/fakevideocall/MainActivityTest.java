/*
 * Robolectric test of the scheduling screen, MainActivity. For each delay choice it checks the
 * toast and the move to the background. It checks that a receiver for the broadcast action is
 * still registered while the screen is paused. It also checks that SawtKhadamat starts when the
 * chosen delay has passed on the main looper, and not one millisecond before.
 */
package com.eltaria.fakevideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachDelayRingsOnceItHasPassedAndNotBefore() {
        Application application = RuntimeEnvironment.getApplication();
        new UserPrefs(application).setImageName("vid1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int[] choices = {R.id.txt_now, R.id.txt_10sec, R.id.txt_30sec, R.id.txt_1min, R.id.txt_5min, R.id.txt_15min};
        // Delays in milliseconds, matched by index to choices and toasts; the Now choice is
        // expected to wait one second.
        long[] delays = {1000, 10000, 30000, 60000, 300000, 900000};
        String[] toasts = {"1 second", "10 second", "30 second", "1 minute", "5 minute", "15 minute"};
        for (int i = 0; i < choices.length; i++) {
            controller.get().findViewById(choices[i]).performClick();
            assertEquals("You will receive video call in " + toasts[i] + ".", ShadowToast.getTextOfLatestToast());
            assertTrue(shadowOf(controller.get()).isTaskMovedToBack());
            // Going to the background may pause the screen before the broadcast is delivered, and a
            // device drops a broadcast whose receiver is gone by then.
            controller.pause();
            assertTrue(shadowOf(application).hasReceiverForIntent(new Intent("com.eltaria.fakevideocall")));
            // Idling delivers the broadcast, so the receiver's postDelayed, and with it the delay,
            // counts from this point.
            shadowOf(Looper.getMainLooper()).idle();
            controller.resume();
            // One millisecond short of the delay must start nothing, and the next millisecond must
            // start SawtKhadamat exactly once. For example, with 10 seconds, nothing has started
            // at 9999 ms and one start appears at 10000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delays[i] - 1));
            assertNull(shadowOf(application).getNextStartedService());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(SawtKhadamat.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
            assertNull(shadowOf(application).getNextStartedService());
        }
    }
}
