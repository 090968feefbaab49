/*
 * Presenter between the screen and the network model for loading and saving a day's readings. Each
 * call forwards its arguments to the model along with a listener. The listener parses the JSON
 * reply into an entity, compares its error code with the success code, and reports success or
 * error back to the view. The reply entities are passed to the error callbacks directly, so those
 * callbacks receive the server's own code and message.
 */
package com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose;

import com.tj.androidres.common.MessageFactory;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class AddBloodGlucoseJavaPresenter {

    /**
     * Both collaborators are set once in the constructor and never replaced.
     */
    private IAddBloodGlucoseJavaModel iAddBloodGlucoseJavaModel = null;
    private IAddBloodGlucoseJavaInterface iAddBloodGlucoseJavaInterface = null;

    public AddBloodGlucoseJavaPresenter(IAddBloodGlucoseJavaModel iAddBloodGlucoseJavaModel, IAddBloodGlucoseJavaInterface iAddBloodGlucoseJavaInterface) {
        this.iAddBloodGlucoseJavaModel = iAddBloodGlucoseJavaModel;
        this.iAddBloodGlucoseJavaInterface = iAddBloodGlucoseJavaInterface;
    }

    public void setBloodGlucoseData(String storeKey,String memberId,String afterDawn,String beforeBreakfast,String afterBreakfast,String beforeLunch,String afterLunch,String beforeDinner,String afterDinner,String beforeSleep,String gmtRecord){

        iAddBloodGlucoseJavaModel.setBloodGlucoseData(storeKey, memberId, afterDawn, beforeBreakfast, afterBreakfast, beforeLunch, afterLunch, beforeDinner, afterDinner, beforeSleep, gmtRecord, new TJDataResultListener() {
            @Override
            public void onSuccess(String response) {
                AddBloodGlucoseSetDataEntity addBloodGlucoseSetDataEntity = JsonUtils.json2Object(response,AddBloodGlucoseSetDataEntity.class);
                // A reply that parses but carries a non-success code goes to the error callback.
                // The entity itself serves as the ErrorResponse, with the server's code and
                // message.
                if(addBloodGlucoseSetDataEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iAddBloodGlucoseJavaInterface.setBloodGlucoseDataSuccess(addBloodGlucoseSetDataEntity);
                }else {
                    iAddBloodGlucoseJavaInterface.setBloodGlucoseDataSuccessError(addBloodGlucoseSetDataEntity);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                errorResponse.setErrorMessage(errorResponse.ErrorText());
                iAddBloodGlucoseJavaInterface.setBloodGlucoseDataSuccessError(errorResponse);
            }
        });
    }

    public void getBloodGlucoseData(String storeKey,String memberId,String date){

        iAddBloodGlucoseJavaModel.getBloodGlucoseData(storeKey, memberId,date, new TJDataResultListener() {
            @Override
            public void onSuccess(String response) {
                GetBloodGlucoseDataEntity getBloodGlucoseDataEntity = JsonUtils.json2Object(response,GetBloodGlucoseDataEntity.class);
                if (getBloodGlucoseDataEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iAddBloodGlucoseJavaInterface.getBloodGlucoseDataSuccess(getBloodGlucoseDataEntity);
                }else {
                    iAddBloodGlucoseJavaInterface.getBloodGlucoseDataSuccessError(getBloodGlucoseDataEntity);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                ErrorResponse errorResponse = new ErrorResponse();
                iAddBloodGlucoseJavaInterface.getBloodGlucoseDataSuccessError(errorResponse);
            }
        });

    }

}
