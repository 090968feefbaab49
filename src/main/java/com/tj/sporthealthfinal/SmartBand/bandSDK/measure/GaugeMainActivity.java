/*
 * Runs a one-key measurement of heart rate, blood pressure and blood oxygen on a connected band. A
 * button tap sends the start command, shows a blocking progress dialog and queues a handler
 * message that sends the stop command 60 seconds later. Readings arrive in resultAll, which fills
 * the three text views, builds a Gauge record and passes it to GaugeController for upload at most
 * once per run. The Listeners singleton routes results and disconnects here, and the controller
 * reports upload outcomes through IGaugeViewController; onDestroy unregisters the BLE receiver and
 * drops any pending stop message.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.androidres.entity.User;
import com.tj.androidres.system.ParamsConstans;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.SmartBand.bandSDK.BLEStatusChangeBroadcastReceiver;
import com.tj.sporthealthfinal.SmartBand.bandSDK.SingleClass;
import com.tj.sporthealthfinal.SmartBand.bandSDK.manager.CommandManager;
import com.tj.sporthealthfinal.SmartBand.bandSDK.service.BleService;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.BaseActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.Listeners;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;
import com.tj.sporthealthfinal.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class GaugeMainActivity extends BaseActivity  implements View.OnClickListener, Listeners.AllListener ,
        Listeners.BluetoothListener, IGaugeViewController {

    private Button btnGetAll;
    private TextView txHrValue, txBpValue, txBoValue, mTxBack;
    private BLEStatusChangeBroadcastReceiver mBLEStatusChangeReceiver;

    private BleService mBleService;
    private CommandManager commandManager;
    private MyProgressDialog progressDialog;
    /**
     * Reset to false at each measurement start and set true after the first complete upload, so
     * further resultAll calls in the same run only refresh the views.
     */
    private boolean isUpload = false;
    private Gauge gauge;
    private GaugeController gaugeController;
    private User user;
    /**
     * Timestamp pattern for each uploaded Gauge, taken when resultAll runs rather than when the
     * measurement started.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gauge_main);
        // Registering this activity as the all-results and Bluetooth listener is what routes
        // resultAll and disconnect to this screen.
        Listeners listeners = Listeners.getInstance();
        commandManager = CommandManager.getInstance(this);
        listeners.setAllListener(this);
        listeners.setBluetoothListener(this);
        initView();
        registerReceiver();
        // Reads the user saved as JSON under the "UserInfo" key of the "FileUserInfo" preferences;
        // resultAll takes the member id from Singleton instead.
        user = JsonUtils.json2Object((String) new SharedPreferencesUtil(this, "FileUserInfo")
                .getValue("UserInfo", ""), User.class);
        // One Gauge instance is reused, and every resultAll call overwrites its fields.
        gauge = new Gauge();
        // The controller gets this activity as its view, so uploadGaugeSuccess and uploadGaugeFail
        // are called back here.
        gaugeController = new GaugeController(new GaugeRepository(), this);
        // Asks to enable Bluetooth on entry; onClick checks again because the user may decline.
        if (!isBluetoothOpen()) {
            openBluetooth();
        }
    }

    private void initView() {
        btnGetAll = (Button) findViewById(R.id.btn_get_all);
        txHrValue = (TextView) findViewById(R.id.tx_hr_value);
        txBpValue = findViewById(R.id.tx_bp_value);
        txBoValue = findViewById(R.id.tx_bo_value);
        mTxBack = findViewById(R.id.tx_back);
        mTxBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnGetAll.setOnClickListener(this);
        // The dialog is created once and reused; onClick calls show() at the start of each run.
        progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.waiting_message_gaugeing));
        // Not cancelable, so the user cannot hide it while the band measures. Only resultAll,
        // disconnect() and the 60-second stop dismiss it.
        progressDialog.setCancelable(false);
        setCustomTitle(R.string.title_gauge);
    }

    @Override
    public void onClick(View v) {
        // A measurement starts only when Bluetooth is on and SingleClass reports a connected band;
        // otherwise it asks to enable Bluetooth or shows a not-connected toast.
        switch (v.getId()) {
            case R.id.btn_get_all:
                if (!isBluetoothOpen()) {
                    openBluetooth();
                } else {
                    if (!SingleClass.getInstance().isConnected()) {
                        ToastManager.showShort(this, getResources().getString(R.string.toast_message_band_is_not_connected));
                    } else {
                        isUpload = false;
                        commandManager.setOneKeyMeasure(1);
                        // stop the one-key measurement after 60 seconds
                        handler.removeCallbacksAndMessages(null);
                        handler.sendMessageDelayed(new Message(), 60000);
                        progressDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Opens the single-measurement screen that matches the tapped view's id; any other id shows a
     * short toast.
     */
    public void goAnotherGauge(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.go_bo_gauge:
                intent.setClass(this, SpoActivity.class);
                startActivity(intent);
                break;
            case R.id.go_bp_gauge:
                intent.setClass(this, BloodPressureActivity.class);
                startActivity(intent);
                break;
            case R.id.go_hr_gauge:
                intent.setClass(this, HeartReatActivity.class);
                startActivity(intent);
                break;
            default:Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();break;
        }
    }

    @Override
    public void resultAll(int resultHr, int resultBp1, int resultBp2, int resultO) {
        txHrValue.setText(resultHr + getResources().getString(R.string.label_tx_hr_unit));
        txBpValue.setText(resultBp1 + "/" + resultBp2 + getResources().getString(R.string.label_tx_bp_unit));
        txBoValue.setText(resultO + getResources().getString(R.string.label_tx_spo_unit));
        // Throws NullPointerException if Singleton holds no user.
        gauge.setMember_id(Objects.requireNonNull(Singleton.INSTANCE.getUser()).getMember_id());
        gauge.setDate(simpleDateFormat.format(new Date()));
        gauge.setHr_value(resultHr + "");
        gauge.setHighBpValue(resultBp1 + "");
        gauge.setLowBpValue(resultBp2 + "");
        gauge.setBo_value(resultO + "");
        gauge.setGaugeType(ParamsConstans.GaugeTypeFlag.INSTANCE.getALL());
        if (resultHr != 0 && resultBp1 != 0 && resultBp2 != 0 && resultO != 0) {
            if (!isUpload) {
                // The outcome arrives later through uploadGaugeSuccess or uploadGaugeFail.
                gaugeController.uploadGauge(gauge);
                // Only the dialog closes here; the queued stop message still sends the stop
                // command when the 60 seconds are up.
                progressDialog.dismiss();
                isUpload = true;
            }
        } else {
            Toast.makeText(this, "请佩戴好手环", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    @Override
    public void connectSuccess() {

    }

    /**
     * Creates the receiver on first use and registers it for the GATT update intents; any
     * exception is printed and ignored, and the screen then gets no BLE status broadcasts.
     */
    private void registerReceiver() {
        try {
            if (mBLEStatusChangeReceiver == null) {
                mBLEStatusChangeReceiver = new BLEStatusChangeBroadcastReceiver();
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(mBLEStatusChangeReceiver,
                    BLEStatusChangeBroadcastReceiver.makeGattUpdateIntentFilter());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages keeps the handler from sending the stop command after the
        // activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBLEStatusChangeReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBleService = ((BleService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBleService = null;
        }
    };

    @Override
    public void uploadGaugeSuccess(UpLoadEntity upLoadEntity) {
        // Both upload callbacks just show the server's message from UpLoadEntity.
        ToastManager.showShort(this, upLoadEntity.getErrorMessage());
    }

    @Override
    public void uploadGaugeFail(UpLoadEntity upLoadEntity) {
        ToastManager.showShort(this, upLoadEntity.getErrorMessage());
    }

    @Override
    public void disconnect() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        ToastManager.showShort(this, getResources().getString(R.string.toast_message_band_connected_error));
    }

    /**
     * Created on the thread that builds the activity; every message it receives stops the
     * measurement, whatever the message contains.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            commandManager.setOneKeyMeasure(0);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    @Override
    public void getGaugeListSuccess(List<Gauge> gaugeLists) {

    }

    @Override
    public void getGaugeListFail(Gauge gauge) {

    }

    @Override
    public void getRealGaugeListSuccess(List<RealGauge> gaugeLists) {

    }

    @Override
    public void getRealGaugeListFail(RealGauge gauge) {

    }

}
