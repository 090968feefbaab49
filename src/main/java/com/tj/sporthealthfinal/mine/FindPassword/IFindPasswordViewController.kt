/*
 * Callbacks that FindPasswordPresenter invokes for password-update and captcha results, plus the
 * inherited showDialog and dismissDialog that bracket each request.
 */
package com.tj.sporthealthfinal.mine.FindPassword

import com.tj.androidres.entity.ErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.register.PicCodeEntity

interface IFindPasswordViewController: IDialogController {
    fun updatePasswordSuccess();
    fun updatePasswordError(errorResponse: ErrorResponse);
    fun PicCodeSuccess(picCodeEntity: PicCodeEntity);
    fun PicCodeError(picCodeEntity: PicCodeEntity)
}
