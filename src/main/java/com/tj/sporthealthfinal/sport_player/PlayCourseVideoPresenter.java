/*
 * Bridges the course-data model and the view: getPlayCourseVideo asks the model for a course,
 * parses the returned JSON into a SportCourseDataEntity and routes it to the view's success or
 * error callback by its error code. Transport failures reach the view as an empty ErrorResponse.
 */
package com.tj.sporthealthfinal.sport_player;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 连接model与view 的桥梁
 * 通过presenter 连接，将model数据返回的结果交给presenter处理。
 * 最后，由presenter调用view方法，正式展示在UI上。
 */
public class PlayCourseVideoPresenter {

    private IPlayCourseVideoModel iPlayCourseVideoModel = null;
    private IPlayCourseVideoInterface iPlayCourseVideoInterface = null;

    public PlayCourseVideoPresenter(IPlayCourseVideoModel iPlayCourseVideoModel, IPlayCourseVideoInterface iPlayCourseVideoInterface) {
        this.iPlayCourseVideoModel = iPlayCourseVideoModel;
        this.iPlayCourseVideoInterface = iPlayCourseVideoInterface;
    }

    public void getPlayCourseVideo(String store_key, String member_id, String course_id) {
        iPlayCourseVideoModel.getSportCourseDataEntity(store_key, member_id, course_id, new TJDataResultListener() {
            @Override
            public void onSuccess(String json) {
                // The parsed response must contain an error code because equals is called on it
                // directly; the success code goes to the success callback, and any other code
                // passes the parsed entity itself as the error.
                SportCourseDataEntity copeData = JsonUtils.json2Object(json ,SportCourseDataEntity.class);
                if (copeData.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {
                    iPlayCourseVideoInterface.getSportCourseDataEntitySuccess(copeData);
                }else {
                    iPlayCourseVideoInterface.getSportCourseDataEntityError(copeData);
                }
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                // The transport's errorCode and errMsg are not copied into this response, so the
                // view receives only default field values.
                ErrorResponse errorResponse = new ErrorResponse();
                iPlayCourseVideoInterface.getSportCourseDataEntityError(errorResponse);
            }
        });
    }
}
