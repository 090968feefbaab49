/*
 * Implements the details model with two POST requests against the shared base URL: one fetches a
 * lecture's article details, the other hits the cache path with a lecture source id. Each method
 * creates its own networking helper and fills a parameter map using the key names from
 * ParamsConstans. It then starts the request with the application context and attaches the
 * caller's listener, which receives the raw response string.
 */
package com.tj.sporthealthfinal.course_web_article;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class CourseSpellOutDetailsNetModel implements ICourseSpellOutDetailsModel {
    /**
     * Sends store key, member id and lecture id, plus a source type that is always the literal "2"
     * whatever the caller passes.
     */
    @Override
    public void getCourseSpellOutDetails(String storeKey, String memberId, String lectureId, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getCOURSE_SPELL_OUT_DETAILS();

        HashMap<String, String> map = new HashMap<>();
        map.put(ParamsConstans.GetCourseSpellOutDetails.Companion.getPARAM_STORE_KEY(), storeKey);
        map.put(ParamsConstans.GetCourseSpellOutDetails.Companion.getPARAM_MEMBER_ID(), memberId);
        map.put(ParamsConstans.GetCourseSpellOutDetails.Companion.getPARAM_LECTURE_ID(), lectureId);
        map.put(ParamsConstans.GetCourseSpellOutDetails.Companion.getPARAM_SOURCE_TYPE(), "2");


        tjNetwokingUtils.doPostStringRequest(context, url, map);
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }

    /**
     * Sends the same request as ICourseSpellOutPlayNetModel.getChache, with the same URL and
     * parameter keys, putting lectureSourceId under the lecture-source-id key.
     */
    @Override
    public void getChache(String storeKey, String memberId, String lectureSourceId, TJDataResultListener tjDataResultListener) {
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context context = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getCOURSE_SPELL_OUT_CHACHE();

        HashMap<String, String> map = new HashMap<>();
        map.put(ParamsConstans.GetCourseSpellOutChache.Companion.getPARAM_STORE_KEY(), storeKey);
        map.put(ParamsConstans.GetCourseSpellOutChache.Companion.getPARAM_MEMBER_ID(), memberId);
        map.put(ParamsConstans.GetCourseSpellOutChache.Companion.getPARAM_LECTURE_SOURCE_ID(), lectureSourceId);



        tjNetwokingUtils.doPostStringRequest(context, url, map);
        tjNetwokingUtils.setDataResultListener(tjDataResultListener);
    }
}
