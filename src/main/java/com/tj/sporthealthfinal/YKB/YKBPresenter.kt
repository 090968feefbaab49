/*
 * Sends a scale upload through IYKBDataModel and reports the outcome to IYKBDataViewController. A
 * transport failure becomes an ErrorResponse built from its code. A received response is parsed as
 * JSON, and its errorCode decides between the success and error callbacks.
 */
package com.tj.sporthealthfinal.YKB

import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.model.YKB.IYKBDataModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

import java.util.HashMap

class YKBPresenter {

    /**
     * Both fields are nullable and public, so the safe calls make uploads and callbacks silent
     * no-ops when either one is null.
     */
    var ykbDataViewController: IYKBDataViewController? = null
    var yKBModel: IYKBDataModel? = null

    constructor(iykbDataModel: IYKBDataModel, iykbDataViewController: IYKBDataViewController) {
        this.ykbDataViewController = iykbDataViewController
        yKBModel = iykbDataModel
    }

    fun uploadYKBData(storeKey: String, memberId: String, params: HashMap<String, String>) {
        yKBModel?.uploadYKBData(storeKey, memberId, params, object : TJDataResultListener {
            override fun onFail(errorCode: Int, errorMessage: String?) {

                //返回错误信息  调用ErrorText()方法会自动加载错误信息
                var errorResponse = ErrorResponse()
                // Only the numeric code is carried over; the incoming errorMessage is ignored.
                errorResponse.errorCode = errorCode.toString()
                errorResponse.errorMessage = errorResponse.ErrorText()
                ykbDataViewController?.uploadYKBDataError(errorResponse as IErrorResponse)
            }

            override fun onSuccess(response: String?) {

                // Any received body is parsed first; success holds only when errorCode equals
                // HttpConstans' success code.
                var errorResponse = JsonUtils.json2Object(response, ErrorResponse::class.java)
                if (errorResponse.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    ykbDataViewController?.uploadYKBDataSuccess()
                } else {
                    // Any other code passes the parsed object itself, so the server's own message
                    // reaches the view.
                    ykbDataViewController?.uploadYKBDataError(errorResponse)
                }
            }

        })
    }
}
