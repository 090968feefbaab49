/*
 * Declares the callbacks a course-detail screen implements: one receives a loaded
 * SportCourseDetail, the other an ErrorResponse.
 */
package com.tj.sporthealthfinal.sportcourse.view

import com.tj.androidres.entity.ErrorResponse
import com.tj.sporthealthfinal.entity.SportCourseDetail

interface ICourseDetailViewController {
    fun getCourseDetailSuccess(sc:SportCourseDetail)

    fun getCourseDetailError(iErrorResponse: ErrorResponse)
}
