/*
 * Callbacks the view implements so MinePresenter can report loading the user, changing the
 * nickname and updating user info; dialog control comes from IDialogController.
 */
package com.tj.sporthealthfinal.mine.ViewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.entity.User
import com.tj.sporthealthfinal.common.IDialogController

interface IMineViewController : IDialogController {
    fun getUserInfoSuccess(user: User)
    fun getUserInfoError(errorResponse: IErrorResponse)


    fun updateNicknameSuccess(errorResponse: IErrorResponse)
    fun updateNicknameError(errorResponse: IErrorResponse)

    fun updateUserInfoSuccess()
    fun updateUserInfoError(errorResponse: IErrorResponse)
}
