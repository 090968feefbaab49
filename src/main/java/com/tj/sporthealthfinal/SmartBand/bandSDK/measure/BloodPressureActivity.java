/*
 * Screen for blood pressure from a smart band. It starts single or real-time measurements through
 * CommandManager, receives readings through the Listeners callbacks it registers for, and passes
 * them to GaugeController for upload while the history fragments show past records. Two flags
 * steer the flow: isUpload is false only while a single measurement waits for its result, and
 * isRealRunning is true while a real-time run collects samples into datas. Each upload or history
 * reply returns through the IGaugeViewController callbacks, which close the progress dialog and
 * rebuild or re-show the fragments according to chooseStatus.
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

public class BloodPressureActivity extends BaseActivity implements View.OnClickListener, Listeners.BloodPussureListener, Listeners.BluetoothListener, IGaugeViewController, RealDataDialogFragment.RealDataFragmentDialogListener, RadioGroup.OnCheckedChangeListener {

    private User user;
    private Button btnBpOnce;
    private Button btnBpReal;
    private TextView txBpValue;

    private RadioGroup rgGaugeTab;


    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private OnceGaugeFragment onceGaugeFragment;
    private RealGaugeFragment realGaugeFragment;

    private CommandManager commandManager;

    private GaugeController gaugeController;
    private MyProgressDialog progressDialog;
    /**
     * Second-precision stamps of the current real-time run; both are sent with its samples when
     * the run stops.
     */
    private String startTime;
    private String endTime;
    /**
     * Reused for every single result, so each upload carries the values of the latest reading
     * only.
     */
    private Gauge gauge;
    /**
     * Gives every stored date and also serves as the dedup key in bpReal, which is why samples are
     * kept at most once per second.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Stamp of the last kept real-time sample, compared against the current second in bpReal.
     */
    private String lastBpTime;
    /**
     * Samples of the current real-time run, cleared when a run starts and after a successful
     * upload.
     */
    private List<Gauge> datas = new ArrayList<>();
    /**
     * True until the first history list arrives; getGaugeListSuccess then checks the first tab
     * instead of rebuilding onceGaugeFragment.
     */
    private Boolean isFirstTime = true;
    private RealDataDialogFragment realDataDialogFragment;
    /**
     * False only between starting a single measurement and its end (a result, the timeout or a
     * disconnect); while false, the back key and the back text refuse to close the screen.
     */
    private boolean isUpload = true;
    private TextView mTxBack;

    private int chooseStatus = 0;//0为历史1为实时


    // 单次测量开始后延时发送，结束单次血压测量
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            commandManager.setOnceOrRealTimeMeasure(33, 0);
            // Runs 42 s after the start. If no result has arrived by then, the waiting dialog
            // closes and leaving is allowed again; the stop command goes out in either case.
            if (!isUpload) {
                isUpload = true;
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Toggled only in changeRunStatus. While true it also lets clicks past the Bluetooth and
     * connection checks in onClick, so a running measurement can always be stopped.
     */
    private boolean isRealRunning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.onPageStart(this, "血压详情");
        setContentView(R.layout.activity_blood_pressure);
        isFirstTime = true;
        chooseStatus = 0;
        // Band readings reach bpOnce and bpReal, and link loss reaches disconnect, through this
        // shared Listeners instance.
        Listeners listeners = Listeners.getInstance();
        listeners.setBloodPussureListener(this);
        listeners.setBluetoothListener(this);

        commandManager = CommandManager.getInstance(this);
        initView();
        initFragment();
        String json = (String) new SharedPreferencesUtil(this, "FileUserInfo").getValue("UserInfo", "");
        user = JsonUtils.json2Object(json, User.class);
        gauge = new Gauge();
        gaugeController = new GaugeController(new GaugeRepository(), this);
        // First history load; its reply, in getGaugeListSuccess or getGaugeListFail, dismisses the
        // dialog opened just below.
        gaugeController.getGaugeList(Singleton.INSTANCE.getUser().getMember_id(), ParamsConstans.GaugeTypeFlag.INSTANCE.getBP());
        progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.toast_message_sync_data));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }


    public void initView() {
        btnBpOnce = (Button) findViewById(R.id.btn_bp_once);
        btnBpReal = (Button) findViewById(R.id.btn_bp_real);
        txBpValue = (TextView) findViewById(R.id.tx_bp_value);
        rgGaugeTab = (RadioGroup) findViewById(R.id.rg_gauge_tab);
        mTxBack = (TextView) findViewById(R.id.tx_back);
        mTxBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpload) {
                    finish();
                } else {
                    ToastManager.showShort(getBaseContext(), "测量中请勿退出");
                }
            }
        });
        rgGaugeTab.setOnCheckedChangeListener(this);
        btnBpOnce.setOnClickListener(this);
        btnBpReal.setOnClickListener(this);
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // All three fragments are built once with the blood pressure flag; the two history
        // fragments enter the container only when their tab is first checked.
        realDataDialogFragment = new RealDataDialogFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getBP());
        realDataDialogFragment.setRealDataFragmentDialogListener(this);
        onceGaugeFragment = new OnceGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getBP());
        realGaugeFragment = new RealGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getBP());
    }

    /**
     * Hides the other history fragment if it is visible, adds the chosen one on its first
     * selection and shows it afterwards. chooseStatus records the choice so that the upload
     * callbacks can restore the same view.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.rb_once_gauge_history:
                //单次测量历史数据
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
        // With Bluetooth off, a click still goes through during a real-time run, so the run can be
        // stopped. Otherwise Bluetooth is requested and the click ends. With Bluetooth on, a band
        // that is not connected refuses the click unless a real-time run is active.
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

        switch (v.getId()) {
            case R.id.btn_bp_once:
                // isUpload turns false first, so the back handlers block exit and bpOnce accepts
                // the coming result.
                isUpload = false;
                progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.waiting_message_gaugeing));
                progressDialog.setCancelable(false);
                commandManager.setOnceOrRealTimeMeasure(33, 1);
                progressDialog.show();
                // Drops a stop still pending from an earlier click, so only this run's timer of
                // 1000 × 42 = 42000 ms remains.
                handler.removeCallbacksAndMessages(null);
                handler.sendMessageDelayed(new Message(), 1000 * 42);
                break;

            case R.id.btn_bp_real:
                // Stop path: endTime is set before the upload so it travels with the samples.
                // Start path: the previous run's samples are cleared and the live chart dialog
                // opens.
                if (isRealRunning) {
                    endTime = sdf.format(new Date());
                    uploadRealGauge();
                } else {
                    startTime = sdf.format(new Date());
                    datas.clear();
                    realDataDialogFragment.show(fragmentManager, "dialog");
                }
                // Called after the branch above because it flips isRealRunning from its current
                // value: true becomes false with (34, 0) sent, and false becomes true with (34,
                // 1).
                changeRunStatus();
                break;
        }
    }

    /**
     * 改变测量状态
     */
    private void changeRunStatus() {
        // Starting disables the single-measurement button so the two kinds never run together;
        // stopping enables it again.
        if (!isRealRunning) {
            isRealRunning = true;
            btnBpReal.setText("关闭测量");
            btnBpOnce.setEnabled(false);
            commandManager.setOnceOrRealTimeMeasure(34, 1);

        } else {
            isRealRunning = false;
            btnBpReal.setText("实时测量");
            btnBpOnce.setEnabled(true);
            commandManager.setOnceOrRealTimeMeasure(34, 0);
        }
    }

    /**
     * Fills the shared gauge with the reading, then takes one of two paths. A 0/0 reading ends the
     * wait with a prompt to wear the band. Any other reading is charted and uploaded only while a
     * single measurement waits (isUpload false), and isUpload then turns true so later results of
     * the same run are ignored. The 42 s timer is not cancelled here, so its stop command still
     * goes out.
     */
    @Override
    public void bpOnce(int highBp, int lowBp) {
        txBpValue.setText(highBp + "/" + lowBp + "mmhg");
        gauge.setMember_id(Singleton.INSTANCE.getUser().getMember_id());
        gauge.setDate(sdf.format(new Date()));
        gauge.setHighBpValue(highBp + "");
        gauge.setLowBpValue(lowBp + "");
        gauge.setGaugeType(ParamsConstans.GaugeTypeFlag.INSTANCE.getBP());
        // Example: a 0/0 reading is never uploaded, while 120/80 arriving during the wait goes to
        // the chart and to uploadGauge.
        if (highBp == 0 && lowBp == 0){
            isUpload = true;
            Toast.makeText(this, "请佩戴好手环",Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }else {
            if (!isUpload){
                onceGaugeFragment.updateColumnView(gauge);
                gaugeController.uploadGauge(gauge);
                progressDialog.dismiss();
                isUpload = true;
            }
        }



    }


    @Override
    public void bpReal(int highBp, int lowBp) {
        // sdf has second precision, so at most one sample per second is kept. Two readings at
        // 10:00:05 keep only the first. Readings with highBp 0 are dropped, and so are readings
        // when this screen runs no real-time measurement (one still in flight after a rotation).
        String date = sdf.format(new Date());
        if (isRealRunning && !date.equals(lastBpTime) && highBp > 0) {
            lastBpTime = date;
            Gauge gauge = new Gauge();
            gauge.setHighBpValue(highBp + "");
            gauge.setLowBpValue(lowBp + "");
            gauge.setDate(date);
            datas.add(gauge);
            realDataDialogFragment.updateChartViewData(gauge);
        }
    }

    /**
     * 上传实时测量数据
     */
    private void uploadRealGauge() {
        // A run with no kept samples sends nothing, so no dialog opens and no upload callback
        // follows.
        if (datas != null && datas.size() > 0) {
            progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.waiting_message_stop_gaugeing));
            // When the live dialog is dismissed because the screen is being destroyed, the samples
            // still go up, but a destroyed screen can show no dialog.
            if (!fragmentManager.isDestroyed()) {
                progressDialog.show();
            }
            // The samples go up as one JSON array together with startTime and endTime; the reply
            // arrives in uploadGaugeSuccess or uploadGaugeFail.
            String dataStr = JsonUtils.object2Json(datas);
            gaugeController.uploadRealData(Singleton.INSTANCE.getUser().getMember_id(), ParamsConstans.GaugeTypeFlag.INSTANCE.getBP(), startTime, endTime, dataStr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending 42 s timer, so neither its stop command nor its dialog dismissal runs
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        StatService.onPageEnd(this, "血压详情");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a run is active, every key is kept from the default handling and a prompt to stop
        // the run appears instead.
        if (isRealRunning) {
            Toast.makeText(this, "请关闭实时测量", Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by single and real-time uploads. After the dialog closes, the kept samples are
     * cleared and realGaugeFragment is replaced by a new instance. chooseStatus then decides which
     * history fragment is shown: 0 shows the single one and hides the real-time one, and 1 does
     * the reverse. The server's message is shown last.
     */
    @Override
    public void uploadGaugeSuccess(UpLoadEntity upLoadEntity) {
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

        realGaugeFragment = new RealGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getBP());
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


        // requireNonNull throws if the reply carries no message.
        ToastManager.showShort(this, Objects.requireNonNull(upLoadEntity.getErrorMessage()));
    }

    @Override
    public void uploadGaugeFail(UpLoadEntity upLoadEntity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // After a failed upload the single history is reloaded, and its reply rebuilds
        // onceGaugeFragment through getGaugeListSuccess.
        gaugeController.getGaugeList(Singleton.INSTANCE.getUser().getMember_id(), ParamsConstans.GaugeTypeFlag.INSTANCE.getBP());
        ToastManager.showShort(this, Objects.requireNonNull(upLoadEntity.getErrorMessage()));
    }

    @Override
    public void getGaugeListSuccess(List<Gauge> gaugeList) {
        // A reply that comes after the screen was destroyed has no fragments left to update.
        if (fragmentManager.isDestroyed()) {
            return;
        }
        // Later loads replace onceGaugeFragment with a new instance that holds the list. commitNow
        // runs each step at once, so the removal finishes before the new fragment is added and
        // before visibility is set by chooseStatus.
        if (!isFirstTime) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(onceGaugeFragment).commitNow();
            onceGaugeFragment = new OnceGaugeFragment(ParamsConstans.GaugeTypeFlag.INSTANCE.getBP());
            onceGaugeFragment.setGaugeList(gaugeList);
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
        onceGaugeFragment.setGaugeList(gaugeList);
        // On the first load no history fragment is in the container yet. Checking the first tab
        // runs onCheckedChanged, which adds onceGaugeFragment with the list just set.
        if (isFirstTime) {
            ((RadioButton) rgGaugeTab.getChildAt(0)).setChecked(true);
        }
        progressDialog.dismiss();
        isFirstTime = false;

    }

    @Override
    public void getGaugeListFail(Gauge gauge) {
        // Only a reply that carries a message gets a toast; the dialog closes in both cases.
        if (gauge.getErrorMessage() != null) {
            ToastManager.showLong(this, gauge.getErrorMessage());
        }
        progressDialog.dismiss();
    }

    @Override
    public void getRealGaugeListSuccess(List<RealGauge> realGaugeList) {
        // Forwards the list unchanged to the real-time history fragment.
        realGaugeFragment.getRealGaugeListSuccess(realGaugeList);

    }

    @Override
    public void getRealGaugeListFail(RealGauge realGauge) {

    }


    @Override
    public void onDismiss() {
        // Closing the live chart dialog acts as a click on the real-time button. The click passes
        // through onClick and, with a run active, stops the run and uploads it.
        btnBpReal.callOnClick();
    }


    @Override
    public void connectSuccess() {

    }

    @Override
    public void disconnect() {
        // On link loss the wait ends: the dialog closes and isUpload turns true so the screen may
        // be left.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isUpload = true;
        ToastManager.showShort(this, getResources().getString(R.string.toast_message_band_connected_error));
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back text in initView: leaving is refused while a single measurement
        // waits.
        if (isUpload) {
            finish();
        } else {
            ToastManager.showShort(getBaseContext(), "测量中请勿退出");
        }
    }
}
