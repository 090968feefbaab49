/*
 * Serializable report category whose type code, display name and count are all strings. reportList
 * nests more ReportType items.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.io.Serializable
import java.util.ArrayList

class ReportType: ErrorResponse(), Serializable {
    var report_type: String? = null
    var report_type_name: String? = null
    var reportCount: String? = null

    var reportList: ArrayList<ReportType>? = null
}
