/*
 * Mediates between the health-record view and IMyRecordModel. Load and save calls are passed to
 * the model, and its listener parses the JSON reply into MyRecordEntity or SetMyRecordEntity. The
 * listener compares the reply's error code with the success code to choose the view's success or
 * error callback. A network failure yields an ErrorResponse carrying the native network error
 * code, which lets the view tell it apart from an error reported by the server.
 */
package com.tj.sporthealthfinal.my_record;

import com.tj.androidres.common.MessageFactory;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class MyRecordPresenter {
    private IMyRecordModel iMyRecordModel = null;
    private IMyRecordInterface iMyRecordInterface = null;

    public MyRecordPresenter(IMyRecordModel iMyRecordModel, IMyRecordInterface iMyRecordInterface) {
        this.iMyRecordModel = iMyRecordModel;
        this.iMyRecordInterface = iMyRecordInterface;
    }

    public void getMyRecord(String storekey, String memberId) {
        iMyRecordModel.getMyRecord(storekey,memberId,new TJDataResultListener(){
            @Override
            public void onSuccess(String json) {
                MyRecordEntity myRecordEntity = JsonUtils.json2Object(json,MyRecordEntity.class);
                // On a non-success code the parsed MyRecordEntity goes to getMyRecordError, which
                // takes an ErrorResponse, so the entity carries the server's error fields itself.
                if(myRecordEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iMyRecordInterface.getMyRecordSuccess(myRecordEntity);
                }else {
                    iMyRecordInterface.getMyRecordError(myRecordEntity);
                }

            }

            @Override
            public void onFail(int nCode, String errorMessage) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                iMyRecordInterface.getMyRecordError(errorResponse);
            }
        });
    }

    public void setMyRecord(String storeKey, String MemberId,String Height,String Weight,String Chest,String Arm,String Waist,String Hip,String Thigh,String Patella,String Crus) {
        iMyRecordModel.setMyRecord(storeKey,MemberId,Height,Weight,Chest,Arm,Waist,Hip,Thigh,Patella,Crus,new TJDataResultListener(){
            @Override
            public void onSuccess(String json) {
                // SetMyRecordEntity adds nothing to ErrorResponse, so only the error code and
                // message of this reply are read.
                SetMyRecordEntity setMyRecordEntity = JsonUtils.json2Object(json, SetMyRecordEntity.class);
                if(setMyRecordEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iMyRecordInterface.setMyRecordSuccess(setMyRecordEntity);
                }else {
                    iMyRecordInterface.setMyRecordError(setMyRecordEntity);
                }

            }

            @Override
            public void onFail(int nCode, String errorMessage) {
                ErrorResponse errorResponse = new ErrorResponse();
                errorResponse.setErrorCode(MessageFactory.Companion.getNativeNetWorkErrorCode());
                iMyRecordInterface.setMyRecordError(errorResponse);
            }
        });
    }
}
