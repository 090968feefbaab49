/*
 * Shows a report page in a WebView. onCreate reads the Report and ReportType from the intent
 * extras. initView then sets up zoomable, width-fitting rendering, ties the progress dialog to
 * page start and finish, and chooses the source. Type "21" first posts a request whose reply holds
 * the page URL, and any other type loads the report's file path directly. Reply and network errors
 * go to controllError.
 */
package com.tj.sporthealthfinal.report

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tj.androidres.common.MessageFactory
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.IntentKeyConstans
import com.tj.lib.commonui.TJFontIconTextView
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.Report
import com.tj.sporthealthfinal.entity.Report2
import com.tj.sporthealthfinal.entity.ReportType
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils
import kotlinx.android.synthetic.main.activity_report_detail.*

class ReportDetailActivity : BaseActivity() {
    private var report: Report? = null
    private var reportType: ReportType? = null

    // Built in initView, then shown on every page start and dismissed on every page finish,
    // including the URL loaded after the type 21 request.
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_report_detail)


        //获取数据
        report = (intent.extras?.getSerializable(IntentKeyConstans.key_report) as Report)
        // Both casts are to non-null types, so a missing extra throws here despite the safe call
        // on extras.
        reportType = (intent.extras?.getSerializable(IntentKeyConstans.key_report_type) as ReportType)


        initView()
    }


    /**
     * 初始化View
     */
    fun initView() {


        //progress dialog
        progressDialog = DialogFactory.buildProgressDialog(this, resources.getString(R.string.toast_loading))


        // 进行设置

        val settings = wv_report.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)//支持缩放
        settings.builtInZoomControls = true//支持页面缩放
        // Together with loadWithOverviewMode below, the page is laid out at its wide viewport and
        // zoomed out to fit the view's width.
        settings.useWideViewPort = true //调整到适合webview大小
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true//按宽度进行缩放




        wv_report.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressDialog?.show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressDialog?.dismiss()
            }
        }

        // A null reportType also takes this branch and loads reportfile_string_path directly.
        if (reportType?.report_type != "21") {
            wv_report.loadUrl(report?.reportfile_string_path)
        } else {
            get21Report()
        }



        btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })


    }


    /**
     * 获取体检表详情
     */
    fun get21Report() {

        val networkingUtils = TJNetwokingUtils()

        val reportUrl = HttpConstans.BASE_URL + "/nationalPhysiqueInfo/testreport"

        val params = HashMap<String, String?>()
        // Both force-unwraps throw if no user is stored in Singleton or the report lacks
        // testreport_file_id.
        params["member_id"] = Singleton.user?.member_id!!
        params["storeKey"] = Singleton.storeKey
        params["nationalPhysiqueInfoId"] = report?.testreport_file_id!!


        networkingUtils.doPostStringRequest(this, reportUrl, params)
        // The listener is attached after the request is issued, so it only sees a result delivered
        // after this call returns.
        networkingUtils.setDataResultListener(object : TJDataResultListener {
            override fun onSuccess(response: String?) {


                val result = JsonUtils.json2Object(response, Report2::class.java)
                if (result.errorCode == HttpConstans.HttpResponse.responseCodeSuccess) {
                    // Loading the returned URL fires onPageStarted, which shows the progress
                    // dialog.
                    wv_report.loadUrl(result.nationalPhysiqueMap?.reportURL)
                } else {
                    controllError(result)
                }
            }

            // The listener's errorCode and message are ignored, and the generic native network
            // code is reported instead.
            override fun onFail(errorCode: Int, errorMessage: String?) {
                val errorResponse = ErrorResponse()
                errorResponse.errorCode = MessageFactory.nativeNetWorkErrorCode
                controllError(errorResponse)
            }
        })
    }
}
