package com.tj.sporthealthfinal.about_us.feedback;

import com.tj.androidres.entity.ErrorResponse;

/**
 * 反馈
 */
public class FeedBackEntity extends ErrorResponse {


}
