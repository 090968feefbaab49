/*
 * Sends the blood glucose requests as POSTs of string parameters. Each method creates a fresh
 * networking helper and a parameter map. It posts the map to the base URL plus its own endpoint,
 * using the application context, and then attaches the caller's listener, which receives the raw
 * response. Nothing is kept between calls.
 */
package com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class AddBloodGlucoseJavaNetModel implements IAddBloodGlucoseJavaModel {




    /**
     * Posts the eight readings together with the store key, member id and record date. Readings go
     * into the map as received, so a null from the activity is stored as a null value, which
     * HashMap accepts.
     */
    @Override
    public void setBloodGlucoseData(String storeKey, String memberId, String afterDawn, String beforeBreakfast, String afterBreakfast, String beforeLunch, String afterLunch, String beforeDinner, String afterDinner, String beforeSleep,String gmtRecord, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        // Saving uses the upload endpoint. getBloodGlucoseData uses a separate get endpoint on the
        // same base URL.
        String setBloodGUlucoseDataUrl = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getUPLOAD_UT_TOTAL_DATA();
        HashMap<String,String> setBloodGlucoseDataParam = new HashMap<>();
        setBloodGlucoseDataParam.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_STORE_KEY(),storeKey);
        setBloodGlucoseDataParam.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_MEMBER_ID(),memberId);

        setBloodGlucoseDataParam.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_AFTER_DAWN(),afterDawn);
        setBloodGlucoseDataParam.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_BEFORE_BREAKFAST(),beforeBreakfast);
        setBloodGlucoseDataParam.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_AFTER_BREAKFAST(),afterBreakfast);

        setBloodGlucoseDataParam.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_BEFORE_LUNCH(),beforeLunch);
        setBloodGlucoseDataParam.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_AFTER_LUNCH(),afterLunch);

        setBloodGlucoseDataParam.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_BEFORE_DINNER(),beforeDinner);
        setBloodGlucoseDataParam.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_AFTER_DINNER(),afterDinner);
        setBloodGlucoseDataParam.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_BEFORE_SLEEP(),beforeSleep);
        setBloodGlucoseDataParam.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_GMT_RECORD(),gmtRecord);

        tjNetwokingUtils.doPostStringRequest(mContext,setBloodGUlucoseDataUrl,setBloodGlucoseDataParam);
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }

    /**
     * Fetches one day's readings. date is sent as given: the raw passed string on first load, or
     * the padded year-MM-dd after a calendar pick.
     */
    @Override
    public void getBloodGlucoseData(String storeKey, String memberId,String date, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String getBloodGlucoseDataUrl = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getGET_UT_TOTAL_DATA();
        HashMap<String,String> getBloodGlucoseDataParam = new HashMap<>();
        getBloodGlucoseDataParam.put(ParamsConstans.GetBloodGlucoseData.Companion.getPARAM_STORE_KEY(),storeKey);
        getBloodGlucoseDataParam.put(ParamsConstans.GetBloodGlucoseData.Companion.getPARAM_MEMBER_ID(),memberId);
        getBloodGlucoseDataParam.put(ParamsConstans.GetBloodGlucoseData.Companion.getPARAM_DATE(),date);

        tjNetwokingUtils.doPostStringRequest(mContext,getBloodGlucoseDataUrl,getBloodGlucoseDataParam);
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }
}
