/*
 * Requests runtime permissions and reports the result as one callback. requestPermissions answers
 * at once when nothing needs asking. Otherwise it stores the listener under the request code and
 * asks only for the missing permissions. The matching onRequestPermissionsResult call looks the
 * listener up, removes it and reports granted or denied.
 */
package com.tj.sporthealthfinal.newBalance;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests with a callback. The activity must hand its
 * onRequestPermissionsResult on to {@link #onRequestPermissionsResult}, which calls the listener
 * kept under that request code.
 */
public class XPermissionUtils {

    /**
     * Static and shared by all activities. A second request with the same code replaces the stored
     * listener, and the first one is then never called.
     */
    private static final SparseArray<OnPermissionListener> listeners = new SparseArray<>();

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        // Before Android M, permissions are granted at install time, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onPermissionGranted();
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        // The listener must be stored before the request is made, because the result comes back
        // through onRequestPermissionsResult.
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before the callback runs, so a repeated result for the same code is ignored.
        listeners.remove(requestCode);
        // An empty result array, which happens when the request is interrupted, counts as denied.
        // Otherwise a single non-granted entry is enough to deny.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }
}
