// Stands in for the JPush Android client SDK's JPushInterface, which no registry here serves (the served io.github.jpush:jiguang-sdk is the server SDK); a push service: it registers nothing and receives nothing.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** No push connection is made, so no registration or notification broadcast ever comes; with debug mode on, calls are only logged. */
public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: push is not available in this build");
        }
    }

    /** The id this device was registered under; none is ever given, so it is empty as before a registration. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
