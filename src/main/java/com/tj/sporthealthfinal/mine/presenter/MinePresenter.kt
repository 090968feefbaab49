/*
 * Runs user-profile requests through IUserModel and reports each outcome to IMineViewController.
 * Each method shows the dialog and starts the model request with an anonymous
 * TJDataResultListener. When a response arrives, the JSON string is parsed with JsonUtils, and its
 * errorCode is compared with the HttpConstans success code to pick the success or error callback.
 * The dialog is dismissed after that callback, but on a transport failure it is dismissed first
 * and a locally built ErrorResponse goes to the error callback.
 */
package com.tj.sporthealthfinal.mine.presenter

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.User
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.mine.ViewController.IMineViewController
import com.tj.sporthealthfinal.model.user.IUserModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

class MinePresenter(_userModel: IUserModel, _mineViewController: IMineViewController) {
    /**
     * Both references are set only from the constructor here, and every use goes through ?., so a
     * null reference would skip the call silently.
     */
    private var userModel: IUserModel? = _userModel
    private var mineViewController: IMineViewController? = _mineViewController

    fun getUserInfo(member_id: String, storeKey: String) {
        mineViewController?.showDialog()
        userModel?.getUserById(member_id, storeKey, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                // When errorCode is the success code, customerInfo must be present. The !! throws
                // otherwise, before the dialog is dismissed. Any other errorCode is reported to
                // the view as an error.
                val user = JsonUtils.json2Object(response, User::class.java)
                if (user.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    mineViewController?.getUserInfoSuccess(user.customerInfo!!)
                } else {
                    // The error carries only the server's errorCode; no message is copied from the
                    // parsed User.
                    val error = ErrorResponse()
                    error.errorCode = user.errorCode
                    mineViewController?.getUserInfoError(error)
                }
                mineViewController?.dismissDialog()
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                mineViewController?.dismissDialog()
                val error = ErrorResponse()
                // The transport's errorCode and errorMessage are not passed on; the view always
                // sees the fixed nativeNetWorkErrorCode.
                error.errorCode = MessageFactory.nativeNetWorkErrorCode
                mineViewController?.getUserInfoError(error)
            }

        })
    }

    /**
     * 修改个人 昵称
     */
    fun updateNickname(member_id: String, storeKey: String, nickName: String) {
        mineViewController?.showDialog()
        userModel?.updateUserNickName(member_id, storeKey, nickName, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                // The nickname response is read straight as an ErrorResponse, and that same object
                // goes to either callback, so the view receives the server's code in both cases.
                val error = JsonUtils.json2Object(response, ErrorResponse::class.java)
                if (error.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    mineViewController?.updateNicknameSuccess(error)
                } else {
                    mineViewController?.updateNicknameError(error)
                }
                mineViewController?.dismissDialog()
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                mineViewController?.dismissDialog()
                val error = ErrorResponse()
                error.errorCode = MessageFactory.nativeNetWorkErrorCode
                mineViewController?.updateNicknameError(error)
            }

        })
    }

    /**
     * 修改信息
     */
    fun updateUserInfo( params: HashMap<String, String>) {
        mineViewController?.showDialog()
        userModel?.updateDateUserInfo(params, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                val error: ErrorResponse = JsonUtils.json2Object(response, ErrorResponse::class.java)
                if (error.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    mineViewController?.updateUserInfoSuccess()
                } else {
                    mineViewController?.updateUserInfoError(error)
                }
                mineViewController?.dismissDialog()
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                mineViewController?.dismissDialog()
                val error = ErrorResponse()
                // Here the transport's own code is forwarded as text, e.g. 500 becomes "500", and
                // errorMessage is filled from ErrorText() on the same object, unlike the other two
                // failure paths.
                error.errorCode = errorCode.toString()
                error.errorMessage = error.ErrorText()
                mineViewController?.updateUserInfoError(error)
            }

        })
    }

}
