/*
 * Robolectric tests for the incoming-call screen, CameraActivity. The @Before step stores caller
 * data in UserPrefs and registers a back and a front camera with ShadowCamera. Tests drive the
 * activity through its controller and read its private camera field by reflection. They cover
 * which camera opens and previews, switching, releasing on pause, the answer path into
 * VideoActivity and back, and the end-call path through a waiting dialog to ListingActivity.
 */
package com.eltaria.fakevideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Registering ids 0 and 1 this way makes the front camera id 1, which the first test expects
     * to be opened.
     */
    @Before
    public void callerTwoOnADeviceWithABackAndAFrontCamera() {
        UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication());
        prefs.setName("Mahima");
        prefs.setImageName("vid2");
        prefs.setVideo("vid2");
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static Camera camera(CameraActivity activity) {
        // Reads the activity's private field named camera, so renaming that field breaks these
        // tests.
        return ReflectionHelpers.getField(activity, "camera");
    }

    private static String stoppedService(CameraActivity activity) {
        // Returns the class name of the next service stop the activity requested; each exit path
        // expects it to be SawtKhadamat.
        return shadowOf(activity).getNextStoppedService().getComponent().getClassName();
    }

    @Test
    public void showsTheCallerOverTheFrontCameraAndSwitchesFacing() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        assertEquals("Mahima", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        ImageView picture = activity.findViewById(R.id.image_details);
        assertEquals(R.drawable.vid2, shadowOf(picture.getDrawable()).getCreatedFromResId());
        CameraPreview preview = (CameraPreview) ((LinearLayout) activity.findViewById(R.id.cPreview)).getChildAt(0);
        // The surface callback is called by hand so that startPreview runs against this view's
        // holder.
        preview.surfaceCreated(preview.getHolder());
        Camera front = camera(activity);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertSame(preview.getHolder(), shadowOf(front).getPreviewDisplay());
        assertTrue(shadowOf(front).isPreviewing());

        // Switching is expected to release the front camera, open id 0 and preview it on the same
        // view.
        activity.findViewById(R.id.btnSwitch).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(front).isReleased());
        assertTrue(shadowOf(camera(activity)).isPreviewing());

        Camera back = camera(activity);
        // Pausing must release the camera in use, and resuming must open one again and preview it.
        controller.pause();
        assertTrue(shadowOf(back).isReleased());
        controller.resume();
        assertTrue(shadowOf(camera(activity)).isPreviewing());

        activity.onBackPressed();
        assertEquals(SawtKhadamat.class.getName(), stoppedService(activity));
    }

    @Test
    public void withOneCameraNothingSwitches() {
        // With only camera 0 registered, the switch button must keep the same Camera object and
        // leave it unreleased.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Camera only = camera(activity);
        activity.findViewById(R.id.btnSwitch).performClick();
        assertSame(only, camera(activity));
        assertFalse(shadowOf(only).isReleased());
    }

    /** Camera.open() as a device gives it: null when no camera faces back. */
    @Implements(Camera.class)
    public static class ShadowCameraWithoutBack extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowCameraWithoutBack.class)
    public void aFrontCameraAloneIsOpenedAndReopened() {
        // Under the shadow above, Camera.open() yields null. The activity must therefore pick the
        // front camera by facing to get a non-null camera, both at launch and again after pause
        // and resume.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        assertNotNull(camera(controller.get()));
        controller.pause().resume();
        assertFalse(shadowOf(camera(controller.get())).isReleased());
    }

    @Test
    public void answeringPlaysTheCallersVideoThenReturnsToScheduling() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        // Answering is expected to stop SawtKhadamat and start VideoActivity. The captured intent
        // is then launched by hand, because Robolectric records the start but does not run it.
        activity.findViewById(R.id.btnCam).performClick();
        assertEquals(SawtKhadamat.class.getName(), stoppedService(activity));
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), answer.getComponent().getClassName());

        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, answer).setup().get();
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_view));
        // The stored name vid2 must resolve to R.raw.vid2 inside the URI that VideoActivity
        // builds.
        assertEquals("android.resource://com.eltaria.fakevideocall/" + R.raw.vid2, player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        video.findViewById(R.id.btnEndCall).performClick();
        assertTrue(video.isFinishing());

        // When CameraActivity returns to the foreground after the call, it is expected to start
        // MainActivity and finish.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second VideoActivity checks the other exit: calling the completion listener directly,
        // even with a null player, still finishes it.
        video = Robolectric.buildActivity(VideoActivity.class, answer).setup().get();
        shadowOf((VideoView) video.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
    }

    @Test
    public void endingTheCallReturnsToTheListWhenNoAdComes() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        activity.findViewById(R.id.btnEndCall).performClick();
        // Ending the call first shows a Showing Ad... dialog. Idling the main looper lets the ad
        // attempt end without an ad. After that the dialog is dismissed, SawtKhadamat is stopped,
        // and ListingActivity is started with FromVideo set to true.
        AlertDialog waiting = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Showing Ad...", ((TextView) waiting.findViewById(android.R.id.message)).getText().toString());
        assertTrue(waiting.isShowing());

        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isShowing());
        assertEquals(SawtKhadamat.class.getName(), stoppedService(activity));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("FromVideo", false));
        assertTrue(activity.isFinishing());
    }
}
