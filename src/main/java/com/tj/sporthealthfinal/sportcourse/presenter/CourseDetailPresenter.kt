/*
 * Loads one course's detail through ICourseModel and hands the outcome to an
 * ICourseDetailViewController. getCourseDetail starts the model request, and the listener handles
 * the reply later. A reply body is parsed into SportCourseDetail and routed by its errorCode. A
 * request failure becomes an ErrorResponse sent to the same error callback.
 */
package com.tj.sporthealthfinal.sportcourse.presenter

import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.SportCourseDetail
import com.tj.sporthealthfinal.model.course.ICourseModel
import com.tj.sporthealthfinal.sportcourse.view.ICourseDetailViewController
import com.tj.sporthealthfinal.utils.TJDataResultListener

class CourseDetailPresenter(
        iCourseModel: ICourseModel,
        iCourseDetailViewController: ICourseDetailViewController) {

    /**
     * Both are nullable vars set from non-null constructor arguments, and every use goes through
     * ?., so a null would silently skip the request or the view update.
     */
    private var courseModel: ICourseModel? = iCourseModel
    private var courseDetailViewControll: ICourseDetailViewController? = iCourseDetailViewController

    /**
     * 获取课程详情数据
     */

    fun getCourseDetail(storeKey: String, memberId: String, courseId: String) {
        courseModel?.getCourseDetail(storeKey, memberId, courseId, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                var response1 = JsonUtils.json2Object(response, SportCourseDetail::class.java)
                // Success means errorCode equals the shared success constant. Any other code, even
                // with a well-formed body, sends the parsed object to getCourseDetailError.
                if (response1.errorCode == HttpConstans.HttpResponse.responseCodeSuccess)
                    courseDetailViewControll?.getCourseDetailSuccess(response1)
                else
                    courseDetailViewControll?.getCourseDetailError(response1)
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                var errorResponse: ErrorResponse = ErrorResponse()
                // The Int failure code is stored as text, so 500 becomes "500".
                errorResponse.errorCode = errorCode.toString()
                errorResponse.errorMessage = errorResponse.ErrorText()
                courseDetailViewControll?.getCourseDetailError(errorResponse)
            }

        })
    }
}
