/*
 * Presenter that sends login and course-category requests through the user model and reports each
 * outcome to the login view. Each method builds an anonymous TJDataResultListener and hands it to
 * the model. On success, the listener parses the response string into an entity and compares its
 * errorCode with the success code to pick the success or error callback. On failure, it builds an
 * ErrorResponse itself. Both fields are set once in init from the constructor arguments and are
 * only read afterwards.
 */
package com.tj.sporthealthfinal.login.presenter

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.User
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.SportCourseClassify
import com.tj.sporthealthfinal.login.viewController.ILoginViewController
import com.tj.sporthealthfinal.model.user.IUserModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

class LoginPresenter constructor(userModel:IUserModel, loginViewController:ILoginViewController){

    private var userModel: IUserModel? = null

    private var loginViewController:ILoginViewController? = null

    init {
        this.userModel = userModel
        this.loginViewController = loginViewController
    }

    fun login(userName:String, password:String) {
        // The dialog opens before the request and is closed on both the success and the failure
        // path.
        loginViewController?.showDialog()
        userModel?.let {
            val innerListener = object: TJDataResultListener {
                override fun onSuccess(response: String?) {
                    // The whole response is parsed as a User, and its own errorCode decides
                    // between loginSuccess and loginError, so a server-side rejection still
                    // arrives through onSuccess.
                    val user:User = JsonUtils.json2Object(response, User::class.java)

                    if (user.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {

                        loginViewController?.loginSuccess(user)
                    }else {
                        loginViewController?.loginError(user)
                    }
                    loginViewController?.dismissDialog()
                }

                // The transport code and message are dropped, and the view only gets
                // MessageFactory's network error code.
                override fun onFail(errorCode:Int, errorMessage:String?) {
                    loginViewController?.dismissDialog()
                    val errorResponse = ErrorResponse()
                    errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                    loginViewController?.loginError(errorResponse)
                }

            }
            it.getUserByUserNameAndPassword(userName, password, innerListener)
        }
    }

    /**
     * This follows the same parse-and-compare pattern as login but shows no progress dialog.
     */
    fun getCourseClassify() {
        userModel?.let {
            val innerListener = object:TJDataResultListener{
                override fun onSuccess(response: String?) {
                    val sportCourseClassify = JsonUtils.json2Object(response, SportCourseClassify::class.java)

                    if (sportCourseClassify.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                        loginViewController?.getCourseSuccess(sportCourseClassify)
                    }else {
                        loginViewController?.getCourseError(sportCourseClassify)
                    }
                }

                override fun onFail(errorCode: Int, errorMessage: String?) {
                    val errorResponse = ErrorResponse()
                    errorResponse.errorCode = errorCode.toString()
                    // Unlike login's failure path, the real code and message are passed on; a null
                    // errorMessage becomes the text "null" through toString.
                    errorResponse.errorMessage = errorMessage.toString()
                    loginViewController?.getCourseError(errorResponse)
                }

            }
            it.getCourseClassify(innerListener)
        }
    }

}
