/*
 * Fetches the course list for a category through ICourseModel and reports to an
 * ICourseMainViewController. A reply is parsed into SportCourse and routed by its errorCode. A
 * request failure is wrapped in an ErrorResponse carrying the listener's code and message. Both
 * kinds of failure reach getCourseListError.
 */
package com.tj.sporthealthfinal.sportcourse.presenter

import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.SportCourse
import com.tj.sporthealthfinal.model.course.ICourseModel
import com.tj.sporthealthfinal.sportcourse.view.ICourseMainViewController
import com.tj.sporthealthfinal.utils.TJDataResultListener

class CourseMainPresenter(
        iCourseModel: ICourseModel,
        iCourseMainViewController: ICourseMainViewController) {

    /**
     * These hold the constructor arguments, and the ?. calls below skip the request or the
     * callback if either is null.
     */
    private var courseMainViewController: ICourseMainViewController? = iCourseMainViewController
    private var courseModel: ICourseModel? = iCourseModel

    /**
     * 获取课程列表
     */
    fun getCourseList(storeKey: String, memberId: String, categoryId: String) {
        courseModel?.getCourseList(storeKey, memberId, categoryId, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                var response1 = JsonUtils.json2Object(response, SportCourse::class.java)
                // Only the exact success code counts as success. Any other code sends the parsed
                // list object to getCourseListError instead.
                if (response1.errorCode == HttpConstans.HttpResponse.responseCodeSuccess)
                    courseMainViewController?.getCourseListSuccess(response1)
                else
                    courseMainViewController?.getCourseListError(response1)
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                var errorResponse: ErrorResponse = ErrorResponse()
                // The Int code is turned into text, so 404 becomes "404" and fits ErrorResponse's
                // errorCode field.
                errorResponse.errorCode = errorCode.toString()
                errorResponse.errorMessage = errorMessage
                courseMainViewController?.getCourseListError(errorResponse)
            }

        })

    }
}
