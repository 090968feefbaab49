/*
 * Shows a blood glucose reading taken over Bluetooth LE from a connected meter, then uploads it
 * together with the chosen meal slot and exercise flag. onCreate takes the BleDevice from the
 * launching Intent, builds the views, preselects a meal slot from the current clock time and "not
 * after sport", then turns on notifications. Once notifications are on, an info command is written
 * to the device, and the first valid 12-byte packet sets BSValue and the arc gauge. The save
 * button passes BSValue, MealType, isAfterSport and a timestamp to AALUpLoadPresenter, which
 * reports back through getUpLoadSuccess or getUpLoadError. The string fields MealType,
 * isAfterSport and BSValue are the state shared by the button handlers, the BLE callback and the
 * upload.
 */
package com.tj.sporthealthfinal.blood_sugar_machine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.common.ColorArcProgressBar;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

/**
 * Acts as the view side of the upload presenter: it implements IAALUpLoadInterface so the
 * presenter built in onCreate can report the upload outcome back to this screen.
 */
public class BloodGlucoseUpLoadActivity extends AppCompatActivity implements IAALUpLoadInterface {

    String MealType = "1";    //用餐情况 1:黎明 2:早餐前 3:早餐后 4:午餐前 5:午餐后 6:晚餐前 7:晚餐后 8:睡前
    String isAfterSport = "0";    //1：运动后   0：非运动后
    String BSValue = "0";    //血糖值
    /**
     * Latch for the reading. It stays false until the first packet is accepted, then becomes true,
     * so later packets leave BSValue and the gauge unchanged for the life of the activity.
     */
    Boolean isFinish = false;
    /**
     * Device passed in under the "device" extra; it is the target of every notify, write and stop
     * call in this class.
     */
    private BleDevice myDevice;
    private CommandManager commandManager;
    ColorArcProgressBar colorArcProgressBar;
    String BloodGlucoseValue = "0";
    AALUpLoadPresenter aalUpLoadPresenter;

    TextView mBtnBack;
    Button
            mBtnBeforeBreakfast, mBtnAfterBreakfast, mBtnBeforeLunch,
            mBtnAfterLunch, mBtnBeforeDinner, mBtnAfterDinner,
            mBtnBeforeSleep, mBtnAfterDawn,
            mBtnYse, mBtnNo, mBtnSave;
    TextView mTvDate;

    /**
     * Service and characteristic identifiers, passed to BleManager as strings: commands are
     * written to STR_WRITE and readings arrive on STR_NOTFI.
     */
    public static final String STR_SERVICE = "00001000-0000-1000-8000-00805F9B34FB";
    public static final String STR_NOTFI = "00001002-0000-1000-8000-00805F9B34FB";
    public static final String STR_WRITE = "00001001-0000-1000-8000-00805F9B34FB";

    public static final UUID SERVICE = UUID.fromString(STR_SERVICE);
    public static final UUID NOTFI = UUID.fromString(STR_NOTFI);
    public static final UUID WRITE = UUID.fromString(STR_WRITE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_glucose_upload);

        // This page name must be the same string that onPageEnd receives in onDestroy, so the
        // statistics service can pair the two calls.
        StatService.onPageStart(this, "上传血糖数据");

        Bundle extras = getIntent().getExtras();
        isFinish = false;
        // Precondition: the starting Intent must carry extras holding a parcelable "device".
        // Without extras, getExtras() returns null and this line throws.
        myDevice = extras.getParcelable("device");

        // initView must run first, because initTime and initChoose recolor buttons that it looks
        // up.
        initView();
        initDate();
        initTime();
        initChoose();

        // commandManager must be set before openNotify, since a successful notify calls
        // machineInfo, which asks it for the command bytes.
        commandManager = CommandManager.getInstance(getBaseContext());

        openNotify();

        // The presenter is used only by the save button, so creating it after the BLE setup still
        // leaves it ready before any tap.
        aalUpLoadPresenter = new AALUpLoadPresenter(new IAALUpLoadNetModel(), this);
    }

    private void initView() {
        colorArcProgressBar = (ColorArcProgressBar) findViewById(R.id.bar);
        // The gauge starts in the normal-range color; later code in this class changes only its
        // value, never this color.
        colorArcProgressBar.setFrontColor(getApplicationContext().getResources().getColor(R.color.color_glucose_normal));

        mTvDate = (TextView) findViewById(R.id.tv_date);
        mBtnBack = (TextView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnBeforeBreakfast = (Button) findViewById(R.id.btn_before_breakfast);
        mBtnBeforeBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each meal button follows the same pattern: set its code from the MealType table,
                // reset all eight meal buttons, then highlight itself, so only one button looks
                // selected.
                MealType = "2";
                allTimeCancel();
                mBtnBeforeBreakfast.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
                mBtnBeforeBreakfast.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
            }
        });
        mBtnAfterBreakfast = (Button) findViewById(R.id.btn_after_breakfast);
        mBtnAfterBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MealType = "3";
                allTimeCancel();
                mBtnAfterBreakfast.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
                mBtnAfterBreakfast.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
            }
        });
        mBtnBeforeLunch = (Button) findViewById(R.id.btn_before_lunch);
        mBtnBeforeLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MealType = "4";
                allTimeCancel();
                mBtnBeforeLunch.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
                mBtnBeforeLunch.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
            }
        });
        mBtnAfterLunch = (Button) findViewById(R.id.btn_after_lunch);
        mBtnAfterLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MealType = "5";
                allTimeCancel();
                mBtnAfterLunch.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
                mBtnAfterLunch.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
            }
        });
        mBtnBeforeDinner = (Button) findViewById(R.id.btn_before_dinner);
        mBtnBeforeDinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MealType = "6";
                allTimeCancel();
                mBtnBeforeDinner.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
                mBtnBeforeDinner.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
            }
        });
        mBtnAfterDinner = (Button) findViewById(R.id.btn_after_dinner);
        mBtnAfterDinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MealType = "7";
                allTimeCancel();
                mBtnAfterDinner.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
                mBtnAfterDinner.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
            }
        });
        mBtnBeforeSleep = (Button) findViewById(R.id.btn_before_sleep);
        mBtnBeforeSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MealType = "8";
                allTimeCancel();
                mBtnBeforeSleep.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
                mBtnBeforeSleep.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
            }
        });
        mBtnAfterDawn = (Button) findViewById(R.id.btn_after_dawn);
        mBtnAfterDawn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dawn button maps to code "1", the same code initTime picks for the window
                // from midnight to 7:29:59.
                MealType = "1";
                allTimeCancel();
                mBtnAfterDawn.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
                mBtnAfterDawn.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
            }
        });
        mBtnYse = (Button) findViewById(R.id.btn_yes);
        mBtnYse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The yes/no pair works like the meal buttons, but each press resets only these
                // two buttons, through allChooseCancel.
                isAfterSport = "1";
                allChooseCancel();
                mBtnYse.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
                mBtnYse.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
            }
        });
        mBtnNo = (Button) findViewById(R.id.btn_no);
        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAfterSport = "0";
                allChooseCancel();
                mBtnNo.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
                mBtnNo.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
            }
        });
        mBtnSave = (Button) findViewById(R.id.btn_save);
        // Each tap starts a new upload with the current field values; nothing here blocks repeated
        // taps.
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = "";
                // The timestamp is taken at tap time in local time, not when the reading arrived,
                // and uses the pattern year-month-day hour:minute:second with 24-hour hours.
                date = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString();
                // If no packet has been accepted yet, BSValue is still "0" and that value is sent.
                // The member id comes from the user held by Singleton, and the two fixed strings
                // are passed as they are.
                aalUpLoadPresenter.getUpLoadData(Singleton.INSTANCE.getUser().getMember_id(),
                        String.valueOf(BSValue), MealType, date, "Bioland", "ljt", isAfterSport);
            }
        });
    }

    /**
     * Resets all eight meal-slot buttons to a white background and black text. Callers must call
     * this before highlighting their choice, or the reset would overwrite the highlight.
     */
    private void allTimeCancel() {
        mBtnBeforeBreakfast.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_white));
        mBtnBeforeBreakfast.setTextColor(getApplicationContext().getResources().getColor(R.color.color_000000));
        mBtnAfterBreakfast.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_white));
        mBtnAfterBreakfast.setTextColor(getApplicationContext().getResources().getColor(R.color.color_000000));
        mBtnBeforeLunch.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_white));
        mBtnBeforeLunch.setTextColor(getApplicationContext().getResources().getColor(R.color.color_000000));
        mBtnAfterLunch.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_white));
        mBtnAfterLunch.setTextColor(getApplicationContext().getResources().getColor(R.color.color_000000));
        mBtnBeforeDinner.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_white));
        mBtnBeforeDinner.setTextColor(getApplicationContext().getResources().getColor(R.color.color_000000));
        mBtnAfterDinner.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_white));
        mBtnAfterDinner.setTextColor(getApplicationContext().getResources().getColor(R.color.color_000000));
        mBtnBeforeSleep.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_white));
        mBtnBeforeSleep.setTextColor(getApplicationContext().getResources().getColor(R.color.color_000000));
        mBtnAfterDawn.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_white));
        mBtnAfterDawn.setTextColor(getApplicationContext().getResources().getColor(R.color.color_000000));
    }

    /**
     * Same reset as allTimeCancel, but only for the yes/no exercise pair.
     */
    private void allChooseCancel() {
        mBtnYse.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_white));
        mBtnYse.setTextColor(getApplicationContext().getResources().getColor(R.color.color_000000));
        mBtnNo.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_white));
        mBtnNo.setTextColor(getApplicationContext().getResources().getColor(R.color.color_000000));
    }

    @SuppressLint("SetTextI18n")
    private void initDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1: March is 2 and is shown as 3.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        mTvDate.setText("" + year + "年" + month + "月" + day + "日");
    }

    /**
     * Picks the default meal slot from the current time using two-hour windows that start at half
     * past the hour. Each window is checked in order with start hour, minute and second, then end
     * hour, minute and second. For example, 12:45 falls in 11:30:00–13:29:59 and selects "4". If
     * no window matches, MealType keeps its earlier value and no button is recolored here.
     */
    private void initTime() {
        if (TimeCompareUtil.isCurrentInTimeScope(0, 0,
                0, 7, 29, 59)) {
            MealType = "1";
            allTimeCancel();
            mBtnAfterDawn.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
            mBtnAfterDawn.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
        } else if (TimeCompareUtil.isCurrentInTimeScope(7, 30,
                0, 9, 29, 59)) {
            MealType = "2";
            allTimeCancel();
            mBtnBeforeBreakfast.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
            mBtnBeforeBreakfast.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
        } else if (TimeCompareUtil.isCurrentInTimeScope(9, 30,
                0, 11, 29, 59)) {
            MealType = "3";
            allTimeCancel();
            mBtnAfterBreakfast.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
            mBtnAfterBreakfast.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
        } else if (TimeCompareUtil.isCurrentInTimeScope(11, 30,
                0, 13, 29, 59)) {
            MealType = "4";
            allTimeCancel();
            mBtnBeforeLunch.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
            mBtnBeforeLunch.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
        } else if (TimeCompareUtil.isCurrentInTimeScope(13, 30,
                0, 15, 29, 59)) {
            MealType = "5";
            allTimeCancel();
            mBtnAfterLunch.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
            mBtnAfterLunch.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
        } else if (TimeCompareUtil.isCurrentInTimeScope(15, 30,
                0, 17, 29, 59)) {
            MealType = "6";
            allTimeCancel();
            mBtnBeforeDinner.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
            mBtnBeforeDinner.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
        } else if (TimeCompareUtil.isCurrentInTimeScope(17, 30,
                0, 19, 29, 59)) {
            MealType = "7";
            allTimeCancel();
            mBtnAfterDinner.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
            mBtnAfterDinner.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
        } else if (TimeCompareUtil.isCurrentInTimeScope(19, 30,
                0, 23, 59, 59)) {
            MealType = "8";
            allTimeCancel();
            mBtnBeforeSleep.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
            mBtnBeforeSleep.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
        }
    }

    /**
     * Sets the default "not after sport" choice and highlights the no button, matching the field's
     * initial "0".
     */
    private void initChoose() {
        isAfterSport = "0";
        allChooseCancel();
        mBtnNo.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.shape_radius_5_blue));
        mBtnNo.setTextColor(getApplicationContext().getResources().getColor(R.color.color_FFFFFF));
    }

    /**
     * Writes the command bytes from commandManager.getAALInfo() to the write characteristic.
     * Success and failure are only logged and there is no retry, so after a failed write the
     * screen simply waits for a reading.
     */
    private void machineInfo(){
        BleManager.getInstance().write(
                myDevice,
                STR_SERVICE,
                STR_WRITE,
                commandManager.getAALInfo(),
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.e("发送数据到设备","成功");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e("发送数据到设备","失败");
                    }
                });
    }

    /**
     * Subscribes to the notify characteristic. Readings reach this class only through
     * onCharacteristicChanged, so no value can appear unless this subscription succeeds.
     */
    private void openNotify() {
        BleManager.getInstance().notify(
                myDevice,
                STR_SERVICE,
                STR_NOTFI,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        Log.e("通知","打开notify成功");
                        // The command is sent only after notifications are on, so packets the
                        // device sends back on the notify characteristic are not missed.
                        machineInfo();
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.e("通知","打开notify失败");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                            Log.e("爱奥乐数据接收", Arrays.toString(data));
                            // A packet is accepted only if it is exactly 12 bytes long, its third
                            // byte is 0x03 and no reading has been taken yet. Anything else falls
                            // into the empty branch and is ignored.
                            if (data.length != 12 || data[2] != 0x03 || isFinish) {
                        } else {
                            // Arrays.toString and this log show bytes as signed, so a raw value
                            // above 127 appears here as negative.
                            Log.e("原始数据", String.valueOf(data[9]));
                            // 第 10 字节为无符号血糖值，除以 18 换算为 mmol/L
                            if (data[9] < 0) {
                                // Java bytes are signed, so adding 256 restores the unsigned
                                // value: -116 becomes 140, and 140 / 18.0 gives about 7.78.
                                int value = 256 + data[9];
                                BSValue = String.valueOf(value / 18.0);
                            } else {
                                // For a raw value from 0 to 127 no adjustment is needed: 99 / 18.0
                                // gives 5.5.
                                BSValue = String.valueOf(data[9] / 18.0);
                            }
                            Log.e("血糖数据", BSValue);
                            // BSValue holds String.valueOf of a double, such as
                            // "7.777777777777778", which parseFloat reads back as a float for the
                            // gauge.
                            colorArcProgressBar.setCurrentValues(Float.parseFloat(BSValue));
                            // Set last, so the reading is both stored and shown before any later
                            // packet is shut out.
                            isFinish = true;
                        }
                    }
                });
    }

    /**
     * Called by the presenter after a successful upload; it closes this screen and returns to the
     * one that started it.
     */
    @Override
    public void getUpLoadSuccess(AALUpLoadEntity aalUpLoadEntity) {
        ToastManager.showShort(getApplicationContext(), "上传成功");
        Log.e("上传结果", "上传成功");
        finish();
    }

    @Override
    public void getUpLoadError(ErrorResponse errorResponse) {
        ToastManager.showShort(getApplicationContext(), "上传失败");
        Log.e("上传结果", "上传失败");
        // Error code "402" is treated as a lost login: the in-memory user cache and the stored
        // user-info preferences are cleared, then LoginActivity starts. Objects.equals tolerates a
        // null code. Any other code only shows the toast and log, leaving the screen open so save
        // can be tapped again.
        if(Objects.equals(errorResponse.getErrorCode(),"402")){

            Singleton.INSTANCE.cleanCache();

            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(this,SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();

            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so
            // back cannot return to screens of the signed-out user.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            finish();

        }
    }


    /**
     * Reads the first four bytes as a little-endian int; masking each byte with 0xff stops sign
     * extension. For example, {0x01, 0x02, 0x00, 0x00} gives 0x0201 = 513, and {-1, -1, -1, -1}
     * gives -1. Arrays shorter than four bytes throw ArrayIndexOutOfBoundsException, and any extra
     * bytes are ignored.
     */
    public static int bytes2Int(byte[] bt) {
        int b1 = bt[0] & 0xff;
        int b2 = (bt[1] & 0xff) << 8;
        int b3 = (bt[2] & 0xff) << 16;
        int b4 = (bt[3] & 0xff) << 24;
        return b1 | b2 | b3 | b4;
    }

    @Override
    protected void onDestroy() {
        // Notifications are stopped and the callback is removed before destruction, so packets
        // arriving later are not delivered to a callback that writes this activity's fields and
        // views.
        BleManager.getInstance().stopNotify(myDevice, STR_SERVICE, STR_NOTFI);
        BleManager.getInstance().removeNotifyCallback(myDevice, STR_NOTFI);
        super.onDestroy();
        // Closes the statistics page opened in onCreate under the same name.
        StatService.onPageEnd(this, "上传血糖数据");
    }
}
