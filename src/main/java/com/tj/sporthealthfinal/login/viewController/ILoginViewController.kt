/*
 * Callbacks the login presenter drives: dialog control from IDialogController, plus success and
 * error results for login and for course categories.
 */
package com.tj.sporthealthfinal.login.viewController

import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.entity.User
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.SportCourseClassify

/**
 * 描述@登陆界面接口
 */
interface ILoginViewController:IDialogController{

    fun loginSuccess(user:User)

    /**
     * This takes either a parsed User or a plain ErrorResponse.
     */
    fun loginError(iErrorMessage: IErrorResponse)

    fun getCourseSuccess(sportCourseClassify:SportCourseClassify)

    fun getCourseError(error:ErrorResponse)
}
