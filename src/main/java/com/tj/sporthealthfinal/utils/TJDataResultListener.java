/*
 * Receives a request's raw response text, or an error code and message.
 */
package com.tj.sporthealthfinal.utils;

public interface TJDataResultListener {

    void onSuccess(String data);

    void onFail(int errCode, String errMsg);

}
