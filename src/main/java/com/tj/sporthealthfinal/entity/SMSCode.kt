/*
 * Holds an SMS code and phone number as read-only vals initialised to null.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

class SMSCode: ErrorResponse() {
    val smsCode: String? = null          //短信验证码
    val tel: String? = null              // 手机号
}
