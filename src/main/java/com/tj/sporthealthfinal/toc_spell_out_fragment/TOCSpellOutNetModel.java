/*
 * Posts one list request for a page of lectures. The URL is BASE_URL plus the list path. The store
 * key, member id, page number and lecture type go in as string parameters. A new networking helper
 * is made for each call, and the caller's listener is attached to it.
 */
package com.tj.sporthealthfinal.toc_spell_out_fragment;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class  TOCSpellOutNetModel implements ITOCSpellOutModel{
    @Override
    public void getTOCSpellOutEntity(String storeKey, String memberId, int currentPage, String lectureType, TJDataResultListener listener) {
        TJNetwokingUtils networkingUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getTOC_SPELL_OUT_LIST();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetTOCSpellOutList.Companion.getPARAM_STORE_KEY(), storeKey);
        params.put(ParamsConstans.GetTOCSpellOutList.Companion.getPARAM_MEMBER_ID(), memberId);
        // The page number is sent as its decimal string, e.g. 3 becomes "3".
        params.put(ParamsConstans.GetTOCSpellOutList.Companion.getPARAM_CURRENT_PAGE(), String.valueOf(currentPage));
        params.put(ParamsConstans.GetTOCSpellOutList.Companion.getPARAM_LECTURE_TYPE(), lectureType);
        networkingUtils.doPostStringRequest(mContext, url, params);
        networkingUtils.setDataResultListener(listener);
    }
}
