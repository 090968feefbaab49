// Stands in for the QN scale SDK's QNResultCallback, which no registry here serves.
package com.yolanda.health.qnblesdk.listener;

/** The outcome of one SDK call: a CheckStatus code (0 success) and its text, never null. */
public interface QNResultCallback {
    void onResult(int code, String msg);
}
