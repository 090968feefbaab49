/*
 * Collects a new height and, when it is valid, returns it to the calling activity as the string
 * extra "Height" with result code 1003, then finishes. The button handler does the validation;
 * tapping the back layout finishes with no data. Statistics page-start and page-end events bracket
 * the screen's life in onCreate and onDestroy.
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

public class DataHeightResultActivity extends AppCompatActivity {
    EditText editText;
    Button button;
    /**
     * Passed as the resultCode instead of RESULT_OK, so the caller must compare against this
     * value.
     */
    public static final int HEIGHT_RESULT_CODE = 1003;
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.onPageStart(this,"修改身高");
        setContentView(R.layout.activity_data_height_result);
        editText = (EditText) findViewById(R.id.et_height);
        button = (Button) findViewById(R.id.btn_change_name);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_my_data_jump);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input only shows the toast and never reaches the parse below.
                if (editText.getText().length() == 0)
                {
                    ToastManager.showShort(DataHeightResultActivity.this,"请输入符合要求的身高值");
                }else
                {
                    // The text must parse as a whole decimal number, otherwise Integer.valueOf
                    // throws NumberFormatException. Both bounds are exclusive: 50 and 300 are
                    // rejected, while 51 and 299 are accepted.
                    if (Integer.valueOf(String.valueOf(editText.getText()))>50&&Integer.valueOf(String.valueOf(editText.getText()))<300)
                    {
                        Intent intent = new Intent();
                        // Returns the raw text, not the parsed number, so "0170" passes the check
                        // as 170 but is returned as "0170".
                        intent.putExtra("Height", editText.getText().toString());
                        setResult(HEIGHT_RESULT_CODE, intent);
                        finish();
                    }else
                    {
                        ToastManager.showShort(DataHeightResultActivity.this,"请输入符合要求的身高值");
                    }

                }



            }
        });
        // Finishing without setResult gives the caller the default RESULT_CANCELED and no extra.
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
        StatService.onPageEnd(this,"修改身高");
    }
}
