/*
 * Callbacks for RegisterPresenter, which also uses the inherited dialog methods; captcha errors
 * arrive as a PicCodeEntity rather than as an IErrorResponse.
 */
package com.tj.sporthealthfinal.register.viewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.register.PicCodeEntity

interface IRegisterViewController :IDialogController{

    fun registerUserSuccess()

    fun registerUserError(iErrorMessage: IErrorResponse)

    fun PicCodeSuccess(picCodeEntity:PicCodeEntity)

    fun PicCodeError(picCodeEntity:PicCodeEntity)
}
