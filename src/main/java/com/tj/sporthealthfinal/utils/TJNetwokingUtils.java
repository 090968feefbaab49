/*
 * Sends GET and POST string requests through the shared Volley queue and hands each result to one
 * TJDataResultListener. Both request kinds attach the same two headers, with the token read from
 * Singleton when Volley builds the headers, and both use a 30 second timeout with one retry. The
 * instance itself is the Volley success and error listener, so setDataResultListener must be
 * called before a response arrives. Every request sent through one instance reports to whichever
 * listener is set at that moment.
 */
package com.tj.sporthealthfinal.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tj.sporthealthfinal.system.Singleton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TJNetwokingUtils implements Response.Listener<String>, Response.ErrorListener {

    private TJDataResultListener dataResultListener;

    /**
     * Timeout in milliseconds handed to DefaultRetryPolicy.
     */
    private int TIME_OUT = 30 * 1000;

    public TJNetwokingUtils() {
    }

    /**
     * Query parameters are appended to the URL by buildUrl; a null map sends the URL unchanged.
     */
    public void doGetStringRequest(Context context, String url, HashMap<String, String> params) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, buildUrl(url, params), this, this){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appType", "ljt");
                headers.put("Knaol-Token", Singleton.INSTANCE.getStoreKey());
                return headers;
            }
        };
        // Allows one retry after the initial timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIME_OUT,
                1,
                1.0f));
        TJVolleyHelper.instance().getRequestQueue(context).add(stringRequest);
    }

    /**
     * params is returned from getParams, so Volley sends it form-encoded in the request body
     * rather than in the URL.
     */
    public void doPostStringRequest(Context context, String url, final HashMap<String, String> params) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, this, this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appType", "ljt");
                headers.put("Knaol-Token", Singleton.INSTANCE.getStoreKey());
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIME_OUT,
                1,
                1.0f));
        TJVolleyHelper.instance().getRequestQueue(context).add(stringRequest);
    }

    @Override
    public void onResponse(String response) {
        if (dataResultListener != null) {
            dataResultListener.onSuccess(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (dataResultListener != null) {
            // The code passed is always 0, so callers cannot tell failures apart by code; only the
            // message, which can be null, carries detail.
            dataResultListener.onFail(0, error.getMessage());
        }
    }

    public void setDataResultListener(TJDataResultListener dataResultListener) {
        this.dataResultListener = dataResultListener;
    }

    /**
     * Builds url?k1=v1&k2=v2 with UTF-8 encoded values; keys are appended unencoded, in HashMap
     * iteration order. The counter i adds & only between pairs, so {a=1, b=x y} gives ?a=1&b=x+y,
     * in either order. An empty map leaves a bare trailing ?.
     */
    private String buildUrl(String url, HashMap<String, String> paramsMap) {
        if (paramsMap == null) {
            return url;
        }
        StringBuilder suffixSB = new StringBuilder("?");
        int i = 0;
        for (String key : paramsMap.keySet()) {
            String val = paramsMap.get(key);
            suffixSB.append(key).append("=");
            try {
                suffixSB.append(URLEncoder.encode(val, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
            if (i < paramsMap.size()) {
                suffixSB.append("&");
            }
        }
        return url + suffixSB.toString();
    }

}
