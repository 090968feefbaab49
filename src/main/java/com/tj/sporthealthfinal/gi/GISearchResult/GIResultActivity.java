/*
 * Shows a food's glycaemic-index result page in a WebView and, in parallel, reports the searched
 * food name to the server as a hot word through GIResultPresenter. onCreate reads the page path
 * and food name from the intent extras and only starts the upload and the page load when the path
 * extra is not the text "null". The chrome client lets the page go full screen by placing its
 * custom view in a black holder over the window's decor view. customView and customViewCallback
 * hold that full-screen state, and showCustomView, hideCustomView and the back key all read it. A
 * hot-word error whose code is "402" clears the stored user data and opens the login screen.
 */
package com.tj.sporthealthfinal.gi.GISearchResult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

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

public class GIResultActivity extends AppCompatActivity implements IGIResultInterface{
    TextView mTvBack;
    WebView webView;
    /**
     * Both values are -1 (MATCH_PARENT), so the holder fills the decor view and the custom view
     * fills the holder.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(-1, -1);
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    String url;
    String foodName;

    GIResultPresenter giResultPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giresutl);
        StatService.onPageStart(this,"GI查询结果");
        // Hardware acceleration is turned on for the whole window before the WebView is
        // configured.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webView = (WebView) findViewById(R.id.wv_giresult);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        url = (String) bundle.getSerializable(IntentKeyConstans.Companion.getKey_article_url());
        // When the extra is the literal string "null", nothing is loaded and no hot word is sent;
        // only the toast appears.
        if(!url.equals("null")){
            // The extra is read again and joined to the service root with a slash, e.g. root "S"
            // and extra "gi/rice.html" give "S/gi/rice.html".
            url = HttpConstans.Companion.getSERVICE() + "/" +(String) bundle.getSerializable(IntentKeyConstans.Companion.getKey_article_url());
            Log.e("地址",url);
            foodName = (String) bundle.getSerializable(IntentKeyConstans.Companion.getKey_food_name());
            Log.e("食物名称",foodName);
            // The activity passes itself as the view interface, so the upload result comes back
            // through cacheHotWordSuccess or cacheHotWordError while the page loads.
            giResultPresenter = new GIResultPresenter(this,new GIResultNetModel());
            giResultPresenter.cacheGIHotWord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),foodName);
            initWebView();
        }else{
            ToastManager.showShort(this,"暂无数据");
        }


    }

    /**
     * 热词缓存失败
     *
     * @param errorResponse
     */
    @Override
    public void cacheHotWordError(ErrorResponse errorResponse) {
        ToastManager.showShort(this,"上传热词失败");
        // Objects.equals also copes with a null error code, which then just fails the match.
        if(Objects.equals(errorResponse.getErrorCode(), "402")){
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil spUtils = new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            spUtils.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back from login cannot
            // return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 热词缓存成功
     *
     * @param hotWordCacheEntity
     */
    @Override
    public void cacheHotWordSuccess(HotWordCacheEntity hotWordCacheEntity) {

    }

    public void initWebView(){
        // This plain client is replaced at the second setWebChromeClient call, so only the one
        // with full-screen handling takes effect.
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        ws.setSupportZoom(true);
        ws.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load fetch from the network rather than the WebView cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView; returning true tells the WebView the
                // app has handled the navigation itself.
                webView.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame is shown while a video is loading.
                FrameLayout frameLayout = new FrameLayout(GIResultActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

        });
        webView.loadUrl(url);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Telling the new callback that its view is hidden ends that second request, so only
            // one custom view is ever attached.
            callback.onCustomViewHidden();
            return;
        }

        // 1. Stash the current state
        this.customView = view;

        // 2. Stash the custom view callback
        this.customViewCallback = callback;

        // 3. Add the custom view to the view hierarchy
        FrameLayout decor;
        // The decor view is cast to FrameLayout so the holder can be added on top of all the
        // activity content.
        decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

        // 4. Change the state of the window
        setStatusBarVisibility(false);

    }

    private void hideCustomView() {
        // With no custom view showing, this returns at once, so a repeated call or a Back press
        // after exit does nothing.
        if (customView == null) {
            return;
        }
            // 1. Remove the custom view
            setStatusBarVisibility(true);
            FrameLayout decor;
            decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(fullscreenContainer);
            fullscreenContainer = null;
            customView = null;
            // The WebView is notified only after the holder has been removed and the fields
            // cleared; customViewCallback keeps its old value, but it is used only while
            // customView is non-null.
            this.customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);

    }

    /**
     * Black full-screen backdrop for the page's custom view.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Any touch that the custom view does not handle is consumed here, so it never reaches
            // the WebView underneath.
            return true;
        }

    }
    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is always passed as the mask, so a flag of 0 clears full screen and the
        // flag value sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled in three steps: first leave full screen, then step back in the WebView
        // history, and only finish when there is no history left; the key is always consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the page-statistics span that onCreate opened under the same name.
        StatService.onPageEnd(this,"GI查询结果");
    }

}
