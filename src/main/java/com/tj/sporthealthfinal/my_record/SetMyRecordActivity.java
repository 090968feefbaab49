/*
 * Edits one health measurement at a time. The caller starts this screen with the extras "标题", "提示"
 * and "描述", and the title selects the measurement. On confirm the entered text is returned with
 * that measurement's result code and the screen closes. Blank input is refused with a toast.
 * Height and weight are range-checked, while the seven girth values are returned without a check.
 * The back button finishes without a result.
 */
package com.tj.sporthealthfinal.my_record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;

/**
 * 设置本人的健康信息
 */
public class SetMyRecordActivity extends AppCompatActivity {
    /**
     * Codes come in pairs: an even request code followed by its result code, one higher. This
     * class sets only result codes, and the caller's onActivityResult receives them as resultCode,
     * for example 1001 for height.
     */
    public static final int HEIGHT_REQUEST_CODE = 1000;
    public static final int HEIGHT_RESULT_CODE = 1001;
    public static final int WEIGHT_REQUEST_CODE = 1002;
    public static final int WEIGHT_RESULT_CODE = 1003;
    public static final int CHEST_REQUEST_CODE = 1004;
    public static final int CHEST_RESULT_CODE = 1005;
    public static final int ARM_REQUEST_CODE = 1006;
    public static final int ARM_RESULT_CODE = 1007;
    public static final int WAIST_REQUEST_CODE = 1008;
    public static final int WAIST_RESULT_CODE = 1009;
    public static final int HIP_REQUEST_CODE = 1010;
    public static final int HIP_RESULT_CODE = 1011;
    public static final int THIGH_REQUEST_CODE = 1012;
    public static final int THIGH_RESULT_CODE = 1013;
    public static final int PATELLA_REQUEST_CODE = 1014;
    public static final int PATELLA_RESULT_CODE = 1015;
    public static final int SHANK_REQUEST_CODE = 1016;
    public static final int SHANK_RESULT_CODE = 1017;

    Button mBtnBack;
    TextView mTvTitle, mTvDescribe;
    Button mBtnChange;
    EditText mEtTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_my_record);
        StatService.onPageStart(this,"修改健康数据");
        //获取intent携带的值
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // The intent must carry extras with this title. Switching on a null title throws
        // NullPointerException. Title is final because the click listener below reads it.
        final String Title = bundle.getString("标题");
        String tips = bundle.getString("提示");
        String describe = bundle.getString("描述");
        Log.e("输入健康档案数据", Title + " " + tips + " " + describe);

        mBtnBack = findViewById(R.id.tv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mEtTips = findViewById(R.id.et_content);
        mTvDescribe = findViewById(R.id.tv_describe);
        mBtnChange = findViewById(R.id.btn_change);

        mTvTitle.setText(Title);
        // The description view shows the "提示" extra, and describe is only logged.
        mTvDescribe.setText(tips);

        mBtnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length is checked after trim(), so input made only of spaces is refused like
                // empty input.
                if(mEtTips.getText().toString().trim().length()==0){
                    ToastManager.showShort(SetMyRecordActivity.this,"输入内容不能为空");
                }else{
                    Intent intent_back = new Intent();
                    String trimmed = mEtTips.getText().toString().trim();
                    // Height and weight input must parse as a number, or Double.valueOf throws
                    // NumberFormatException. A title matching no case does nothing: no result is
                    // set and the screen stays open.
                    switch (Title){
                        case "修改身高":
                            // Both bounds are exclusive, so heights above 30 and below 230 are accepted. For
                            // example, "175" is returned under the extra "身高".
                            if(Double.valueOf(trimmed)>30&&Double.valueOf(trimmed)<230){
                                // The extra holds the trimmed text. Its key is the measurement's
                                // name, which the caller reads back.
                                intent_back.putExtra("身高",trimmed);
                                setResult(HEIGHT_RESULT_CODE, intent_back);
                                finish();
                            }else {
                                // Out-of-range values keep the screen open with the typed text, so
                                // the user can correct it.
                                ToastManager.showShort(SetMyRecordActivity.this.getBaseContext(),"身高值应为30cm-230cm之间");
                            }
                            break;
                        case "修改体重":
                            // Both bounds are exclusive, so weights above 10 and below 200 are accepted.
                            if(Double.valueOf(trimmed)>10&&Double.valueOf(trimmed)<200){
                                // For example, "65.5" passes the range check and is returned under
                                // "体重" with result code 1003.
                                intent_back.putExtra("体重",trimmed);
                                setResult(WEIGHT_RESULT_CODE, intent_back);
                                finish();
                            }else {
                                ToastManager.showShort(SetMyRecordActivity.this.getBaseContext(),"体重值应为10Kg-200Kg之间");
                            }
                            break;
                        case "修改胸围":
                            // The girth values are returned untrimmed, unlike height and weight,
                            // so " 90 " comes back with its spaces, and no range is checked.
                            intent_back.putExtra("胸围",mEtTips.getText().toString());
                            setResult(CHEST_RESULT_CODE, intent_back);
                            finish();
                            break;
                        case "修改臂围":
                            intent_back.putExtra("臂围",mEtTips.getText().toString());
                            setResult(ARM_RESULT_CODE, intent_back);
                            finish();
                            break;
                        case "修改腰围":
                            intent_back.putExtra("腰围",mEtTips.getText().toString());
                            setResult(WAIST_RESULT_CODE, intent_back);
                            finish();
                            break;
                        case "修改臀围":
                            intent_back.putExtra("臀围",mEtTips.getText().toString());
                            setResult(HIP_RESULT_CODE, intent_back);
                            finish();
                            break;
                        case "修改大腿围":
                            intent_back.putExtra("大腿围",mEtTips.getText().toString());
                            setResult(THIGH_RESULT_CODE, intent_back);
                            finish();
                            break;
                        case "修改髌骨围":
                            intent_back.putExtra("髌骨围",mEtTips.getText().toString());
                            setResult(PATELLA_RESULT_CODE, intent_back);
                            finish();
                            break;
                        case "修改小腿围":
                            intent_back.putExtra("小腿围",mEtTips.getText().toString());
                            setResult(SHANK_RESULT_CODE, intent_back);
                            finish();
                            break;
                    }
                }

            }
        });

        // Finishing without setResult gives the caller RESULT_CANCELED and no data, so the old
        // value stays.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same page name as onPageStart, so the statistics service can pair the start and
        // end of the visit.
        StatService.onPageEnd(this,"修改健康数据");
    }
}
