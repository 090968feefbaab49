/*
 * Passes blood glucose requests from a screen to the model and turns each reply into a call on the
 * view interface. Every public method hands the model a new TJDataResultListener. On success, the
 * listener parses the JSON into the matching entity and compares its error code with the success
 * code. It then calls either the success or the error callback of that request's pair. A failure
 * reported by the model always reaches the error callback as a new ErrorResponse. The model and
 * view are fixed in the constructor and shared by all five requests, so one presenter serves a
 * single view.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseStatistics;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class BloodGlucoseStatisticsPresenter {
    /**
     * Receives every request; each call gets its own anonymous listener, so overlapping requests
     * do not share callback state.
     */
    private ISettingBloodGlucoseLineModel settingBloodGlucoseLineModel;
    /**
     * Receives every result, on either the success or the error method of the pair that belongs to
     * the request.
     */
    private ISettingBloodGlucoseLineInterface settingBloodGlucoseLineInterface;

    /**
     * Neither argument is checked; a null model fails on the first request, and a null view fails
     * when the first result is delivered.
     */
    public BloodGlucoseStatisticsPresenter(ISettingBloodGlucoseLineInterface settingBloodGlucoseLineInterface,ISettingBloodGlucoseLineModel settingBloodGlucoseLineModel) {
        this.settingBloodGlucoseLineInterface = settingBloodGlucoseLineInterface;
        this.settingBloodGlucoseLineModel = settingBloodGlucoseLineModel;
    }
    /**
     * Uploads eight readings for the member; the model maps its parameters to request keys by
     * position, so reordering the strings here sends values under the wrong keys.
     */
    public void setBloodGlucoseData(String PARAM_STORE_KEY,
                                    String PARAM_MEMBER_ID,
                                    String PARAM_AFTER_DAWN,
                                    String PARAM_BEFORE_BREAKFAST,
                                    String PARAM_AFTER_BREAKFAST,
                                    String PARAM_BEFORE_LUNCH,
                                    String PARAM_AFTER_LUNCH,
                                    String PARAM_BEFORE_DINNER,
                                    String PARAM_AFTER_DINNER,
                                    String PARAM_BEFORE_SLEEP){
        settingBloodGlucoseLineModel.setBloodGlucoseData(PARAM_STORE_KEY, PARAM_MEMBER_ID, PARAM_AFTER_DAWN, PARAM_BEFORE_BREAKFAST, PARAM_AFTER_BREAKFAST, PARAM_BEFORE_LUNCH, PARAM_AFTER_LUNCH, PARAM_BEFORE_DINNER, PARAM_AFTER_DINNER, PARAM_BEFORE_SLEEP, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                // The reply is parsed with this request's entity class, which extends
                // ErrorResponse, so the error code can be read from it.
                SettingBGBaseLineEntity entityBack = JsonUtils.json2Object(json,SettingBGBaseLineEntity.class);
                // Only an exact string match with the success code counts as success; any other
                // code sends the parsed entity to the error callback.
                if (entityBack.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    settingBloodGlucoseLineInterface.setBloodGlucoseDataSuccess(entityBack);
                }else{
                    // The entity is passed as its ErrorResponse base, so the view can still read
                    // the code the server returned.
                    settingBloodGlucoseLineInterface.setBloodGlucoseDataSuccessError(entityBack);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The code and message are dropped here, so the view receives an ErrorResponse
                // with nothing set by this code and cannot tell failures apart by detail.
                settingBloodGlucoseLineInterface.setBloodGlucoseDataSuccessError(new ErrorResponse());
            }
        });
    }

    public void setTotalBloodGlucoseData(String PARAM_STORE_KEY,
                                    String PARAM_MEMBER_ID){
        // Sends only the store key and member id; the reply is parsed as SettingBGTotalLineEntity.
        settingBloodGlucoseLineModel.setTotalBloodGlucoseData(PARAM_STORE_KEY, PARAM_MEMBER_ID, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                SettingBGTotalLineEntity entityBack = JsonUtils.json2Object(json,SettingBGTotalLineEntity.class);
                if (entityBack.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    settingBloodGlucoseLineInterface.setBloodGlucoseDataTotalSuccess(entityBack);
                }else{
                    settingBloodGlucoseLineInterface.setBloodGlucoseDataTotalSuccessError(entityBack);
                }
            }

            @Override
            public void onFail(int code, String message) {
                settingBloodGlucoseLineInterface.setBloodGlucoseDataTotalSuccessError(new ErrorResponse());
            }
        });
    }

    public void getLastTimeBGLineData(String PARAM_STORE_KEY,
                                     String PARAM_MEMBER_ID){
        // Uses getBGLineData, whereas getLastTimeBGLine uses getBGLine; both replies parse into
        // LastTimeBGLineEntity but reach different callback pairs.
        settingBloodGlucoseLineModel.getBGLineData(PARAM_STORE_KEY, PARAM_MEMBER_ID, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                LastTimeBGLineEntity entityBack = JsonUtils.json2Object(json,LastTimeBGLineEntity.class);
                if (entityBack.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    settingBloodGlucoseLineInterface.getLastBloodGlucoseDataSuccess(entityBack);
                }else{
                    settingBloodGlucoseLineInterface.getLastBloodGlucoseDataSuccessError(entityBack);
                }
            }

            @Override
            public void onFail(int code, String message) {
                settingBloodGlucoseLineInterface.getLastBloodGlucoseDataSuccessError(new ErrorResponse());
            }
        });
    }

    public void getLastTimeBGLine(String PARAM_STORE_KEY,
                                     String PARAM_MEMBER_ID){
        settingBloodGlucoseLineModel.getBGLine(PARAM_STORE_KEY, PARAM_MEMBER_ID, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                LastTimeBGLineEntity entityBack = JsonUtils.json2Object(json,LastTimeBGLineEntity.class);
                if (entityBack.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    settingBloodGlucoseLineInterface.getLastBloodGlucoseLineSuccess(entityBack);
                }else{
                    settingBloodGlucoseLineInterface.getLastBloodGlucoseLineSuccessError(entityBack);
                }
            }

            @Override
            public void onFail(int code, String message) {
                settingBloodGlucoseLineInterface.getLastBloodGlucoseLineSuccessError(new ErrorResponse());
            }
        });
    }

    public void geIDBGLine(String PARAM_STORE_KEY,
                           String PARAM_MEMBER_ID,
                           String id){
        // Works like the last-line request plus the id, with results delivered on the
        // getIDBloodGlucoseLine callbacks.
        settingBloodGlucoseLineModel.getIDBGLine(PARAM_STORE_KEY, PARAM_MEMBER_ID, id, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                LastTimeBGLineEntity entityBack = JsonUtils.json2Object(json,LastTimeBGLineEntity.class);
                if (entityBack.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    settingBloodGlucoseLineInterface.getIDBloodGlucoseLineSuccess(entityBack);
                }else{
                    settingBloodGlucoseLineInterface.getIDBloodGlucoseLineSuccessError(entityBack);
                }
            }

            @Override
            public void onFail(int code, String message) {
                settingBloodGlucoseLineInterface.getIDBloodGlucoseLineSuccessError(new ErrorResponse());
            }
        });
    }

}
