/*
 * Sends one blood-glucose reading to the upload model and reports the outcome to
 * IAALUpLoadInterface. A parsed reply whose error code equals the success code goes to
 * getUpLoadSuccess, and any other reply goes to getUpLoadError. A transport failure also goes to
 * getUpLoadError, with a new empty ErrorResponse.
 */
package com.tj.sporthealthfinal.blood_sugar_machine;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class AALUpLoadPresenter {

    private IAALUpLoadModel iaalUpLoadModel = null;

    private IAALUpLoadInterface iaalUpLoadInterface = null;

    public AALUpLoadPresenter(IAALUpLoadModel iaalUpLoadModel, IAALUpLoadInterface iaalUpLoadInterface) {
        this.iaalUpLoadModel = iaalUpLoadModel;
        this.iaalUpLoadInterface = iaalUpLoadInterface;
    }

    /**
     * The device and reading fields pass to the model unchanged and in the same order. Nothing
     * here checks them.
     */
    public void getUpLoadData(String user_id, String user_token, String DEV_ID, String DEVMOACD, String DEVNAME, String PBGVALUE, String PBGTIME) {
        iaalUpLoadModel.getUpLoad(user_id, user_token, DEV_ID, DEVMOACD, DEVNAME, PBGVALUE, PBGTIME, new TJDataResultListener() {

            @Override
            public void onSuccess(String json) {
                AALUpLoadEntity aalUpLoadEntity = JsonUtils.json2Object(json, AALUpLoadEntity.class);
                if (aalUpLoadEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iaalUpLoadInterface.getUpLoadSuccess(aalUpLoadEntity);
                } else {
                    iaalUpLoadInterface.getUpLoadError(aalUpLoadEntity);
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                // The failure's code and message aren't copied, so the view gets only a blank
                // error.
                ErrorResponse errorResponse = new ErrorResponse();
                iaalUpLoadInterface.getUpLoadError(errorResponse);
            }
        });
    }

}
