/*
 * Sends every baseline request as a POST through TJNetwokingUtils. Each method creates a new
 * TJNetwokingUtils, takes the application context from MyApplication and joins BASE_URL with an
 * endpoint path. It then fills a HashMap under parameter names from one ParamsConstans group per
 * request and posts the map. Finally it registers the caller's listener, which later receives the
 * raw JSON string or a failure.
 */
package com.tj.sporthealthfinal.mine.BGLineCheck;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class BGBaseLineNetModel implements IBGBaseLineModel {
    @Override
    public void getBGBaseLine(String strore_key, String member_id, TJDataResultListener tjDataResultListener) {
        // A new instance per call keeps the listeners of overlapping requests apart, since each
        // instance is given exactly one listener.
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        // Uses the application context, so the request does not hold on to the calling activity.
        Context context = MyApplication.Companion.getMContext();
        String urlString = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getLAST_TIME_BASE_BG_LINE();
        HashMap<String, String> params = new HashMap<>();
        // Parameter names come from the group that belongs to this endpoint, so each request's key
        // names can be changed on their own.
        params.put(ParamsConstans.GetLastTimeBaseBGline.Companion.getPARAM_STORE_KEY(), strore_key);
        params.put(ParamsConstans.GetLastTimeBaseBGline.Companion.getPARAM_MEMBER_ID(), member_id);
        tjNetwokingUtils.doPostStringRequest(context, urlString, params);
        // The listener is set on the same instance that issued the request, after the post call
        // returns.
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);

    }

    @Override
    public void getBGBaseLineList(String strore_key, String member_id, String current, String showCount, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String urlString = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getBG_BASE_LINE_LIST();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetBGBaseLineList.Companion.getPARAM_STORE_KEY(), strore_key);
        params.put(ParamsConstans.GetBGBaseLineList.Companion.getPARAM_MEMBER_ID(), member_id);
        // Page number and page size are sent as the strings the caller passed, with no conversion
        // or checking.
        params.put(ParamsConstans.GetBGBaseLineList.Companion.getPARAM_CURRENT_PAGE(), current);
        params.put(ParamsConstans.GetBGBaseLineList.Companion.getPARAM_SHOW_COUNT(), showCount);
        tjNetwokingUtils.doPostStringRequest(context, urlString, params);
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }

    @Override
    public void setTotalBloodGlucoseData(String strore_key, String member_id, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        // Sends no readings, only the store key and member id.
        String urlString = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getPRODUCT_BG_BASE_LINE_DATA();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.SetTotalBGLineData.Companion.getPARAM_STORE_KEY(), strore_key);
        params.put(ParamsConstans.SetTotalBGLineData.Companion.getPARAM_MEMBER_ID(), member_id);
        tjNetwokingUtils.doPostStringRequest(context, urlString, params);
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }

    @Override
    public void setBloodGlucoseData(String strore_key, String member_id, String after_dawn, String before_breakfast, String after_breakfast_tow, String after_breakfast_four, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String urlString = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getUPLOAD_UT_BASE_BG_LINE_DATA();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_STORE_KEY(), strore_key);
        params.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_MEMBER_ID(), member_id);
        // HashMap accepts null values, so a missing segment value is put into the map as null and
        // handed on to doPostStringRequest.
        params.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_AFTER_DAWN(), after_dawn);
        params.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_BEFORE_BREAKFAST(), before_breakfast);
        params.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_AFTER_BREAKFAST_TOW(), after_breakfast_tow);
        params.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_AFTER_BREAKFAST_FOUR(), after_breakfast_four);
        tjNetwokingUtils.doPostStringRequest(context, urlString, params);
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }

    @Override
    public void getBGLineData(String strore_key, String member_id, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        // This endpoint differs from the one in getBGBaseLine, although both send only the store
        // key and member id.
        String urlString = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getLAST_TIME_BG_BASE_LINE_DATA();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetBGBaseLastTimeData.Companion.getPARAM_STORE_KEY(), strore_key);
        params.put(ParamsConstans.GetBGBaseLastTimeData.Companion.getPARAM_MEMBER_ID(), member_id);
        tjNetwokingUtils.doPostStringRequest(context, urlString, params);
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }
}
