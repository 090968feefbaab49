/*
 * Turns view requests about blood-glucose baselines into model calls and routes each reply back to
 * the view. Every public method passes its arguments to one model method along with an anonymous
 * TJDataResultListener. Its onSuccess parses the reply JSON into an entity class and compares the
 * entity's error code with the shared success code, calling the view's success method on a match
 * and its error method otherwise. Its onFail hands that same error method a new ErrorResponse. The
 * view and model given to the constructor are the only state, and every request uses both.
 */
package com.tj.sporthealthfinal.mine.BGLineSetting;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.mine.BGLineCheck.BGLastBaseLineEntity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGBaseLineEntity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGTotalLineEntity;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class BGBaseStatisticsPresenter {
    /**
     * Receives every outcome; each request has its own pair of success and error methods here.
     */
    private ISettingBaseBGLineInterface iSettingBaseBGLineInterface;
    /**
     * Performs the requests; the presenter only supplies the arguments and a listener.
     */
    private ISettingBaseBGLineModel iSettingBaseBGLineModel;

    public BGBaseStatisticsPresenter(ISettingBaseBGLineInterface iSettingBaseBGLineInterface, ISettingBaseBGLineModel iSettingBaseBGLineModel) {
        this.iSettingBaseBGLineInterface = iSettingBaseBGLineInterface;
        this.iSettingBaseBGLineModel = iSettingBaseBGLineModel;
    }


    /**
     * Saves four readings for one user and time: before breakfast, two and four hours after
     * breakfast, and the early hours. The view receives a SettingBGBaseLineEntity for either reply
     * code, and a plain ErrorResponse when the request fails.
     */
    public void setBloodGlucoseData(String userid, String gmtTime, String breakfest_before, String breakfest_after_two, String breakfest_after_four, String weehours) {
        iSettingBaseBGLineModel.setBloodGlucoseData(userid, gmtTime, breakfest_before, breakfest_after_two, breakfest_after_four, weehours, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                SettingBGBaseLineEntity data = JsonUtils.json2Object(json, SettingBGBaseLineEntity.class);
                // A reply that parses but carries any code other than the success code still
                // reaches the view, through the error method, with the parsed entity so its code
                // stays readable.
                if (data.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iSettingBaseBGLineInterface.setBloodGlucoseDataSuccess(data);
                } else {
                    iSettingBaseBGLineInterface.setBloodGlucoseDataSuccessError(data);
                }
            }

            @Override
            public void onFail(int type, String msg) {
                // The failure type and message are not passed on; the view receives a freshly
                // built ErrorResponse with nothing set on it here.
                ErrorResponse errorResponse = new ErrorResponse();
                iSettingBaseBGLineInterface.setBloodGlucoseDataSuccessError(errorResponse);
            }
        });
    }


    /**
     * Sends only the user and time, with no readings, and reports through the Total pair of view
     * methods; the reply is parsed as SettingBGTotalLineEntity.
     */
    public void setTotalBloodGlucoseData(String userid, String gmtTime) {
        iSettingBaseBGLineModel.setTotalBloodGlucoseData(userid, gmtTime, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                SettingBGTotalLineEntity data = JsonUtils.json2Object(json, SettingBGTotalLineEntity.class);
                if (data.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iSettingBaseBGLineInterface.setBloodGlucoseDataTotalSuccess(data);
                } else {
                    iSettingBaseBGLineInterface.setBloodGlucoseDataTotalSuccessError(data);
                }
            }

            @Override
            public void onFail(int type, String msg) {
                ErrorResponse errorResponse = new ErrorResponse();
                iSettingBaseBGLineInterface.setBloodGlucoseDataTotalSuccessError(errorResponse);
            }
        });
    }

    /**
     * Fetches stored readings for the user and time; the reply is parsed into this package's
     * BGBaselineEntity, which can carry the readings directly or in its nested data object.
     */
    public void getLastTimeBGLineData(String userid, String gmtTime) {
        iSettingBaseBGLineModel.getBGLineData(userid, gmtTime, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                BGBaselineEntity data = JsonUtils.json2Object(json, BGBaselineEntity.class);
                if (data.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iSettingBaseBGLineInterface.getLastBloodGlucoseDataSuccess(data);
                } else {
                    iSettingBaseBGLineInterface.getLastBloodGlucoseDataSuccessError(data);
                }
            }

            @Override
            public void onFail(int type, String msg) {
                ErrorResponse errorResponse = new ErrorResponse();
                iSettingBaseBGLineInterface.getLastBloodGlucoseDataSuccessError(errorResponse);
            }
        });
    }


    /**
     * Follows the same pattern through getBGLine and parses into BGLastBaseLineEntity; geIDBGLine
     * below parses into that class too, so both line replies share one shape.
     */
    public void getLastTimeBGLine(String userid, String gmtTime) {
        iSettingBaseBGLineModel.getBGLine(userid, gmtTime, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                BGLastBaseLineEntity data = JsonUtils.json2Object(json, BGLastBaseLineEntity.class);
                if (data.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iSettingBaseBGLineInterface.getLastBloodGlucoseLineSuccess(data);
                } else {
                    iSettingBaseBGLineInterface.getLastBloodGlucoseLineSuccessError(data);
                }
            }

            @Override
            public void onFail(int type, String msg) {
                ErrorResponse errorResponse = new ErrorResponse();
                iSettingBaseBGLineInterface.getLastBloodGlucoseLineSuccessError(errorResponse);
            }
        });
    }


    /**
     * Adds a line id to the user and time and reports through the ID pair of view methods instead
     * of the last-line pair, even though the parsed type is the same.
     */
    public void geIDBGLine(String userid, String gmtTime, String bglineid) {
        iSettingBaseBGLineModel.getIDBGLine(userid, gmtTime, bglineid, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                BGLastBaseLineEntity data = JsonUtils.json2Object(json, BGLastBaseLineEntity.class);
                if (data.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iSettingBaseBGLineInterface.getIDBloodGlucoseLineSuccess(data);
                } else {
                    iSettingBaseBGLineInterface.getIDBloodGlucoseLineSuccessError(data);
                }
            }

            @Override
            public void onFail(int type, String msg) {
                ErrorResponse errorResponse = new ErrorResponse();
                iSettingBaseBGLineInterface.getIDBloodGlucoseLineSuccessError(errorResponse);
            }
        });
    }
}
