/*
 * Bridges the view contract and the validate-code model for sending an SMS code. getSMSCode shows
 * the dialog and then calls the model with a listener. On success the listener parses the JSON
 * reply and picks the success or error callback. On failure it builds a network error instead.
 * Both paths then dismiss the dialog.
 */
package com.tj.sporthealthfinal.validateCode

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.SMSCode
import com.tj.sporthealthfinal.model.validateCode.IValidateCodeModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

class SMSCodePresenter {


    var validateCodeModel: IValidateCodeModel? = null
    var smsISMSCodeViewController: ISMSCodeViewController? = null


    constructor(validateCodeModel: IValidateCodeModel, smsISMSCodeViewController: ISMSCodeViewController) {
        this.validateCodeModel = validateCodeModel
        this.smsISMSCodeViewController = smsISMSCodeViewController
    }



    /**
     * Both collaborators come from the constructor, so the null-safe calls only skip work if a
     * field is later set to null.
     */
    fun getSMSCode(tel:String,cipher:String,smsType:String)
    {
        smsISMSCodeViewController?.showDialog()
        validateCodeModel?.sendSmsCode(tel,cipher,smsType,object :TJDataResultListener{
            override fun onSuccess(response: String?) {

                val smsCode=JsonUtils.json2Object(response, SMSCode::class.java)

                // The reply counts as a success only when its errorCode equals the success
                // constant; otherwise the parsed SMSCode itself is handed over as the error
                // response.
                if(smsCode.errorCode== HttpConstans.HttpResponse.responseCodeSuccess)
                smsISMSCodeViewController?.sendSMSCodeSuccess(smsCode)
                else
                smsISMSCodeViewController?.sendSMSCodeError(smsCode)
                // Runs after either branch, so the dialog started in getSMSCode is closed whatever
                // code came back.
                smsISMSCodeViewController?.dismissDialog()

            }

            override fun onFail(errorCode: Int, errorMessage: String?) {

                // Failures reach the view as the local network error, with its text as the message.
                val smsCode=ErrorResponse()
                smsCode.errorCode = MessageFactory.nativeNetWorkErrorCode
                smsCode.errorMessage = smsCode.ErrorText()
                smsISMSCodeViewController?.sendSMSCodeError(smsCode)

                smsISMSCodeViewController?.dismissDialog()
            }


        })

    }



}
