/*
 * Callbacks a report-type screen implements so a presenter can show or hide its dialog and deliver
 * a parsed ReportType or an error.
 */
package com.tj.sporthealthfinal.report.ViewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.ReportType

interface IReportTypeListViewController : IDialogController {
    fun getReportTypeListSuccess(reportType: ReportType)
    fun getReportTypeListError(iErrorResponse: IErrorResponse)
}
