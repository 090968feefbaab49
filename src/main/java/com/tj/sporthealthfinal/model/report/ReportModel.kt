/*
 * Fetches report data over POST: the list of report types, and a page of reports filtered by type.
 * Each call creates a fresh TJNetwokingUtils and builds a HashMap of string fields keyed by
 * ParamsConstans names. It posts that map with the application context to BASE_URL plus the
 * endpoint path, then registers the caller's listener on that helper.
 */
package com.tj.sporthealthfinal.model.report

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class ReportModel : IReportModel {
    override fun getReportTypeList(member_id: String, storeKey: String, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val mContext = MyApplication.mContext
        val s = HttpConstans.BASE_URL + HttpConstans.REPORT_TYPE_LIST
        val params = HashMap<String, String>()
        // The type list needs only the member and store identifiers, sent under the
        // ReportTypeListParams names.
        params.put(ParamsConstans.ReportTypeListParams.PARAM_MEMBER_ID,member_id)
        params.put(ParamsConstans.ReportTypeListParams.PARAM_STORE_KEY,storeKey)
        tjNetwokingUtils.doPostStringRequest(mContext,s,params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

    /**
     * report_type and currentPage are sent exactly as given, so the caller must format the page
     * number itself; for example, page 2 goes out as the string "2".
     */
    override fun getReportListByType(member_id: String, storeKey: String, report_type: String, currentPage: String, tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val mContext = MyApplication.mContext
        val s = HttpConstans.BASE_URL + HttpConstans.REPORT_LIST
        val params = HashMap<String, String>()
        params.put(ParamsConstans.ReportListParams.PARAM_MEMBER_ID,member_id)
        params.put(ParamsConstans.ReportListParams.PARAM_STORE_KEY,storeKey)
        params.put(ParamsConstans.ReportListParams.PARAM_REPORT_TYPE,report_type)
        params.put(ParamsConstans.ReportListParams.PARAM_CURRENT_PAGE,currentPage)
        tjNetwokingUtils.doPostStringRequest(mContext,s,params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }
}
