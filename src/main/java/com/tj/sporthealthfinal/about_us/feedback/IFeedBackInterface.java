/*
 * Callbacks the feedback presenter uses to report a request's outcome.
 */
package com.tj.sporthealthfinal.about_us.feedback;

import com.tj.androidres.entity.ErrorResponse;

/**
 * 反馈回调
 */
public interface IFeedBackInterface {
    void getFeedBackSuccess();
    void getFeedBackError(ErrorResponse E);
}
