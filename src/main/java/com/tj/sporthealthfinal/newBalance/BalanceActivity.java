/*
 * Runs the body-fat scale measurement screen. It builds a scale user profile from the logged-in
 * user, scans over Bluetooth for a scale, shows each reading and uploads the finished result
 * through BalanceUpLoadPresenter. onCreate must set userModel, unitType and searchType before
 * calling bindingDevice, because the PPScale builder and getBleOptions read them. Live weights
 * arrive through the process-data callback. The lock-data callback stores the final PPBodyFatModel
 * in a field, fills the result views and uploads it straight away, and the save button re-sends
 * that stored model by hand. Upload success hides that button and failure shows it again; the scan
 * stops in onPause and onDestroy and restarts in onResume only after a pause.
 */
package com.tj.sporthealthfinal.newBalance;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.ble.PPScale;
import com.norveto.ppscale.business.ble.listener.PPBleStateInterface;
import com.norveto.ppscale.business.ble.listener.PPHistoryDataInterface;
import com.norveto.ppscale.business.ble.listener.PPLockDataInterface;
import com.norveto.ppscale.business.ble.listener.PPProcessDateInterface;
import com.norveto.ppscale.business.ble.listener.ProtocalFilterImpl;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.util.Logger;
import com.norveto.ppscale.vo.PPBodyBaseModel;
import com.norveto.ppscale.vo.PPBodyFatModel;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPUserModel;
import com.norveto.ppscale.vo.PPUserSex;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.entity.User;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.common.BaseActivity;
import com.tj.sporthealthfinal.newBalance.model.DeviceModel;
import com.tj.sporthealthfinal.newBalance.util.PPUtil;
import com.tj.sporthealthfinal.system.Singleton;
import com.yolanda.health.qnblesdk.out.QNBleApi;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 体脂秤测量页面
 */
public class BalanceActivity extends BaseActivity implements IBalanceUpLoadInterface {
    /**
     * Intent extra key for searchType, read in onCreate with a default of 0.
     */
    public static final String SEARCH_TYPE = "SearchType";
    /**
     * Intent extra key holding an index into PPUnitType.values(), read in onCreate with a default
     * of 0; an index outside the enum's range throws ArrayIndexOutOfBoundsException there.
     */
    public static final String UNIT_TYPE = "unitType";
    private TextView tx_content;
    private TextView mBtnFinish;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Result views filled by monitorLockData; tx_weight also shows the live weight from the
     * process-data callback and is rewritten by the manual save click.
     */
    private TextView tx_weight, tx_bmi, tx_body_fat, tx_muscle_mass, tx_body_shape, tx_sub_fat, tx_vis_fat, tx_lbm,
            tx_bmr, tx_water, tx_muscle, tx_bone, tx_protein, tx_age, tx_heart_rate;
    /**
     * Manual upload button: shown when the network is unavailable or an upload fails, hidden after
     * a successful upload.
     */
    private Button mBtnSaveBodyValue;//保存体脂秤

    /**
     * Views for derived values; the text of the three grade views is read back and sent as labels
     * in each upload.
     */
    private TextView tx_ppMusclePercentage, tx_ppBodyfatKg, tx_ppBodystandard, tx_ppControlWeightKg, tx_ppFatControlKg, tx_ppBodyMuscleControlKg,
            tx_ppBodyHealth, tx_ppFatGrade, tx_ppBodyHealthGrade, tx_score;

    /**
     * Scale profile built once in onCreate from the clamped age, the clamped height and the sex,
     * then handed to the PPScale builder in bindingDevice.
     */
    private PPUserModel userModel;
    /**
     * Created in bindingDevice; onPause calls stopSearch on it without a null check, so it must
     * exist once onCreate has finished.
     */
    private PPScale ppScale;
    /**
     * Set in onPause and cleared in onResume, so the scan restarts only after a real pause and not
     * on the first resume after onCreate, which has already started it.
     */
    private boolean searchPaused = false;
    /**
     * Weight unit taken from the intent; used by getBleOptions and by PPUtil.getWeight for the
     * live and manual-upload weight text.
     */
    private PPUnitType unitType;
    //是否连接成功
    private Boolean connectSuccess = true;
    private Boolean disConnectSuccess = true;
    /**
     * Read from Singleton when the activity object is constructed; onCreate reads its height,
     * birthdate and sex.
     */
    private User mUser = Singleton.INSTANCE.getUser();
    private QNBleApi qnBleApi;
    /**
     * Height in centimetres as text, clamped into 100..220 in onCreate before it is parsed for the
     * user model.
     */
    private String userHeight = "0";
    /**
     * Age clamped into 10..99 in onCreate before it goes into the user model.
     */
    private int userAge = 0;
    /**
     * 扫描类型：0 扫描全部设备，其他值只扫描已保存的设备
     **/
    private int searchType = 1;
    /**
     * Sex passed to the scale; onCreate maps any user sex other than "1" to female.
     */
    private PPUserSex sex = PPUserSex.PPUserSexMale;
    /**
     * Display names indexed by getPpBodyType(); a body type outside 0..8 throws
     * ArrayIndexOutOfBoundsException, both when tx_body_shape is filled and when the upload is
     * built.
     */
    String[] bodyTypeArr = new String[]{"偏瘦型", "偏瘦肌肉型", "肌肉发达型", "缺乏运动型", "标准型", "标准肌肉型", "浮肿肥胖型", "偏胖肌肉型", "肌肉型偏胖型"};
    /**
     * Indexed by a health-grade value of 0..4; -1 is written as literal text with upload code "5".
     */
    String[] assessmentArr = new String[]{"健康存在隐患", "亚健康", "一般", "良好", "非常好"};
    /**
     * The fat-grade switches use only indexes 0..2; -1 is written as literal text with code "3".
     */
    String[] bodyFatArr = new String[]{"肥胖1级", "肥胖2级", "肥胖3级", "不确定"};
    /**
     * The body-health switches use only indexes 0..3; -1 is written as literal text with code "4".
     */
    String[] bodyGradeArr = new String[]{"偏瘦型", "标准型", "超重型", "肥胖型", "不确定"};
    /**
     * Last locked result, set only by monitorLockData after heart-rate measurement ends; while it
     * is still null, the manual save button asks the user to stand on the scale.
     */
    PPBodyFatModel ppBodyFatModel;
    /**
     * Reports each upload result back to this activity through getUpLoadBalanceValueSuccess or
     * getUpLoadBalanceValueError.
     */
    BalanceUpLoadPresenter balanceUpLoadPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banlance);
        // Paired with StatService.onPageEnd in onDestroy, which uses the same page name.
        StatService.onPageStart(this, "体脂秤测量");

        //禁止app更改字体大小
        Resources res = super.getResources();
        // A fresh default Configuration has a font scale of 1.0, so pushing it into the resources
        // stops the system font size setting from enlarging text on this screen.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        balanceUpLoadPresenter = new BalanceUpLoadPresenter(new BalanceUpLoadNetModel(), this);

        // These lookups must run before the network check and the listeners below, which touch the
        // views.
        tx_weight = (TextView) findViewById(R.id.tx_weight);
        tx_content = (TextView) findViewById(R.id.tx_content);
        tx_bmi = (TextView) findViewById(R.id.tx_bmi);
        tx_body_fat = (TextView) findViewById(R.id.tx_body_fat);
        tx_muscle_mass = (TextView) findViewById(R.id.tx_muscle_mass);
        tx_body_shape = (TextView) findViewById(R.id.tx_body_shape);
        tx_sub_fat = (TextView) findViewById(R.id.tx_sub_fat);
        tx_vis_fat = (TextView) findViewById(R.id.tx_vis_fat);
        tx_lbm = (TextView) findViewById(R.id.tx_lbm);
        tx_bmr = (TextView) findViewById(R.id.tx_bmr);
        tx_water = (TextView) findViewById(R.id.tx_water);
        tx_muscle = (TextView) findViewById(R.id.tx_muscle);
        tx_bone = (TextView) findViewById(R.id.tx_bone);
        tx_protein = (TextView) findViewById(R.id.tx_protein);
        tx_age = (TextView) findViewById(R.id.tx_age);
        tx_heart_rate = (TextView) findViewById(R.id.tx_heart_rate);
        tx_ppMusclePercentage = (TextView) findViewById(R.id.tx_ppMusclePercentage);
        tx_ppBodyfatKg = (TextView) findViewById(R.id.tx_ppBodyfatKg);
        tx_ppBodystandard = (TextView) findViewById(R.id.tx_ppBodystandard);
        tx_ppControlWeightKg = (TextView) findViewById(R.id.tx_ppControlWeightKg);
        tx_ppFatControlKg = (TextView) findViewById(R.id.tx_ppFatControlKg);
        tx_ppBodyMuscleControlKg = (TextView) findViewById(R.id.tx_ppBodyMuscleControlKg);
        tx_ppBodyHealth = (TextView) findViewById(R.id.tx_ppBodyHealth);
        tx_ppFatGrade = (TextView) findViewById(R.id.tx_ppFatGrade);
        tx_ppBodyHealthGrade = (TextView) findViewById(R.id.tx_ppBodyHealthGrade);
        tx_score = (TextView) findViewById(R.id.tx_score);
        mBtnSaveBodyValue = (Button) findViewById(R.id.btn_save_body_value);
        //网络不可用时显示按钮，让用户手动上传
        if (isNetworkConnected(getBaseContext())) {
            mBtnSaveBodyValue.setVisibility(View.GONE);
        } else {
            Toast.makeText(BalanceActivity.this, "请检查您的网络环境,网络正常后,点击下方的按钮手动提交", Toast.LENGTH_SHORT).show();
            mBtnSaveBodyValue.setVisibility(View.VISIBLE);
        }
        //点击手动上传
        mBtnSaveBodyValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //网络可用时才上传
                if (isNetworkConnected(getBaseContext())) {

                    if (ppBodyFatModel != null) {
                        //属于健康的那种类型
                        String ppBodyHealth_code = "0";
                        if (ppBodyFatModel.getPpBodyHealth() != null) {
                            switch (ppBodyFatModel.getPpBodyHealth().getBodyGrade()) {
                                case -1:
                                    tx_ppBodyHealth.setText("不确定");
                                    ppBodyHealth_code = "4";
                                    break;

                                case 0:   //偏瘦型
                                    tx_ppBodyHealth.setText(bodyGradeArr[0]);
                                    ppBodyHealth_code = "0";
                                    break;
                                case 1:  //标准型
                                    tx_ppBodyHealth.setText(bodyGradeArr[1]);
                                    ppBodyHealth_code = "1";
                                    break;
                                case 2:  //超重型
                                    tx_ppBodyHealth.setText(bodyGradeArr[2]);
                                    ppBodyHealth_code = "2";
                                    break;
                                case 3:
                                    tx_ppBodyHealth.setText(bodyGradeArr[3]);  //肥胖型
                                    ppBodyHealth_code = "3";
                                    break;
                            }
                        }


                        // Each -1 code is one past the highest normal code of its group: "4" for
                        // body health (0..3), "3" for fat grade (0..2) and "5" for health grade
                        // (0..4).
                        String ppFatGrade_code = "0";
                        if (ppBodyFatModel.getPpFatGrade() != null) {
                            switch (ppBodyFatModel.getPpFatGrade().getBodyGrade()) {
                                case -1:
                                    tx_ppFatGrade.setText("不确定");
                                    ppFatGrade_code = "3";
                                    break;
                                case 0:
                                    tx_ppFatGrade.setText(bodyFatArr[0]); //肥胖1级
                                    ppFatGrade_code = "0";
                                    break;
                                case 1:
                                    tx_ppFatGrade.setText(bodyFatArr[1]); //肥胖2级
                                    ppFatGrade_code = "1";
                                    break;
                                case 2:
                                    tx_ppFatGrade.setText(bodyFatArr[2]); //肥胖3级
                                    ppFatGrade_code = "2";
                                    break;

                            }
                        }


                        String ppBodyHealthGrade_code = "0";
                        if (ppBodyFatModel.getPpBodyHealthGrade() != null) {
                            switch (ppBodyFatModel.getPpBodyHealthGrade().getBodyGrade()) {
                                case -1:
                                    tx_ppBodyHealthGrade.setText("不确定");
                                    ppBodyHealthGrade_code = "5";
                                    break;
                                case 0:
                                    tx_ppBodyHealthGrade.setText(assessmentArr[0]);
                                    ppBodyHealthGrade_code = "0";
                                    break;
                                case 1:
                                    tx_ppBodyHealthGrade.setText(assessmentArr[1]);
                                    ppBodyHealthGrade_code = "1";
                                    break;
                                case 2:
                                    tx_ppBodyHealthGrade.setText(assessmentArr[2]);
                                    ppBodyHealthGrade_code = "2";
                                    break;
                                case 3:
                                    tx_ppBodyHealthGrade.setText(assessmentArr[3]);
                                    ppBodyHealthGrade_code = "3";
                                    break;
                                case 4:
                                    tx_ppBodyHealthGrade.setText(assessmentArr[4]);
                                    ppBodyHealthGrade_code = "4";
                                    break;

                            }
                        }
                        // PPUtil.getWeight converts the weight into the chosen unit and "kg" is
                        // stripped from it, so the remaining text must parse as a number for the
                        // Double.parseDouble call in the upload below.
                        String weig = PPUtil.getWeight(
                                unitType,
                                ppBodyFatModel.getPpWeightKg()).replaceAll("kg", "");

                        tx_weight.setText(weig);
                        //获取到当前店铺
                        final String bodyStore = Singleton.INSTANCE.getStoreKey();

                        // The argument order must match the presenter's parameter list. Muscle
                        // percentage is sent twice, getPpControlWeightKg already returns text, and
                        // the format helpers cut every value to one decimal; for example, a weight
                        // of 72.36 and an ideal weight of 65.18 send "7.2" as weight control.
                        balanceUpLoadPresenter.getBalanceUpLoad(bodyStore,
                                Singleton.INSTANCE.getUser().getMember_id(),
                                String.valueOf(ppBodyFatModel.getPpBodyType()),//体形类型编号
                                bodyTypeArr[Integer.valueOf(ppBodyFatModel.getPpBodyType())],
                                String.valueOf(formatDouble3(ppBodyFatModel.getPpVFPercentage())),//皮下脂肪率
                                String.valueOf(formatDouble3(ppBodyFatModel.getPpVFAL())),//内脏脂肪等级
                                String.valueOf(formatDouble2(ppBodyFatModel.getPpLoseFatWeightKg())),//去脂体重
                                String.valueOf(ppBodyFatModel.getPpBMR()),//基础代谢率
                                String.valueOf(formatDouble2(ppBodyFatModel.getPpWaterPercentage())),//水分率
                                String.valueOf(formatDouble3(ppBodyFatModel.getPpMusclePercentage())),//肌肉率
                                String.valueOf(formatDouble3(ppBodyFatModel.getPpBoneKg())),//骨量
                                String.valueOf(formatDouble3(ppBodyFatModel.getPpProteinPercentage())),//蛋白率
                                String.valueOf(ppBodyFatModel.getPpBodyAge()),//身体年龄
                                String.valueOf(ppBodyFatModel.getPpHeartRate()),//心率
                                String.valueOf(formatDouble3(ppBodyFatModel.getPpMusclePercentage())),//肌肉率
                                String.valueOf(formatDouble3(ppBodyFatModel.getPpBodyfatKg())),//脂肪量
                                String.valueOf(formatDouble3(ppBodyFatModel.getPpBodystandard())),//理想体重
                                String.valueOf(getPpControlWeightKg(ppBodyFatModel.getPpWeightKg(), ppBodyFatModel.getPpBodystandard())),//体重控制(体重-理想体重)
                                String.valueOf(formatDouble2(ppBodyFatModel.getPpFatControlKg())),//脂肪控制量
                                String.valueOf(formatDouble2(calBodyMuscleControl(ppBodyFatModel.getPpBodystandard(), ppBodyFatModel.getPpMuscleKg()))),//肌肉控制量(负值置为0)
                                ppBodyHealth_code,
                                tx_ppBodyHealth.getText().toString(),//体态健康
                                ppFatGrade_code,
                                tx_ppFatGrade.getText().toString(),//肥胖等级
                                ppBodyHealthGrade_code,
                                tx_ppBodyHealthGrade.getText().toString(),//健康等级
                                String.valueOf(ppBodyFatModel.getPpBodyScore()),//身体评分
                                "2",
                                formatDouble2(Double.parseDouble(weig)),
                                String.valueOf(formatDouble2(ppBodyFatModel.getPpBMI())),
                                String.valueOf(formatDouble3(ppBodyFatModel.getPpBodyfatPercentage())),
                                String.valueOf(formatDouble3(ppBodyFatModel.getPpMuscleKg()))
                        );
                        Log.e("打印上传数据", ppBodyFatModel.toString());
                    } else {
                        // Shown when the button is pressed before any locked result has arrived.
                        Toast.makeText(BalanceActivity.this, "请光脚站在体脂秤上，等待测量结束", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BalanceActivity.this, "请检查您的网络环境,网络正常后,点击下方的按钮手动提交", Toast.LENGTH_SHORT).show();
                    mBtnSaveBodyValue.setVisibility(View.VISIBLE);
                }
            }
        });

        // Closes the screen; onDestroy then stops the scan and ends the page statistics.
        mBtnFinish = (TextView) findViewById(R.id.tv_link_finish);
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Clamps height into 100..220: 95 becomes "100", 230 becomes "220" and 175 stays "175".
        // Integer.parseInt throws NumberFormatException if the stored height is not a whole
        // number, and that would end onCreate.
        if (Integer.parseInt(mUser.getHeight()) <= 100) {
            userHeight = "100";
        } else if (Integer.parseInt(mUser.getHeight()) >= 220) {
            userHeight = "220";
        } else {
            userHeight = mUser.getHeight();
        }
        // StrToDate returns null for an unparsable birthdate, getAgeByBirth then returns 0, and
        // the clamp turns that into 10. A computed 45 stays 45, and 120 becomes 99.
        if (getAgeByBirth(StrToDate(mUser.getBirthdate())) <= 10) {
            userAge = 10;
        } else if (getAgeByBirth(StrToDate(mUser.getBirthdate())) >= 99) {
            userAge = 99;
        } else {
            userAge = getAgeByBirth(StrToDate(mUser.getBirthdate()));
        }
        // Stored in the static userSex, where calBodyMuscleControl reads it to choose its factor;
        // "1" is male, and every other value goes to the scale as female.
        userSex = mUser.getSex();
        if (userSex.equals("1")) {
            sex = PPUserSex.PPUserSexMale;
        } else {
            sex = PPUserSex.PPUserSexFemal;
        }
        Log.e("userAge", userAge + "");
        // Group number, maternity mode and sportsman flag are fixed at 0 for every user.
        userModel = new PPUserModel.Builder().
                setAge(userAge).
                setHeight(Integer.parseInt(userHeight)).
                setGroupNum(0).
                setMaternityMode(0).
                setSportsman(0).
                setSex(sex).build();

        // Both reads must happen before bindingDevice, which passes unitType to BleOptions and
        // uses searchType to choose the scan mode.
        unitType = PPUnitType.values()[getIntent().getIntExtra(UNIT_TYPE, 0)];
        searchType = getIntent().getIntExtra(SEARCH_TYPE, 0);
        bindingDevice();

    }

    /**
     * Turns on every scale feature flag and sets the display unit chosen from the intent.
     */
    private BleOptions getBleOptions() {
        return new BleOptions.Builder()
                //设置过滤功能
                .setFeaturesFlag(BleOptions.ScaleFeatures.FEATURES_ALL)
                .setUnitType(unitType).build();
    }

    /**
     * With searchType 0 the scale is built without a device list. Any other value limits it to the
     * MAC addresses of the devices saved in DBManager, collected in list order. Both branches
     * attach the same protocol filter, options, user model and state listener, then start the scan
     * at once.
     */
    private void bindingDevice() {
        if (searchType == 0) {
            ppScale = new PPScale.Builder(this)
                    .setProtocalFilterImpl(getProtocalFilter())
                    .setBleOptions(getBleOptions())
                    .setUserModel(userModel)
                    .setBleStateInterface(bleStateInterface)
                    .build();
            ppScale.startSearchBluetoothScaleWithMacAddressList();


        } else {
            List<DeviceModel> list = DBManager.manager().getDeviceList();
            List<String> deviceList = new ArrayList<>();
            for (DeviceModel model : list) {
                deviceList.add(model.getDeviceMac());
            }
            ppScale = new PPScale.Builder(this)
                    .setProtocalFilterImpl(getProtocalFilter())
                    .setBleOptions(getBleOptions())
                    .setDeviceList(deviceList)
                    .setUserModel(userModel)
                    .setBleStateInterface(bleStateInterface)
                    .build();
            ppScale.startSearchBluetoothScaleWithMacAddressList();
        }
    }


    //协议工厂
    private ProtocalFilterImpl getProtocalFilter() {
        // Wires up to three callbacks into one filter: live weights, the final locked result and,
        // only when scanning saved devices, history records.
        ProtocalFilterImpl filter = new ProtocalFilterImpl();
        filter.setPPProcessDateInterface(new PPProcessDateInterface() {
            @Override
            public void monitorProcessData(PPBodyBaseModel ppBodyBaseModel, PPDeviceModel deviceModel) {
                // Called while the reading is still settling. It only updates the weight text in
                // the chosen unit and stores nothing, so the save button has nothing to upload
                // until a lock arrives.
                String unitStr = PPUtil.getWeight(
                        unitType,
                        ppBodyBaseModel.getPpWeightKg()).replaceAll("kg", "");
                tx_weight.setText(unitStr);
            }
        });
        filter.setPPLockDataInterface(new PPLockDataInterface() {
            @Override
            public void monitorLockData(PPBodyFatModel ppBodyFatModel, PPDeviceModel deviceModel) {
                Log.e("返回的数据", ppBodyFatModel.toString());
                // This network check only warns and reveals the manual save button. The upload
                // below is attempted whether or not the device is online, and its error callback
                // also shows the button.
                if (isNetworkConnected(getBaseContext())) {

                } else {
                    Toast.makeText(BalanceActivity.this, "请检查您的网络环境,网络正常后,点击下方的按钮手动提交", Toast.LENGTH_SHORT).show();
                    mBtnSaveBodyValue.setVisibility(View.VISIBLE);
                }
                // Lock results that arrive while heart rate is still being measured are only
                // logged. Only a result with isHeartRateEnd true is stored, shown and uploaded.
                if (ppBodyFatModel.isHeartRateEnd()) {
                    //心率测量结束
                    if (ppBodyFatModel != null) {
                        Logger.d("monitorLockData  bodyFatModel weightKg = " + ppBodyFatModel.getPpWeightKg());
                    } else {
                        Logger.d("monitorLockData  bodyFatModel heartRate = " + ppBodyFatModel.getPpHeartRate());
                    }
                    // Stored so that the manual save button can re-send this exact result later.
                    BalanceActivity.this.ppBodyFatModel = ppBodyFatModel;

                    String unitStr = PPUtil.getWeight(
                            unitType,
                            ppBodyFatModel.getPpWeightKg());
                    // Unlike the live and manual paths, this weight is the raw kilogram value and
                    // is not converted by unitType. A 72.36 kg reading is shown as "72.3" and
                    // uploaded as "72.3", whatever unit was chosen.
                    String weig = ppBodyFatModel.getPpWeightKg() + "";
                    String weiNew = weig.replaceAll("kg", "");
                    tx_weight.setText(weiNew);
                    if (tx_weight != null) {

                        // Replaces the raw text set just above with the one-decimal form.
                        tx_weight.setText(formatDouble3(Double.parseDouble(weiNew)));

                        tx_bmi.setText(formatDouble2(ppBodyFatModel.getPpBMI()));
                        tx_body_fat.setText(formatDouble3(ppBodyFatModel.getPpBodyfatPercentage()) + "%");
                        tx_muscle_mass.setText(formatDouble3(ppBodyFatModel.getPpMuscleKg()) + "kg");
                        // Body type must be 0..8 to index bodyTypeArr.
                        tx_body_shape.setText(bodyTypeArr[Integer.valueOf(ppBodyFatModel.getPpBodyType())]);
                        tx_sub_fat.setText(formatDouble3(ppBodyFatModel.getPpVFPercentage()) + "%");
                        tx_vis_fat.setText(ppBodyFatModel.getPpVFAL() + "级");

                        tx_lbm.setText(formatDouble2(ppBodyFatModel.getPpLoseFatWeightKg()) + "kg");
                        tx_bmr.setText(ppBodyFatModel.getPpBMR() + "Kcal");
                        tx_water.setText(formatDouble2(ppBodyFatModel.getPpWaterPercentage()) + "%");
                        tx_muscle.setText(formatDouble3(ppBodyFatModel.getPpMusclePercentage()) + "%");
                        tx_bone.setText(formatDouble3(ppBodyFatModel.getPpBoneKg()) + "kg");
                        tx_protein.setText(formatDouble3(ppBodyFatModel.getPpProteinPercentage()) + "%");
                        tx_age.setText(ppBodyFatModel.getPpBodyAge() + "岁");
                        // A heart rate of 0 is shown as unsupported rather than as 0 beats per
                        // minute; the upload still sends "0".
                        if (ppBodyFatModel.getPpHeartRate() != 0) {
                            tx_heart_rate.setText(ppBodyFatModel.getPpHeartRate() + "次/分");
                        } else {
                            tx_heart_rate.setText("不支持心率测量");
                        }
                        tx_ppMusclePercentage.setText(formatDouble3(ppBodyFatModel.getPpMusclePercentage()) + "%");
                        tx_ppBodyfatKg.setText(formatDouble3(ppBodyFatModel.getPpBodyfatKg()) + "kg");
                        tx_ppBodystandard.setText(formatDouble3(ppBodyFatModel.getPpBodystandard()) + "kg");
                        // Weight minus ideal weight, with each value cut to one decimal first; a
                        // negative result means the user is below the ideal weight.
                        tx_ppControlWeightKg.setText(getPpControlWeightKg(ppBodyFatModel.getPpWeightKg(), ppBodyFatModel.getPpBodystandard()) + "kg");
                        tx_ppFatControlKg.setText(formatDouble2(ppBodyFatModel.getPpFatControlKg()) + "kg");
                        // Muscle control depends on the static userSex set in onCreate; see
                        // calBodyMuscleControl for the factors.
                        tx_ppBodyMuscleControlKg.setText(formatDouble2(calBodyMuscleControl(ppBodyFatModel.getPpBodystandard(), ppBodyFatModel.getPpMuscleKg())) + "kg");
                        //属于健康的那种类型
                        String ppBodyHealth_code = "0";
                        // The grade mapping below repeats the one in the manual save handler, so
                        // any change to codes or labels must be made in both places.
                        if (BalanceActivity.this.ppBodyFatModel != null) {

                            if (BalanceActivity.this.ppBodyFatModel.getPpBodyHealth() != null) {
                                switch (BalanceActivity.this.ppBodyFatModel.getPpBodyHealth().getBodyGrade()) {
                                    case -1:
                                        tx_ppBodyHealth.setText("不确定");
                                        ppBodyHealth_code = "4";
                                        break;

                                    case 0:   //偏瘦型
                                        tx_ppBodyHealth.setText(bodyGradeArr[0]);
                                        ppBodyHealth_code = "0";
                                        break;
                                    case 1:  //标准型
                                        tx_ppBodyHealth.setText(bodyGradeArr[1]);
                                        ppBodyHealth_code = "1";
                                        break;
                                    case 2:  //超重型
                                        tx_ppBodyHealth.setText(bodyGradeArr[2]);
                                        ppBodyHealth_code = "2";
                                        break;
                                    case 3:
                                        tx_ppBodyHealth.setText(bodyGradeArr[3]);  //肥胖型
                                        ppBodyHealth_code = "3";
                                        break;
                                }
                            }


                            String ppFatGrade_code = "0";
                            if (BalanceActivity.this.ppBodyFatModel.getPpFatGrade() != null) {
                                switch (BalanceActivity.this.ppBodyFatModel.getPpFatGrade().getBodyGrade()) {
                                    case -1:
                                        tx_ppFatGrade.setText("不确定");
                                        ppFatGrade_code = "3";
                                        break;
                                    case 0:
                                        tx_ppFatGrade.setText(bodyFatArr[0]); //肥胖1级
                                        ppFatGrade_code = "0";
                                        break;
                                    case 1:
                                        tx_ppFatGrade.setText(bodyFatArr[1]); //肥胖2级
                                        ppFatGrade_code = "1";
                                        break;
                                    case 2:
                                        tx_ppFatGrade.setText(bodyFatArr[2]); //肥胖3级
                                        ppFatGrade_code = "2";
                                        break;

                                }
                            }


                            String ppBodyHealthGrade_code = "0";
                            if (BalanceActivity.this.ppBodyFatModel.getPpBodyHealthGrade() != null) {

                                switch (BalanceActivity.this.ppBodyFatModel.getPpBodyHealthGrade().getBodyGrade()) {
                                    case -1:
                                        tx_ppBodyHealthGrade.setText("不确定");
                                        ppBodyHealthGrade_code = "5";
                                        break;
                                    case 0:
                                        tx_ppBodyHealthGrade.setText(assessmentArr[0]);
                                        ppBodyHealthGrade_code = "0";
                                        break;
                                    case 1:
                                        tx_ppBodyHealthGrade.setText(assessmentArr[1]);
                                        ppBodyHealthGrade_code = "1";
                                        break;
                                    case 2:
                                        tx_ppBodyHealthGrade.setText(assessmentArr[2]);
                                        ppBodyHealthGrade_code = "2";
                                        break;
                                    case 3:
                                        tx_ppBodyHealthGrade.setText(assessmentArr[3]);
                                        ppBodyHealthGrade_code = "3";
                                        break;
                                    case 4:
                                        tx_ppBodyHealthGrade.setText(assessmentArr[4]);
                                        ppBodyHealthGrade_code = "4";
                                        break;

                                }
                            }
                            // The score text is set only on this path; the manual handler uploads
                            // the score without touching this view.
                            tx_score.setText(ppBodyFatModel.getPpBodyScore() + "分");


                            //获取到当前店铺
                            final String bodyStore = Singleton.INSTANCE.getStoreKey();
                            // Runs right after the views are filled, so the label texts read back
                            // from tx_ppBodyHealth, tx_ppFatGrade and tx_ppBodyHealthGrade are the
                            // ones just set above.
                            balanceUpLoadPresenter.getBalanceUpLoad(bodyStore,
                                    Singleton.INSTANCE.getUser().getMember_id(),
                                    String.valueOf(BalanceActivity.this.ppBodyFatModel.getPpBodyType()),//体形类型编号
                                    bodyTypeArr[Integer.valueOf(BalanceActivity.this.ppBodyFatModel.getPpBodyType())],
                                    String.valueOf(formatDouble3(BalanceActivity.this.ppBodyFatModel.getPpVFPercentage())),//皮下脂肪率
                                    String.valueOf(formatDouble3(BalanceActivity.this.ppBodyFatModel.getPpVFAL())),//内脏脂肪等级
                                    String.valueOf(formatDouble2(BalanceActivity.this.ppBodyFatModel.getPpLoseFatWeightKg())),//去脂体重
                                    String.valueOf(BalanceActivity.this.ppBodyFatModel.getPpBMR()),//基础代谢率
                                    String.valueOf(formatDouble2(BalanceActivity.this.ppBodyFatModel.getPpWaterPercentage())),//水分率
                                    String.valueOf(formatDouble3(BalanceActivity.this.ppBodyFatModel.getPpMusclePercentage())),//肌肉率
                                    String.valueOf(formatDouble3(BalanceActivity.this.ppBodyFatModel.getPpBoneKg())),//骨量
                                    String.valueOf(formatDouble3(BalanceActivity.this.ppBodyFatModel.getPpProteinPercentage())),//蛋白率
                                    String.valueOf(BalanceActivity.this.ppBodyFatModel.getPpBodyAge()),//身体年龄
                                    String.valueOf(BalanceActivity.this.ppBodyFatModel.getPpHeartRate()),//心率
                                    String.valueOf(formatDouble3(BalanceActivity.this.ppBodyFatModel.getPpMusclePercentage())),//肌肉率
                                    String.valueOf(formatDouble3(BalanceActivity.this.ppBodyFatModel.getPpBodyfatKg())),//脂肪量
                                    String.valueOf(formatDouble3(BalanceActivity.this.ppBodyFatModel.getPpBodystandard())),//理想体重
                                    String.valueOf(getPpControlWeightKg(BalanceActivity.this.ppBodyFatModel.getPpWeightKg(), BalanceActivity.this.ppBodyFatModel.getPpBodystandard())),//体重控制(体重-理想体重)
                                    String.valueOf(formatDouble2(BalanceActivity.this.ppBodyFatModel.getPpFatControlKg())),//脂肪控制量
                                    String.valueOf(formatDouble2(calBodyMuscleControl(BalanceActivity.this.ppBodyFatModel.getPpBodystandard(), BalanceActivity.this.ppBodyFatModel.getPpMuscleKg()))),//肌肉控制量(负值置为0)
                                    ppBodyHealth_code,
                                    tx_ppBodyHealth.getText().toString(),//体态健康
                                    ppFatGrade_code,
                                    tx_ppFatGrade.getText().toString(),//肥胖等级
                                    ppBodyHealthGrade_code,
                                    tx_ppBodyHealthGrade.getText().toString(),//健康等级
                                    String.valueOf(BalanceActivity.this.ppBodyFatModel.getPpBodyScore()),//身体评分
                                    "2",
                                    formatDouble2(Double.parseDouble(weiNew)),
                                    String.valueOf(formatDouble2(BalanceActivity.this.ppBodyFatModel.getPpBMI())),
                                    String.valueOf(formatDouble3(BalanceActivity.this.ppBodyFatModel.getPpBodyfatPercentage())),
                                    String.valueOf(formatDouble3(BalanceActivity.this.ppBodyFatModel.getPpMuscleKg()))
                            );
                            Log.e("打印上传数据", BalanceActivity.this.ppBodyFatModel.toString());
                        } else {
                            Toast.makeText(BalanceActivity.this, "请光脚站在体脂秤上，等待测量结束", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    //正在测量心率
                    Logger.d("正在测量心率");
                }
                // Called at the end of every lock callback, whether heart-rate measurement has
                // ended or not.
                ppScale.exitBMDJModel();
            }

        });

        // History records are listened for only when scanning saved devices, and they are only
        // logged, never shown or uploaded.
        if (searchType != 0) {
            filter.setPPHistoryDataInterface(new PPHistoryDataInterface() {
                @Override
                public void monitorHistoryData(PPBodyFatModel bodyBaseModel, boolean isHistoryEnd, String date) {
                    if (bodyBaseModel != null) {
                        Logger.d("ppScale_ isEnd = " + isHistoryEnd + " dateTime = " + date + " bodyBaseModel weight kg = " + bodyBaseModel.getPpWeightKg());
                    } else {
                        Logger.d("ppScale_ isEnd = " + isHistoryEnd);
                    }
                }
            });
        }
        return filter;
    }

    /**
     * Parses a yyyy-MM-dd birthdate with the default locale. On a ParseException it prints the
     * trace and returns null, which getAgeByBirth turns into 0.
     */
    public static Date StrToDate(String birth) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Counts whole years: the year difference, minus one when this year's birthday has not come
     * yet, checked by month and then by day of month. A future date gives 0, and a null date makes
     * setTime throw, which the catch also turns into 0.
     */
    private static int getAgeByBirth(Date birthday) {
        int age = 0;
        try {
            Calendar now = Calendar.getInstance();
            // 当前時间
            now.setTime(new Date());
            Calendar birth = Calendar.getInstance();
            birth.setTime(birthday);
            if (birth.after(now)) {// 如果传入的时间，在当前时间的后面，返回0岁
                age = 0;
            } else {
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                // Example: a year difference of 30 with the current month before the birth month
                // gives 29; the same month with an earlier current day also gives 29.
                if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                        || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                        && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
                    age -= 1;
                }
            }
            return age;
        } catch (Exception e) {// 异常后返回0岁
            return 0;
        }
    }

    /**
     * Truncates toward zero to one decimal place, for example 65.47 gives "65.4" and -1.27 gives
     * "-1.2". BigDecimal takes the shortest decimal string of the double. NaN or infinity makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    public static String formatDouble2(double d) {
        BigDecimal bg = BigDecimal.valueOf(d).setScale(1, RoundingMode.DOWN);

        return String.valueOf(bg.doubleValue());
    }

    /**
     * Uses the same one-decimal truncation as formatDouble2: 23.456 gives "23.4", and 65.0 gives
     * "65.0".
     */
    public static String formatDouble3(double d) {
        BigDecimal bg = BigDecimal.valueOf(d).setScale(1, RoundingMode.DOWN);

        return String.valueOf(bg.doubleValue());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scan so it does not run while the screen is hidden; onResume restarts it.
        ppScale.stopSearch();
        searchPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the scan only after onPause has stopped it, because bindingDevice already
        // started one before the first resume.
        if (ppScale != null && searchPaused) {
            searchPaused = false;
            ppScale.startSearchBluetoothScaleWithMacAddressList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this, "体脂秤测量");
        // Stops the scan on the way out even if onPause already did.
        if (ppScale != null) {
            ppScale.stopSearch();
        }
    }

  /*-------------------------------------------------------------公有方法----------------------------------------------------------*/

    public static String userSex = "0";

    /**
     * Truncates both inputs to one decimal before subtracting, so 72.36 and 65.18 become 72.3 -
     * 65.1 = 7.2 and "7.2" is returned; BigDecimal keeps the subtraction exact. NaN or infinite
     * input makes BigDecimal.valueOf throw NumberFormatException.
     */
    protected String getPpControlWeightKg(double weightKgStr, double bodyStandardStr) {
        BigDecimal bWeightKgStr = BigDecimal.valueOf(weightKgStr).setScale(1, RoundingMode.DOWN);
        BigDecimal bodyStandard = BigDecimal.valueOf(bodyStandardStr).setScale(1, RoundingMode.DOWN);

        BigDecimal c = bWeightKgStr.subtract(bodyStandard);
        Log.e("ffff", bWeightKgStr + "-" + bodyStandard + "=" + c);

        // doubleValue followed by String.valueOf gives forms such as "7.2", "-3.5" or "0.0".
        return String.valueOf(c.doubleValue());
    }

    /**
     * Takes 0.797 times the ideal weight when userSex is "1", or 0.724 times it when userSex is
     * "2", subtracts muscle mass and turns negatives into 0. Example: ideal weight 65.0 and muscle
     * 48.0 for a male give 51.805 - 48.0 = 3.805, which formatDouble2 shows as "3.8". Any other
     * userSex, including the default "0", returns 0.0. The result is not truncated here; callers
     * format it.
     */
    protected double calBodyMuscleControl(double bodyStandardTepmValue, double muscleKg) {
        // 男: 理想体重×0.797-肌肉量, 女: 理想体重×0.724-肌肉量, 负值置为0
        double max = 0.0;
        if (userSex.equals("1")) {
            Log.e("==========>", "男");
            max = (bodyStandardTepmValue * 0.797) - muscleKg;
            if (max < 0) return 0.0;
        } else if (userSex.equals("2")) {
            Log.e("==========>", "女");
            max = (bodyStandardTepmValue * 0.724) - muscleKg;
            if (max < 0) return 0.0;
        } else {
            Log.e("==========>", "都没走");
        }
        return max;
    }

    /*-------------------------------------使用蓝牙接口----------------------------------*/

    PPBleStateInterface bleStateInterface = new PPBleStateInterface() {
        // The listener is a field initializer, so it exists before onCreate calls bindingDevice,
        // which passes it to the PPScale builder.
        @Override
        public void monitorBluetoothWorkState(PPBleWorkState bleWorkState, PPDeviceModel deviceModel) {
            // Maps each work state to status text. Searching shows the same "connecting" text as
            // connecting, a cancelled search only logs and leaves the previous text, and any other
            // state is shown as a Bluetooth error.
            if (bleWorkState == PPBleWorkState.PPBleWorkStateConnected) {
                Log.e("====>", "设备已连接");
                tx_content.setText("设备已连接");
            } else if (bleWorkState == PPBleWorkState.PPBleWorkStateConnecting) {
                Log.e("====>", "设备连接中");
                tx_content.setText("设备连接中");
            } else if (bleWorkState == PPBleWorkState.PPBleWorkStateDisconnected) {
                Log.e("====>", "设备已断开");
                tx_content.setText("设备已断开");
            } else if (bleWorkState == PPBleWorkState.PPBleStateSearchCanceled) {
                Log.e("====>", "停止扫描");
            } else if (bleWorkState == PPBleWorkState.PPBleWorkStateSearching) {
                tx_content.setText("设备连接中");
                tx_content.setText("设备连接中");
            } else {
                Log.e("====>", "蓝牙状态异常");
                tx_content.setText("蓝牙状态异常");
            }
        }

        @Override
        public void monitorBluetoothSwitchState(PPBleSwitchState bleSwitchState) {
            // 判断系统蓝牙的打开与关闭
            if (bleSwitchState == PPBleSwitchState.PPBleSwitchStateOff) {
                // Only toasts and logs; nothing here starts or stops the scan when the system
                // Bluetooth switch changes.
                Logger.e("系统蓝牙断开");
                Toast.makeText(BalanceActivity.this, "系统蓝牙断开", Toast.LENGTH_SHORT).show();
            } else if (bleSwitchState == PPBleSwitchState.PPBleSwitchStateOn) {
                Logger.d("系统蓝牙打开");
                Toast.makeText(BalanceActivity.this, "系统蓝牙打开", Toast.LENGTH_SHORT).show();
            } else {
                Logger.e("系统蓝牙异常");
            }

        }
    };

    @Override
    public void getUpLoadBalanceValueSuccess(BalanceEntity bannerBeans) {
        // Success hides the manual button; it reappears only when a later lock callback, click or
        // upload error finds the network unavailable or the upload failing.
        Toast.makeText(BalanceActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
        mBtnSaveBodyValue.setVisibility(View.GONE);
    }

    @Override
    public void getUpLoadBalanceValueError(ErrorResponse response) {
        // Shows the manual button so that the stored result in ppBodyFatModel can be sent again
        // once the network works.
        Toast.makeText(BalanceActivity.this, "请检查您的网络环境,网络正常后,点击下方的按钮手动提交", Toast.LENGTH_SHORT).show();
        mBtnSaveBodyValue.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * the active network's isAvailable flag.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {

            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

            if (mNetworkInfo != null) {

                return mNetworkInfo.isAvailable();

            }

        }

        return false;

    }

}
