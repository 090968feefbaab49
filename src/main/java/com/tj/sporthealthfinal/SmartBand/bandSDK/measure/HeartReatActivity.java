/*
 * Runs a heart-rate screen for a paired band. Single and real-time measurements are started
 * through CommandManager, and readings return through the Listeners callbacks heartRateOnce and
 * heartRateReal. A single reading is shown, added to the single-history fragment and uploaded at
 * once. Real-time readings are kept at most one per second in datas and uploaded together when the
 * run stops. GaugeController reports upload and history results back through the
 * IGaugeViewController methods, which rebuild the history fragments and keep the tab picked by
 * chooseStatus visible. isUpload marks a pending single measurement and blocks leaving, while
 * isRealRunning blocks keys and loosens the click gating.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.User;
import com.tj.androidres.system.ParamsConstans;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.SmartBand.bandSDK.BLEStatusChangeBroadcastReceiver;
import com.tj.sporthealthfinal.SmartBand.bandSDK.SingleClass;
import com.tj.sporthealthfinal.SmartBand.bandSDK.manager.CommandManager;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.BaseActivity;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.Listeners;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;
import com.tj.sporthealthfinal.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Acts as click, band-callback, view-controller, dialog-dismiss and tab listener at once, so every
 * result lands on this one object and works on its shared fields.
 */
public class HeartReatActivity extends BaseActivity implements View.OnClickListener, Listeners.HeartRateListener, Listeners.BluetoothListener, IGaugeViewController, RealDataDialogFragment.RealDataFragmentDialogListener, RadioGroup.OnCheckedChangeListener {

    private Button btnHeatRateOnce, btnHeartRateReal;
    private CommandManager commandManager;
    private TextView txHeartRateValue;
    private RadioGroup rgGaugeTab;
    private GaugeController gaugeController;
    private RealDataDialogFragment realDataDialogFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private OnceGaugeFragment onceGaugeFragment;
    private RealGaugeFragment realGaugeFragment;
    /**
     * 0 while the single-history tab is chosen and 1 for the real-time tab; the upload and list
     * callbacks use it to pick which fragment stays shown.
     */
    private int chooseStatus;

    private TextView mTxBack;
    /**
     * True until the first history list arrives; that first list fills the existing fragment and
     * checks the first tab, and later lists rebuild the fragment instead.
     */
    private Boolean isFirstTime = true;
    /**
     * False only while a single measurement waits for its reading; the back label and
     * onBackPressed refuse to close the screen while it is false.
     */
    private boolean isUpload = true;
    /**
     * Replaced by each new wait (sync, single measure, stop), so callbacks dismiss whichever
     * instance is current.
     */
    private MyProgressDialog progressDialog;
    /**
     * Bounds of the current real-time run, formatted with sdf and sent with its upload.
     */
    private String startTime, endTime;
    /**
     * Real-time samples gathered between start and stop; cleared after a successful upload and
     * when a new real-time run starts.
     */
    private List<Gauge> datas = new ArrayList<>();
    // Stops the single measurement when no result arrived in time
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sends the same command the single measurement starts with, but with 0x00 as the
            // second byte, once the 42-second delay set in onClick has passed.
            commandManager.setOnceOrRealTimeMeasure((byte) 0x09, (byte) 0x00);
            // The wait is ended here only if no reading came; heartRateOnce sets isUpload back to
            // true when one did.
            if(!isUpload){
                isUpload = true;
                progressDialog.dismiss();
            }
        }
    };
    /**
     * Flipped only by changeRunStatus.
     */
    private boolean isRealRunning = false;
    /**
     * Second-resolution time of the last kept real-time reading, used to keep one reading per
     * second.
     */
    private String lastDate;
    /**
     * The pattern has second resolution, which is what makes the per-second filter in
     * heartRateReal work.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private User user;
    private BLEStatusChangeBroadcastReceiver mBLEStatusChangeReceiver;
    /**
     * Reused for every single reading; heartRateOnce overwrites its fields before passing it on.
     */
    private Gauge gauge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_reat);
        StatService.onPageStart(this, "心率详情");
        // Parses the stored user JSON from the preferences file into a User.
        user = JsonUtils.json2Object((String) new SharedPreferencesUtil(HeartReatActivity.this, "FileUserInfo").getValue("UserInfo", ""), User.class);
        gauge = new Gauge();
        commandManager = CommandManager.getInstance(this);
        isFirstTime = true;
        chooseStatus = 0;
        initView();
        initFragment();
        // Registers this instance for heart-rate and Bluetooth callbacks, so band results reach
        // this screen.
        Listeners instance = Listeners.getInstance();
        instance.setHeartRateListener(this);
        instance.setBluetoothListener(this);
        gaugeController = new GaugeController(new GaugeRepository(), this);
        // Loads the single-measurement history; getGaugeListSuccess or getGaugeListFail closes the
        // dialog shown below.
        gaugeController.getGaugeList(Singleton.INSTANCE.getUser().getMember_id(), ParamsConstans.GaugeTypeFlag.INSTANCE.getHR());
        progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.toast_message_sync_data));
        // Not cancelable, so the user cannot dismiss it before the history list arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    private void initView() {
        btnHeatRateOnce = findViewById(R.id.btn_hreat_rate_once);
        btnHeartRateReal = findViewById(R.id.btn_hreat_rate_real);
        txHeartRateValue = findViewById(R.id.tx_heart_rate_value);
        rgGaugeTab = findViewById(R.id.rg_gauge_tab);
        mTxBack = findViewById(R.id.tx_back);
        // Applies the same rule as onBackPressed: leaving is refused while a single measurement is
        // pending.
        mTxBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isUpload){
                    finish();
                }else{
                    ToastManager.showShort(getBaseContext(),"测量中请勿退出");
                }
            }
        });

        rgGaugeTab.setOnCheckedChangeListener(this);
        btnHeartRateReal.setOnClickListener(this);
        btnHeatRateOnce.setOnClickListener(this);
    }

    @SuppressLint("CommitTransaction")
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // All three fragments are built for the heart-rate gauge type; the live dialog reports its
        // dismissal to onDismiss.
        realDataDialogFragment = new RealDataDialogFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getHR());
        realDataDialogFragment.setRealDataFragmentDialogListener(this);
        onceGaugeFragment = new OnceGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getHR());
        realGaugeFragment = new RealGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getHR());
    }

    @Override
    public void onClick(View view) {
        // Bluetooth off with no real-time run: prompt to open it and stop. Off during a real-time
        // run: fall through so the stop branch still runs. On: the band must be connected unless a
        // real-time run is being stopped.
        if(!isBluetoothOpen()){
            if(!isRealRunning){
                openBluetooth();
                return;
            }
        }else{
            if(!SingleClass.getInstance().isConnected() && !isRealRunning) {
                ToastManager.showShort(this, getResources().getString(R.string.toast_message_band_is_not_connected));
                return;
            }
        }

        switch (view.getId()) {
            case R.id.btn_hreat_rate_once:
                // Starts one measurement. isUpload false marks it pending until heartRateOnce, the
                // timeout or disconnect clears it.
                isUpload = false;
                progressDialog = DialogUtils.showProgressDialog(this,getResources().getString(R.string.waiting_message_gaugeing));
                progressDialog.setCancelable(false);
                commandManager.setOnceOrRealTimeMeasure((byte) 0x09, (byte) 0x01);
                progressDialog.show();
                // Any earlier timeout is dropped first, so only the latest 42-second timer fires.
                handler.removeCallbacksAndMessages(null);
                handler.sendMessageDelayed(new Message(), 42000);
                break;
            case R.id.btn_hreat_rate_real:
                // Stopping records endTime and uploads the samples before changeRunStatus flips
                // the flag. Starting records startTime, empties datas and opens the live chart
                // dialog.
                if(isRealRunning) {
                    endTime = sdf.format(new Date());
                    uploadRealGauge();
                }else {
                    startTime = sdf.format(new Date());
                    datas.clear();
                    realDataDialogFragment.show(fragmentManager, "dialog");
                }
                changeRunStatus();

                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // A new transaction is needed each time because a committed one cannot be committed again.
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (i) {
            case R.id.rb_once_gauge_history:
                chooseStatus = 0;
                // Hides the other fragment only if it is visible, then adds the chosen one on its
                // first selection and only shows it afterwards.
                if (realGaugeFragment.isVisible()) {
                    fragmentTransaction.hide(realGaugeFragment);
                }
                if (!onceGaugeFragment.isAdded()) {
                    fragmentTransaction.add(R.id.container, onceGaugeFragment).commit();
                } else {
                    fragmentTransaction.show(onceGaugeFragment).commit();
                }
                break;
            case R.id.rb_real_gauge_history:
                chooseStatus = 1;
                if (onceGaugeFragment.isVisible()) {
                    fragmentTransaction.hide(onceGaugeFragment);
                }
                if (!realGaugeFragment.isAdded()) {
                    fragmentTransaction.add(R.id.container, realGaugeFragment).commit();
                } else {
                    fragmentTransaction.show(realGaugeFragment).commit();
                }
                break;
        }
    }


    private void changeRunStatus() {
        // While a run is on, the single-measure button is disabled, so the two kinds of
        // measurement are not started together from this screen.
        if(!isRealRunning){
            isRealRunning = true;
            btnHeartRateReal.setText("关闭测量");
            btnHeatRateOnce.setEnabled(false);
            commandManager.setOnceOrRealTimeMeasure((byte) 0x0a, (byte) 0x01);
        }else{
            isRealRunning = false;
            btnHeartRateReal.setText("实时测量");
            btnHeatRateOnce.setEnabled(true);
            commandManager.setOnceOrRealTimeMeasure((byte) 0x0a, (byte) 0x00);
        }
    }


    private void registerReceiver(){
        try {
            // Creates the receiver once and reuses it; any exception during registration is
            // printed and swallowed.
            if(mBLEStatusChangeReceiver == null) {
                mBLEStatusChangeReceiver = new BLEStatusChangeBroadcastReceiver();
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    mBLEStatusChangeReceiver, BLEStatusChangeBroadcastReceiver.makeGattUpdateIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void heartRateOnce(int heart) {
        // The value is displayed before the zero check, so a zero reading shows too.
        txHeartRateValue.setText(heart + "次/分");
        gauge.setMember_id(Singleton.INSTANCE.getUser().getMember_id());
        gauge.setDate(sdf.format(new Date()));
        gauge.setHr_value(heart + "");
        gauge.setGaugeType(ParamsConstans.GaugeTypeFlag.INSTANCE.getHR());
        // Zero counts as a failed measurement: the wait ends with a toast and nothing is uploaded.
        // A nonzero reading is saved only while isUpload is false, so a reading after the timeout
        // is shown but not uploaded. For example, 72 while pending adds a column, uploads the
        // gauge and closes the dialog.
        if (heart != 0) {
            if (!isUpload) {
                onceGaugeFragment.updateColumnView(gauge);
                gaugeController.uploadGauge(gauge);
                progressDialog.dismiss();
                isUpload = true;
            }
        } else {
            isUpload = true;
            Toast.makeText(this, "请佩戴好手环", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    @Override
    public void heartRateReal(int value) {
        String date = sdf.format(new Date());
        // Drops non-positive values and any second reading within the same second. For example,
        // two readings at 10:00:01 keep only the first. Readings are dropped too when this screen
        // runs no real-time measurement (one still in flight after a rotation).
        if (isRealRunning && !date.equals(lastDate) && value > 0) {
            lastDate = date;
            // A fresh object per sample, because datas keeps references; reusing one object would
            // make every list entry the same reading.
            Gauge gauge = new Gauge();
            gauge.setHr_value(value + "");
            gauge.setDate(date);
            realDataDialogFragment.updateChartViewData(gauge);
            datas.add(gauge);
        }
    }

    private void uploadRealGauge() {
        // With no samples, no dialog is shown and nothing is uploaded, but the caller still ends
        // the run.
        if(datas!=null&&datas.size()>0) {
            progressDialog = DialogUtils.showProgressDialog(this,getResources().getString(R.string.waiting_message_stop_gaugeing));
            // When the live dialog is dismissed because the screen is being destroyed, the samples
            // still go up, but a destroyed screen can show no dialog.
            if(!fragmentManager.isDestroyed()) {
                progressDialog.show();
            }
            // All samples go up as one JSON string together with the run's start and end times.
            String s = JsonUtils.object2Json(datas);
            gaugeController.uploadRealData(Singleton.INSTANCE.getUser().getMember_id(), ParamsConstans.GaugeTypeFlag.INSTANCE.getHR(), startTime, endTime, s);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot send the stop command or touch the dialog after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        StatService.onPageEnd(this, "心率详情");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is refused with a toast while a real-time run is on.
        if(isRealRunning){
            Toast.makeText(this, "请关闭实时测量", Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void uploadGaugeSuccess(UpLoadEntity entity) {
        if(progressDialog!=null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A reply that comes after the screen was destroyed (its real-time run ended by a rotation,
        // or the user left before the reply) has no fragments left to rebuild.
        if(fragmentManager.isDestroyed()) {
            return;
        }
        // Serves both single and real-time uploads; the collected samples are cleared either way.
        datas.clear();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Swaps in a new real-time history fragment so it reloads, then shows the tab chosen by
        // chooseStatus and hides the other.
        fragmentTransaction.remove(realGaugeFragment).commit();
        realGaugeFragment = new RealGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getHR());
        fragmentTransaction = fragmentManager.beginTransaction();
        if(!realGaugeFragment.isAdded()) {
            fragmentTransaction.add(R.id.container, realGaugeFragment).commit();
            if (chooseStatus == 0) {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(onceGaugeFragment).commit();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(realGaugeFragment).commit();
            } else {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(onceGaugeFragment).commit();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(realGaugeFragment).commit();
            }
        }else{
            fragmentTransaction.show(realGaugeFragment).commit();
            if (chooseStatus == 0) {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(onceGaugeFragment).commit();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(realGaugeFragment).commit();
            } else {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(onceGaugeFragment).commit();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(realGaugeFragment).commit();
            }
        }
        // Shows the message that came back with the upload result.
        ToastManager.showShort(HeartReatActivity.this,Objects.requireNonNull(entity.getErrorMessage()));
    }

    @Override
    public void uploadGaugeFail(UpLoadEntity entity) {
        if(progressDialog!=null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Reloads the single history. Once the first load is done, the list callback builds a new
        // fragment from the server data, dropping the column heartRateOnce added.
        gaugeController.getGaugeList(Singleton.INSTANCE.getUser().getMember_id(),ParamsConstans.GaugeTypeFlag.INSTANCE.getHR());
        ToastManager.showShort(HeartReatActivity.this,Objects.requireNonNull(entity.getErrorMessage()));
    }

    @Override
    public void getGaugeListSuccess(List<Gauge> list) {
        // A reply that comes after the screen was destroyed has no fragments left to update.
        if (fragmentManager.isDestroyed()) {
            return;
        }
        // Later lists rebuild the fragment. commitNow runs each step at once, so the removal is
        // done before the new instance is added and its visibility is set from chooseStatus.
        if (!isFirstTime) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(onceGaugeFragment).commitNow();
            onceGaugeFragment = new OnceGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getHR());
            onceGaugeFragment.setGaugeList(list);
            fragmentTransaction = fragmentManager.beginTransaction();
            if (!onceGaugeFragment.isAdded()) {
                fragmentTransaction.add(R.id.container, onceGaugeFragment).commitNow();
            } else {
                fragmentTransaction.show(onceGaugeFragment).commitNow();
            }
            if (chooseStatus == 0) {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(onceGaugeFragment).commitNow();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(realGaugeFragment).commitNow();
            } else {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(onceGaugeFragment).commitNow();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(realGaugeFragment).commitNow();
            }
        }
        onceGaugeFragment.setGaugeList(list);
        // Checking the first tab fires onCheckedChanged, which adds the fragment that just
        // received the list.
        if (isFirstTime) {
            ((RadioButton) rgGaugeTab.getChildAt(0)).setChecked(true);
        }
        // Closes whichever progress dialog is current at that moment, whether the sync dialog or a
        // later one.
        progressDialog.dismiss();
        isFirstTime = false;
    }

    @Override
    public void getGaugeListFail(Gauge entity) {
        // The toast appears only when a message is present; the dialog closes either way.
        if(entity.getErrorMessage()!=null) {
            ToastManager.showLong(HeartReatActivity.this, entity.getErrorMessage());
        }
        progressDialog.dismiss();
    }

    /**
     * No action; this screen only requests lists through getGaugeList.
     */
    @Override
    public void getRealGaugeListSuccess(List<RealGauge> list) {

    }

    @Override
    public void getRealGaugeListFail(RealGauge entity) {

    }

    @Override
    public void connectSuccess() {

    }

    @Override
    public void onDismiss() {
        // Closing the live chart dialog acts as a press of the real-time button. Because
        // isRealRunning is still true, onClick lets it through even with Bluetooth off or no band
        // connected, so the run stops and its samples upload.
        btnHeartRateReal.callOnClick();
    }

    @Override
    public void disconnect() {
        // Ends a pending single measurement so the screen can be left; a real-time run is not
        // changed here.
        if(progressDialog!=null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isUpload = true;
        ToastManager.showShort(this, getResources().getString(R.string.toast_message_band_connected_error));
    }

    @Override
    public void onBackPressed() {
        // Back is refused with a toast while a single measurement is pending.
        if(isUpload){
            finish();
        }else{
            ToastManager.showShort(getBaseContext(),"测量中请勿退出");
        }
    }
}
