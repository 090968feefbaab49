// Stands in for Facebook's SoLoader: the served one can't run under Robolectric (it needs the
// application's native library folder, which the host has none of). Fresco calls these two members.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, int flags) {
    }

    /** Loads a native library the plain way; the JVM host has none of Fresco's, as a device lacking them. */
    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
