/*
 * Posts blood glucose baseline data to the server and queries earlier baselines, with one form
 * POST per call. Each method builds its URL by appending an endpoint path to the shared base URL.
 * It then fills a string map whose keys come from a ParamsConstans group specific to that
 * endpoint, and hands the map to a fresh TJNetwokingUtils along with the caller's listener. No
 * state is kept between calls, and results reach the caller only through that listener.
 */
package com.tj.sporthealthfinal.mine.BGLineSetting;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

/**
 * Network-backed ISettingBaseBGLineModel whose methods return nothing and deliver the server reply
 * through the listener argument. Each call creates its own TJNetwokingUtils, so a listener is tied
 * to exactly one request.
 */
public class SettingBaseBGNetModel implements ISettingBaseBGLineModel {
    @Override
    public void setBloodGlucoseData(String storeKey, String memberId, String AfterDawn, String BeforeBreakfast, String AfterBreakfastTow, String AfterBreakfastFour, TJDataResultListener listener) {
        TJNetwokingUtils utils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getUPLOAD_UT_BASE_BG_LINE_DATA();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_STORE_KEY(), storeKey);
        hashMap.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_MEMBER_ID(), memberId);
        hashMap.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_AFTER_DAWN(), AfterDawn);
        hashMap.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_BEFORE_BREAKFAST(), BeforeBreakfast);
        hashMap.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_AFTER_BREAKFAST_TOW(), AfterBreakfastTow);
        hashMap.put(ParamsConstans.SetBaseBGLineData.Companion.getPARAM_AFTER_BREAKFAST_FOUR(), AfterBreakfastFour);
        utils.doPostStringRequest(mContext, url, hashMap);
        utils.setDataResultListener(listener);

    }

    @Override
    public void setTotalBloodGlucoseData(String storeKey, String memberId, TJDataResultListener listener) {
        TJNetwokingUtils utils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getPRODUCT_BG_BASE_LINE_DATA();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ParamsConstans.SetTotalBGLineData.Companion.getPARAM_STORE_KEY(), storeKey);
        hashMap.put(ParamsConstans.SetTotalBGLineData.Companion.getPARAM_MEMBER_ID(), memberId);
        utils.doPostStringRequest(mContext, url, hashMap);
        utils.setDataResultListener(listener);
    }

    @Override
    public void getBGLineData(String storeKey, String memberId, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils utils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getLAST_TIME_BG_BASE_LINE_DATA();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ParamsConstans.GetBGBaseLastTimeData.Companion.getPARAM_STORE_KEY(), storeKey);
        hashMap.put(ParamsConstans.GetBGBaseLastTimeData.Companion.getPARAM_MEMBER_ID(), memberId);
        utils.doPostStringRequest(mContext, url, hashMap);
        utils.setDataResultListener(tjDataResultListener);
    }

    @Override
    public void getBGLine(String storeKey, String memberId, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils utils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getLAST_TIME_BASE_BG_LINE();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ParamsConstans.GetLastTimeBaseBGline.Companion.getPARAM_STORE_KEY(), storeKey);
        hashMap.put(ParamsConstans.GetLastTimeBaseBGline.Companion.getPARAM_MEMBER_ID(), memberId);
        utils.doPostStringRequest(mContext, url, hashMap);
        utils.setDataResultListener(tjDataResultListener);
    }

    @Override
    public void getIDBGLine(String storeKey, String memberId, String id, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils utils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getID_BASE_BG_LINE();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ParamsConstans.GetIDBaseBGLine.Companion.getPARAM_STORE_KEY(), storeKey);
        hashMap.put(ParamsConstans.GetIDBaseBGLine.Companion.getPARAM_MEMBER_ID(), memberId);
        hashMap.put(ParamsConstans.GetIDBaseBGLine.Companion.getID(), id);
        utils.doPostStringRequest(mContext, url, hashMap);
        utils.setDataResultListener(tjDataResultListener);
    }
}
