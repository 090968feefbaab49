/*
 * Connects the feedback model to the view. CacheFeedBack passes the fields to IFeedBackModel and
 * turns the outcome into one view callback. A parsed reply whose error code equals the success
 * code calls getFeedBackSuccess, and any other code passes the parsed entity to getFeedBackError.
 * An HTTP failure sends a fresh ErrorResponse carrying the local network error code.
 */
package com.tj.sporthealthfinal.about_us.feedback;

import com.tj.androidres.common.MessageFactory;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class FeedBackPresenter {
    private IFeedBackModel iFeedBackModel = null;
    private IFeedBackInterface iFeedBackInterface = null;

    public FeedBackPresenter(IFeedBackModel model, IFeedBackInterface Interface) {
        this.iFeedBackModel = model;
        this.iFeedBackInterface = Interface;
    }

    public void CacheFeedBack(String storeKey, String memberId, String str) {



        iFeedBackModel.cacheFeedBack(storeKey, memberId, str, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                FeedBackEntity E = JsonUtils.json2Object(json, FeedBackEntity.class);

                // equals is called on the parsed error code, so the reply must contain one.
                if (E.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iFeedBackInterface.getFeedBackSuccess();
                } else {
                    iFeedBackInterface.getFeedBackError(E);
                }

            }

            @Override
            public void onFail(int httpStatus, String httpResultMsg) {
                ErrorResponse errorResponse = new ErrorResponse();
                // httpStatus and httpResultMsg are dropped, so the view sees every HTTP failure as
                // the same network error code.
                errorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                iFeedBackInterface.getFeedBackError(errorResponse);
            }
        });
    }
}
