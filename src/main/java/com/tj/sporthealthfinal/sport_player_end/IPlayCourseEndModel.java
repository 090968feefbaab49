/*
 * Contract for sending a finished course's training record; implementations hand the outcome to
 * the given listener rather than returning it.
 */
package com.tj.sporthealthfinal.sport_player_end;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 视频播放结束后获取模型接口
 *
 */

public interface IPlayCourseEndModel {
    void getPlayCourseEnd(String store_key, String courseId, String memberId, String courseName, String totalTime,String courseType, String kcal, String trainTime, String difficultyName, TJDataResultListener listener);
}
