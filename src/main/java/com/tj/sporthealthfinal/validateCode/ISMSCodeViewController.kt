/*
 * Contract a view implements to receive SMS-code send results and show or hide a progress dialog.
 */
package com.tj.sporthealthfinal.validateCode

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.SMSCode

interface ISMSCodeViewController:IDialogController {

    fun sendSMSCodeSuccess(smsCode: SMSCode)

    fun sendSMSCodeError(iErrorMessage: IErrorResponse)
}
