/*
 * Links the hot-word view and model: getGIHotWord hands the model a listener that parses the reply
 * into GIIndexSearchEntity and routes it to the view's success or error callback. Both
 * collaborators come in through the constructor and must be set before the first request.
 */
package com.tj.sporthealthfinal.gi.GISearchInedx;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class GIIndexSearchPresenter {
    IGIIndexSearchInterface igiIndexSearchInterface = null;
    IGIIndexSearchModel igiIndexSearchModel = null;

    public GIIndexSearchPresenter(IGIIndexSearchInterface igiIndexSearchInterface, IGIIndexSearchModel igiIndexSearchModel) {
        this.igiIndexSearchInterface = igiIndexSearchInterface;
        this.igiIndexSearchModel = igiIndexSearchModel;
    }

    public void getGIHotWord(String storeKey, String memberId) {
        igiIndexSearchModel.getHotWord(storeKey, memberId, new TJDataResultListener() {
            @Override
            public void onSuccess(String data) {
                GIIndexSearchEntity giIndexSearchEntity = JsonUtils.json2Object(data, GIIndexSearchEntity.class);

                // The parsed entity itself goes to the error callback, so the view sees the
                // server's own error code, such as 402.
                if (giIndexSearchEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    igiIndexSearchInterface.getHotWordSuccess(giIndexSearchEntity);
                } else {
                    igiIndexSearchInterface.getHotWordError(giIndexSearchEntity);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                // Network failures pass on neither errorCode nor the error text.
                igiIndexSearchInterface.getHotWordError(new ErrorResponse());
            }
        });
    }
}
