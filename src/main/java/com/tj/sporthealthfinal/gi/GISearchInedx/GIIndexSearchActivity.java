/*
 * Screen where the user either types a food name or taps a suggested hot word, and either way
 * opens the GI result screen with that name as an intent extra. Hot words are fetched through a
 * presenter built on the network model, and the presenter reports back through getHotWordSuccess
 * or getHotWordError on this activity. The request is sent from onCreate and again from every
 * onResume, so the first launch sends it twice and each reply rebuilds the flow layout. A 402
 * error code clears the cached session and saved user info and sends the user to login.
 */
package com.tj.sporthealthfinal.gi.GISearchInedx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.cy.cyflowlayoutlibrary.FlowLayout;
import com.cy.cyflowlayoutlibrary.FlowLayoutAdapter;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.gi.GISearchResultActivity;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GIIndexSearchActivity extends AppCompatActivity implements IGIIndexSearchInterface {
    Button mGIButton;
    EditText mGIEditText;
    Button mBtnBack;
    FlowLayout flowLayout;
    List<String> list;
    GIIndexSearchPresenter giIndexSearchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giindex_search);
        // Uses the same page name as onPageEnd in onDestroy so the two statistics calls pair up.
        StatService.onPageStart(this,"GI查询");
        mGIButton = (Button) findViewById(R.id.btn_gi_search);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mGIEditText = (EditText) findViewById(R.id.et_search_gi);
        flowLayout = (FlowLayout) findViewById(R.id.fl_hot_word);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mGIEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button only tracks whether the field is empty: text made only of spaces
                // still enables it, and the click handler's trim check then shows the toast
                // instead.
                if (TextUtils.isEmpty(editable)) {
                    mGIButton.setEnabled(false);
                } else {
                    mGIButton.setEnabled(true);
                }

            }
        });
        mGIButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGIEditText.getText().toString().trim().length() != 0) {
                    Intent intent = new Intent(getBaseContext(), GISearchResultActivity.class);
                    // The raw text, not the trimmed one, is passed on, so leading or trailing
                    // spaces reach the result screen.
                    intent.putExtra(IntentKeyConstans.Companion.getKey_food_name(), mGIEditText.getText().toString());
                    startActivity(intent);
                } else {
                    ToastManager.showShort(GIIndexSearchActivity.this, "请输入正确的食物名称");
                }

            }
        });

        // The activity is the view the presenter reports to; the request needs the store key and
        // the logged-in user's member id from the singleton.
        giIndexSearchPresenter = new GIIndexSearchPresenter(this, new GIIndexSearchNetModel());
        giIndexSearchPresenter.getGIHotWord(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
    }

    /**
     * A new adapter is built and set on every successful reply.
     */
    private FlowLayoutAdapter<String> flowLayoutAdapter;

    @Override
    public void getHotWordSuccess(GIIndexSearchEntity giIndexSearchEntity) {
        // A fresh list is made for each reply; if data is null, nothing is set on the layout and
        // the words already shown stay.
        list = new ArrayList<>();
        if (giIndexSearchEntity.getData() != null) {
            // Show at most the first 9 hot words
            for (int i = 0; i < giIndexSearchEntity.getData().size(); i++) {
                // Keeps indexes 0 to 8 only: a reply of 12 words shows the first 9, and a reply of
                // 4 shows all 4.
                if (i < 9) {
                    list.add(giIndexSearchEntity.getData().get(i).getFoodName());
                }
            }

            flowLayoutAdapter = new FlowLayoutAdapter<String>(list) {
                @Override
                public void bindDataToView(ViewHolder holder, int position, String item) {
                    holder.setText(R.id.tv, item);
                }

                @Override
                public void onItemClick(int position, String item) {
                    {
                        // Uses the same extra key as the typed search, so the result screen
                        // handles both the same way.
                        Intent intent = new Intent(getApplicationContext(), GISearchResultActivity.class);
                        intent.putExtra(IntentKeyConstans.Companion.getKey_food_name(), item);
                        startActivity(intent);
                    }
                }

                @Override
                public int getItemLayoutID(int position, String s) {
                    return R.layout.item_tv;
                }
            };
            flowLayout.setAdapter(flowLayoutAdapter);
        }
    }

    @Override
    public void getHotWordError(ErrorResponse error) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        // Only the 402 code logs the user out; the toast above is shown for every error first.
        if (Objects.equals(error.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            // Clearing the task removes this screen and the ones before it, so Back from login
            // cannot return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        giIndexSearchPresenter.getGIHotWord(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
    }

    /**
     * Hides the soft keyboard for the window holding editText; it is static, so the context is
     * passed in.
     */
    public static void hideSoftKeyboard(@NonNull Context context, @NonNull EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this, "GI查询");
    }


}
