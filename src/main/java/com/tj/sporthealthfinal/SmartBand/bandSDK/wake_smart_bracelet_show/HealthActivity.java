/*
 * Shows the smart band home screen: today's steps, calories and distance, the latest heart rate,
 * blood pressure and blood oxygen, and entries to running, run history, measurement and the device
 * list. Band results arrive through the Listeners callbacks registered in onCreate; each one
 * updates its view and dismisses the progress dialog. When the device list returns with a
 * connected band, connectSuccess schedules a time sync and then a data sync from midnight;
 * pull-to-refresh triggers the same data sync. Each result callback bumps a counter that a
 * 6-second polling runnable watches, and the runnable stops once a check sees no new results.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet_show;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.lib.commonui.TJFontIconButton;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.SmartBand.bandSDK.BLEStatusChangeBroadcastReceiver;
import com.tj.sporthealthfinal.SmartBand.bandSDK.CircleProgressView;
import com.tj.sporthealthfinal.SmartBand.bandSDK.SingleClass;
import com.tj.sporthealthfinal.SmartBand.bandSDK.manager.CommandManager;
import com.tj.sporthealthfinal.SmartBand.bandSDK.measure.GaugeMainActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.run.RunActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.run.RunHistoryListActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.service.BleService;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.Listeners;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.WakeSmartBracelet;
import com.tj.sporthealthfinal.utils.MyProgressDialog;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HealthActivity extends AppCompatActivity implements Listeners.AllListener, Listeners.BluetoothListener, Listeners.SyncDataListener, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Incremented once by each heart rate, blood oxygen, blood pressure or walk result; the
     * polling runnable compares it with resultDataCountTemp.
     */
    private int resultDataCount = 0;
    /**
     * Holds the value resultDataCount had at the previous 6-second check, so the runnable can tell
     * whether new results arrived in between.
     */
    private int resultDataCountTemp = 0;
    private BleService mBleService;
    private static HealthActivity healthActivity;
    private static int PERMISSION_CAMARE_REQUEST_CODE = 10001;
    private TJFontIconButton btnScanQrcode; // 启动扫一扫
    private Listeners listeners;
    private Button btnHealthGauge; // 血压测量入口
    private MyProgressDialog progressDialog;
    private TextView txHrValue; // 心值
    private TextView txBpValue; // 血压值
    private TextView txSpoValue; // 血氧值
    private TextView txWalk; // 走路
    private TextView txBandConnectStatus;
    private TextView btnDeviceList; // 设备列表入口
    private CommandManager commandManager;// 命令管理者
    private TextView txStepCount;
    private TextView txCalValue;
    private TextView txDistanceValue;
    private SmartRefreshLayout smartRefreshLayout;
    // 跑步入口
    private TextView btnGoRun;
    // 跑步记录
    private TextView btnGoRunHistory;
    private int stepCount = 0;
    /**
     * Daily step goal; it is the circle's maximum and the target in the "steps remaining" text.
     */
    private int circleMaxValue = 8000;
    private TextView mBtnFinish;
    // 动画绘制控件
    private CircleProgressView circleProgressView;
    // 广播管理者
    private BLEStatusChangeBroadcastReceiver mBLEStatusChangeReceiver;
    // 数据同步避免过于频繁，定时器
    private Handler syncDataHandler = new Handler();
    // 数据同步避免过于频繁，定时器
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: a sync starts and three results arrive, so at 6 s count is 3 and temp is 0;
            // temp becomes 3 and the check is re-posted. If nothing more arrives by 12 s, both are
            // 3, so the handler's pending callbacks are removed and polling ends.
            if (resultDataCountTemp != resultDataCount) {
                resultDataCountTemp = resultDataCount;
            } else {
                // 取消定时器
                syncDataHandler.removeCallbacksAndMessages(null);
                syncDataHandler.removeCallbacks(runnable);
                return;
            }
            syncDataHandler.postDelayed(this, 6000);
        }
    };

    /**
     * Returns the static instance, building one with the constructor when none is set; clear()
     * sets it back to null, so the next call builds a new one.
     */
    public static HealthActivity getInstance() {
        if (healthActivity == null) {
            healthActivity = new HealthActivity();
        }
        return healthActivity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        StatService.onPageStart(this, "智能手环首页");
        // 下拉刷新 控件
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.sf_refreshLayout);
        // 手环命令管理
        commandManager = CommandManager.getInstance(getBaseContext());
        // 初始化控件
        initView();
        // 接收监听类
        listeners = Listeners.getInstance();
        listeners.setBluetoothListener(this);
        listeners.setSyncDataListener(this);
        Intent intent = new Intent(this, BleService.class);
        // The broadcast receiver is registered only when the service reports disconnected;
        // otherwise the label shows connected at once. onDestroy unregisters only a non-null
        // receiver, matching this branch.
        if (BleService.mConnectionState == BleService.STATE_DISCONNECTED) {
            // 注册广播
            registerReceiver();
        } else {
            txBandConnectStatus.setText("已连接");
        }
    }

    /**
     * @dese 注册广播
     */
    private void registerReceiver() {
        try {
            if (mBLEStatusChangeReceiver == null) {
                mBLEStatusChangeReceiver = new BLEStatusChangeBroadcastReceiver();
            }
            // Registered with the local broadcast manager using the receiver's own GATT intent
            // filter; any exception is printed and the screen carries on without the receiver.
            LocalBroadcastManager.getInstance(HealthActivity.this).registerReceiver(mBLEStatusChangeReceiver, BLEStatusChangeBroadcastReceiver.makeGattUpdateIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // 手环数据(卡路里、步数、距离 (手环连接时、下拉刷新时获取))
        initMainDataView();
        // 下拉刷新机制设置
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 手环断开连接 Toast提示
                if (SingleClass.getInstance().isConnected()) {
                    // Data is requested only while the shared connection flag says the band is
                    // connected; otherwise a toast explains why nothing refreshes.
                    asyncSmartBandData();
                } else {
                    ToastManager.showShort(getBaseContext(), getResources().getString(R.string.toast_message_band_is_not_connected));
                }
                // The refresh spinner is closed at once in both branches; results arrive later
                // through the result callbacks, not through this listener.
                refreshLayout.finishRefresh();
            }
        });

    }


    // 初始化主数据显示
    private void initMainDataView() {
        // The dialog is created here but shown only in onActivityResult after a connected band
        // returns; every result callback dismisses it.
        progressDialog = new MyProgressDialog(this);
        progressDialog.setCustomView(R.layout.layout_my_progress_dialog);
        // 卡路里
        txCalValue = (TextView) findViewById(R.id.tx_cal_value);
        // 步数
        txStepCount = (TextView) findViewById(R.id.tx_step_count);
        // 距离
        txDistanceValue = (TextView) findViewById(R.id.tx_distance_value);
        mBtnFinish = (TextView) findViewById(R.id.btn_finish);
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 开始跑
        btnGoRun = (TextView) findViewById(R.id.btn_go_run);
        btnGoRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入跑步界面
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), RunActivity.class);
                startActivity(intent);
            }
        });
        // 跑步记录
        btnGoRunHistory = (TextView) findViewById(R.id.btn_go_run_history);
        btnGoRunHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入跑步记录界面
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), RunHistoryListActivity.class);
                startActivity(intent);
            }
        });
        // 脉率
        txHrValue = (TextView) findViewById(R.id.tx_hr_value);
        // 血压
        txBpValue = (TextView) findViewById(R.id.tx_bp_value);
        // 血氧
        txSpoValue = (TextView) findViewById(R.id.tx_spo_value);
        // 行走
        txWalk = (TextView) findViewById(R.id.tx_walk);
        // 血压测量
        btnHealthGauge = (Button) findViewById(R.id.btn_health_gauge);
        btnHealthGauge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), GaugeMainActivity.class);
                startActivity(intent);
            }
        });
        // 手环连接状态
        txBandConnectStatus = (TextView) findViewById(R.id.tx_band_connect_status);
        // 设备列表入口
        btnDeviceList = (TextView) findViewById(R.id.btn_device_list);
        btnDeviceList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HealthActivity.this, WakeSmartBracelet.class);
                // Request code 1 is what onActivityResult checks, together with result code 1, to
                // run the post-connection sync.
                startActivityForResult(intent, 1);
            }
        });
        // 动画
        circleProgressView = (CircleProgressView) findViewById(R.id.circle_progress_view);
        // The circle's range is 0 to the step goal, so 4000 steps would fill half of it.
        circleProgressView.setMaxValue(circleMaxValue);
        // 设置进度
        circleProgressView.setCurrentValue(stepCount);
        // 设置动画时长
        circleProgressView.setDrawDuration(2000);
        circleProgressView.setCurrentValue(0);
        circleProgressView.setCircleDrawListener(new CircleProgressView.CircleDrawListener() {
            @Override
            public void onstart() {
                // When the circle starts drawing, the step text counts up from 0 to the current
                // step count. Its 2000 ms length matches the draw duration set above, so number
                // and arc finish together.
                startStepAnimator(stepCount);
            }

            @Override
            public void onDraw() {
            }
        });
    }

    /**
     * @dese 步数动画
     */
    public void startStepAnimator(int count) {
        // Each animation frame writes the current integer into the step text, so the shown number
        // rises from 0 to count over 2000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, count);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                txStepCount.setText(animation.getAnimatedValue() + "");
            }
        });
        valueAnimator.setDuration(2000).start();
    }


    // 从当天零点起同步手环数据
    private void asyncSmartBandData() {
        // Sets the hour, minute and second of today's date to zero, so the sync covers everything
        // recorded since the start of the day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date date = calendar.getTime();
        // The start time is passed as epoch milliseconds; polling starts 6 s later to track
        // results as they arrive.
        commandManager.setSyncData(date.getTime());
        syncDataHandler.postDelayed(runnable, 6000);
    }


    @Override
    public void resultAll(int rvValue, int hrValue, int tpValue, int barValue) {
        // The combined result only closes the progress dialog; no view or counter is updated.
        progressDialog.dismiss();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void resultHrValue(String hrName, int hrValue) {
        resultDataCount++;
        // The reading is joined to the unit string from resources, and the result counter is
        // bumped first so polling sees activity.
        txHrValue.setText(hrValue + getResources().getString(R.string.label_tx_hr_unit));
        progressDialog.dismiss();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void resultSpoValue(String spo, int spoValue) {
        resultDataCount++;
        txSpoValue.setText(spoValue + getResources().getString(R.string.label_tx_spo_unit));
        progressDialog.dismiss();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void resultBpValue(String bp, int sbpValue, int dbpValue) {
        resultDataCount++;
        // Shown as systolic/diastolic plus the unit, for example 120 and 80 give "120/80" followed
        // by the unit.
        txBpValue.setText(sbpValue + "/" + dbpValue + getResources().getString(R.string.label_tx_bp_unit));
        progressDialog.dismiss();
    }

    // 同步步数
    @SuppressLint("SetTextI18n")
    @Override
    public void resultWalkData(String walk, int stepValue, int calValue) {
        progressDialog.dismiss();
        resultDataCount++;
        // 同步卡路里数值
        txCalValue.setText(calValue + "kcal");
        // 手环连接状态
        txBandConnectStatus.setText("已连接");
        // 同步距离
        String distanceStr = (new DecimalFormat("##0.00")).format(stepValue * 0.7 / 1000);
        txDistanceValue.setText(distanceStr + "km");
        stepCount = stepValue;
        // 达标
        if (stepCount < circleMaxValue) {
            // Example: with 5000 steps the text reads 还差3000达到8000步; at 8000 or more it shows that
            // the goal is reached.
            txWalk.setText("还差" + (circleMaxValue - (stepCount)) + "达到" + circleMaxValue + "步");
        } else {
            txWalk.setText("目标达成");
        }
        // The circle is cleared and given the new count, then redrawn from a non-blocking
        // invalidate; the redraw's start callback plays the step count-up again.
        circleProgressView.clear();
        circleProgressView.setCurrentValue(stepCount);
        circleProgressView.postInvalidate();
        progressDialog.dismiss();
    }

    // 连接成功
    @Override
    public void connectSuccess() {
        // Both steps fire about 5 s after connecting: the time sync through asyncTimeHandler, and
        // the data sync through the local handler below. Both handlers are posted from the same
        // looper with the same delay, and the time sync is queued first.
        Message message = new Message();
        asyncTimeHandler.sendMessageDelayed(message, 5000);
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 手环断开连接 Toast提示
                if (SingleClass.getInstance().isConnected()) {
                    asyncSmartBandData();
                } else {
                    ToastManager.showShort(getBaseContext(), getResources().getString(R.string.toast_message_band_is_not_connected));
                }
            }
        };
        handler.sendEmptyMessageDelayed(0, 5000);
    }


    // 连接成功后 同步时间
    private Handler asyncTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The command manager is fetched again before the time sync; the actual command is
            // handled by CommandManager.setTimeSync.
            commandManager = CommandManager.getInstance(getBaseContext());
            commandManager.setTimeSync();
        }
    };


    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // On bind, the service instance is taken from the local binder; on disconnect it is
            // cleared so it is not used after the service goes away.
            mBleService = ((BleService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBleService = null;
        }
    };

    // 手环断开连接
    @Override
    public void disconnect() {
        // Called through the Bluetooth listener; it resets the label and warns the user, but
        // leaves the last readings on screen.
        txBandConnectStatus.setText(getResources().getString(R.string.label_tx_band_connect_status_no));
        ToastManager.showShort(getBaseContext(), getResources().getString(R.string.toast_message_band_connected_error));
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void onResume() {
        super.onResume();
        // Only the disconnected state is written here; the connected label is set by onCreate or
        // by a walk result.
        if (!SingleClass.getInstance().isConnected()) {
            txBandConnectStatus.setText(getResources().getString(R.string.label_tx_band_connect_status_no));
        }
    }

    /**
     * Drops the static instance and resets the step count, so the next circle draw counts up from
     * zero.
     */
    public void clear() {
        healthActivity = null;
        stepCount = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the device-list request (code 1) when that screen finishes with result
        // code 1.
        if (resultCode == 1 && requestCode == 1) {
            Log.e("返回主页", "返回主页");
            // The returned intent is read directly, so a result of 1 must come with an intent
            // holding a "back" extra.
            Log.e("返回结果", data.getStringExtra("back"));
            // 是否已连接手环
            if (SingleClass.getInstance().isConnected()) {
                // The dialog is shown right after scheduling the syncs, so it stays up until the
                // first result callback dismisses it.
                connectSuccess();
                progressDialog.show();
            } else {
                ToastManager.showShort(getBaseContext(), getResources().getString(R.string.toast_message_band_is_not_connected));
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page statistics session begun in onCreate under the same page name.
        StatService.onPageEnd(HealthActivity.this, "智能手环首页");
        // The receiver is non-null only if onCreate took the disconnected branch, so unregistering
        // is skipped otherwise.
        if (mBLEStatusChangeReceiver != null) {
            LocalBroadcastManager.getInstance(HealthActivity.this).unregisterReceiver(mBLEStatusChangeReceiver);
        }
    }
}
