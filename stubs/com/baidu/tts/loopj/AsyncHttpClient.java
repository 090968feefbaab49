// Stands in for the Baidu speech SDK's AsyncHttpClient, of which the app only uses the log; no registry here serves it.
package com.baidu.tts.loopj;

import android.util.Log;

public class AsyncHttpClient {

    public static final LogInterface log = new LogInterface();

    public static class LogInterface {
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }
    }
}
