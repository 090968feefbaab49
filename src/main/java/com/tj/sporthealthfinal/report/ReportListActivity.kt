/*
 * Shows the reports of one report type as a list that grows page by page. onCreate reads the
 * ReportType passed in the intent, then initView builds the presenter, progress dialog, adapter
 * and pull-to-load-more frame, so initView must run before onStart uses the presenter. onStart
 * asks for the first page, and each pull-up asks for the page in currentPage. The presenter
 * answers through showDialog, dismissDialog and the success or error callback. Success appends
 * rows and advances the page counter, and both outcomes close the frame's loading state.
 */
package com.tj.sporthealthfinal.report

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.Report
import com.tj.sporthealthfinal.entity.ReportType
import com.tj.sporthealthfinal.model.report.IReportModel
import com.tj.sporthealthfinal.model.report.ReportModel
import com.tj.sporthealthfinal.report.Presenter.ReportPresenter
import com.tj.sporthealthfinal.report.ViewController.IReportListViewController
import com.tj.sporthealthfinal.system.Singleton

import `in`.srain.cube.views.ptr.PtrClassicDefaultFooter
import `in`.srain.cube.views.ptr.PtrClassicDefaultHeader
import `in`.srain.cube.views.ptr.PtrDefaultHandler2
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_report_list.*

class ReportListActivity : BaseActivity(), IReportListViewController {
    private var reportType: ReportType? = null
    private var progressDialog: ProgressDialog? = null
    private var reportPresenter: ReportPresenter? = null
    private var reportAdapter: ReportListAdapter? = null
    private var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_list)
        val bundle = this.intent.extras
        // The cast is non-null, so the caller must put a ReportType under key_report_type;
        // ReportTypeListAdapter does this. A missing extra ends in a cast exception instead of an
        // empty screen.
        this.reportType = bundle?.getSerializable(IntentKeyConstans.key_report_type) as ReportType
        initView()
    }

    fun initView() {
        // The presenter is given this activity as its view controller, which is how the dialog and
        // result callbacks below come back here.
        this.reportPresenter = ReportPresenter(ReportModel() as IReportModel, this as IReportListViewController)
        this.progressDialog = DialogFactory.buildProgressDialog(this, this.resources.getString(R.string.toast_loading))
        tx_report_type_name.text = this.reportType?.report_type_name
        btn_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@ReportListActivity.finish()
            }
        })
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The adapter starts with no list, so the first addData adopts the page as its data and
        // later pages are appended to it.
        this.reportAdapter = ReportListAdapter(this, this.reportType!!, null)
        // Every row shows this one type name instead of a per-report name.
        reportAdapter?.reportName = this@ReportListActivity.reportType?.report_type_name
        recycler_report.layoutManager = layoutManager
        recycler_report.adapter = reportAdapter
        // header
        val header = PtrClassicDefaultHeader(this)
        this.ptr_classic_frame_layout.headerView = header
        // footer
        val footer = PtrClassicDefaultFooter(this)
        this.ptr_classic_frame_layout.footerView = footer
        // Registering header and footer as UI handlers lets them redraw their own pull and loading
        // states.
        this.ptr_classic_frame_layout.addPtrUIHandler(header)
        this.ptr_classic_frame_layout.addPtrUIHandler(footer)
        // pull-up asks for the next page
        this.ptr_classic_frame_layout.ptrHandler = object : PtrDefaultHandler2() {
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                // The counter only moves on success, so after a failed load the next pull asks for
                // the same page again.
                reportPresenter?.getReportList(Singleton.user?.member_id!!, Singleton.storeKey, this@ReportListActivity.reportType?.report_type!!, currentPage.toString())
            }

            // Left empty because the frame runs in LOAD_MORE mode, where pull-down refresh is not
            // triggered.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
            }

        }
        ptr_classic_frame_layout.mode = PtrFrameLayout.Mode.LOAD_MORE
    }

    override fun onStart() {
        super.onStart()
        // Only the first page is requested here, until it loads, so coming back from a detail screen
        // does not append another page. The !! operators throw if no user is stored or the type has no report_type.
        if (currentPage == 1) {
            reportPresenter?.getReportList(Singleton.user?.member_id!!, Singleton.storeKey, this@ReportListActivity.reportType?.report_type!!, currentPage.toString())
        }
    }

    override fun showDialog() {
        this.progressDialog?.show()
    }

    override fun dismissDialog() {
        this.progressDialog?.dismiss()
    }

    override fun getReportListSuccess(report: Report) {
        // The counter is bumped before the rows are added, so it names the page after the one just
        // shown.
        currentPage++
        this.reportAdapter?.addData(report.testreportList)
        // This ends the footer's loading state; without it the frame would stay stuck loading.
        ptr_classic_frame_layout.refreshComplete()
    }

    override fun getReportListError(iErrorResponse: IErrorResponse) {
        // The loading state is closed before the error is handled, so the user can pull again to
        // retry.
        ptr_classic_frame_layout.refreshComplete()
        controllError(errorResponse = iErrorResponse)
    }
}
