/*
 * Requests an SMS verification code by POSTing the phone number, SMS type and cipher as form
 * parameters to the send-SMS endpoint. The outcome goes to the listener passed in, which is
 * attached to the networking helper created for this request.
 */
package com.tj.sporthealthfinal.model.validateCode

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class ValidateCodeModel :  IValidateCodeModel{
    override fun sendSmsCode(tel: String, smsType: String, cipher: String, tjDataResultListener: TJDataResultListener) {
        val tJNetwokingUtils = TJNetwokingUtils()
        // Keys come from the GetSMSCode parameter names, and each key is put once.
        val params = HashMap<String, String>()
        params.put(ParamsConstans.GetSMSCodeParamNames.PARAM_TEL, tel)
        params.put(ParamsConstans.GetSMSCodeParamNames.PARAM_SMS_TYPE, smsType)
        params.put(ParamsConstans.GetSMSCodeParamNames.PARAM_CIPHER, cipher)
        val url = HttpConstans.BASE_URL + HttpConstans.REG_SEND_SMS
        tJNetwokingUtils.doPostStringRequest(MyApplication.mContext, url, params)
        // The listener is set only after the request has been issued, so it can only receive
        // results that arrive after this call returns.
        tJNetwokingUtils.setDataResultListener(tjDataResultListener)
    }
}
