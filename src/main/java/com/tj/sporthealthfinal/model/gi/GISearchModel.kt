/*
 * Runs a paged GI search for a food name. It puts the member id, store key, food name, page number
 * and page size into a string map and logs the endpoint path and the map. It then posts the map to
 * BASE_URL plus GI_SEARCH through a new TJNetwokingUtils and attaches the caller's listener
 * afterwards.
 */
package com.tj.sporthealthfinal.model.gi

import android.util.Log
import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class GISearchModel : IGISearchModel {
    override fun getGISearchResult(
        member_id: String,
        storeKey: String,
        foodName: String,
        currentPage: String,
        showCount: String,
        tjDataResultListener: TJDataResultListener
    ) {
        TJNetwokingUtils().apply {
            val params: HashMap<String, String> = HashMap<String, String>().apply {
                this[ParamsConstans.GISearchParams.PARAM_MEMBER_ID] = member_id
                this[ParamsConstans.GISearchParams.PARAM_STORE_KEY] = storeKey
                this[ParamsConstans.GISearchParams.PARAM_FOOD_NAME] = foodName
                // currentPage and showCount arrive as strings and are stored without any check
                // that they are numbers or positive.
                this[ParamsConstans.GISearchParams.PARAM_CURRENT_PAGE] = currentPage
                this[ParamsConstans.GISearchParams.PARAM_SHOW_COUNT] = showCount
            }
            // This logs at error level under the tag HTTP, and the map's text form shows every key
            // and value.
            Log.e("HTTP", "action ：${HttpConstans.GI_SEARCH}" + " " +
                    " params : $params")
            this.doPostStringRequest(MyApplication.mContext, HttpConstans.BASE_URL + HttpConstans.GI_SEARCH, params)
            this.setDataResultListener(tjDataResultListener)
        }
    }
}
