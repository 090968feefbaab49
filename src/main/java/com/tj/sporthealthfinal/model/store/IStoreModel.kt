/*
 * Contract for fetching a member's store list, with the response delivered to a
 * TJDataResultListener callback.
 */
package com.tj.sporthealthfinal.model.store

import com.tj.sporthealthfinal.utils.TJDataResultListener

interface IStoreModel {
    fun getStoreList(
        member_id: String, storeKey: String,
        tjDataResultListener: TJDataResultListener
    )
}
