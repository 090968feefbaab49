package com.tj.sporthealthfinal.type_of_course_spell_out;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

/**
 * Posts the store key and member id to the lecture type endpoint.
 */
public class TypeOfCourseSpellOutNetModel implements ITypeOfCourseSpellOutModel {

    @Override
    public void getTypeOfCourseSpellOut(String storeKey, String memberId, TJDataResultListener listener) {
        TJNetwokingUtils networkingUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getTYPE_OF_COURSE_SPELL_OUT();
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetTypeOfCourseSpellOut.Companion.getPARAM_STORE_KEY(), storeKey);
        params.put(ParamsConstans.GetTypeOfCourseSpellOut.Companion.getPARAM_MEMBER_ID(), memberId);
        networkingUtils.doPostStringRequest(mContext, url, params);
        networkingUtils.setDataResultListener(listener);
    }
}
