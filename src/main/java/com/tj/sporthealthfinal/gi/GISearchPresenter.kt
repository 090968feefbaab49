/*
 * Runs a GI food search through the model and reports the outcome to the view controller. A
 * loading dialog is shown before the request and dismissed on both success and failure. A
 * successful reply is parsed into GISearchResultData and routed by its errorCode, while a
 * transport failure becomes an ErrorResponse carrying the native network error code.
 */
package com.tj.sporthealthfinal.gi

import android.util.Log
import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.GISearchResultData
import com.tj.sporthealthfinal.model.gi.IGISearchModel
import com.tj.sporthealthfinal.utils.TJDataResultListener

class GISearchPresenter(val model: IGISearchModel, val viewController: IGISearchResultViewController) {
    fun getGISearchResult(member_id: String, storeKey: String, foodName: String, currentPage: String, showCount: String) {
        viewController.showDialog()
        model.getGISearchResult(member_id, storeKey, foodName, currentPage, showCount, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                viewController.dismissDialog()
                Log.e("HTTP", "gi search response: " + response)
                val searchResultData = JsonUtils.json2Object(response, GISearchResultData::class.java)
                // Any code other than responseCodeSuccess sends the parsed object to the error
                // callback.
                if (searchResultData.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    viewController.onGetGISearchResultSuccess(searchResultData)
                } else {
                    viewController.onGetGISearchResultError(searchResultData)
                }
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                viewController.dismissDialog()
                // The listener's own errorCode and errorMessage are not used; only the fixed
                // network error code is passed on.
                val response: ErrorResponse = ErrorResponse()
                response.errorCode = MessageFactory.nativeNetWorkErrorCode
                viewController.onGetGISearchResultError(response)
            }

        })
    }
}
