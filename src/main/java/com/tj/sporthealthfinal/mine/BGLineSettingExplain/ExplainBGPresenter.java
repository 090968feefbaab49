/*
 * Connects the explanation model to its view: it requests the data, parses the JSON reply into
 * ExplainBGEntity and routes the result to the success or error callback.
 */
package com.tj.sporthealthfinal.mine.BGLineSettingExplain;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class ExplainBGPresenter {
    private IExplainBGInterface iExplainBGInterface;
    private IExplainBGModel iExplainBGModel;
    public ExplainBGPresenter(IExplainBGInterface iExplainBGInterface,IExplainBGModel iExplainBGModel){
        this.iExplainBGInterface=iExplainBGInterface;
        this.iExplainBGModel=iExplainBGModel;
    }
    public void getExplainBGData(String storeKey, String memberId){
        iExplainBGModel.getExplainBGData(storeKey, memberId, new TJDataResultListener() {
            @Override
            public void onSuccess(String result) {
                ExplainBGEntity entity = JsonUtils.json2Object(result,ExplainBGEntity.class);
                // A reply whose errorCode differs from the success code is forwarded as the error.
                // This works because ExplainBGEntity is passed where an ErrorResponse is expected.
                if (entity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iExplainBGInterface.ExplainBGInterfaceSuccess(entity);
                }else {
                    iExplainBGInterface.ExplainBGInterfaceError(entity);
                }
            }

            @Override
            public void onFail(int errorCode, String errorString) {
                // Transport failures produce a blank ErrorResponse, and errorCode and errorString
                // are not copied into it.
                ErrorResponse errorResponse = new ErrorResponse();
                iExplainBGInterface.ExplainBGInterfaceError(errorResponse);
            }
        });
    }
}
