/*
 * Runs the blood-glucose baseline requests for a screen and reports each outcome back to it. Every
 * public method hands its arguments to the IBGBaseLineModel together with an anonymous
 * TJDataResultListener. On success the listener parses the JSON string with JsonUtils into the
 * matching response entity and compares its error code with the shared success code. A match goes
 * to the screen's success callback and any other code goes to the paired error callback. The
 * presenter keeps no state besides the two references given to its constructor, so its methods can
 * be called in any order.
 */
package com.tj.sporthealthfinal.mine.BGLineCheck;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.mine.BGLineSetting.BGBaselineEntity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGBaseLineEntity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGTotalLineEntity;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * Presenter in a view/model split: the model only performs requests, the interface only receives
 * results, and this class parses the responses and decides which callback fires.
 */
public class BGBaseCheckPresenter {
    /**
     * Receives every result, including transport failures; each request method uses its own pair
     * of callbacks on it.
     */
    IBGBaseLineInterface ibgCheckInterface;
    /**
     * Performs the requests; the presenter depends only on the interface, so another
     * implementation can be passed in place of the network model.
     */
    IBGBaseLineModel ibgBaseLineModel;

    public BGBaseCheckPresenter(IBGBaseLineInterface ibgCheckInterface, IBGBaseLineModel ibgBaseLineModel) {
        this.ibgCheckInterface = ibgCheckInterface;
        this.ibgBaseLineModel = ibgBaseLineModel;
    }

    /**
     * Requests the most recent baseline record; the response is parsed as BGLastBaseLineEntity,
     * with the record itself held in its nested data field.
     */
    public void getLastTimeBGLine(String strore_key, String member_id) {
        ibgBaseLineModel.getBGBaseLine(strore_key, member_id, new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonString) {
                // The parsed entity's error code is read with equals right after this, so the
                // response is expected to parse to an object whose error code is set.
                BGLastBaseLineEntity bgLastBaseLineEntity = JsonUtils.json2Object(jsonString, BGLastBaseLineEntity.class);
                // Any code other than the success code, including an error the server reports in a
                // well-formed reply, goes to the error callback with the parsed entity itself,
                // which is an ErrorResponse and so still carries that code.
                if (bgLastBaseLineEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {// 获取成功
                    ibgCheckInterface.getLastBGBaseLineSuccess(bgLastBaseLineEntity);
                } else {
                    ibgCheckInterface.getLastBGBaseLineError(bgLastBaseLineEntity);
                }

            }

            @Override
            public void onFail(int code, String message) {
                // Transport failure: a blank ErrorResponse is sent, and the failure code and
                // message received here are not copied into it.
                ErrorResponse errorResponse = new ErrorResponse();
                ibgCheckInterface.getLastBGBaseLineError(errorResponse);
            }
        });

    }

    /**
     * Fetches one page of baseline records; the page number and page size are passed on as strings
     * without any checking.
     */
    public void getBGLineList(String strore_key, String member_id, String current_page, String show_count) {

        ibgBaseLineModel.getBGBaseLineList(strore_key, member_id, current_page, show_count, new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonString) {
                BGBaseLineListEntity bgBaseLineListEntity = JsonUtils.json2Object(jsonString, BGBaseLineListEntity.class);
                if (bgBaseLineListEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {// 获取成功
                    ibgCheckInterface.getBGBaseLineListSuccess(bgBaseLineListEntity);
                } else {
                    // Error path for the list request; a server-side error code arrives here with
                    // the parsed list entity.
                    ibgCheckInterface.getBGLBaseLineListSuccessError(bgBaseLineListEntity);
                }
            }

            @Override
            public void onFail(int code, String message) {
                ErrorResponse errorResponse = new ErrorResponse();
                ibgCheckInterface.getBGLBaseLineListSuccessError(errorResponse);
            }
        });
    }

    /**
     * ***************************************总基线************************************************************
     */
    public void setTotalBloodGlucoseData(String strore_key, String member_id) {
        // Asks the server to set the overall baseline; only the store key and member id are sent,
        // and the reply is parsed as SettingBGTotalLineEntity.
        ibgBaseLineModel.setTotalBloodGlucoseData(strore_key, member_id, new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonString) {
                SettingBGTotalLineEntity settingBGTotalLineEntity = JsonUtils.json2Object(jsonString, SettingBGTotalLineEntity.class);
                if (settingBGTotalLineEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {// 上传成功
                    ibgCheckInterface.setBloodGlucoseDataTotalSuccess(settingBGTotalLineEntity);
                } else {
                    ibgCheckInterface.setBloodGlucoseDataTotalSuccessError(settingBGTotalLineEntity);
                }
            }

            @Override
            public void onFail(int code, String message) {
                ErrorResponse errorResponse = new ErrorResponse();
                ibgCheckInterface.setBloodGlucoseDataTotalSuccessError(errorResponse);
            }
        });
    }

    /**
     * ******************************************分段基线*************************************************************************
     */
    public void setBloodGlucoseData(String strore_key, String member_id, String after_dawn, String before_breakfast, String after_breakfast_tow, String after_breakfast_four) {
        // Uploads the four segment baseline values, passed through unchanged; the reply is parsed
        // as SettingBGBaseLineEntity.
        ibgBaseLineModel.setBloodGlucoseData(strore_key, member_id, after_dawn, before_breakfast, after_breakfast_tow, after_breakfast_four, new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonString) {
                SettingBGBaseLineEntity settingBGBaseLineEntity = JsonUtils.json2Object(jsonString, SettingBGBaseLineEntity.class);
                if (settingBGBaseLineEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {// 上传成功
                    ibgCheckInterface.setBloodGlucoseDataSuccess(settingBGBaseLineEntity);
                } else {
                    ibgCheckInterface.setBloodGlucoseDataSuccessError(settingBGBaseLineEntity);
                }
            }

            @Override
            public void onFail(int code, String message) {
                ErrorResponse errorResponse = new ErrorResponse();
                ibgCheckInterface.setBloodGlucoseDataSuccessError(errorResponse);
            }
        });
    }

    /**
     * 获取最近一次分段基线数据
     *
     * @param strore_key
     * @param member_id
     */
    public void getLastTimeBGLineData(String strore_key, String member_id){
        // Uses a different model call and entity type than getLastTimeBGLine, so the two "last"
        // requests return differently shaped records.
        ibgBaseLineModel.getBGLineData(strore_key, member_id, new TJDataResultListener() {
            @Override
            public void onSuccess(String jsonString) {
                BGBaselineEntity bgBaselineEntity = JsonUtils.json2Object(jsonString, BGBaselineEntity.class);
                if (bgBaselineEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {// 获取成功
                    ibgCheckInterface.getLastBloodGlucoseDataSuccess(bgBaselineEntity);
                } else {
                    ibgCheckInterface.getLastBloodGlucoseDataSuccessError(bgBaselineEntity);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // As in the other requests, a failed transport yields an empty ErrorResponse
                // rather than the parsed body.
                ErrorResponse errorResponse = new ErrorResponse();
                ibgCheckInterface.getLastBloodGlucoseDataSuccessError(errorResponse);
            }
        });
    }

}
