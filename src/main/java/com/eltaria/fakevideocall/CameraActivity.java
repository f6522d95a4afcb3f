/*
 * Shows a simulated incoming video call: the live camera image fills a preview area while the
 * caller's name and picture, read from UserPrefs, are shown on top. onCreate binds the layout,
 * then startCamera opens a camera and wires the buttons, then initCallerView fills in the caller.
 * The Camera field is shared by every method; onPause releases it and onResume reopens it with the
 * facing recorded in usingFrontCamera. Ending the call shows an interstitial ad and then returns
 * to ListingActivity, while the camera button goes to VideoActivity and later sends the user to
 * MainActivity.
 */
package com.eltaria.fakevideocall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CameraActivity extends AppCompatActivity {
    /**
     * Set when the user leaves for VideoActivity, so that coming back to this screen redirects to
     * MainActivity instead of resuming the call.
     */
    public Boolean openMainOnResume = false;

    private ImageView detailsImage;
    private Camera camera;

    private CameraPreview cameraPreview;
    private Context previewContext;
    private LinearLayout previewLayout;
    private Button cameraButton;
    private Button endCallButton;
    private Button switchButton;
    private TextView nameText;
    private UserPrefs callerInfo;
    private Boolean isBroadcasted=false;

    /**
     * Returns the index of the first back-facing camera, or -1 if none exists; as a side effect it
     * marks usingFrontCamera false only when one is found.
     */
    private int findBackCameraId()
    {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                usingFrontCamera = false;
                break;
            }
        }
        return cameraId;
    }
    /**
     * Mirror of findBackCameraId for the front facing: returns -1 and leaves usingFrontCamera
     * unchanged if no front camera exists.
     */
    private int findFrontCameraId()
    {
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                usingFrontCamera = true;
                break;
            }
        }
        return cameraId;
    }

    private void initCallerView() {
        callerInfo = new UserPrefs(getApplicationContext());
        nameText = (TextView)findViewById(R.id.txt_name);
        detailsImage = (ImageView)findViewById(R.id.image_details);
        detailsImage.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(callerInfo.getImageName(), "drawable", getPackageName())));
        nameText.setText(callerInfo.getName());
    }

    /**
     * Clearing the field to null is what lets onResume detect that the camera must be reopened,
     * and guards against a second release.
     */
    private void releaseCamera(){
        if (camera != null){
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }
    /**
     * Opens the first back-facing camera, or the front one on a device without one, so the preview
     * view has a camera to bind to. The switchCamera call at the end then moves to the other facing
     * when more than one camera exists.
     */
    private void startCamera(){
        Log.i("Receiver", "Broadcast received: camera startcamera ");
        // Keeps the display awake for as long as the call screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        previewContext = this;
        // Create an instance of Camera
        int cameraId = findBackCameraId();
        // With no back camera the front index is used, so on a device with any camera this never
        // passes -1.
        camera = Camera.open(cameraId >= 0 ? cameraId : findFrontCameraId());
        camera.setDisplayOrientation(90);


        // Create the preview view and add it to the preview layout
        previewLayout = (LinearLayout) findViewById(R.id.cPreview);
        cameraPreview = new CameraPreview(previewContext, camera);
        previewLayout.addView(cameraPreview);

        cameraButton = (Button)findViewById(R.id.btnCam);
        endCallButton = (Button)findViewById(R.id.btnEndCall);
        cameraButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The SawtKhadamat service is stopped on every way out of the call: here,
                        // on ad close or failure, and on back press.
                        stopService(new Intent(CameraActivity.this, SawtKhadamat.class));
                        openMainOnResume = true;
                        startActivity(new Intent(CameraActivity.this, VideoActivity.class));
                    }
                }
        );
        endCallButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaving is deferred to the ad listener, so the activity stays open until
                        // the ad closes or fails to load.
                        showInterstitialAd();
                    }
                }
        );
        switchButton = (Button)findViewById(R.id.btnSwitch);
        switchButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       switchCamera();
                    }
                }
        );

        // Example on a phone with one back and one front camera: the back camera opens first, and
        // switchCamera then sees two cameras, releases it and opens the front one, so the call
        // begins in selfie view.
        camera.startPreview();
        switchCamera();
    }
    public void showInterstitialAd(){
        // A non-cancelable dialog blocks the screen while the ad loads; it is dismissed either in
        // onAdLoaded or in onAdFailedToLoad.
        AlertDialog.Builder builder = new AlertDialog.Builder(CameraActivity.this);
        builder.setMessage("Showing Ad...");
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();

        InterstitialAd interstitialAd = new InterstitialAd(CameraActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            // back to the listing once the ad is done
            @Override
            public void onAdClosed() {

                stopService(new Intent(CameraActivity.this, SawtKhadamat.class));
                Intent i = new Intent(getApplicationContext(), ListingActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The FromVideo extra tells ListingActivity the user came back from a call;
                // CLEAR_TOP removes activities above an existing ListingActivity.
                i.putExtra("FromVideo", true);
                startActivity(i);
                finish();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                alert.dismiss();

                stopService(new Intent(CameraActivity.this, SawtKhadamat.class));
                Intent i = new Intent(getApplicationContext(), ListingActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("FromVideo", true);
                startActivity(i);
                finish();
            }

            // hide the waiting dialog and show the ad
            @Override
            public void onAdLoaded() {
                alert.dismiss();

                interstitialAd.show();

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Records the facing of the camera currently open and is updated only by the two find methods,
     * so openCamera can pick the opposite facing.
     */
    private boolean usingFrontCamera = false;

    /**
     * Does nothing on a single-camera device, so the existing camera keeps running.
     */
    public void switchCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras > 1) {
            releaseCamera();
            openCamera();
        }
    }
    /**
     * Opens the camera facing the other way from the current one and hands it to the existing
     * preview view, which must already have been created by startCamera. If no such camera is
     * found, camera stays null after the release in switchCamera.
     */
    public void openCamera() {
        int cameraId = -1;
        if (usingFrontCamera) {
            cameraId = findBackCameraId();
            if (cameraId >= 0) {
                camera = Camera.open(cameraId);
                camera.setDisplayOrientation(90);
                Camera.PictureCallback callback = createPictureCallback();
                cameraPreview.restartPreview(camera);
            }
        }
        else{
            cameraId = findFrontCameraId();
            if (cameraId >= 0) {
                camera = Camera.open(cameraId);
                camera.setDisplayOrientation(90);
                Camera.PictureCallback callback = createPictureCallback();
                cameraPreview.restartPreview(camera);
            }

        }
    }
    private Camera.PictureCallback createPictureCallback(){
        Camera.PictureCallback callback = new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera camera) {

            }
        };
        return callback;
    }
    public void onBackPressed() {
        stopService(new Intent(CameraActivity.this, SawtKhadamat.class));
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Log.i("Receiver", "Broadcast received: camera create ");

        // The IsBroadcasted extra is read only on a fresh start; after a configuration change the
        // field keeps its default false. Removing it from the intent means later reads of
        // getIntent do not see it again.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {

                isBroadcasted= false;
            } else {
                isBroadcasted= extras.getBoolean("IsBroadcasted");
                Log.d("Checking","broadcastrecive"+ isBroadcasted);
                getIntent().removeExtra("IsBroadcasted");
            }
        } else {
            Log.d("Checking","broadcastrecive eee"+ isBroadcasted);
        }
        // camera
        startCamera();

        // caller info display
        initCallerView();

    }

    @Override
    public void onDestroy() {
        isBroadcasted=false;
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Releasing here frees the camera for other apps while this screen is not in the
        // foreground.
        releaseCamera();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        Log.i("Receiver", "Broadcast received: camera Resume ");
        // After a return from VideoActivity the user is sent to MainActivity with CLEAR_TOP, and
        // this call screen is closed.
        if (openMainOnResume) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        }

        String checking = "no null";
        // After onPause the camera is null. It is reopened with the facing last chosen.
        if (camera == null) {
            checking="null";
            // On a first start the camera is already open from onCreate, so this branch runs only
            // after onPause has released it.
            camera = Camera.open(usingFrontCamera ? findFrontCameraId() : findBackCameraId());
            camera.setDisplayOrientation(90);
            Camera.PictureCallback callback = createPictureCallback();
            cameraPreview.restartPreview(camera);
        }
        Log.d("Checking",checking);
    }
}
