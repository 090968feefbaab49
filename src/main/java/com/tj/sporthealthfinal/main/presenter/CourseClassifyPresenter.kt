/*
 * Fetches the course classification list through the course model and hands the outcome to the
 * view controller. The request runs with a listener. When the transport succeeds, the JSON body is
 * parsed into SportCourseClassify, and its errorCode picks the success or the error callback. When
 * the transport fails, the code and message are wrapped in a new ErrorResponse and sent to the
 * error callback. Both collaborators are set once at construction and only read after that.
 */
package com.tj.sporthealthfinal.main.presenter

import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.SportCourseClassify
import com.tj.sporthealthfinal.main.viewController.ICourseClassifyViewController
import com.tj.sporthealthfinal.model.course.ICourseModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * 课程管理
 */

class CourseClassifyPresenter(iCourseModel: ICourseModel, controller: ICourseClassifyViewController){

    private var controller : ICourseClassifyViewController? = null

    private var courseModel : ICourseModel? = null

    init {
        courseModel = iCourseModel
        this.controller = controller
    }

    /**
     * 获取用户课程类型
     */
    fun getCourseClassify()
    {
        courseModel?.let {
            it.getCourseClassify(object :TJDataResultListener{
                override fun onSuccess(response: String?) {
                    // Server-side failures also arrive through onSuccess, so the errorCode check
                    // below is what separates them from success.
                    val response = JsonUtils.json2Object(response,SportCourseClassify::class.java)
                    if(response.errorCode == HttpConstans.HttpResponse.responseCodeSuccess)
                    {
                        controller?.let {
                            it.getCourseClassifySuccess(response)
                        }
                    }
                    else
                    {
                        controller?.let {
                            it.getCourseClassifyError(response)
                        }
                    }
                }

                override fun onFail(errorCode: Int, errorMessage: String?) {
                    val errorResponse = ErrorResponse()
                    errorResponse.errorCode = errorCode.toString()
                    // A null errorMessage becomes the text "null" through toString() rather than
                    // staying null.
                    errorResponse.errorMessage = errorMessage.toString()
                    controller?.let {
                        it.getCourseClassifyError(errorResponse)
                    }
                }
            })
        }
    }
}
