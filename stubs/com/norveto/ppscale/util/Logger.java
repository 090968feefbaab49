// Stands in for the PP scale SDK's Logger, which no registry here serves; it writes to android.util.Log.
package com.norveto.ppscale.util;

import android.util.Log;

/** The SDK's log, under one tag. */
public class Logger {

    private static final String TAG = "PPScale";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
