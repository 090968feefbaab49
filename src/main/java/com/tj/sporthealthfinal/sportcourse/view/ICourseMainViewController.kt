/*
 * Declares the callbacks a course-list screen implements: one takes the loaded SportCourse, the
 * other an ErrorResponse.
 */
package com.tj.sporthealthfinal.sportcourse.view

import com.tj.androidres.entity.ErrorResponse
import com.tj.sporthealthfinal.entity.SportCourse

interface ICourseMainViewController {
    fun getCourseListSuccess(sc:SportCourse)

    fun getCourseListError(iErrorResponse: ErrorResponse)
}
