/*
 * Contract for report requests: the list of report types, and one page of reports of a given type,
 * with results arriving through the listener.
 */
package com.tj.sporthealthfinal.model.report

import com.tj.sporthealthfinal.utils.TJDataResultListener

interface IReportModel {
    fun getReportTypeList(member_id: String, storeKey: String, tjDataResultListener: TJDataResultListener);
    fun getReportListByType(member_id: String, storeKey: String, report_type: String, currentPage: String, tjDataResultListener: TJDataResultListener)
}
