/*
 * Shows one run's detail. It reads the run id from its launching intent, shows a progress dialog,
 * and asks a RunController built with itself as the detail view to fetch the record. On success it
 * fills the time, speed, distance and pace texts, then downloads the run's photo into the cache
 * directory and shows it scaled. The dialog closes when the download completes, times out or
 * fails, or at once if the fetch fails. Page start and end are reported to Baidu mobile statistics
 * under the same page name in onCreate and onDestroy.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tj.lib.tjdownloadmanager.Download;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.SmartBand.bandSDK.ImageUtil;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.BaseActivity;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;

public class RunHistoryDetailActivity extends BaseActivity implements IRunHistoryDetailViewController {

    private Intent intent;
    private TextView txBack;
    private ImageView imgRunResult;
    private TextView txTime;
    private TextView txDistance;
    private TextView txSpeed;
    private TextView txPace;
    private RunController runController;
    private MyProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.onPageStart(this, "跑步记录详情查看");

        intent = getIntent();
        // A missing extra gives a null id, which is passed on to the repository unchanged.
        String runId = intent.getStringExtra("intent_key_run_history_detail_id");
        // The layout must be set before initView looks up its views, or findViewById finds
        // nothing.
        setContentView(R.layout.activity_run_history_detail);
        initView();

        // The dialog exists before the fetch starts, so every callback below can dismiss it.
        progressDialog = DialogUtils.showProgressDialog(this, this.getResources().getString(R.string.toast_message_sync_data));
        progressDialog.show();

        runController = new RunController(new RunRepository(), this);
        runController.getRunResultDetail(runId);
    }

    private void initView() {
        txBack = (TextView) findViewById(R.id.tx_back);
        imgRunResult = (ImageView) findViewById(R.id.img_run_result);
        txTime = (TextView) findViewById(R.id.tx_time);
        txDistance = (TextView) findViewById(R.id.tx_distance);
        txSpeed = (TextView) findViewById(R.id.tx_speed);
        txPace = (TextView) findViewById(R.id.tx_pace);

        txBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void resultHistoryDetailSuccess(RunHistory.RunInfo data) {
        txTime.setText(data.getTime());
        // Server values are shown as given with only units appended, so a speed of 8.5 becomes
        // "8.5km/h".
        txSpeed.setText(data.getSpeed() + "km/h");
        txDistance.setText(data.getDistance() + "km");
        txPace.setText(data.getPace());

        Download download = new Download();
        // Every detail view writes the same cache file name, so each new photo overwrites the
        // previous one on disk.
        download.downloadFileToNative(data.getPhoto(), getCacheDir().getAbsolutePath(), "/cache_image_run_detail.png");
        download.setDownloadListener(new Download.DownloadListener() {
            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloadComplete(String savePath) {
                // Reads the file back from the same cache path it was written to, sized against a
                // 1080 by 1920 bound.
                Bitmap bitmap = ImageUtil.resizeImage2(getCacheDir().getAbsolutePath() + "/cache_image_run_detail.png", 1080, 1920);
                imgRunResult.setImageBitmap(bitmap);
                progressDialog.dismiss();
            }

            @Override
            public void onDownloadProgress(int downloadOffset, int totalLength) {

            }

            @Override
            public void onDownloadTimeOut() {
                progressDialog.dismiss();
            }

            @Override
            public void onDownloadError() {
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void resultHistoryDetailFail(RunHistory runHistory) {
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page name must match the onPageStart call so the statistics pair the visit's start
        // and end.
        StatService.onPageEnd(this, "跑步记录详情查看");
    }
}
