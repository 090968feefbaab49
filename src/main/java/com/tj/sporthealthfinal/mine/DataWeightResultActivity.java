/*
 * Collects a new weight and, when it is valid, returns it as the string extra "Weight" with result
 * code 1005, then finishes. The back layout closes without a result. Page statistics are started
 * in onCreate and ended in onDestroy.
 */
package com.tj.sporthealthfinal.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;

public class DataWeightResultActivity extends AppCompatActivity {
    EditText editText;
    Button button;
    /**
     * Used as the resultCode in place of RESULT_OK, so the caller checks for this value.
     */
    public static final int WEIGHT_RESULT_CODE = 1005;
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.onPageStart(this,"修改体重");
        setContentView(R.layout.activity_data_weight_result);
        editText = (EditText) findViewById(R.id.et_weight);
        button = (Button) findViewById(R.id.btn_change_name);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_my_data_jump);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input is rejected before any parsing.
                if (editText.getText().length() == 0)
                {
                    ToastManager.showShort(DataWeightResultActivity.this,"请输入符合要求的体重");
                }else
                {
                    // The text must parse as a whole decimal number, otherwise Integer.valueOf
                    // throws NumberFormatException. The range is exclusive: 10 and 200 fail, while
                    // 11 and 199 pass.
                    if (Integer.valueOf(String.valueOf(editText.getText()))>10&&Integer.valueOf(String.valueOf(editText.getText()))<200)
                    {
                        Intent intent = new Intent();
                        // The typed string is returned unchanged, not the parsed value.
                        intent.putExtra("Weight", editText.getText().toString());
                        setResult(WEIGHT_RESULT_CODE, intent);
                        finish();
                    }else
                    {
                        ToastManager.showShort(DataWeightResultActivity.this,"请输入符合要求的体重");
                    }

                }



            }
        });
        // Finishing here leaves the result at the default RESULT_CANCELED.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this,"修改体重");
    }
}
