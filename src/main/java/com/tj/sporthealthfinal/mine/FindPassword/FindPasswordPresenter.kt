/*
 * Carries out the two server requests of the reset screen, fetching a picture captcha and setting
 * a new password, for an IFindPasswordViewController. Each request first calls showDialog, then
 * hands its work to IUserModel with a TJDataResultListener. A reply is parsed from JSON, and its
 * errorCode is compared with the success code to choose the success or error callback before
 * dismissDialog runs. On a transport failure a local entity is built carrying the native network
 * error code, and the controller is null-checked before every call.
 */
package com.tj.sporthealthfinal.mine.FindPassword

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.model.user.IUserModel
import com.tj.sporthealthfinal.register.PicCodeEntity
import com.tj.sporthealthfinal.system.EncrypSHA
import com.tj.sporthealthfinal.utils.TJDataResultListener

import java.util.HashMap

class FindPasswordPresenter(userModel: IUserModel, findPasswordViewController: IFindPasswordViewController) {
    var findPasswordViewController: IFindPasswordViewController? = null
    var userModel: IUserModel? = null

    init {
        this.findPasswordViewController = findPasswordViewController
        this.userModel = userModel
    }

    fun updatePassword(tel: String, newPassword: String, smsCode: String) {
        val encrypSHA = EncrypSHA();
        // The new password is sent only as its SHA-1 hash, never as typed text.
        val newpassword_sha1 = encrypSHA.stringToSHA1(newPassword);
        if (findPasswordViewController != null) {
            findPasswordViewController!!.showDialog();
        }
        val params = HashMap<String, String>()
        params[ParamsConstans.FindPasswordParamNames.PARAM_TEL] = tel
        params[ParamsConstans.FindPasswordParamNames.PARAM_PASSWORD] = newpassword_sha1
        params[ParamsConstans.FindPasswordParamNames.PARAM_SMS_CODE] = smsCode
        params[ParamsConstans.FindPasswordParamNames.PARAM_APP] = "ljt"
        if (userModel != null) {
            // If userModel is null, nothing is sent and the dialog shown above is never dismissed.
            userModel!!.updatePassword(params, object : TJDataResultListener {
                override fun onSuccess(response: String?) {
                    // The whole reply is parsed as ErrorResponse, and any code other than the
                    // success code goes to updatePasswordError with that parsed object.
                    val errorResponse = JsonUtils.json2Object(response, ErrorResponse::class.java)
                    if (errorResponse.errorCode == (HttpConstans.HttpResponse.responseCodeSuccess)) {
                        if (findPasswordViewController != null) {
                            findPasswordViewController!!.updatePasswordSuccess()
                        }
                    } else {
                        if (findPasswordViewController != null) {
                            findPasswordViewController!!.updatePasswordError(errorResponse)
                        }
                    }
                    if (findPasswordViewController != null) {
                        findPasswordViewController!!.dismissDialog();
                    }
                }

                override fun onFail(errorCode: Int, errorMessage: String?) {
                    // The errorCode and errorMessage passed in are ignored; the controller always
                    // receives nativeNetWorkErrorCode. Here the error is reported before the
                    // dialog is dismissed.
                    val errorResponse = ErrorResponse()
                    errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                    if (findPasswordViewController != null) {
                        findPasswordViewController!!.updatePasswordError(errorResponse)
                    }
                    if (findPasswordViewController != null) {
                        findPasswordViewController!!.dismissDialog();
                    }
                }
            })

        }
    }

    // 获取图形验证码
    fun picCode() {
        // Called on screen creation and on every refresh tap, and each successful reply replaces
        // the image and the uuid in the activity.
        if (findPasswordViewController != null) {
            findPasswordViewController!!.showDialog();
        }

        if (userModel != null) {
            userModel!!.getPicCode(object : TJDataResultListener {
                override fun onSuccess(response: String?) {
                    // The captcha reply is parsed as PicCodeEntity, so the same object carries the
                    // error code, the image string and the uuid.
                    val errorResponse = JsonUtils.json2Object(response, PicCodeEntity::class.java)
                    if (errorResponse.errorCode == (HttpConstans.HttpResponse.responseCodeSuccess)) {
                        if (findPasswordViewController != null) {
                            findPasswordViewController!!.PicCodeSuccess(errorResponse)
                        }
                    } else {
                        if (findPasswordViewController != null) {
                            findPasswordViewController!!.PicCodeError(errorResponse)
                        }
                    }
                    if (findPasswordViewController != null) {
                        findPasswordViewController!!.dismissDialog()
                    }
                }

                override fun onFail(errorCode: Int, errorMessage: String?) {
                    // Unlike updatePassword, this failure path dismisses the dialog before
                    // reporting the error.
                    if (findPasswordViewController != null) {
                        findPasswordViewController!!.dismissDialog()
                    }
                    val errorResponse = PicCodeEntity()
                    errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                    // errorMessage is filled from ErrorText, so the activity's PicCodeError shows
                    // this text instead of its fixed fallback.
                    errorResponse.errorMessage = errorResponse.ErrorText()
                    if (findPasswordViewController != null) {
                        findPasswordViewController!!.PicCodeError(errorResponse)
                    }
                }
            })
        }
    }

}
