/*
 * Requests write access to external storage when it is not yet granted. The answer comes back to
 * the activity's onRequestPermissionsResult with REQUEST_STORAGE as the request code.
 */
package com.fenratec.snap.candy.selfie.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * The code that the activity's result callback compares against.
     */
    public static final int REQUEST_STORAGE = 1;

    /**
     * Asks for the storage permission that saving and sharing need, when it is not granted yet.
     */
    public static void verifyPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }
}
