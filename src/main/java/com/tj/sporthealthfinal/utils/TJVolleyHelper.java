package com.tj.sporthealthfinal.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue that every TJNetwokingUtils call adds to. The queue is made
 * on first use from the application context.
 */
public class TJVolleyHelper {

    private static TJVolleyHelper helper;

    private RequestQueue requestQueue;

    private TJVolleyHelper() {
    }

    public static synchronized TJVolleyHelper instance() {
        if (helper == null) {
            helper = new TJVolleyHelper();
        }
        return helper;
    }

    public synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
