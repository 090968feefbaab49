/*
 * Checks runtime permissions through the support library and requests the missing ones from an
 * Activity. checkAllPermission filters the given list with checkPermission and, only if something
 * is missing, asks for all of it in one request under code 100. The request methods cast the
 * Context to Activity, so a non-Activity context throws ClassCastException.
 */
package com.tj.lib.tjfoundation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PremissionUtils {

    private static final int REQUEST_ALL = 100;
    private static final int ACCESS_LOCATION_REQUEST_CODE = 101;
    private static final int STORAGE_REQUEST_CODE = 102;

    public static boolean checkPermission(@NonNull Context context, @NonNull String permmission) {
        return ContextCompat.checkSelfPermission(context, permmission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkAllPermission(@NonNull Context context, @NonNull String[] premissions) {
        ArrayList<String> requestPermissionList = new ArrayList<>();
        for (String permmission : premissions) {
            if (!checkPermission(context, permmission))
                requestPermissionList.add(permmission);
        }
        if (requestPermissionList.size() > 0)
            requestPermissions(context, requestPermissionList.toArray(new String[requestPermissionList.size()]));
    }

    public static void requestPermissions(Context context, String[] premissions) {
        ActivityCompat.requestPermissions((Activity) context, premissions, REQUEST_ALL);
    }

    public static void requestPermission(Context context, int requestCode, String premission) {
        // Results come back to the Activity's onRequestPermissionsResult tagged with the caller's
        // requestCode, separate from the batch code.
        ActivityCompat.requestPermissions((Activity) context, new String[]{premission}, requestCode);
    }
}
