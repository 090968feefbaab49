/*
 * Contract for fetching the main fragment's data, delivered through the listener.
 */
package com.tj.sporthealthfinal.model.mainFrag

import com.tj.sporthealthfinal.utils.TJDataResultListener

interface IMainFragModel {

    fun getMainFragData(memberId: String, storeKey: String, tjDataResultListener: TJDataResultListener)
}
