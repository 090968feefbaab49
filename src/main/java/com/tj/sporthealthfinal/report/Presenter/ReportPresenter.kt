/*
 * Links a report model to one of two views. Each public method shows the view's progress dialog,
 * asks the model for data with a callback, parses the JSON reply and sends it to the view's
 * success or error method. Each constructor sets only one view controller and leaves the other
 * null. Calls aimed at the missing view still reach the model, but every view call is null-safe,
 * so nothing shows on screen.
 */
package com.tj.sporthealthfinal.report.Presenter

import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.entity.Report
import com.tj.sporthealthfinal.entity.ReportType
import com.tj.sporthealthfinal.model.report.IReportModel
import com.tj.sporthealthfinal.report.ViewController.IReportListViewController
import com.tj.sporthealthfinal.report.ViewController.IReportTypeListViewController
import com.tj.sporthealthfinal.utils.TJDataResultListener

class ReportPresenter {

    var reportModel: IReportModel? = null
    var reportTypeListViewController: IReportTypeListViewController? = null
    var reportListViewController: IReportListViewController? = null

    /**
     * Built this way, reportListViewController stays null, so getReportList updates no view.
     */
    constructor(reportModel: IReportModel?, reportTypeListViewController: IReportTypeListViewController?) {
        this.reportModel = reportModel
        this.reportTypeListViewController = reportTypeListViewController
    }
    constructor(reportModel: IReportModel?, reportListViewController: IReportListViewController) {
        this.reportModel = reportModel
        this.reportListViewController = reportListViewController
    }

    fun getReportTypeList(member_id: String, storeKey: String){
        this.reportTypeListViewController?.showDialog()
        this.reportModel?.getReportTypeList(member_id, storeKey, object : TJDataResultListener {
            override fun onSuccess(response: String?) {
                val responseResult = JsonUtils.json2Object(response, ReportType::class.java)
                // Only a matching errorCode counts as success. Any other code goes to the error
                // method, and the parsed ReportType itself is passed as the IErrorResponse.
                if (responseResult.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    this@ReportPresenter.reportTypeListViewController?.getReportTypeListSuccess(responseResult)
                } else {
                    this@ReportPresenter.reportTypeListViewController?.getReportTypeListError(responseResult)
                }
                // The dialog closes only after the view has been told the outcome, whichever
                // branch ran.
                this@ReportPresenter.reportTypeListViewController?.dismissDialog()
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                this@ReportPresenter.reportTypeListViewController?.dismissDialog()
                // The errorCode and errorMessage passed in are not used. The view always receives
                // MessageFactory.nativeNetWorkErrorCode for any transport failure.
                val errorResponse = ErrorResponse()
                errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                this@ReportPresenter.reportTypeListViewController?.getReportTypeListError(errorResponse)
            }
        })
    }

    fun getReportList(member_id: String, storeKey: String, reportType: String, currentPage: String){
        this.reportListViewController?.showDialog()
        // Runs the same show, request, parse, route and dismiss cycle as getReportTypeList, with
        // the report type and a page number given as a string added to the request.
        this.reportModel?.getReportListByType(member_id, storeKey, reportType, currentPage, object : TJDataResultListener{
            override fun onSuccess(response: String?) {
                val responseResult = JsonUtils.json2Object(response, Report::class.java)
                if (responseResult.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    this@ReportPresenter.reportListViewController?.getReportListSuccess(responseResult)
                } else {
                    this@ReportPresenter.reportListViewController?.getReportListError(responseResult)
                }
                this@ReportPresenter.reportListViewController?.dismissDialog()
            }

            override fun onFail(errorCode: Int, errorMessage: String?) {
                this@ReportPresenter.reportListViewController?.dismissDialog()
                val errorResponse = ErrorResponse()
                errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                this@ReportPresenter.reportListViewController?.getReportListError(errorResponse)
            }
        })
    }
}
