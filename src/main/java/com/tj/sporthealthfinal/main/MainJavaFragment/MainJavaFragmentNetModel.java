/*
 * Sends four kinds of POST requests for the home screen: fetching its data, uploading eight blood
 * glucose slot values, fetching the index sport course, and uploading a single value with its
 * type. Each method follows the same steps: take the application context from MyApplication,
 * append an endpoint path to the base URL, put the arguments into a HashMap under keys from the
 * matching ParamsConstans group, start the request on a fresh TJNetwokingUtils, then attach the
 * caller's listener to it. Results reach the caller only through that listener; nothing is
 * returned or kept in fields.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

/**
 * Implements IMainJavaFragmentModel without any fields, so one instance can serve any number of
 * calls.
 */
public class MainJavaFragmentNetModel implements IMainJavaFragmentModel {
    @Override
    public void getMainFragmentData(String store_key,String memberId, TJDataResultListener listener) {
        // A new helper object per call, so the listener set below is attached to this request's
        // helper only.
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        // Uses the application-wide context rather than a caller-supplied one, so callers need not
        // pass a Context.
        Context context = MyApplication.Companion.getMContext();
        String url= HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getINDEX_JAVA();
        // HashMap accepts null values, so a null argument is stored under its key as is rather
        // than rejected at this point.
        HashMap<String,String> params = new HashMap<>();
        params.put(ParamsConstans.HomeJavaPageParams.Companion.getPARAM_STORE_KEY(),store_key);
        params.put(ParamsConstans.HomeJavaPageParams.Companion.getPARAM_MEMBER_ID(),memberId);
        // Starts the POST with the filled map; the listener is attached on the next line, the same
        // order every method here uses.
        tjNetwokingUtils.doPostStringRequest(context,url,params);
        tjNetwokingUtils.setDataResultListener(listener);
    }


    @Override
    public void setBloodGlucoseData(String storeKey, String memberId, String afterDawn, String beforeBreakfast, String afterBreakfast, String beforeLunch, String afterLunch, String beforeDinner, String afterDinner, String beforeSleep, String gmtRecord, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        // This endpoint is separate from the one used by setSingleBDValueData, which sends one
        // value with its type instead of all eight slots.
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getUPLOAD_UT_TOTAL_DATA();
        HashMap<String,String> params = new HashMap<>();
        params.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_STORE_KEY(),storeKey);
        params.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_MEMBER_ID(),memberId);
        // The eight slot parameters follow in day order, from afterDawn to beforeSleep. A slot the
        // caller leaves null is still put under its key.
        params.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_AFTER_DAWN(),afterDawn);
        params.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_BEFORE_BREAKFAST(),beforeBreakfast);
        params.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_AFTER_BREAKFAST(),afterBreakfast);
        params.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_BEFORE_LUNCH(),beforeLunch);
        params.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_AFTER_LUNCH(),afterLunch);
        params.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_BEFORE_DINNER(),beforeDinner);
        params.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_AFTER_DINNER(),afterDinner);
        params.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_BEFORE_SLEEP(),beforeSleep);
        // The record time is passed through as the given string; no format is checked here.
        params.put(ParamsConstans.SetBloodGlucoseData.Companion.getPARAM_GMT_RECORD(),gmtRecord);
        tjNetwokingUtils.doPostStringRequest(context,url,params);
        tjNetwokingUtils.setDataResultListener(listener);
    }

    @Override
    public void getIndexSportCourse(String storeKey, String memberId, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getINDEX_SPORT_COURSE();
        HashMap<String,String> params = new HashMap<>();
        // Keys come from the IndexSprotCourseParams group, kept apart from the other endpoints'
        // key groups even where the parameters mean the same thing.
        params.put(ParamsConstans.IndexSprotCourseParams.Companion.getPARAM_STORE_KEY(),storeKey);
        params.put(ParamsConstans.IndexSprotCourseParams.Companion.getPARAM_MEMBER_ID(),memberId);
        tjNetwokingUtils.doPostStringRequest(context,url,params);
        tjNetwokingUtils.setDataResultListener(listener);
    }

    @Override
    public void setSingleBDValueData(String storeKey, String memberId, String bdValue, String bdType, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url= HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getSINGLE_BD_VALUE();
        HashMap<String,String> params = new HashMap<>();
        params.put(ParamsConstans.SingleBDValueParams.Companion.getPARAM_STORE_KEY(),storeKey);
        params.put(ParamsConstans.SingleBDValueParams.Companion.getPARAM_MEMBER_ID(),memberId);
        // bdValue and bdType go in as plain strings; nothing here checks that the type matches the
        // value.
        params.put(ParamsConstans.SingleBDValueParams.Companion.getBD_VALUE(),bdValue);
        params.put(ParamsConstans.SingleBDValueParams.Companion.getBD_TYPE(),bdType);
        tjNetwokingUtils.doPostStringRequest(context,url,params);
        tjNetwokingUtils.setDataResultListener(listener);
    }
}
