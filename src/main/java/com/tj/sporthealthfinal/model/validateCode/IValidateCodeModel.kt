/*
 * Declares the model contract for requesting an SMS verification code.
 */
package com.tj.sporthealthfinal.model.validateCode

import com.tj.sporthealthfinal.utils.TJDataResultListener

interface IValidateCodeModel{
    fun sendSmsCode(tel:String,cipher:String,smsType:String,jDataResultListener: TJDataResultListener)
}
