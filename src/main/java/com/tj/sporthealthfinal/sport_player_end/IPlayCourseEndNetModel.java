/*
 * Sends a finished-course record as a POST of string parameters to the base URL joined with the
 * course-result upload path. Each call builds a new TJNetwokingUtils with the application context
 * and attaches the caller's listener to it, so results reach whoever invoked getPlayCourseEnd.
 */
package com.tj.sporthealthfinal.sport_player_end;

import android.content.Context;

import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.system.MyApplication;
import com.tj.sporthealthfinal.utils.TJDataResultListener;
import com.tj.sporthealthfinal.utils.TJNetwokingUtils;

import java.util.HashMap;

/**
 * 视频播放结束后获取网络模型
 */

public class IPlayCourseEndNetModel implements IPlayCourseEndModel {
    @Override
    public void getPlayCourseEnd(String store_key,String courseId,String memberId,String courseName,String totalTime,String courseType,String kcal,String trainTime,String difficultyName, TJDataResultListener onDataResultListener) {
        TJNetwokingUtils netwokingUtils = new TJNetwokingUtils();
        // The application-wide context is used, not an activity's, so the request does not hold on
        // to any screen.
        Context mContext = MyApplication.Companion.getMContext();
        String url = HttpConstans.Companion.getBASE_URL() + HttpConstans.Companion.getUPLOAD_COURSE_RESULT_END();
        // Each of the nine arguments is stored under its key from
        // ParamsConstans.GetTrainHistoryEnd; HashMap keeps a null value as given.
        HashMap<String, String> params = new HashMap<>();
        params.put(ParamsConstans.GetTrainHistoryEnd.Companion.getPARAM_STORE_KEY(), store_key);
        params.put(ParamsConstans.GetTrainHistoryEnd.Companion.getPARAM_COURSE_ID(), courseId);
        params.put(ParamsConstans.GetTrainHistoryEnd.Companion.getPARAM_MEMBER_ID(), memberId);
        params.put(ParamsConstans.GetTrainHistoryEnd.Companion.getPARAM_COURSE_NAME(), courseName);
        params.put(ParamsConstans.GetTrainHistoryEnd.Companion.getPARAM_TOTAL_TIME(), totalTime);
        params.put(ParamsConstans.GetTrainHistoryEnd.Companion.getPARAM_COURSE_TYPE(), courseType);
        params.put(ParamsConstans.GetTrainHistoryEnd.Companion.getPARAM_KCAL(), kcal);
        params.put(ParamsConstans.GetTrainHistoryEnd.Companion.getPARAM_TRAIN_TIME(), trainTime);
        params.put(ParamsConstans.GetTrainHistoryEnd.Companion.getPARAM_DIFFICULTY(), difficultyName);
        netwokingUtils.doPostStringRequest(mContext, url, params);
        netwokingUtils.setDataResultListener(onDataResultListener);
    }
}
