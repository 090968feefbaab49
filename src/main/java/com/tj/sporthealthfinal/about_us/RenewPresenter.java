/*
 * Connects the version model to the view. getVersion asks the model and parses a successful
 * response string into an AppVersion with JsonUtils. If the error code matches the success code,
 * the result goes to getVersionSuccess. Any other code passes the same AppVersion, which is an
 * ErrorResponse, to getVersionError. A transport failure builds a new ErrorResponse carrying the
 * native network error code.
 */
package com.tj.sporthealthfinal.about_us;

import com.tj.androidres.common.MessageFactory;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.entity.AppVersion;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class RenewPresenter  {
    private IRenewModel iRenewModel = null;
    private IRenewInterface iRenewInterface = null;

    public RenewPresenter(IRenewModel iRenewModel, IRenewInterface iRenewInterface) {
        this.iRenewModel = iRenewModel;
        this.iRenewInterface = iRenewInterface;
    }

    public void getVersion(){
        iRenewModel.getVersion(new TJDataResultListener() {
            @Override
            public void onSuccess(String result) {
                AppVersion appVersion = JsonUtils.json2Object(result,AppVersion.class);
                // equals is called on the parsed error code, so the response must contain one.
                if(appVersion.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iRenewInterface.getVersionSuccess(appVersion);
                }else{
                    iRenewInterface.getVersionError(appVersion);
                }

            }

            @Override
            public void onFail(int code, String message) {
                // The code and message from onFail are not copied, so the view sees only the
                // native network error code.
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                iRenewInterface.getVersionError(errorResponse);
            }
        });
    }
}
