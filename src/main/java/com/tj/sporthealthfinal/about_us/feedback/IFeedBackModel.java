/*
 * Sends one feedback text for a member and reports the raw reply to a listener.
 */
package com.tj.sporthealthfinal.about_us.feedback;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 意见反馈接口请求
 */
public interface IFeedBackModel {
    void cacheFeedBack(String storeKey, String memberId, String str, TJDataResultListener listener);
}
