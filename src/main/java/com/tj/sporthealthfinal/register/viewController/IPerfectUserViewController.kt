/*
 * Callbacks through which PerfectUserPresenter reports loading and updating a user; both error
 * methods take an IErrorResponse, so a parsed User can be passed to them.
 */
package com.tj.sporthealthfinal.register.viewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.entity.User

interface IPerfectUserViewController {

    /**
     * 获取用户信息
     */
    fun getUserInfoSuccess(userInfo: User)

    fun getUserInfoError(iErrorResponse: IErrorResponse)


    /**
     * 更新用户信息
     */
    fun updateUserInfoSuccess()

    fun updateUserInfoError(iErrorResponse: IErrorResponse)
}
