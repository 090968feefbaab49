/*
 * Sends the run-related requests that RunController issues to the server as string POSTs. Each
 * method follows the same steps: create a new TJNetwokingUtils, take the context from
 * MyApplication, join BASE_URL with an endpoint path from HttpConstans, fill a HashMap keyed by
 * ParamsConstans names, post it, and attach the caller's TJDataResultListener. No state is kept
 * between calls, so each request has its own networking object and listener.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class RunRepository implements IRunRepository {


    @Override
    public void uploadRunRealData(String member_id, String speed, String pace, String time, String hr_value, String distance, boolean location, TJDataResultListener dataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getRUNREALRECORDUPLOAD();
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getMEMBERID(), member_id);
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getSPEED(), speed);
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getPACE(), pace);
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getTIME(), time);
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getHR_VALUE(), hr_value);
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getDISTANCE(), distance);
        // The boolean becomes the text "true" or "false" through string concatenation.
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getLOCATION(), location + "");
        tjNetwokingUtils.doPostStringRequest(context, url, map);
        tjNetwokingUtils.setDataResultListener(dataResultListener);
    }

    @Override
    public void uploadRunResultData(String member_id,RunValue runValue, String strImagePath, TJDataResultListener dataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getRUNRECORDUPLOAD();
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getMEMBERID(), member_id);
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getSPEED(), runValue.getSpeed());
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getPACE(), runValue.getPace());
        // Time is sent as the total seconds from getTotalS rather than the getTime text, and
        // distance as the RunValue's numeric distance turned into text.
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getTIME(), runValue.getTotalS() + "");
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getDISTANCE(), runValue.getDistance() + "");
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getRUNSTARTTIME(), runValue.getStart_time());
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getRUNENDTIME(), runValue.getEnd_time());
        // The map holds only the image path string as given by the caller.
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getPHOTO(), strImagePath);
        tjNetwokingUtils.doPostStringRequest(context, url, map);
        tjNetwokingUtils.setDataResultListener(dataResultListener);
    }

    @Override
    public void getRunHistories(String memberId, String yearDate, TJDataResultListener dataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getGETRUNHISTORIES();
        HashMap<String, String> map = new HashMap<>();
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getMEMBERID(), memberId);
        // yearDate is passed through unchanged. RunHistoryListActivity supplies the current year
        // as a decimal string.
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getYEAR(), yearDate);
        tjNetwokingUtils.doPostStringRequest(context, url, map);
        tjNetwokingUtils.setDataResultListener(dataResultListener);
    }

    @Override
    public void getRunHistoryDetail(String id, TJDataResultListener dataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getGETRUNDETAIL();
        HashMap<String, String> map = new HashMap<>();
        // Only the record id is sent. Unlike the other requests here, no member id is included.
        map.put(ParamsConstans.CommonlyUsedParam.Companion.getRUNDETAILID(), id);
        tjNetwokingUtils.doPostStringRequest(context, url, map);
        tjNetwokingUtils.setDataResultListener(dataResultListener);
    }
}
