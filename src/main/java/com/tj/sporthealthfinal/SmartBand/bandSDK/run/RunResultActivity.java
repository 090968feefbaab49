/*
 * Shows the summary of a finished run and uploads it together with its result image. onCreate
 * reads the image path and a serialized RunValue from the intent extras and fills the time,
 * distance, speed and pace views. It then builds a query-string URL and hands it, with the image
 * file, to HttpUploadFileHelper. The progress dialog opened before loading is closed by the upload
 * listener or by the RunController result callbacks.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.User;
import com.tj.androidres.system.HttpConstans;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.SmartBand.bandSDK.ImageUtil;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.BaseActivity;
import com.tj.sporthealthfinal.mine.HttpUploadFileHelper;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;
import com.tj.sporthealthfinal.utils.SharedPreferencesUtil;

/**
 * 结果展示界面
 */
public class RunResultActivity extends BaseActivity implements IRunResultViewControll {

    String url;
    String strFile;
    private ImageView imgRunResult;
    private TextView txTime, txDistance, txSpeed, txPace;
    /**
     * Comes from the extra intent_key_run_result+data. Distance is in metres and getTotalS in
     * seconds, which the km and km/h conversions below rely on.
     */
    private RunValue runData;
    private float speed;
    private Button mBtnBack;
    private float pace;
    private TextView mTxBack;
    private MyProgressDialog progressDialog;
    private RunController runController;
    private SharedPreferencesUtil sp;
    private String distance;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_result);
        StatService.onPageStart(this, "跑步记录结果");
        initView();
        Intent intent = getIntent();
        runController = new RunController(new RunRepository(), this);
        sp = new SharedPreferencesUtil(this, "FileUserInfo");
        progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.waiting_message_run_result_creating));
        progressDialog.show();
        // Without an intent, nothing is shown or uploaded and the progress dialog stays open.
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            String strImagePath = bundle.getString("intent_key_run_result_img_path");
            runData = (RunValue) bundle.getSerializable("intent_key_run_result+data");
            Bitmap bitmap  = ImageUtil.resizeImage2(strImagePath, 1080, 1920);

            imgRunResult.setImageBitmap(bitmap);
            txTime.setText(runData.getTime());
            // Converts metres to kilometres: 5234 m gives 5.234, rounded to two places and shown
            // as 5.23km.
            txDistance.setText(ReckonUtil.RoundHalfUp(2, runData.getDistance() / 1000.0F) + "km");
            distance = ReckonUtil.RoundHalfUp(2, runData.getDistance()) + "";
            // Speed in km/h is metres per second times 3.6. For example, 5000 m over 1500 s is
            // 3.333 m/s, which gives 12.0 km/h.
            speed = ReckonUtil.RoundHalfUp(2, runData.getDistance() / runData.getTotalS() * 3600.0F / 1000.0F);
            pace = runData.getTotalS() / runData.getDistance() * 1000.0F;
            txPace.setText(runData.getPace());
            txSpeed.setText(speed + "km/h");
            User mUser = JsonUtils.json2Object((String) sp.getValue("UserInfo", ""), User.class);
            strFile = strImagePath;
            // The URL carries storeKey and member id from Singleton, distance in metres, and pace
            // as minutes and seconds joined by ' and '', so 5 and 30 give 5'30''. Only the start
            // and end times are percent-encoded with Uri.encode.
            url = HttpConstans.Companion.getBASE_URL() + "/run/record_upload?member_id=" + Singleton.INSTANCE.getUser().getMember_id() +
                    "&storeKey=" + Singleton.INSTANCE.getStoreKey() + "&time=" + String.valueOf(runData.getTotalS()) + "&speed=" +
                    String.valueOf(speed) + "&pace=" + runData.getPaceM() + "'" + runData.getPaceS() + "''&distance=" + distance +
                    "&start_time=" + Uri.encode(runData.getStart_time()) + "&end_time=" + Uri.encode(runData.getEnd_time());
            // The upload result comes back through listener, which closes the dialog and shows a
            // success or failure toast.
            HttpUploadFileHelper.sendByHttpUrlConnection(url, strFile, listener);

        }
    }

    private void initView() {
        imgRunResult = (ImageView) findViewById(R.id.img_run_result);
        txTime = (TextView) findViewById(R.id.tx_time);
        txDistance = (TextView) findViewById(R.id.tx_distance);
        txSpeed = (TextView) findViewById(R.id.tx_speed);
        txPace = (TextView) findViewById(R.id.tx_pace);
        mTxBack = (TextView) findViewById(R.id.tx_back);
        mTxBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setCustomTitle(R.string.title_run);
    }

    @Override
    public void uploadRunResultDataSuccess(UpLoadRunRealDataEntity upLoadRunRealDataEntity) {
        progressDialog.dismiss();
    }

    /**
     * Like the success callback it closes the dialog, and it also reports the error in a short
     * toast.
     */
    @Override
    public void uploadRunResultDataFail(UpLoadRunRealDataEntity entity) {
        progressDialog.dismiss();
        ToastManager.showShort(this,"生成结果错误");
    }


    private final HttpUploadFileHelper.UploadResultListener listener = new HttpUploadFileHelper.UploadResultListener() {
        @Override
        public void onSuccess() {
            progressDialog.dismiss();
            ToastManager.showShort(RunResultActivity.this, "上传成功");

        }

        @Override
        public void onFailure() {
            progressDialog.dismiss();
            ToastManager.showShort(RunResultActivity.this, "上传失败");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the statistics page with the same name passed to onPageStart in onCreate, so the
        // two calls pair up.
        StatService.onPageEnd(this, "跑步记录结果");
    }

}
