/*
 * Sends the two blood glucose analysis requests as POST requests with string parameters and passes
 * each result to a caller-supplied TJDataResultListener. Each method builds its URL from the
 * shared base URL plus an endpoint constant, puts its parameters into a fresh HashMap under keys
 * taken from ParamsConstans, and uses a fresh TJNetwokingUtils with the application context.
 */
package com.tj.sporthealthfinal.bloodGlucose.blood_glucose_analysis;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class BGAnalysisNetModel implements IBGAnalysisModel{
    @Override
    public void getBGAnalysisDate(String storeKey, String memberId, TJDataResultListener listener) {
        TJNetwokingUtils utils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url_base = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getBG_ANALYSIS();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ParamsConstans.BGAnalysisParams.Companion.getPARAM_STORE_KEY(), storeKey);
        hashMap.put(ParamsConstans.BGAnalysisParams.Companion.getPARAM_MEMBER_ID(), memberId);
        // Arguments go into the map unchanged. HashMap accepts null values, so a null storeKey or
        // memberId is passed on here rather than rejected.
        utils.doPostStringRequest(mContext, url_base, hashMap);
        utils.setDataResultListener(listener);
    }

    @Override
    public void getThreeMealByGmtRecord(String storeKey, String memberId,String gmt_record, TJDataResultListener listener) {
        TJNetwokingUtils utils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url_base = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getTHREE_MEAL_BY_GMT();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ParamsConstans.ThreeMealByGmtParams.Companion.getPARAM_STORE_KEY(), storeKey);
        hashMap.put(ParamsConstans.ThreeMealByGmtParams.Companion.getPARAM_MEMBER_ID(), memberId);
        // gmt_record is the only parameter added compared with getBGAnalysisDate.
        hashMap.put(ParamsConstans.ThreeMealByGmtParams.Companion.getPARAM_GMT(), gmt_record);
        utils.doPostStringRequest(mContext, url_base, hashMap);
        utils.setDataResultListener(listener);
    }
}
