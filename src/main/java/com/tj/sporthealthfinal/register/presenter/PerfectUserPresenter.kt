/*
 * Sends user-profile requests through an IUserModel and reports their outcome to an
 * IPerfectUserViewController. Each public method hands the model an anonymous
 * TJDataResultListener. Its onSuccess parses the JSON body and picks the success or error callback
 * by comparing errorCode with HttpConstans.HttpResponse.responseCodeSuccess, while its onFail
 * builds an ErrorResponse locally. Both fields are filled from the constructor and used only
 * through safe calls.
 */
package com.tj.sporthealthfinal.register.presenter

import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.User
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.model.user.IUserModel
import com.tj.sporthealthfinal.register.viewController.IPerfectUserViewController
import com.tj.sporthealthfinal.utils.TJDataResultListener

class PerfectUserPresenter(iUserModel: IUserModel, iPerfectUserViewController: IPerfectUserViewController) {

    private var userModel: IUserModel? = iUserModel
    private var perfectUserViewController: IPerfectUserViewController? = iPerfectUserViewController

    fun updateUserInfo(params: HashMap<String, String>) {

        userModel?.updateDateUserInfo(params, object : TJDataResultListener {
            override fun onSuccess(response: String?) {

                val errorResponse = JsonUtils.json2Object(response, ErrorResponse::class.java)
                // Any other code, even in a well-formed reply, counts as a failed update, and the
                // parsed body is handed on whole as the error.
                if (errorResponse.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {

                    //更新成功
                    perfectUserViewController?.updateUserInfoSuccess()

                } else {
                    //更新失败
                    perfectUserViewController?.updateUserInfoError(errorResponse)
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {

                //服务出错
                val errorResponse = ErrorResponse()
                // The numeric transport code is stored as text, and the listener's errorMessage is
                // dropped in favour of the locally derived text.
                errorResponse.errorCode = errorCode.toString()
                errorResponse.errorMessage = errorResponse.ErrorText() // 使用Local Error Text  必须放在设置 code 之后
                perfectUserViewController?.updateUserInfoError(errorResponse)
            }
        })
    }

    fun getUserInfo(storeKey:String, memberId:String) {

        // The model takes memberId before storeKey, the reverse of this method's parameter order.
        userModel?.getUserById(memberId, storeKey, object : TJDataResultListener {
            override fun onSuccess(response: String?) {

                val userInfo = JsonUtils.json2Object(response, User::class.java)
                if (userInfo.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {

                    // customerInfo is force-unwrapped, so a success code without a customer object
                    // throws inside this callback.
                    perfectUserViewController?.getUserInfoSuccess(userInfo.customerInfo!!)
                }else{

                    // The parsed User itself serves as the error object, since it is accepted
                    // where an IErrorResponse is expected.
                    perfectUserViewController?.getUserInfoError(userInfo)
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {

                //服务出错
                val errorResponse = ErrorResponse()
                errorResponse.errorCode = errorCode.toString()
                errorResponse.errorMessage = errorResponse.ErrorText() // 使用Local Error Text  必须放在设置 code 之后
                perfectUserViewController?.getUserInfoError(errorResponse)
            }
        })
    }

}
