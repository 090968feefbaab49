/*
 * Sends each blood glucose request as an HTTP POST. Every method follows the same steps: create a
 * TJNetwokingUtils and take the application context from MyApplication. It then joins the base URL
 * with one endpoint path and puts the arguments into a HashMap under keys from a ParamsConstans
 * group. Finally it posts and attaches the caller's listener to that utility instance. Nothing is
 * stored on the model itself, so one instance can serve several presenters and calls.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseStatistics;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class SettingBloodGlucoseLineNetModel implements ISettingBloodGlucoseLineModel {
    @Override
    public void setBloodGlucoseData(String PARAM_STORE_KEY, String PARAM_MEMBER_ID, String PARAM_AFTER_DAWN, String PARAM_BEFORE_BREAKFAST, String PARAM_AFTER_BREAKFAST, String PARAM_BEFORE_LUNCH, String PARAM_AFTER_LUNCH, String PARAM_BEFORE_DINNER, String PARAM_AFTER_DINNER, String PARAM_BEFORE_SLEEP, TJDataResultListener listener) {
        // A fresh utility per call keeps each request's listener on its own instance; a shared
        // instance would have its listener replaced by the next call.
        TJNetwokingUtils networkUtils = new TJNetwokingUtils();
        // The context comes from the application companion, so callers never pass a Context in.
        Context mContext = MyApplication.Companion.getMContext();
        // Plain concatenation adds no separator, so the base URL and the endpoint path must
        // already fit together.
        String mUrl = HttpConstans.Companion.getBASE_URL() +
                HttpConstans.Companion.getUPLOAD_UT_BASE_LINE_DATA();
        // HashMap keeps null arguments as values, and there are ten entries only as long as the
        // ten key constants differ; an equal key would replace the earlier value.
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.SetBaseLineBloodGlucoseData.Companion.getPARAM_STORE_KEY(), PARAM_STORE_KEY);
        params.put(ParamsConstans.SetBaseLineBloodGlucoseData.Companion.getPARAM_MEMBER_ID(), PARAM_MEMBER_ID);
        params.put(ParamsConstans.SetBaseLineBloodGlucoseData.Companion.getPARAM_AFTER_DAWN(), PARAM_AFTER_DAWN);
        params.put(ParamsConstans.SetBaseLineBloodGlucoseData.Companion.getPARAM_BEFORE_BREAKFAST(), PARAM_BEFORE_BREAKFAST);
        params.put(ParamsConstans.SetBaseLineBloodGlucoseData.Companion.getPARAM_AFTER_BREAKFAST(), PARAM_AFTER_BREAKFAST);
        params.put(ParamsConstans.SetBaseLineBloodGlucoseData.Companion.getPARAM_BEFORE_LUNCH(), PARAM_BEFORE_LUNCH);
        params.put(ParamsConstans.SetBaseLineBloodGlucoseData.Companion.getPARAM_AFTER_LUNCH(), PARAM_AFTER_LUNCH);
        params.put(ParamsConstans.SetBaseLineBloodGlucoseData.Companion.getPARAM_BEFORE_DINNER(), PARAM_BEFORE_DINNER);
        params.put(ParamsConstans.SetBaseLineBloodGlucoseData.Companion.getPARAM_AFTER_DINNER(), PARAM_AFTER_DINNER);
        params.put(ParamsConstans.SetBaseLineBloodGlucoseData.Companion.getPARAM_BEFORE_SLEEP(), PARAM_BEFORE_SLEEP);
        // Posts the map to the joined URL using the application context.
        networkUtils.doPostStringRequest(mContext, mUrl, params);
        // The listener is attached after the post is issued; it is the only route by which the
        // result reaches the presenter.
        networkUtils.setDataResultListener(listener);
    }

    @Override
    public void setTotalBloodGlucoseData(String PARAM_STORE_KEY, String PARAM_MEMBER_ID, TJDataResultListener listener) {
        TJNetwokingUtils networkUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String mUrl = HttpConstans.Companion.getBASE_URL() +
                HttpConstans.Companion.getPRODUCT_BASE_LINE_DATA();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.SetTotalLineBloodGlucoseData.Companion.getPARAM_STORE_KEY(), PARAM_STORE_KEY);
        params.put(ParamsConstans.SetTotalLineBloodGlucoseData.Companion.getPARAM_MEMBER_ID(), PARAM_MEMBER_ID);
        networkUtils.doPostStringRequest(mContext, mUrl, params);
        networkUtils.setDataResultListener(listener);
    }

    @Override
    public void getBGLineData(String PARAM_STORE_KEY, String PARAM_MEMBER_ID, TJDataResultListener listener) {
        TJNetwokingUtils networkUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String mUrl = HttpConstans.Companion.getBASE_URL() +
                HttpConstans.Companion.getLAST_TIME_BASE_LINE_DATA();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetLastTimeBloodGlucoseData.Companion.getPARAM_STORE_KEY(), PARAM_STORE_KEY);
        params.put(ParamsConstans.GetLastTimeBloodGlucoseData.Companion.getPARAM_MEMBER_ID(), PARAM_MEMBER_ID);
        networkUtils.doPostStringRequest(mContext, mUrl, params);
        networkUtils.setDataResultListener(listener);
    }

    @Override
    public void getBGLine(String PARAM_STORE_KEY, String PARAM_MEMBER_ID, TJDataResultListener listener) {
        TJNetwokingUtils networkUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String mUrl = HttpConstans.Companion.getBASE_URL() +
                HttpConstans.Companion.getLAST_TIME_BASE_LINE();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetLastTimeBloodGlucose.Companion.getPARAM_STORE_KEY(), PARAM_STORE_KEY);
        params.put(ParamsConstans.GetLastTimeBloodGlucose.Companion.getPARAM_MEMBER_ID(), PARAM_MEMBER_ID);
        networkUtils.doPostStringRequest(mContext, mUrl, params);
        networkUtils.setDataResultListener(listener);
    }

    @Override
    public void getIDBGLine(String PARAM_STORE_KEY, String PARAM_MEMBER_ID, String ID, TJDataResultListener listener) {
        TJNetwokingUtils networkUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String mUrl = HttpConstans.Companion.getBASE_URL() +
                HttpConstans.Companion.getID_BASE_LINE();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetIDBloodGlucoseLine.Companion.getPARAM_STORE_KEY(), PARAM_STORE_KEY);
        params.put(ParamsConstans.GetIDBloodGlucoseLine.Companion.getPARAM_MEMBER_ID(), PARAM_MEMBER_ID);
        // The third entry carries the ID under the GetIDBloodGlucoseLine group's own ID key.
        params.put(ParamsConstans.GetIDBloodGlucoseLine.Companion.getID(), ID);
        networkUtils.doPostStringRequest(mContext, mUrl, params);
        networkUtils.setDataResultListener(listener);
    }
}
