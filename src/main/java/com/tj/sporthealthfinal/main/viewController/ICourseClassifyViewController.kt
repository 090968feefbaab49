/*
 * Callback contract a course-classify screen implements to receive either the loaded
 * classification data or the error response.
 */
package com.tj.sporthealthfinal.main.viewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.entity.SportCourseClassify

/**
 * 课程分类相关页面的逻辑接口
 */
interface ICourseClassifyViewController {
    fun getCourseClassifySuccess(sportCourseClassify: SportCourseClassify)

    fun getCourseClassifyError(errorResponse: IErrorResponse)
}
