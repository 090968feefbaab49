package com.tj.sporthealthfinal.model.sportplan

import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * Contract for sport plan requests: one page of plans, and the details of a single plan chosen by
 * motionId.
 */
interface ISportPlanModel {
    fun getSportPlanList(member_id: String, storeKey: String, currentPage: String, tjDataResultListener: TJDataResultListener)

    fun getSportPlanDetail(member_id: String, motionId: String, storekey: String, tjDataResultListener: TJDataResultListener)
}
