package com.tj.sporthealthfinal.sport_course_java;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.sporthealthfinal.R;

/**
 * 课程详情"查看更多": shows the course article whose address comes under key_course. A null
 * address (the course has no article) leaves the page blank.
 */
public class CheckMoreWebActivity extends AppCompatActivity {
    WebView mWebView;
    Button mBtnFinish;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_more_web);
        // Paired with onPageEnd in onDestroy under the same page name.
        StatService.onPageStart(this, "查看更多");
        mBtnFinish = findViewById(R.id.btn_backFromWebView);
        mWebView = findViewById(R.id.web_show_more);
        url = (String) getIntent().getExtras().getSerializable(IntentKeyConstans.Companion.getKey_course());
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links open inside this page rather than in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this, "查看更多");
    }
}
