/*
 * Sits between the view callbacks and the model. getCourseSpellOut asks the model for the course
 * data and turns its raw reply into one of two view callbacks. A reply body is parsed into
 * CourseSpellOutEntity and goes to getCourseSpellOutSuccess only when its error code equals the
 * success code. Parsed replies with any other code, and transport failures, go to
 * getCourseSpellOutError.
 */
package com.tj.sporthealthfinal.course_spell_out;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.TJDataResultListener;

public class CourseSpellOutPresenter {

    private ICourseSpellOutModel iCourseSpellOutModel = null;

    private ICourseSpellOutInterface iCourseSpellOutInterface = null;

    public CourseSpellOutPresenter(ICourseSpellOutModel iCourseSpellOutModel, ICourseSpellOutInterface iCourseSpellOutInterface) {

        this.iCourseSpellOutModel = iCourseSpellOutModel;
        this.iCourseSpellOutInterface = iCourseSpellOutInterface;
    }

    public void getCourseSpellOut(String student_key, String member_id) {

        iCourseSpellOutModel.getCourseSpellEntity(student_key, member_id, new TJDataResultListener() {
            @Override
            public void onSuccess(String responseBody) {

                CourseSpellOutEntity courseSpellOutEntity = JsonUtils.json2Object(responseBody, CourseSpellOutEntity.class);

                if (courseSpellOutEntity.getErrorCode().equals(HttpConstans.HttpResponse.Companion.getResponseCodeSuccess())) {

                    iCourseSpellOutInterface.getCourseSpellOutSuccess(courseSpellOutEntity);
                } else {

                    // CourseSpellOutEntity is passed where an ErrorResponse is expected, so it is
                    // that type or a subclass and carries the server's error code to the view.
                    iCourseSpellOutInterface.getCourseSpellOutError(courseSpellOutEntity);
                }
            }

            @Override
            public void onFail(int statusCode, String responseBody) {

                // The status code and response body are not copied into this ErrorResponse, so the
                // view receives no detail about the failure.
                ErrorResponse errorResponse = new ErrorResponse();

                iCourseSpellOutInterface.getCourseSpellOutError(errorResponse);
            }
        });
    }
}
