/*
 * Sits between the course model and the screen. getCourseList passes the request to the model with
 * a listener, which parses the JSON reply into a SportTrainEntity and routes it to the
 * ISportCourseList success or error callback.
 */
package com.tj.sporthealthfinal.sport_java;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class SportCourseListPresenter {

    private ISportCourseModel courseModel = null;

    private ISportCourseList iSportCourseList = null;


    public SportCourseListPresenter(ISportCourseModel courseModel, ISportCourseList iSportCourseList){
        this.courseModel = courseModel;
        this.iSportCourseList = iSportCourseList;
    }


    public void getCourseList(String storeKey, String userId, String categoryId, int currentPage, int showCount){
        courseModel.getCourseSportList(storeKey, userId, categoryId, currentPage, showCount, new TJDataResultListener() {
            @Override
            public void onSuccess(String callResult) {
                SportTrainEntity sportTrainEntity = JsonUtils.json2Object(callResult,SportTrainEntity.class);
                // A reply counts as success only when its error code equals the shared success
                // code. Any other code goes to the error callback with the parsed entity itself,
                // which the signature accepts as an ErrorResponse.
                if (sportTrainEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())){
                    iSportCourseList.getCourseListSuccess(sportTrainEntity);
                }else {
                    iSportCourseList.getCourseListError(sportTrainEntity);
                }
            }

            @Override
            public void onFail(int errorNo, String errorMessage) {
                // errorNo and errorMessage are not copied into this new object.
                ErrorResponse errorResponse = new ErrorResponse();
                iSportCourseList.getCourseListError(errorResponse);
            }
        });
    }

}
