/*
 * Robolectric tests for the caller list, ListingActivity, and the things it sets up. Most tests
 * grant the camera permission, launch the activity and idle the main looper so that posted work
 * runs. They cover picking a caller and the MainActivity that follows, and the drawer's share,
 * privacy, exit and rating items. They also cover the reminder alarm and its notification, the
 * permission request and denial, and the banner counter. Drawer items are chosen by opening the
 * drawer from the home menu item, letting its slide finish, then performing the item's action.
 */
package com.eltaria.fakevideocall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.hsalf.smilerating.SmileRating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ListingActivityTest {
    /**
     * Expected share and store text; it only matches while the package is
     * com.eltaria.fakevideocall.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.eltaria.fakevideocall";
    private final Application application = RuntimeEnvironment.getApplication();

    private ListingActivity launchWithCamera() {
        // Granting before launch makes PermissionHelper go straight to the granted callback, so no
        // request is made and the reminder is set during setup.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        ListingActivity activity = Robolectric.buildActivity(ListingActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent nextStarted(ListingActivity activity) {
        // The looper is idled first so that starts posted by click handlers are recorded before
        // the next intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private ShadowAlarmManager.ScheduledAlarm reminder() {
        // Peeks at the next alarm without removing it, so several asserts can read the same alarm.
        return shadowOf(application.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
    }

    @Test
    public void pickingACallerStoresItAndOpensTheSchedulingScreen() {
        ListingActivity activity = launchWithCamera();
        // The second card must store the video vid2 and start exactly one MainActivity; the second
        // nextStarted call returns null because only one start was recorded.
        activity.findViewById(R.id.crd_two).performClick();
        Intent next = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(nextStarted(activity));
        assertEquals("vid2", new UserPrefs(application).getVideo());

        // MainActivity is built from the captured intent and must show the second caller's name,
        // number and picture.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Mahima", ((TextView) main.findViewById(R.id.text_name)).getText().toString());
        assertEquals("98-000-598-2", ((TextView) main.findViewById(R.id.txt_number)).getText().toString());
        ImageView picture = main.findViewById(R.id.image_details);
        assertEquals(R.drawable.vid2, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    /** Robolectric draws no frames: the drawer's slide is let run for a second, then drawn once. */
    private void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog select(ListingActivity activity, int item) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The home item is expected to open the drawer at the start edge.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Every item must close the drawer. The latest dialog is returned for the items that show
        // one.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void drawerSharesOpensPrivacyAndExits() {
        ListingActivity activity = launchWithCamera();
        select(activity, R.id.share);
        // The share item must show a DialogFragment tagged Popup share. Its positive button starts
        // a chooser wrapping an ACTION_SEND that carries the store page.
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Popup share");
        ((AlertDialog) share.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

        select(activity, R.id.privacy);
        // Privacy must start an intent whose data is the policy address.
        assertEquals("https://privacy.example/policy", nextStarted(activity).getDataString());

        Dialog exit = select(activity, R.id.exit);
        // The exit dialog's cancel button only dismisses it. Back then shows the dialog again, and
        // its later button finishes the activity.
        exit.findViewById(R.id.btncancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_later).performClick();
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingSendsLowScoresToFeedbackAndTheRestToTheStore() {
        ListingActivity activity = launchWithCamera();
        // Later and cancel must both dismiss the rating dialog without starting anything or
        // finishing.
        Dialog rating = select(activity, R.id.rate_us);
        rating.findViewById(R.id.btn_later).performClick();
        assertFalse(rating.isShowing());
        rating = select(activity, R.id.rate_us);
        rating.findViewById(R.id.btncancel).performClick();
        assertFalse(rating.isShowing());
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());

        rating = select(activity, R.id.rate_us);
        ((SmileRating) rating.findViewById(R.id.ratingbar)).setRating(2);
        // Two stars must start a chooser whose inner intent mails the feedback address, and must
        // finish the activity.
        rating.findViewById(R.id.btnsubmit).performClick();
        Intent feedback = ((Intent) nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT));
        assertArrayEquals(new String[]{"feedback@mail.example"}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(activity.isFinishing());

        // Zero and three stars must both open the store page; only the two-star case above goes to
        // feedback.
        for (int stars : new int[]{0, 3}) {
            rating = select(activity, R.id.rate_us);
            ((SmileRating) rating.findViewById(R.id.ratingbar)).setRating(stars);
            rating.findViewById(R.id.btnsubmit).performClick();
            assertEquals(STORE_PAGE, nextStarted(activity).getDataString());
        }
    }

    @Test
    public void grantedCameraSetsTheReminderAtTheNext21Every12Hours() {
        // The app's Calendar reads the real clock: the time zone puts it at 20:30, then at 22:30.
        TimeZone zone = TimeZone.getDefault();
        try {
            for (int hour : new int[]{20, 22}) {
                // Each round starts with no alarms, so reminder() reads the one that this launch
                // sets.
                ShadowAlarmManager.reset();
                long day = AlarmManager.INTERVAL_DAY;
                // The offset is chosen so that now, shifted by it and taken modulo one day, reads
                // hour:30 locally. Example: if the UTC time of day is 05:00 and hour is 20, the
                // offset is (20.5h − 5h) mod 24h = 15.5h, so the local time is 20:30. If the UTC
                // time of day is 23:00, the offset is −2.5h, which is still a valid zone offset.
                long offset = (hour * AlarmManager.INTERVAL_HOUR + AlarmManager.INTERVAL_HALF_HOUR - Instant.now().toEpochMilli() % day) % day;
                // SimpleTimeZone built this way has no daylight saving, so the raw offset alone
                // fixes the local hour.
                TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
                Calendar expected = Calendar.getInstance();
                expected.set(Calendar.HOUR_OF_DAY, 21);
                expected.set(Calendar.MINUTE, 0);
                expected.set(Calendar.SECOND, 0);
                expected.set(Calendar.MILLISECOND, 0);
                // Launched at 20:30, the reminder must fall at 21:00 the same day; launched at
                // 22:30, it must fall at 21:00 the next day.
                expected.add(Calendar.DAY_OF_MONTH, hour < 21 ? 0 : 1);

                launchWithCamera();
                // The code leaves the milliseconds as they are.
                assertEquals(expected.getTimeInMillis() + 500, reminder().triggerAtTime, 500);
                // The alarm must repeat every 12 hours and fire NotificationReceiver, and channel
                // ss must already exist.
                assertEquals(AlarmManager.INTERVAL_HALF_DAY, reminder().interval);
                assertEquals(NotificationReceiver.class.getName(), shadowOf(reminder().operation).getSavedIntent().getComponent().getClassName());
                assertTrue(application.getSystemService(NotificationManager.class).getNotificationChannel("ss") != null);
            }
        } finally {
            // The default zone is shared by every later test in the JVM, so it is restored even
            // when an assert fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void withoutTheCameraItAsksAndADenialClosesTheApp() {
        // No permission is granted here, so launch must request CAMERA with code 1 and set no
        // alarm.
        ListingActivity activity = Robolectric.buildActivity(ListingActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertNull(reminder());

        // A result with another request code must be ignored; only code 1 with a grant sets the
        // reminder.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(reminder());
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(reminder() != null);

        // A denial must show the Permission Denied! dialog, whose positive button closes the
        // activity once posted work runs.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission Denied!", ((TextView) denied.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reminderPostsANotificationThatOpensTheList() throws Exception {
        launchWithCamera();
        // Firing the alarm runs NotificationReceiver. It must post notification id 1 on channel
        // ss, and that notification's content intent must open ListingActivity.
        shadowOf(application.getSystemService(AlarmManager.class)).fireAlarm(reminder());
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(application.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("ss", notification.getChannelId());
        assertEquals("Let's prank with your friends !!!", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("try girls fake video call now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Earlier starts are cleared so that the next started activity is the one from the content
        // intent.
        shadowOf(application).clearNextStartedActivities();
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ListingActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerLoadsOnlyOnLaunchesWhereTheCounterIsOne() {
        // The first launch must show no AdView and move the counter from 0 to 1. The second launch
        // finds the counter at 1 and must add an AdView. The counter also reads 1 afterwards.
        FrameLayout adFrame = launchWithCamera().findViewById(R.id.adFrame);
        assertFalse(adFrame.getChildAt(adFrame.getChildCount() - 1) instanceof AdView);
        assertEquals(1, new UserPrefs(application).getBannerCounter());

        adFrame = launchWithCamera().findViewById(R.id.adFrame);
        assertTrue(adFrame.getChildAt(adFrame.getChildCount() - 1) instanceof AdView);
        assertEquals(1, new UserPrefs(application).getBannerCounter());
    }
}
