/*
 * Runs the band's single and real-time measurements for the BO gauge type, uploads the results
 * through GaugeController and shows the history in two tab fragments. A single measurement sends
 * code 17 with flag 1 and waits up to 42 seconds for spoOnce; while that wait lasts, isUpload is
 * false and leaving the screen is refused. A real-time run is toggled with code 18 through
 * changeRunStatus. It collects samples from spoReal into datas while a live chart dialog shows
 * them, and uploads them when the run is stopped from the button or by dismissing that dialog.
 * History replies from the controller rebuild the fragments and restore the tab recorded in
 * chooseStatus.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 血氧
 */

public class SpoActivity extends BaseActivity
        implements View.OnClickListener,
        Listeners.SpoListener,
        Listeners.BluetoothListener,
        IGaugeViewController,
        RealDataDialogFragment.RealDataFragmentDialogListener,
        RadioGroup.OnCheckedChangeListener {

    private CommandManager commandManager;
    private Button btnSpoOnce;
    private Button btnSpoReal;
    private TextView txSpoValue;
    private User user;
    private ColumnChartView ccBoView;
    /**
     * Reused for every single reading: each spoOnce call refills this one instance before handing
     * it on.
     */
    private Gauge gauge;
    /**
     * Second resolution; spoReal relies on this to keep at most one sample per second.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TextView mTxBack;
    /**
     * Live chart for a real-time run; this screen is its listener, and onDismiss stops the run and
     * uploads it.
     */
    private RealDataDialogFragment realDataDialogFragment;
    private String startTime;
    private String endTime;
    private FragmentManager fragmentManager;
    /**
     * Each change starts a new transaction in this field, because a committed transaction cannot
     * be reused.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Holds whichever dialog is current: the sync dialog, the single-measurement wait or the
     * upload wait. Each new dialog replaces the reference.
     */
    private MyProgressDialog progressDialog;
    /**
     * True until the first history reply; that reply only fills the existing once fragment, and
     * later replies rebuild it.
     */
    private Boolean isFirstTime = true;
    private GaugeController gaugeController;
    /**
     * False only while a single measurement is awaited; the back label and the back press refuse
     * to leave until it is true again.
     */
    private boolean isUpload = true;
    /**
     * Samples of the current real-time run, in arrival order.
     */
    private List<Gauge> datas = new ArrayList<>();
    /**
     * Timestamp of the last kept real-time sample, used to drop a second reading within the same
     * second.
     */
    private String y;
    private OnceGaugeFragment onceGaugeFragment;
    private RealGaugeFragment realGaugeFragment;
    private RadioGroup rgGaugeTab;
    /**
     * 0 when the single-measurement tab was last picked, 1 for the real-time tab; the choice is
     * restored after the fragments are rebuilt.
     */
    private int chooseStatus = 0;
    /**
     * Timeout for a single measurement, queued 42 seconds after the request. It sends code 17 with
     * flag 0 whether or not a reading came, and ends the wait only if nothing else has ended it
     * yet.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            commandManager.setOnceOrRealTimeMeasure(17, 0);
            if (!isUpload) {
                isUpload = true;
                progressDialog.dismiss();
            }
        }
    };
    /**
     * True while a real-time run is on; only changeRunStatus changes it.
     */
    private boolean isRealRunning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spo);
        StatService.onPageStart(this, "血氧详情");
        isFirstTime = true;
        chooseStatus = 0;
        //监听
        Listeners listeners = Listeners.getInstance();
        listeners.setSpoListener(this);
        listeners.setBluetoothListener(this);
        //命令
        commandManager = CommandManager.getInstance(this);

        initView();
        initFragment();

        SharedPreferencesUtil sputil = new SharedPreferencesUtil(this, "FileUserInfo");
        String userJson = (String) sputil.getValue("UserInfo", "");
        user = JsonUtils.json2Object(userJson, User.class);

        gauge = new Gauge();

        gaugeController = new GaugeController(new GaugeRepository(), this);
        // The history request goes out before the sync dialog is shown; getGaugeListSuccess or
        // getGaugeListFail dismisses that dialog.
        gaugeController.getGaugeList(Singleton.INSTANCE.getUser().getMember_id(), ParamsConstans.GaugeTypeFlag.INSTANCE.getBO());


        progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.toast_message_sync_data));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void getRealGaugeListSuccess(List<RealGauge> gauges) {
        // Real-time history replies go straight to the real-time tab fragment.
        realGaugeFragment.getRealGaugeListSuccess(gauges);
    }

    @Override
    public void getRealGaugeListFail(RealGauge data) {

    }

    public void initView() {
        btnSpoOnce = (Button) findViewById(R.id.btn_spo_once);
        btnSpoReal = (Button) findViewById(R.id.btn_spo_real);
        txSpoValue = (TextView) findViewById(R.id.tx_spo_value);
        rgGaugeTab = (RadioGroup) findViewById(R.id.rg_gauge_tab);
        mTxBack = (TextView) findViewById(R.id.tx_back);
        mTxBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving is refused only while a single measurement is awaited.
                if (isUpload) {
                    finish();
                } else {
                    ToastManager.showShort(getBaseContext(), "测量中请勿退出");
                }
            }
        });
        rgGaugeTab.setOnCheckedChangeListener(this);
        btnSpoOnce.setOnClickListener(this);
        btnSpoReal.setOnClickListener(this);
    }

    /**
     * Creates the three fragments without adding any; each tab fragment is added the first time
     * its tab is selected in onCheckedChanged.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        realDataDialogFragment = new RealDataDialogFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getBO());
        realDataDialogFragment.setRealDataFragmentDialogListener(this);
        onceGaugeFragment = new OnceGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getBO());
        realGaugeFragment = new RealGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getBO());
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Hides the other tab's fragment if it is visible, then adds the chosen one on first use
        // or shows it, all in one commit.
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (i) {
            case R.id.rb_once_gauge_history:
                chooseStatus = 0;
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

    @Override
    public void onClick(View v) {
        // If Bluetooth is off and no real-time run is active, the user is asked to turn it on and
        // the click stops there. If Bluetooth is off during a run, the click falls through so the
        // run can still be stopped. If Bluetooth is on, the band must be connected unless a
        // real-time run is active.
        if (!isBluetoothOpen()) {
            if (!isRealRunning) {
                openBluetooth();
                return;
            }
        } else {
            if (!SingleClass.getInstance().isConnected() && !isRealRunning) {
                ToastManager.showShort(this, getResources().getString(R.string.toast_message_band_is_not_connected));
                return;
            }
        }

        int id = v.getId();
        if (id == R.id.btn_spo_once) {
            // Marks a single measurement as awaited; spoOnce, the timeout or a disconnect sets
            // isUpload back to true.
            isUpload = false;
            progressDialog = DialogUtils.showProgressDialog(SpoActivity.this, getResources().getString(R.string.waiting_message_gaugeing));
            progressDialog.setCancelable(false);
            commandManager.setOnceOrRealTimeMeasure(17, 1);
            // Any earlier timeout is dropped, so only the newest request's 42000 ms timer runs.
            handler.removeCallbacksAndMessages(null);
            handler.sendMessageDelayed(new Message(), 42000);
            progressDialog.show();
        } else if (id == R.id.btn_spo_real) {
            if (isRealRunning) {
                // The end time is taken and the upload started while isRealRunning is still true;
                // changeRunStatus below then flips the state and sends the stop command.
                endTime = sdf.format(new Date());
                uploadRealGauge();
            } else {
                // A new run starts with an empty sample list and the live chart dialog.
                startTime = sdf.format(new Date());
                datas.clear();
                realDataDialogFragment.show(fragmentManager, "dialog");
            }
            changeRunStatus();
        }
    }

    private void changeRunStatus() {
        // Flips isRealRunning, swaps the button text, disables the single button during a run, and
        // sends code 18 with flag 1 on start or flag 0 on stop.
        if (!isRealRunning) {
            isRealRunning = true;
            btnSpoReal.setText("关闭测量");
            btnSpoOnce.setEnabled(false);
            commandManager.setOnceOrRealTimeMeasure(18, 1);
        } else {
            isRealRunning = false;
            btnSpoReal.setText("实时测量");
            btnSpoOnce.setEnabled(true);
            commandManager.setOnceOrRealTimeMeasure(18, 0);
        }
    }

    @Override
    public void spoOnce(int spoValue) {
        // The value is shown even when no measurement is awaited. A zero value ends the wait with
        // a toast. A nonzero value is charted and uploaded only while isUpload is false, so a late
        // or repeated reading is not uploaded twice.
        txSpoValue.setText(spoValue + "%");
        gauge.setMember_id(Singleton.INSTANCE.getUser().getMember_id());
        gauge.setDate(sdf.format(new Date()));
        gauge.setBo_value(spoValue + "");
        gauge.setGaugeType(ParamsConstans.GaugeTypeFlag.INSTANCE.getBO());
        if (spoValue != 0) {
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
    public void spoReal(int spoValue) {
        String nowTime = sdf.format(new Date());
        // Readings are dropped when this screen runs no real-time measurement (one still in flight
        // after a rotation).
        if (isRealRunning && !nowTime.equals(y) && spoValue > 0) {
            // Reaching here needs a positive value and a timestamp other than the last kept one:
            // readings at 10:00:01, 10:00:01 and 10:00:02 keep the first and the third.
            y = nowTime;
            Gauge gauge = new Gauge();
            gauge.setBo_value(spoValue + "");
            gauge.setDate(nowTime);
            datas.add(gauge);
            realDataDialogFragment.updateChartViewData(gauge);
        }
    }

    /**
     * With no samples collected, nothing is uploaded and no progress dialog is shown. datas is
     * cleared in uploadGaugeSuccess and when a new real-time run starts.
     */
    private void uploadRealGauge() {
        if (datas != null && datas.size() > 0) {
            progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.waiting_message_stop_gaugeing));
            // When the live dialog is dismissed because the screen is being destroyed, the samples
            // still go up, but a destroyed screen can show no dialog.
            if (!fragmentManager.isDestroyed()) {
                progressDialog.show();
            }
            // The local string shadows the field: this.datas is the sample list, serialised to
            // JSON for the upload.
            String datas = JsonUtils.object2Json(this.datas);
            gaugeController.uploadRealData(Singleton.INSTANCE.getUser().getMember_id(), ParamsConstans.GaugeTypeFlag.INSTANCE.getBO(), startTime, endTime, datas);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending single-measurement timeout is dropped so it cannot send its command after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        StatService.onPageEnd(this, "血氧详情");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a run, every key, back included, skips the default handling, so the run must be
        // stopped from the button or the dialog first.
        if (isRealRunning) {
            Toast.makeText(this, "请关闭实时测量", Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void uploadGaugeSuccess(UpLoadEntity data) {
        // Besides dismissing the dialog, a successful reply clears the samples, swaps
        // realGaugeFragment for a fresh instance, and then shows or hides the two tabs to match
        // chooseStatus. Each step commits its own transaction, and the transactions run in order.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A reply that comes after the screen was destroyed (its real-time run ended by a rotation,
        // or the user left before the reply) has no fragments left to rebuild.
        if (fragmentManager.isDestroyed()) {
            return;
        }
        datas.clear();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(realGaugeFragment).commit();
        realGaugeFragment = new RealGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getBO());
        fragmentTransaction = fragmentManager.beginTransaction();
        if (!realGaugeFragment.isAdded()) {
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
        } else {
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
        // The reply's message is shown on success too; requireNonNull throws if the reply carries
        // none.
        ToastManager.showShort(this, Objects.requireNonNull(data.getErrorMessage()));
    }

    @Override
    public void uploadGaugeFail(UpLoadEntity data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A failed upload requests the history again, so getGaugeListSuccess rebuilds the once tab
        // from the returned list.
        gaugeController.getGaugeList(Singleton.INSTANCE.getUser().getMember_id(), ParamsConstans.GaugeTypeFlag.INSTANCE.getBO());
        ToastManager.showShort(this, Objects.requireNonNull(data.getErrorMessage()));
    }

    @Override
    public void getGaugeListSuccess(List<Gauge> datas) {
        // A reply that comes after the screen was destroyed has no fragments left to update.
        if (fragmentManager.isDestroyed()) {
            return;
        }
        // Later replies replace the once fragment with a new one that holds the list. commitNow
        // applies each step at once, so the removal is done before the add and before the show or
        // hide that follow.
        if (!isFirstTime) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(onceGaugeFragment).commitNow();
            onceGaugeFragment = new OnceGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getBO());
            onceGaugeFragment.setGaugeList(datas);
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
        // On the first reply, the list is set before the tab is checked below, because checking
        // the tab runs onCheckedChanged, which adds the fragment.
        onceGaugeFragment.setGaugeList(datas);
        if (isFirstTime) {
            ((RadioButton) rgGaugeTab.getChildAt(0)).setChecked(true);
        }
        // Dismisses whichever dialog progressDialog holds, which on the first reply is the sync
        // dialog.
        progressDialog.dismiss();
        isFirstTime = false;
    }

    @Override
    public void getGaugeListFail(Gauge data) {
        progressDialog.dismiss();
        // The failure message is shown only when the reply carries one.
        if (data.getErrorMessage() != null) {
            ToastManager.showLong(this, data.getErrorMessage());
        }
    }

    @Override
    public void onDismiss() {
        // Closing the live chart dialog acts as a press on the real-time button. With a run
        // active, this passes the Bluetooth checks in onClick, ends the run and uploads its
        // samples.
        btnSpoReal.callOnClick();
    }

    @Override
    public void connectSuccess() {
    }

    @Override
    public void disconnect() {
        // A lost connection ends any single-measurement wait so the screen can be left; a
        // real-time run keeps its state.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isUpload = true;
        ToastManager.showShort(this, getResources().getString(R.string.toast_message_band_connected_error));
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back label: leaving is refused only while a single measurement is
        // awaited.
        if (isUpload) {
            this.finish();

        } else {
            ToastManager.showShort(getBaseContext(), "测量中请勿退出");

        }
    }
}
