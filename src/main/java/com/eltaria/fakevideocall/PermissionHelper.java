package com.eltaria.fakevideocall;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks the camera permission that the call screen needs. When it is granted the callback hears
 * it at once; otherwise the activity asks for it with request code 1 and answers the result in its
 * onRequestPermissionsResult.
 */
public class PermissionHelper {
    private final Context context;
    private final PermissionCallback callback;
    private final Activity activity;

    public interface PermissionCallback {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    public PermissionHelper(Context context, PermissionCallback callback, Activity activity) {
        this.context = context;
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * A grant calls the callback at once, on this thread. A request calls nothing here;
     * onPermissionsDenied is up to the activity's result handler. The tests show that a result
     * with any code other than 1 is ignored.
     */
    public void checkPermissions() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionsGranted();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }
}
