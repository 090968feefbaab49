/*
 * Builds a POST request to the base URL plus the course-spell-out cache path, with store key,
 * member id and lecture source id as form parameters, and passes the raw response string to the
 * caller's listener.
 */
package com.tj.sporthealthfinal.course_spell_out_play;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class ICourseSpellOutPlayNetModel implements ICourseSpellOutPlayModel {
    @Override
    public void getChache(String storeKey, String memberId, String lectureSourceId, TJDataResultListener tjDataResultListener) {
        // A new networking helper is made for each call, so each request has its own listener and
        // no state is shared between calls.
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getCOURSE_SPELL_OUT_CHACHE();

        HashMap<String, String> map = new HashMap<>();
        map.put(ParamsConstans.GetCourseSpellOutChache.Companion.getPARAM_STORE_KEY(), storeKey);
        map.put(ParamsConstans.GetCourseSpellOutChache.Companion.getPARAM_MEMBER_ID(), memberId);
        map.put(ParamsConstans.GetCourseSpellOutChache.Companion.getPARAM_LECTURE_SOURCE_ID(), lectureSourceId);



        tjNetwokingUtils.doPostStringRequest(context, url, map);
        // The listener is attached only after the request has been issued.
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }
}
