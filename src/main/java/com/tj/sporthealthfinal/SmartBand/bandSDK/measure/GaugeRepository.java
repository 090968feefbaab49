/*
 * Sends gauge data to the server and fetches it back, through four endpoints under BASE_URL. Each
 * method builds form parameters with the member id and gauge type, starts the request on a new
 * TJNetwokingUtils, then attaches the caller's TJDataResultListener, which receives the response.
 * The one-off upload packs its readings into a JSON string; the real-time upload takes an
 * already-serialized data string. Only the real-time list fetch uses GET, and the others POST.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GaugeRepository implements IGaugeRepository {

    @Override
    public void uploadOnceData(Gauge gauge, TJDataResultListener dataResultListener) {
        // A new networking object for each call, so each listener is tied to one request only.
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getMEMBERID(), gauge.getMember_id());
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getGAUGETYPE(), gauge.getGaugeType());
        JSONObject data = new JSONObject();
        try {
            data.put(ParamsConstans.CommonlyUsedParam.Companion.getHRVALUE(), gauge.getHr_value());
            data.put(ParamsConstans.CommonlyUsedParam.Companion.getHIGHBPVALUE(), gauge.getHighBpValue());
            data.put(ParamsConstans.CommonlyUsedParam.Companion.getLOWBPVALUE(), gauge.getLowBpValue());
            data.put(ParamsConstans.CommonlyUsedParam.Companion.getBOVALUE(), gauge.getBo_value());
            data.put(ParamsConstans.CommonlyUsedParam.Companion.getDATE(), gauge.getDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getDATA(), data.toString());
        tjNetwokingUtils.doPostStringRequest(MyApplication.Companion.getMContext(),
                HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getUPLOADGAUGE(), params);
        tjNetwokingUtils.setDataResultListener(dataResultListener);
    }

    @Override
    public void getOnceGaugeList(String member_id, String gaugeType, TJDataResultListener dataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getMEMBERID(), member_id);
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getGAUGETYPE(), gaugeType);
        tjNetwokingUtils.doPostStringRequest(MyApplication.Companion.getMContext(),
                HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getDOWNGAUGE(), params);
        tjNetwokingUtils.setDataResultListener(dataResultListener);
    }

    @Override
    public void uploadRealData(String member_id, String gaugeType, String startTime, String endTime, String data, TJDataResultListener dataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getMEMBERID(), member_id);
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getGAUGETYPE(), gaugeType);
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getSTARTTIME(), startTime);
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getENDTIME(), endTime);
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getDATAS(), data);
        params.put("is_place", "0");
        tjNetwokingUtils.doPostStringRequest(MyApplication.Companion.getMContext(),
                HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getUPLOADREALGAUGE(), params);
        tjNetwokingUtils.setDataResultListener(dataResultListener);
    }

    @Override
    public void getRealGaugeList(String member_id, String gaugeType, TJDataResultListener dataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getMEMBERID(), member_id);
        params.put(ParamsConstans.CommonlyUsedParam.Companion.getGAUGETYPE(), gaugeType);
        tjNetwokingUtils.doGetStringRequest(MyApplication.Companion.getMContext(),
                HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getDOWNREALGAUGE(), params);
        tjNetwokingUtils.setDataResultListener(dataResultListener);
    }
}
