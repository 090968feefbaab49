/*
 * Shows the service agreement page in a WebView, with a return button that closes the screen. The
 * window is hardware accelerated, JavaScript and zoom controls are enabled, and the page is fitted
 * to the screen width. It then loads a fixed docs path under the docs service base URL.
 */
package com.tj.sporthealthfinal.about_us;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.tj.androidres.system.HttpConstans;
import com.tj.sporthealthfinal.R;

public class ServiceAgreementActivity extends AppCompatActivity {

    Button mBtnFinish;
    WebView mWebView;
    String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);

        // The return button only finishes this activity, and AboutUsActivity has already finished
        // itself, so Back does not go there.
        mBtnFinish  = findViewById(R.id.btn_return);
        mWebView = findViewById(R.id.web_show_more);

        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The hardware-acceleration flag is set before the page loads.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        //声明WebSettings子类
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //支持缩放(适配到当前屏幕)
        webSettings.setSupportZoom(true);
        //启用内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        //将图片调整到合适的大小
        webSettings.setUseWideViewPort(true);
        // Single-column layout reflows the text to the view width, and overview mode starts the
        // page zoomed out to fit the screen.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        //webView加载服务协议页面
        mWebView.loadUrl(HttpConstans.Companion.getDOCS_SERVICE() + "/docs/glucose/glucose-1d6540smsv60u");
    }
}
