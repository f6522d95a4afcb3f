/*
 * Robolectric test of how SawtKhadamat starts and stops. The media info provider gives every
 * source a 1000 ms duration so that the shadow player can prepare and play. The test checks the
 * looping ring sound, the vibration, and the CameraActivity start in a new task. It then checks
 * that destroy releases the player and cancels the vibration.
 */
package com.eltaria.fakevideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SawtKhadamatTest {

    @Test
    public void ringsAndVibratesOverANewCallScreenUntilStopped() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceController<SawtKhadamat> controller = Robolectric.buildService(SawtKhadamat.class).create().startCommand(0, 1);
        SawtKhadamat service = controller.get();
        // player and vibrator are read directly as fields, so they must stay visible to code in
        // this package.
        assertEquals(R.raw.ring, shadowOf(service.player).getSourceResId());
        assertTrue(service.player.isPlaying());
        assertTrue(service.player.isLooping());
        assertTrue(shadowOf(service.vibrator).isVibrating());
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), call.getComponent().getClassName());
        // A service has no task of its own, so an activity it starts needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        controller.destroy();
        // END is the state a MediaPlayer enters once it is released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.player).getState());
        assertTrue(shadowOf(service.vibrator).isCancelled());
    }
}
