/*
 * Lists the report types of the stored user under a header with their avatar and nickname.
 * onCreate builds the views, then the presenter. onStart fetches the types every time the screen
 * becomes visible. A successful fetch replaces the adapter's whole list, so coming back from a
 * report list does not duplicate rows. Row taps are handled by ReportTypeListAdapter.
 */
package com.tj.sporthealthfinal.report

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.ReportType
import com.tj.sporthealthfinal.model.report.IReportModel
import com.tj.sporthealthfinal.model.report.ReportModel
import com.tj.sporthealthfinal.report.Presenter.ReportPresenter
import com.tj.sporthealthfinal.report.ViewController.IReportTypeListViewController
import com.tj.sporthealthfinal.system.Singleton

import kotlinx.android.synthetic.main.activity_report_type_list.*

class ReportTypeListActivity : BaseActivity(), IReportTypeListViewController {
    private var progressDialog: ProgressDialog? = null
    private var reportTypeListAdapter: ReportTypeListAdapter? = null
    private var reportTypeListPresenter: ReportPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_type_list)
        initView()
        // The presenter is created in onCreate, so it already exists when onStart runs its first
        // fetch.
        reportTypeListPresenter = ReportPresenter(ReportModel() as IReportModel, this as IReportTypeListViewController)
    }

    override fun onStart() {
        super.onStart()
        // The !! throws when no user is stored in Singleton.
        reportTypeListPresenter?.getReportTypeList(Singleton.user?.member_id!!, Singleton.storeKey)
    }

    private fun initView(){
        this.progressDialog = DialogFactory.buildProgressDialog(this, this.resources.getString(R.string.toast_loading))
        // With no stored user, both header fields receive null.
        img_head.setImageURI(Singleton.user?.head_portrait)
        tx_nickname.text = Singleton.user?.nickname
        this.reportTypeListAdapter = ReportTypeListAdapter(this, null)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler_report_type.layoutManager = layoutManager
        recycler_report_type.adapter = this.reportTypeListAdapter
        btn_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@ReportTypeListActivity.finish()
            }
        })
    }

    override fun showDialog() {
        this.progressDialog?.show()
    }

    override fun dismissDialog() {
        this.progressDialog?.dismiss()
    }

    override fun getReportTypeListSuccess(reportType: ReportType) {
        // The types arrive in the reportList field of a single ReportType, and updateData swaps
        // them in whole.
        this.reportTypeListAdapter?.updateData(reportType.reportList)
    }

    override fun getReportTypeListError(iErrorResponse: IErrorResponse) {
        // Errors are handed to controllError from the BaseActivity superclass, and the list keeps
        // its earlier contents.
        this.controllError(errorResponse = iErrorResponse)
    }
}
