/*
 * Shows explanatory text, an image and a video for the BG line setting, all fetched from the
 * server through ExplainBGPresenter and ExplainBGNetModel. onCreate binds the views and requests
 * the data, and onResume requests it again. The presenter then calls back into
 * ExplainBGInterfaceSuccess or ExplainBGInterfaceError. The video player is released on pause, and
 * a 402 error sends the user to login with a cleared session.
 */
package com.tj.sporthealthfinal.mine.BGLineSettingExplain;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;

import java.util.Objects;

public class ExplainBGActivity extends AppCompatActivity implements IExplainBGInterface{
    TextView mTvBack,mTvExplain;
    ExplainBGPresenter explainBGPresenter;
    JzvdStd jzvdStd;
    ImageView mImgExplain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explan_bg);
        // Page statistics start here and end in onDestroy with the same page label, so the two
        // strings must stay identical.
        StatService.onPageStart(this,"\u7cd6\u8010\u91cf\u66f2\u7ebf\u8bbe\u7f6e");
        mTvBack = findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvExplain = findViewById(R.id.tv_explain);
        jzvdStd = findViewById(R.id.ply_vide_view);
        mImgExplain = findViewById(R.id.img_explain);



        // The activity passes itself as the view callback, so the presenter's results land in the
        // two interface methods below.
        explainBGPresenter =new ExplainBGPresenter(this,new ExplainBGNetModel());
        explainBGPresenter.getExplainBGData(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id());
    }

    @Override
    public void ExplainBGInterfaceSuccess(ExplainBGEntity explainBGEntity) {
        // Each of the three parts is shown only when its field is non-null and hidden otherwise.
        // When there is no data object at all, all three are hidden.
        if (explainBGEntity.getData()!=null){
            if (explainBGEntity.getData().getInputExplain()!=null){
                mTvExplain.setText(explainBGEntity.getData().getInputExplain());
            }else {
                mTvExplain.setVisibility(View.GONE);
            }
            if (explainBGEntity.getData().getPicturePath()!=null){
                // Picture and video paths are relative: a path of img/a.png becomes SERVICE +
                // "/img/a.png".
                Uri imageUri = Uri.parse(HttpConstans.Companion.getSERVICE()+"/"+explainBGEntity.getData().getPicturePath());
                mImgExplain.setImageURI(imageUri);
            }else {
                mImgExplain.setVisibility(View.GONE);
            }
            Jzvd.setVideoImageDisplayType(1);

            if (explainBGEntity.getData().getVideoPath()!=null){
                jzvdStd.setUp(HttpConstans.Companion.getSERVICE()+"/"+explainBGEntity.getData().getVideoPath(),
                        "");
            }else {
                jzvdStd.setVisibility(View.GONE);
            }

        }else {
            mTvExplain.setVisibility(View.GONE);
            mImgExplain.setVisibility(View.GONE);
            jzvdStd.setVisibility(View.GONE);
        }

    }

    @Override
    public void ExplainBGInterfaceError(ErrorResponse errorResponse) {
        // Only error code 402 is acted on: the cached session and stored user info are wiped, and
        // login starts with the back stack cleared. Objects.equals tolerates a null code, which
        // simply matches nothing, and every other code is ignored.
        if (Objects.equals(errorResponse.getErrorCode(), "402")){
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent1 = new Intent(this, LoginActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the server is queried again each time the
        // screen comes to the foreground.
        explainBGPresenter.getExplainBGData(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id());

    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this,"\u7cd6\u8010\u91cf\u66f2\u7ebf\u8bbe\u7f6e");
    }
}
