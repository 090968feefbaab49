/*
 * Fetches course data by posting the store key, member id and course id to the course-data
 * endpoint with the application context, handing the raw response string to the given listener.
 */
package com.tj.sporthealthfinal.sport_player;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

public class PlayCourseVideoNetModel implements IPlayCourseVideoModel{
    @Override
    public void getSportCourseDataEntity(String store_key, String member_id, String course_id, TJDataResultListener dataResultListener) {
        // A new networking helper per call, so each request carries its own listener.
        TJNetwokingUtils tjNetwokingUtils = new TJNetwokingUtils();
        Context mContext = MyApplication.Companion.getMContext();
        String url =HttpConstans.Companion.getBASE_URL()+HttpConstans.Companion.getCOURSE_DATA_LIST();
        // Parameter names come from ParamsConstans.GetCourseData; values are put in as given, null
        // included.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put(ParamsConstans.GetCourseData.Companion.getPARAM_STORE_KEY(),store_key);
        stringHashMap.put(ParamsConstans.GetCourseData.Companion.getPARAM_MEMBER_ID(),member_id);
        stringHashMap.put(ParamsConstans.GetCourseData.Companion.getPARAM_COURSE_ID(),course_id);
        tjNetwokingUtils.doPostStringRequest(mContext,url,stringHashMap);
        tjNetwokingUtils.setDataResultListener(dataResultListener);
    }
}
