// Stands in for the QN scale SDK's QNLogUtils, which no registry here serves; it writes to android.util.Log.
package com.dravanex.qnble.utils;

import android.util.Log;

/** The SDK's log. log() is quiet unless enabled; logAndWrite() records problems whether enabled or not. */
public class QNLogUtils {

    private static volatile boolean logEnable = true;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void log(String tag, String msg) {
        if (logEnable) Log.d(tag, String.valueOf(msg));
    }

    public static void logAndWrite(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
