/*
 * Callbacks a report-list screen implements so a presenter can show or hide its dialog and deliver
 * a parsed Report or an error.
 */
package com.tj.sporthealthfinal.report.ViewController

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.common.IDialogController
import com.tj.sporthealthfinal.entity.Report

interface IReportListViewController : IDialogController {
    fun getReportListSuccess(report: Report)
    fun getReportListError(iErrorResponse: IErrorResponse)
}
