/*
 * Sends the hot-word upload as a POST with three string parameters (store key, member id and food
 * name) to the base URL plus the hot-word path, using the application context. The caller's
 * listener is attached to a new networking helper made for each call.
 */
package com.tj.sporthealthfinal.gi.GISearchResult;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class GIResultNetModel implements IGIResultModel {
    @Override
    public void cacheHotWord(String store_key, String member_id, String foodName, TJDataResultListener listener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getCACHE_HOT_WORD();
        HashMap<String,String> params = new HashMap<>();
        params.put(ParamsConstans.CacheHotWord.Companion.getPARAM_STORE_KEY(), store_key);
        params.put(ParamsConstans.CacheHotWord.Companion.getPARAM_MEMBER_ID(),member_id);
        params.put(ParamsConstans.CacheHotWord.Companion.getPARAM_FOOD_NAME(),foodName);
        tjNetwokingUtils.doPostStringRequest(mContext,url,params);
        tjNetwokingUtils.setDataResultListener(listener);
    }
}
