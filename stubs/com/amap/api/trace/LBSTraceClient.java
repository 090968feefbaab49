// Stand-in for AMap's trace SDK (com.amap.api.trace), an outside service: the app only gets the client and stops tracing.
package com.amap.api.trace;

import android.content.Context;

public class LBSTraceClient {

    private static LBSTraceClient instance;

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new LBSTraceClient();
        }
        return instance;
    }

    public void stopTrace() {
    }
}
