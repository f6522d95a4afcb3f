/*
 * Robolectric test of the start screen. It checks that the package's launch intent resolves to
 * FirstActivity. Start pressed without a gender must show a toast and stay put, and Start pressed
 * after choosing female must open ListingActivity and finish.
 */
package com.eltaria.fakevideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void startAsksForAGenderThenOpensTheList() {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the package manager, so this also checks the manifest's launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();

        activity.findViewById(R.id.btn_start).performClick();
        assertEquals("Please select gender !", ShadowToast.getTextOfLatestToast());
        // While no gender is chosen, nothing may be started and the activity must not finish.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.radio_female).performClick();
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(ListingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
