/*
 * Sends the course detail query. It uses the application context and one form field each for store
 * key, member id and course id. Every call builds its own TJNetwokingUtils, so the listeners of
 * different calls stay separate.
 */
package com.tj.sporthealthfinal.sport_course_java;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

/**
 * Posts the course detail query as form parameters to BASE_URL plus COURSE_LIST_DETAIL_JAVA.
 */
public class ISportCourseDetailsNetModel implements ISportCourseDetailModel {

    @Override
    public void getCourseSportDetails(String storeKey, String memberId, String courseId, TJDataResultListener tjResultListener) {
        // A fresh instance per call, so each request keeps its own listener.
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getCOURSE_LIST_DETAIL_JAVA();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ParamsConstans.GetCourseDetail.Companion.getPARAM_STORE_KEY(), storeKey);
        hashMap.put(ParamsConstans.GetCourseDetail.Companion.getPARAM_MEMBER_ID(), memberId);
        hashMap.put(ParamsConstans.GetCourseDetail.Companion.getPARAM_COURSE_ID(), courseId);
        tjNetwokingUtils.doPostStringRequest(mContext, url, hashMap);
        // The listener is attached after the request is started, on the same instance that
        // delivers the reply.
        tjNetwokingUtils.setDataResultListener(tjResultListener);
    }
}
