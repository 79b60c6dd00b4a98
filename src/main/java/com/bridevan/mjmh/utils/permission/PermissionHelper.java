/*
 * Holds one activity and its callback for the helper's lifetime. The request code is only passed
 * through, so one helper can serve several requests. requestPermissions either answers at once
 * through the callback or opens the system dialog. The dialog's result must then be forwarded to
 * requestPermissionsResult, which turns the grant array into exactly one success or fail call.
 */
package com.bridevan.mjmh.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for one runtime permission and reports the answer to the activity's PermissionInterface.
 * The activity hands its onRequestPermissionsResult to requestPermissionsResult.
 */
public class PermissionHelper {

    private final Activity activity;
    private final PermissionInterface callback;

    public PermissionHelper(Activity activity, PermissionInterface callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Reports success at once when the permission is already held or not needed.
     */
    public void requestPermissions(String permission, int requestCode) {
        if (isGranted(permission)) {
            // Called before requestPermissions returns, so the caller must already be ready to
            // handle its callback at this point.
            callback.requestPermissionsSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null or empty result array counts as a refusal.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            // Every entry must be granted; a single denial turns the whole result into a fail.
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            callback.requestPermissionsSuccess(requestCode);
        } else {
            callback.requestPermissionsFail(requestCode);
        }
    }

    private boolean isGranted(String permission) {
        // Before Android 6 there are no runtime requests, since permissions are granted at
        // install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // From Android 10 the app writes its own files and the gallery without this permission,
        // and from Android 11 it is never granted.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        // Any other permission, or storage writing on Android 6 to 9, depends on the real grant
        // state.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
