/*
 * Callbacks through which SplashPresenter gives the view a parsed course classification or an
 * error.
 */
package com.tj.sporthealthfinal.splash

import com.tj.androidres.entity.ErrorResponse
import com.tj.sporthealthfinal.entity.SportCourseClassify

interface ISplashViewController {

    fun getCourseSuccess(sportCourseClassify: SportCourseClassify)

    fun getCourseError(error: ErrorResponse)

}
