/*
 * Connects model and view: getPlayCourseEnd forwards the record to IPlayCourseEndModel, parses the
 * string reply into a PlayCourseEndEntity, and calls the success callback only when its error code
 * equals the success code, otherwise the error callback.
 */
package com.tj.sporthealthfinal.sport_player_end;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 视频播放结束后处理网络数据类
 */

public class PlayCourseEndPresenter {
    private IPlayCourseEndModel iPlayCourseEndModel = null;
    private IPlayCourseEndInterface iPlayCourseEndInterface = null;

    public PlayCourseEndPresenter(IPlayCourseEndModel iPlayCourseEndModel, IPlayCourseEndInterface iPlayCourseEndInterface) {
        this.iPlayCourseEndModel = iPlayCourseEndModel;
        this.iPlayCourseEndInterface = iPlayCourseEndInterface;
    }

    public void getPlayCourseEnd(String store_key, String courseId, String memberId, String courseName, String totalTime, String courseType, String kcal, String trainTime,String difficultyName) {
        iPlayCourseEndModel.getPlayCourseEnd(store_key, courseId, memberId, courseName, totalTime,courseType, kcal, trainTime, difficultyName,new TJDataResultListener() {
            @Override
            public void onSuccess(String t) {
                // The inherited error code decides the branch; a non-success entity is itself
                // passed on as the ErrorResponse.
                PlayCourseEndEntity entity = JsonUtils.json2Object(t, PlayCourseEndEntity.class);
                if (entity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iPlayCourseEndInterface.getPlayCourseEndSuccess(entity);
                } else {
                    iPlayCourseEndInterface.getPlayCourseEndError(entity);
                }
            }

            @Override
            public void onFail(int status, String error) {
                // A transport failure yields a newly constructed ErrorResponse; the status and
                // error text are not copied into it.
                ErrorResponse response = new ErrorResponse();
                iPlayCourseEndInterface.getPlayCourseEndError(response);
            }
        });
    }

}
