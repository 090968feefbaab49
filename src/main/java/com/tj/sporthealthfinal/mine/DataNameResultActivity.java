/*
 * Collects a new nickname and returns it as the string extra "NickName" with result code 1001,
 * then finishes. The back layout closes the screen without a result. Page statistics are started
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

public class DataNameResultActivity extends AppCompatActivity {
    EditText editText;
    Button button;
    public static final int RESULT_CODE = 1001;
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.onPageStart(this,"修改昵称");
        setContentView(R.layout.activity_data_name_result);
        editText = (EditText) findViewById(R.id.et_nick_name);
        button = (Button) findViewById(R.id.btn_change_name);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_my_data_jump);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The length is measured on the trimmed text and must be 2 to 20 characters
                // inclusive. For example, "  ab  " trims to 2 characters and passes, but the
                // untrimmed text, spaces included, is what gets returned.
                if (editText.getText().toString().trim().length()>=2&&editText.getText().toString().trim().length()<=20) {
                    Intent intent = new Intent();
                    intent.putExtra("NickName", editText.getText().toString());
                    setResult(RESULT_CODE, intent);
                    finish();
                }else
                {
                    // Shown for both too-short and too-long input, including text that is only
                    // spaces.
                    ToastManager.showShort(DataNameResultActivity.this,"昵称请控制在2-10个字符");
                }



            }
        });
        // Closes without setResult, so the caller gets RESULT_CANCELED.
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
        StatService.onPageEnd(this,"修改昵称");
    }
}
