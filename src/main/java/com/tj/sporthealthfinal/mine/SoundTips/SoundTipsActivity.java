/*
 * Shows a switch for the sound prompt and keeps its state in the private SharedPreferences file
 * "tipSound", under the key of the same name, as "on" or "off". onCreate reads the stored value
 * and sets the switch before registering the change listener, so this first setChecked writes
 * nothing back. Page start and page end are reported to Baidu statistics under one page name, in
 * onCreate and onDestroy.
 */
package com.tj.sporthealthfinal.mine.SoundTips;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tj.sporthealthfinal.R;

/**
 * 声音提示界面
 */
public class SoundTipsActivity extends AppCompatActivity {
    TextView mTvBack;
    Switch mTipsSwitch;
    /**
     * Mirrors the stored value: "on" or "off" after any change, and empty when nothing has been
     * stored yet.
     */
    String TipsSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_tips);
        StatService.onPageStart(this,"血糖声音录入提示");
        mTvBack = findViewById(R.id.tv_back);
        mTipsSwitch = findViewById(R.id.sw_sound_tips);

        mTvBack.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
        finish();
        }
        });

        SharedPreferences pref = getSharedPreferences("tipSound", Context.MODE_PRIVATE);
        TipsSwitch = pref.getString("tipSound","");
        Log.e("拿到开关存储值",TipsSwitch);
        // A missing value, read as the empty default, counts as on, so the prompt is enabled until
        // the user turns it off. A stored value other than "on" or "off" leaves the switch at its
        // layout state.
        if(TipsSwitch==null||TipsSwitch.equals("")){
            mTipsSwitch.setChecked(true);
        }else {
            if(TipsSwitch.equals("on")){
                mTipsSwitch.setChecked(true);
            }else if(TipsSwitch.equals("off")){
                mTipsSwitch.setChecked(false);
            }

        }
        mTipsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a later read of "tipSound" sees the new value.
                SharedPreferences.Editor editor = getSharedPreferences("tipSound", Context.MODE_PRIVATE).edit();
                if(b){
                    TipsSwitch = "on";
                    Log.e("开关",TipsSwitch);
                    editor.putString("tipSound", "on");
                    editor.apply();
                }else {
                    TipsSwitch = "off";
                    Log.e("开关",TipsSwitch);
                    editor.putString("tipSound", "off");
                    editor.apply();
                }
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this,"血糖声音录入提示");
    }
}
