/*
 * Serializable report entry with date, file id and path fields. testreportList nests further
 * Report objects, so one type serves as both list and item.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.io.Serializable
import java.util.ArrayList

class Report: ErrorResponse(), Serializable {
    var test_date: String? = null
    var testreport_file_id: String? = null
    var nationalPhysiqueInfoId: String? = null
    var reportfile_string_path: String? = null

    var testreportList: ArrayList<Report>? = null
}
