/*
 * Shows one article web page in a WebView, taking the URL from the launching intent under the same
 * key that ArticleAdapter sets. A WebViewClient shows the progress dialog when a page starts and
 * dismisses it when the page finishes. The back button finishes the activity.
 */
package com.tj.sporthealthfinal.article

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tj.androidres.system.IntentKeyConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.DialogFactory

import kotlinx.android.synthetic.main.activity_article_detail.*

class ArticleDetailActivity : AppCompatActivity() {
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_detail)
        // The dialog is built before the client is attached, because the page callbacks show and
        // dismiss it.
        progressDialog = DialogFactory.buildProgressDialog(this as Context, resources.getString(R.string.toast_loading))
        //配置webview
        var settings = web_view.settings
        // Enable JavaScript so the article page's scripts run.
        settings.javaScriptEnabled = true
        // Allow pinch zoom together with the built-in zoom controls.
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        // A wide viewport with overview mode scales the page to the screen width, and
        // SINGLE_COLUMN fits text into one column.
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true
        //配置webviewClient
        web_view.webViewClient = object : WebViewClient() {
            // Called for each navigation, so the dialog reappears when a link inside the page is
            // followed.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressDialog?.show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressDialog?.dismiss()
            }
        }
        //获取url
        val articleUrl = intent.extras.getString(IntentKeyConstans.key_article_url)
        //加载网页
        web_view.loadUrl(articleUrl)
        //返回上一页
        btn_back.setOnClickListener {
            // Closes this screen and returns to the list that launched it.
            finish()
        }
    }

}
