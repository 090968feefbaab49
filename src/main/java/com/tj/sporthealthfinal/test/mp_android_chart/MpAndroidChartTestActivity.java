/*
 * Shows a layout holding a WebView and turns on hardware acceleration for the activity window; no
 * page is loaded into the view.
 */
package com.tj.sporthealthfinal.test.mp_android_chart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebView;

import com.tj.sporthealthfinal.R;

public class MpAndroidChartTestActivity extends AppCompatActivity {
    WebView mWebView;
    String Content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp_android_chart_test);
        mWebView = (WebView) findViewById(R.id.webView);
        // Flag and mask are the same value, so only this one window bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mWebView.getSettings();
    }

}
