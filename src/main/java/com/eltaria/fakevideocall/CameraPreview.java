/*
 * A SurfaceView that shows a Camera's live preview once its surface exists. The holder callbacks
 * keep surfaceReady current. startPreview binds the stored camera to this view's holder and starts
 * it. surfaceCreated runs it the first time, and restartPreview runs it again only while the
 * surface exists. If setPreviewDisplay throws, the error is logged and startPreview on the camera
 * is skipped.
 */
package com.eltaria.fakevideocall;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview once its surface exists. restartPreview moves the preview to a newly
 * opened camera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private boolean surfaceReady = false;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    public void restartPreview(Camera camera) {
        this.camera = camera;
        // Without a surface the new camera is only stored, and the next surfaceCreated starts its
        // preview.
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.i("Receiver", "Broadcast received: preview failed " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
