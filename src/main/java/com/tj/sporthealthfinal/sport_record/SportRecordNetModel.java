/*
 * Sends one training-history page request. It puts the member id, store key and page number into a
 * form map, posts the map with a fresh TJNetwokingUtils, and hands the listener to that same
 * instance.
 */
package com.tj.sporthealthfinal.sport_record;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

/**
 * Posts the training record query as form parameters to BASE_URL plus MY_SPORT_RECORD.
 */
public class SportRecordNetModel implements ISportRecordModel {

    @Override
    public void getMySportRecord(String storeKey, String memberId, int currentPage, TJDataResultListener listener) {
        // A new instance per call, so each request carries its own listener.
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getMY_SPORT_RECORD();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetMySportRecord.Companion.getPARAM_MEMBER_ID(), memberId);
        params.put(ParamsConstans.GetMySportRecord.Companion.getPARAM_STORE_KEY(), storeKey);
        // The page number is sent as decimal text, e.g. 2 becomes "2".
        params.put(ParamsConstans.GetMySportRecord.Companion.getPARAM_CURRENT_PAGE(), String.valueOf(currentPage));
        tjNetwokingUtils.doPostStringRequest(context, url, params);
        // Attached right after the post starts; the result reaches this listener through the same
        // utility instance.
        tjNetwokingUtils.setDataResultListener(listener);
    }
}
