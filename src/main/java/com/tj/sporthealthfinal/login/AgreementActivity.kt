/*
 * Shows an agreement page in a WebView, loaded from HttpConstans.DOCS_SERVICE plus a fixed path. A
 * loading dialog shows from the start of each page load until that load finishes, and the back
 * button simply closes the activity.
 */
package com.tj.sporthealthfinal.login

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tj.androidres.system.HttpConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.DialogFactory
import kotlinx.android.synthetic.main.activity_agreement.*

// 用户协议信息实时显示
class AgreementActivity : BaseActivity() {
    private lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        // Built before the WebViewClient is attached because both page callbacks use it, and
        // lateinit would throw if they ran first.
        progressDialog = DialogFactory.buildProgressDialog(this, resources.getString(R.string.toast_loading))
        btn_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })
        web_view.webViewClient= object :WebViewClient(){
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressDialog.show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressDialog.dismiss()
            }
        }
        // The client is set before loadUrl, so the very first load already shows and dismisses the
        // dialog.
        web_view.loadUrl(HttpConstans.DOCS_SERVICE + "/docs/glucose/glucose-1d6540smsv60u")
    }
}
