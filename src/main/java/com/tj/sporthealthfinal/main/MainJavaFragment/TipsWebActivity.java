/*
 * Shows a health-tip web page in a WebView; the URL comes from the launching intent. A back button
 * closes the screen. Page start and end are reported to StatService under the same label in
 * onCreate and onDestroy, so the two stay paired.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.sporthealthfinal.R;

public class TipsWebActivity extends AppCompatActivity {
    WebView mWebView;
    Button mBtnFinish;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_web);
        StatService.onPageStart(this,"健康提示");
        mBtnFinish = findViewById(R.id.btn_backFromWebView);
        mWebView = findViewById(R.id.web_show_more);
        // getExtras() must be non-null, or this line throws. The extra is read as a Serializable
        // and cast to String, so a non-String value throws ClassCastException.
        url = (String)getIntent().getExtras().getSerializable(IntentKeyConstans.Companion.getKey_course());
        Log.e("地址",String.valueOf(url));
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //  开启窗口硬件加速
        Window window = getWindow();

        // Flag and mask are the same value, so only that one window bit is set and others are
        // untouched.
        window.setFlags(0x01000000,
                0x01000000);

        WebSettings webSettings = mWebView.getSettings();

        // 设置与Js交互的权限

        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口。setLoadWithOverviewMode
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置webview加载的页面的模式
        webSettings.setLoadWithOverviewMode(true);//是否使用预览模式加载界面
        // Loads only when url is non-null and is not exactly the service root followed by "/". For
        // example, with SERVICE "S", "S/" is skipped while "S/tip" loads; a skipped URL leaves the
        // view empty.
        if(url!=null) {
            if (!url.equals(HttpConstans.Companion.getSERVICE() + "/")) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page timing begun in onCreate with the same label.
        StatService.onPageEnd(this,"健康提示");
    }

}
