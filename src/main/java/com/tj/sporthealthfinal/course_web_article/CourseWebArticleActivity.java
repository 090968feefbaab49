/*
 * Shows one lecture article in a WebView. It reads a type and a lecture id from the intent, then
 * asks the presenter for a read-count increment and for the article details. The details success
 * callback picks the URL and only then sets up and loads the WebView. Both error callbacks answer
 * code "402" by clearing the session and returning to login.
 */
package com.tj.sporthealthfinal.course_web_article;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;

import java.util.Objects;

/**
 * 课程精讲文章播放页
 */
public class CourseWebArticleActivity extends AppCompatActivity implements ICourseSpellOutDetailsInterface {

    CourseSpellOutDetailsPresenter courseSpellOutDetailsPresenter;

    Button mBtnFinish;
    /**
     * Holds the raw "type" extra; null, "4" or "5", and any other value each lead to a different
     * URL choice in the details callback.
     */
    String Type;
    /**
     * Sent as the lecture id in both requests; for types "4" and "5" it is also loaded directly as
     * the page URL.
     */
    String lectureId;
    WebView mWebView;
    /**
     * Assigned only in the details success callback and read by initView, so initView must run
     * after it is set.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_web_article);
        StatService.onPageStart(this, "课程精讲文章");

        mBtnFinish = findViewById(R.id.mBtnFinish);

        mWebView =  findViewById(R.id.web_show_more);

        // Both extras are read with getSerializable and cast to String, so they must have been put
        // into the intent as strings.
        Bundle mB = getIntent().getExtras();
        Type = (String) mB.getSerializable("type");
        lectureId = (String) mB.getSerializable(IntentKeyConstans.Companion.getKey_course());

        Log.e("lectureId",lectureId);

        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //请求文章文件
        courseSpellOutDetailsPresenter = new CourseSpellOutDetailsPresenter(new CourseSpellOutDetailsNetModel(), this);
        // Two separate requests use the same store key and member id. The first only records a
        // read and handles session expiry, and the second drives page loading.
        courseSpellOutDetailsPresenter.getChaChe(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), lectureId);
        courseSpellOutDetailsPresenter.getMySportHomePage(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), lectureId);



    }

    //文章详情获取成功
    @Override
    public void getCourseSpellOutDetailsEntitySuccess(CourseWebArticleEntity courseWebArticleEntity) {
        // For type "4" or "5" the lecture id itself is the URL. For other non-null types, only
        // charge type "3" builds SERVICE + "/" + articlePath; any other charge type shows a toast
        // and loads nothing. A null type builds the same path with no charge check, so SERVICE "S"
        // with articlePath "a/1.html" gives "S/a/1.html".
        if (Type != null) {
            if (Type.equals("4") || Type.equals("5")) {
                url = lectureId;
                Log.e("文章地址", url);
                //开启硬件加速
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                initView();
            } else {
                if (courseWebArticleEntity.getData().getChargeType().equals("3")) {
                    url = HttpConstans.Companion.getSERVICE() +"/" + courseWebArticleEntity.getData().getArticlePath();
                    Log.e("文章地址", url);
                    Log.e("文章阅读量", courseWebArticleEntity.getData().getPageView());

                    //开启硬件加速
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

                    initView();
                } else {
                    ToastManager.showShort(this, "当前版本app不支持阅读收费文章，请升级后观看");
                }
            }
        }else {
            url = HttpConstans.Companion.getSERVICE()+"/" + courseWebArticleEntity.getData().getArticlePath();
            Log.e("文章地址", url);
            Log.e("文章阅读量", courseWebArticleEntity.getData().getPageView());
            //开启硬件加速
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            initView();
        }
    }

    /**
     * Settings and the client are applied before loadUrl, so the first page already uses them;
     * every successful details reply calls this again and reloads url.
     */
    private void initView(){


        //支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置可以支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        mWebView.getSettings().setBuiltInZoomControls(true);
        //扩大比例的缩放
        mWebView.getSettings().setUseWideViewPort(true);
        //自适应屏幕
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        //让webView加载后的页面，不跳转进系统浏览器那里
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });


        mWebView.loadUrl(url);

    }



    /**
     * Only code "402" is handled: the in-memory session and the user-info preferences are cleared,
     * login starts in a new task that clears this one, and this activity finishes. Every other
     * code is ignored, including the empty response from a network failure.
     */
    @Override
    public void getCourseSpellOutDetailsEntityError(ErrorResponse errorResponse) {
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            //删除shareprefrence里的数据
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void getSuccess() {
        Log.e("课程精讲文章", "文章阅读量增加");
    }

    /**
     * Gives the same "402" handling as the details error, for failures of the read-count request.
     */
    @Override
    public void getError(ErrorResponse errorResponse) {
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            //删除shareprefrence里的数据
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the page statistic opened in onCreate; the page name must match it exactly.
        StatService.onPageEnd(this, "课程精讲文章");
    }
}
