/*
 * Sits between the course-detail screen and its network model. getCourseList asks the model for
 * the raw JSON, parses it into a SportCourseDetailDataEntity, and sends it to the view's success
 * callback when the error code equals the success code, or to its error callback otherwise. A
 * transport failure becomes an empty ErrorResponse sent to the error callback.
 */
package com.tj.sporthealthfinal.sport_course_java;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 运动课程详情Presenter
 */
public class SportCourseDeatilPresenter {

    //接口回调对象
    private ISportCourseDetailModel courseDetailModel = null;
    private ISportCourseDetails courseDetails = null;
    /**
     * 初始化对象
     */
    public SportCourseDeatilPresenter(ISportCourseDetailModel courseDetailModel,ISportCourseDetails courseDetails){
        this.courseDetailModel = courseDetailModel;
        this.courseDetails = courseDetails;
    }

    /**
     * 获取运动课程详情数据,并且展示
     */
    public void getCourseList(String storeKey,String memberId, String courseId) {
        courseDetailModel.getCourseSportDetails(storeKey, memberId, courseId, new TJDataResultListener() {
            @Override
            public void onSuccess(String data) {
                //处理返回数据,解析为对象,获取详情数据
                SportCourseDetailDataEntity sportCourseDetailDataList = JsonUtils.json2Object(data,SportCourseDetailDataEntity.class);
                // The entity extends ErrorResponse, so the same parsed object is passed on as the
                // error when the code is not the success code.
                if (sportCourseDetailDataList.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    //成功获取数据展示到页面（接口回调）
                    courseDetails.getCourseDetailSuccess(sportCourseDetailDataList);
                }else {
                    //返回错误码时显示错误信息
                    courseDetails.getCourseDetailError(sportCourseDetailDataList);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The failure code and message are not copied into the ErrorResponse, so the view
                // sees only its default fields.
                ErrorResponse errorResponse = new ErrorResponse();
                courseDetails.getCourseDetailError(errorResponse);
            }
        });
    }
}
