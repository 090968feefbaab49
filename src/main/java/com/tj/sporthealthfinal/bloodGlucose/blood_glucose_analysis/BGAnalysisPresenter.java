/*
 * Connects the blood-glucose analysis model to its view. Each public method asks IBGAnalysisModel
 * for data through a TJDataResultListener and parses the JSON reply into an entity. It then sends
 * the entity to the success callback if its error code equals the HttpConstans success code, and
 * to the matching error callback otherwise. A transport failure reaches the same error callback
 * with a new empty ErrorResponse, so the error code and text given to onFail are dropped.
 */
package com.tj.sporthealthfinal.bloodGlucose.blood_glucose_analysis;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class BGAnalysisPresenter {
    private IBGAnalysisModel ibgAnalysisModel;
    private IBGAnalysisInterface ibgAnalysisInterface;

    public BGAnalysisPresenter(IBGAnalysisModel ibgAnalysisModel, IBGAnalysisInterface ibgAnalysisInterface) {
        this.ibgAnalysisModel = ibgAnalysisModel;
        this.ibgAnalysisInterface = ibgAnalysisInterface;
    }

    /**
     * Loads the analysis data for one user. The result arrives later through ibgAnalysisInterface,
     * not as a return value.
     */
    public void getBGAnalysisData(String user_id, String user_token) {
        ibgAnalysisModel.getBGAnalysisDate(user_id, user_token, new TJDataResultListener() {

            @Override
            public void onSuccess(String json) {
                BGAnalysisEntity bgAnalysisEntity = JsonUtils.json2Object(json, BGAnalysisEntity.class);
                // A parsed reply with any error code other than the success code is still a
                // well-formed entity, and it goes to the error callback as is.
                if (bgAnalysisEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    ibgAnalysisInterface.getBGAnalysisDataSuccess(bgAnalysisEntity);
                } else {
                    ibgAnalysisInterface.getBGAnalysisDataError(bgAnalysisEntity);
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                // Neither errorCode nor errorInfo is copied into this object, so the view can't
                // tell one transport failure from another.
                ErrorResponse errorResponse = new ErrorResponse();
                ibgAnalysisInterface.getBGAnalysisDataError(errorResponse);
            }
        });
    }

    /**
     * Same flow as getBGAnalysisData, keyed by gmt as well as user. Its success and error go to
     * the three-meal callbacks.
     */
    public void ThreeMealByGmtRecord(String gmt, String user_id, String user_token) {
        ibgAnalysisModel.getThreeMealByGmtRecord(gmt, user_id, user_token, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                ThreeMealByGmtRecordEntity threeMealByGmtRecordEntity = JsonUtils.json2Object(json, ThreeMealByGmtRecordEntity.class);
                if (threeMealByGmtRecordEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    ibgAnalysisInterface.getThreeMealByGmtRecordSuccess(threeMealByGmtRecordEntity);
                } else {
                    ibgAnalysisInterface.getThreeMealByGmtRecordError(threeMealByGmtRecordEntity);
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                ErrorResponse errorResponse = new ErrorResponse();
                ibgAnalysisInterface.getThreeMealByGmtRecordError(errorResponse);
            }
        });
    }


}
