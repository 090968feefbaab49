/*
 * Shows a feedback form with a live character counter and submits non-blank text through
 * FeedBackPresenter, using the store key and member id held in Singleton. The presenter answers
 * through one of two callbacks. getFeedBackSuccess shows a toast and closes the screen.
 * getFeedBackError shows a toast and, only for error code "402", wipes the cached user data and
 * restarts at the login screen in a fresh task. Page start and end are reported to StatService in
 * onCreate and onDestroy under the same page name.
 */
package com.tj.sporthealthfinal.about_us.feedback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;

import java.util.Objects;

public class FeedBackActivity extends AppCompatActivity implements IFeedBackInterface {

    private  EditText mEtContent=null;
    private   TextView mTextCount=null;
    private  TextView  mTvBack=null;
    private   Button mBtnCache=null;

    FeedBackPresenter feedBackPresenter;

    /**
     * Used only as the denominator of the counter text; nothing in this class stops input beyond
     * it.
     */
    private static final int MAX_COUNT=200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        StatService.onPageStart(this,"意见反馈");


        mEtContent=(EditText)findViewById(R.id.et_content);
        mTextCount=(TextView) findViewById(R.id.text_count);
        mTvBack=(TextView) findViewById(R.id.tv_back);
        mBtnCache=(Button)findViewById(R.id.btn_cache_feed_back);

        // The presenter keeps this activity as its callback target, so the two interface methods
        // below run when the request ends.
        feedBackPresenter=new FeedBackPresenter(new FeedBackNetModel(),this);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mEtContent.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit from the whole text, so 17 characters, including
                // spaces, shows "17/200".
                mTextCount.setText((s.length()) + "/" + MAX_COUNT);
            }
        });

        mBtnCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trim check also rejects whitespace-only input, so "   " shows the toast and
                // sends no request.
                if (mEtContent.length() == 0 || mEtContent.getText().toString().trim().equals("")){
                    ToastManager.showShort(FeedBackActivity.this,"输入内容不能为空");
                }else {
                    String str = mEtContent.getText().toString();
                    // Relies on Singleton already holding a user, because getMember_id is called
                    // directly on getUser's result.
                    feedBackPresenter.CacheFeedBack(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),str);
                }
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this,"意见反馈");
    }

    @Override
    public void getFeedBackSuccess() {

        ToastManager.showShort(this,"反馈成功");
        finish();
    }

    @Override
    public void getFeedBackError(ErrorResponse E) {
        ToastManager.showShort(this,"反馈失败");
        // Objects.equals tolerates a null error code; any code other than "402", including the
        // network error code from the presenter's onFail, only shows the toast and leaves the form
        // open.
        if (Objects.equals(E.getErrorCode(), "402")) {

            Singleton.INSTANCE.cleanCache();
            // Besides the in-memory cache, the stored user-info preferences file is cleared as
            // well.
            TJSharedPreferencesUtil preferencesUtil = new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            preferencesUtil.clear();//清空用户信息
            Intent intent_login = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
            // Back cannot return to this screen.
            intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent_login);
            finish();
        }
    }


}
