// Stands in for Baidu Mobile Stat's StatService, which no registry here serves; an analytics service: it sends nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/** Records nothing and sends nothing; with debug on, page events are only logged. */
public class StatService {

    private static volatile boolean debugOn;

    public static void setAppKey(String appKey) {
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void start(Context context) {
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void onPageStart(Context context, String pageName) {
        if (debugOn) Log.d("StatService", "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        if (debugOn) Log.d("StatService", "page end: " + pageName);
    }
}
