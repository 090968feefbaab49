/*
 * Contract for the paged GI search, which passes its result to the listener instead of returning a
 * value.
 */
package com.tj.sporthealthfinal.model.gi

import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * GI查询相关
 */
interface IGISearchModel {
    /**
     * currentPage chooses the page, and showCount sets how many entries it holds.
     */
    fun getGISearchResult(member_id: String,
                          storeKey: String,
                          foodName: String,
                          currentPage: String,
                          showCount: String, tjDataResultListener: TJDataResultListener)
}
