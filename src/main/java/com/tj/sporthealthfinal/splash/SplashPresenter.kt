/*
 * Requests the course classification from the course model and passes the outcome to the view
 * controller. A response whose errorCode equals the success constant goes to getCourseSuccess. Any
 * other code sends the same parsed object to getCourseError. A request failure builds a new
 * ErrorResponse from the failure code and message.
 */
package com.tj.sporthealthfinal.splash

import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.SportCourseClassify
import com.tj.sporthealthfinal.model.course.ICourseModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

class SplashPresenter(iCourseModel : ICourseModel, iSplashViewController : ISplashViewController){

    private var courseModel:ICourseModel? = iCourseModel //课程model
    private var splashViewController: ISplashViewController? = iSplashViewController //view

    /**
     * 获取课程
     */
    fun getCourseClassify(){

        courseModel?.getCourseClassify(object : TJDataResultListener {
            override fun onSuccess(pObject: String?) {
                // The whole response is parsed first, because its errorCode decides which callback
                // runs.
                var courseClassify:SportCourseClassify = JsonUtils.json2Object(pObject,SportCourseClassify::class.java)
                if (courseClassify.errorCode == HttpConstans.HttpResponse.responseCodeSuccess ) {
                    splashViewController?.getCourseSuccess(courseClassify)
                } else {
                    splashViewController?.getCourseError(courseClassify as ErrorResponse)
                }
            }

            override fun onFail(pError: Int, pErrorMsg: String?) {
                var errorResponse: ErrorResponse = ErrorResponse()
                // The numeric code is stored as text, and a null message becomes the text "null"
                // through Kotlin's nullable toString.
                errorResponse.errorCode = pError.toString()
                errorResponse.errorMessage = pErrorMsg.toString()
                splashViewController?.getCourseError(errorResponse)
            }

        })
    }
}
