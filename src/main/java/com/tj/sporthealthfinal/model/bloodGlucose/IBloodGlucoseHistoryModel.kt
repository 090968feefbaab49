/*
 * Contract for requesting a member's blood glucose history for a given year and month.
 */
package com.tj.sporthealthfinal.model.bloodGlucose

import com.tj.sporthealthfinal.utils.TJDataResultListener

interface IBloodGlucoseHistoryModel {
    fun getGlucoseHistory(
        member_id: String,
        storeKey: String, year: String, month: String,
        tjDataResultListener: TJDataResultListener
    )
}
