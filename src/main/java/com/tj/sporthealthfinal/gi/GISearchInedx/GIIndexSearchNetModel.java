/*
 * Sends the hot-word request as a POST to the base URL plus the hot-word path, with the store key
 * and member id as form parameters, using the application context. A new networking helper is made
 * for each call, and the caller's listener receives the reply.
 */
package com.tj.sporthealthfinal.gi.GISearchInedx;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class GIIndexSearchNetModel implements IGIIndexSearchModel {
    @Override
    public void getHotWord(String storeKey, String memberId, TJDataResultListener dataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getHOT_WORD_LIST();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetHotWord.Companion.getPARAM_STORE_KEY(), storeKey);
        params.put(ParamsConstans.GetHotWord.Companion.getPARAM_MEMBER_ID(), memberId);
        tjNetwokingUtils.doPostStringRequest(context, url, params);
        // The listener is attached only after doPostStringRequest returns.
        tjNetwokingUtils.setDataResultListener(dataResultListener);
    }
}
