/*
 * Drives registration and graphic-captcha fetching. Each method shows the view's dialog, calls the
 * IUserModel with an anonymous TJDataResultListener and routes the outcome to the
 * IRegisterViewController. On a reply, the result callback runs before the dialog is dismissed. On
 * a transport failure, the dialog is dismissed first and the error code is always
 * MessageFactory.nativeNetWorkErrorCode, whatever code the listener received.
 */
package com.tj.sporthealthfinal.register.presenter

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.model.user.IUserModel
import com.tj.sporthealthfinal.register.PicCodeEntity
import com.tj.sporthealthfinal.register.viewController.IRegisterViewController
import com.tj.sporthealthfinal.utils.TJDataResultListener

class RegisterPresenter(userModel: IUserModel, registerViewController: IRegisterViewController) {

    private var userModel: IUserModel? = userModel
    private var registerViewController: IRegisterViewController? = registerViewController


    /**
     * 注册
     */
    fun register(tel: String, password: String, birthday: String, sex: String, smsCode: String) {
        registerViewController?.showDialog()
        userModel?.addUser(tel, password, birthday, sex, smsCode, object : TJDataResultListener{
            override fun onSuccess(response: String?) {
                val errorResponse = JsonUtils.json2Object(response, ErrorResponse::class.java)
                // Success is decided only by errorCode matching
                // HttpConstans.HttpResponse.responseCodeSuccess; otherwise the parsed
                // ErrorResponse is forwarded unchanged.
                if (errorResponse.errorCode == HttpConstans.HttpResponse.responseCodeSuccess){
                    registerViewController?.registerUserSuccess()
                }else{
                    registerViewController?.registerUserError(errorResponse)
                }
                registerViewController?.dismissDialog()
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                registerViewController?.dismissDialog()
                val errorResponse = ErrorResponse()
                // Only the code is set here; errorMessage is left unset, unlike in the captcha
                // failure path below.
                errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                registerViewController?.registerUserError(errorResponse)
            }
        })
    }

    /**
     * 获取图形验证码
     */
    fun picCode(){
        registerViewController?.showDialog()
        userModel?.getPicCode(object :TJDataResultListener{
            override fun onSuccess(response: String?) {
                // PicCodeEntity carries its own errorCode, so one parsed object serves both the
                // success and the error callback.
                val picCodeEntity = JsonUtils.json2Object(response,PicCodeEntity::class.java)
                if(picCodeEntity.errorCode == HttpConstans.HttpResponse.responseCodeSuccess){
                    registerViewController?.PicCodeSuccess(picCodeEntity)
                }else{
                    registerViewController?.PicCodeError(picCodeEntity)
                }
                registerViewController?.dismissDialog()
            }
            override fun onFail(errorCode: Int, errorMessage: String?) {
                registerViewController?.dismissDialog()
                // An empty PicCodeEntity is built so that PicCodeError gets its usual type, and
                // ErrorText is read only after the code has been assigned.
                val errorResponse = PicCodeEntity()
                errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                errorResponse.errorMessage = errorResponse.ErrorText()
                registerViewController?.PicCodeError(errorResponse)
            }
        })
    }
}
