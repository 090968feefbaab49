package com.tj.sporthealthfinal.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions one at a time: whether one is held, and asking the user for it.
 */
public class PermissionManager {

    public static final int REQUEST_CODE_PERMISSION = 0x100;

    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the user for the permission; the answer goes to the activity's
     * onRequestPermissionsResult with REQUEST_CODE_PERMISSION.
     */
    public static void acceptPermission(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_PERMISSION);
    }
}
