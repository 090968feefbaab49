/*
 * Connects the screen and the network model for the hot-word upload. It asks the model to send the
 * data, then parses the JSON reply as HotWordCacheEntity. The reply goes to the success callback
 * only when its error code equals the success code; any other code goes to the error callback. A
 * network failure goes to the error callback with a fresh ErrorResponse.
 */
package com.tj.sporthealthfinal.gi.GISearchResult;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class GIResultPresenter {
    IGIResultInterface igiResultInterface = null;
    IGIResultModel igiResultModel = null;

    public GIResultPresenter(IGIResultInterface igiResultInterface, IGIResultModel igiResultModel) {
        this.igiResultInterface = igiResultInterface;
        this.igiResultModel = igiResultModel;
    }

    public void cacheGIHotWord(String store_key,String member_id,String foodName) {
        igiResultModel.cacheHotWord(store_key, member_id, foodName, new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonStr) {
                // The parsed reply extends ErrorResponse, so the same object can be handed to
                // either callback.
                HotWordCacheEntity errorResponse = JsonUtils.json2Object(jsonStr, HotWordCacheEntity.class);
                if (errorResponse.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    igiResultInterface.cacheHotWordSuccess(errorResponse);

                } else {
                    igiResultInterface.cacheHotWordError(errorResponse);

                }

            }

            @Override
            public void onFail(int state, String errorString) {
                // The state and errorString from the failure are not passed on; the error callback
                // receives a new, empty response.
                ErrorResponse errorResponse = new ErrorResponse();
                igiResultInterface.cacheHotWordError(errorResponse);
            }

        });
    }
}
