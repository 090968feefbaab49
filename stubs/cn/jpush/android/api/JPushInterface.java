// Stands in for the JPush Android client SDK's JPushInterface, which no registry here serves (the served io.github.jpush:jiguang-sdk is the server SDK); a push service: it connects to none and receives nothing.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/** init gives this install its registration id, kept across starts as the service's would be; with debug mode on, calls are logged. */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    private static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (getRegistrationID(context).isEmpty()) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        if (debugMode) {
            Log.d(TAG, "init: registration id " + getRegistrationID(context));
        }
    }

    /** The id this install was registered under; empty before init. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }
}
