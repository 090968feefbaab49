/*
 * Fetches the explanation content for the BG line setting screen with a single form POST that
 * carries the store key and member id, keyed by ParamsConstans.ExplainBGData.
 */
package com.tj.sporthealthfinal.mine.BGLineSettingExplain;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class ExplainBGNetModel implements IExplainBGModel {
    @Override
    public void getExplainBGData(String storeKey, String memberId, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils utils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getEXPLAIN_BG();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ParamsConstans.ExplainBGData.Companion.getPARAM_STORE_KEY(), storeKey);
        hashMap.put(ParamsConstans.ExplainBGData.Companion.getPARAM_MEMBER_ID(), memberId);
        utils.doPostStringRequest(mContext, url, hashMap);
        utils.setDataResultListener(tjDataResultListener);

    }
}
