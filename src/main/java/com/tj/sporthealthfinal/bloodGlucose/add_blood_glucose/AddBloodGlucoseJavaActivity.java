/*
 * Screen for viewing and entering one day's eight blood glucose readings, with the day picked on a
 * calendar. onCreate splits the date from the launching Intent into year, month and day, builds
 * the presenter with the network model, asks it for that day's readings, and then wires the views
 * in initView. Picking a day rebuilds gmtRecord and fetches again. The save button sends the eight
 * text fields and gmtRecord through the presenter. Results return through the
 * IAddBloodGlucoseJavaInterface callbacks, which refill the fields, close the screen after a save,
 * or send the user to login on error code 402.
 */
package com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Acts as its own calendar listener and as the view the presenter reports to, so calendar events
 * and presenter results all arrive on this instance.
 */
public class AddBloodGlucoseJavaActivity extends AppCompatActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, IAddBloodGlucoseJavaInterface {



    /**
     * Year the year picker opens on when the month-day label is tapped on an expanded calendar. It
     * is set to the current year in initView and updated on every calendar pick.
     */
    private int mYear;
    Button mBtnBack;
    TextView mTextMonthDay;
    TextView mTextYear;
    TextView mTextLunar;
    RelativeLayout mRelativeTool;
    CalendarView mCalendarView;
    TextView mTextCurrentDay;
    CalendarLayout mCalendarLayout;
    EditText mEdtBeforeBreakFast;
    EditText mEdtAfterBreakFast;
    EditText mEdtBeforeLunch;
    EditText mEdtAfterLunch;
    EditText mEdtBeforeDinner;
    EditText mEdtAfterDinner;
    EditText mEdtBeforeSleep;
    EditText mEdtAfterDawn;
    private ProgressDialog progressDialog;
    Button mTvSaveData;
    ScrollView mScrollView;

    /**
     * Year, two-digit month and two-digit day cut from mPassDate, used to scroll the calendar to
     * that day. mPassDate holds the raw extra as received.
     */
    String mPassYear,mPassMoth,mPassDay,mPassDate;

    /**
     * Date sent with saved readings, in year-MM-dd form. It is first built from the passed date
     * and then replaced on every calendar pick, so a save always targets the day last shown.
     */
    String gmtRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_blood_java_glucose);

        StatService.onPageStart(this,"添加血糖记录");

         // Precondition: the launching Intent carries extras with the date under the add-date key.
         mPassDate = getIntent().getExtras().getString(IntentKeyConstans.Companion.getKey_add_date());
         Log.e("传过来的血糖日期",mPassDate);

         Date date = DateUtils.stringToDate(mPassDate);

         // The MM and dd patterns pad to two digits, so month 3 and day 7 give "03" and "07", and
         // gmtRecord ends in -03-07.
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
         mPassYear = sdf.format(date);

        SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
         mPassMoth = sdf2.format(date);

         SimpleDateFormat sdf3 = new SimpleDateFormat("dd");
         mPassDay =sdf3.format(date);
         Log.e("分割后的年月日","年"+mPassYear+"月"+mPassMoth+"日"+mPassDay);
         gmtRecord = mPassYear+"-" +mPassMoth+"-"+mPassDay;

        // One dialog serves every save. The save button shows it, and both save callbacks dismiss
        // it.
        progressDialog = new ProgressDialog(this);

        // The presenter must exist before the first fetch and before any calendar pick, because
        // onCalendarSelect calls it.
        addBloodGlucoseJavaPresenter = new AddBloodGlucoseJavaPresenter(new AddBloodGlucoseJavaNetModel(),this);
        // The first fetch sends the raw passed string. Later fetches send the rebuilt gmtRecord.
        addBloodGlucoseJavaPresenter.getBloodGlucoseData(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),mPassDate);
        // initView runs after the date is split because it scrolls the calendar to mPassYear,
        // mPassMoth and mPassDay.
        initView();

        mTvSaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the upload, then shows a dialog that touches outside can't cancel. It
                // stays until setBloodGlucoseDataSuccess or setBloodGlucoseDataSuccessError
                // dismisses it.
                setBloodGlucoseData();
                progressDialog.setMessage("正在上传数据，请稍候...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });

    }

    AddBloodGlucoseJavaPresenter addBloodGlucoseJavaPresenter;

    /**
     * Updates the header labels for the picked day, rebuilds gmtRecord from it, and fetches that
     * day's stored readings into the fields.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();


        String gmtRecordYear = String.valueOf(calendar.getYear());
        String gmtRecordMonth = String.valueOf(calendar.getMonth());
        String gmtRecordDay = String.valueOf(calendar.getDay());

        // Each part is padded to at least two characters, so month 3 and day 7 become "03" and
        // "07", matching the form built in onCreate. A four-digit year passes through unchanged.
        if (gmtRecordYear.length()<2){
            gmtRecordYear = "0" + gmtRecordYear;
        }
        if(gmtRecordMonth.length() < 2){
            gmtRecordMonth = "0" + gmtRecordMonth;
        }
        if(gmtRecordDay.length() < 2){
            gmtRecordDay = "0" + gmtRecordDay;
        }

        gmtRecord = gmtRecordYear +"-"+gmtRecordMonth+"-" + gmtRecordDay;

        addBloodGlucoseJavaPresenter.getBloodGlucoseData(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),gmtRecord);

        Log.e("选择日期后接收数据",gmtRecord);
    }


    /**
     * Called when the year picker moves to another year. The year is shown in the month-day label.
     */
    @Override
    public void onYearChange(int year) {
        //监听年份切换
        mTextMonthDay.setText(String.valueOf(year));
    }

    /**
     * Binds every view the other methods use, sets up the calendar's range, listeners and header,
     * then scrolls to the passed date.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {

        mTextMonthDay = findViewById(R.id.tv_month_day);
        mTextYear = findViewById(R.id.tv_year);
        mTextLunar = findViewById(R.id.tv_lunar);
        mRelativeTool = findViewById(R.id.rl_tool);
        mCalendarView = findViewById(R.id.calendarView);
        mTextCurrentDay = findViewById(R.id.tv_current_day);
        mCalendarLayout = findViewById(R.id.calendarLayout);

        mEdtBeforeBreakFast = findViewById(R.id.edt_before_breakfast);
        mEdtAfterBreakFast = findViewById(R.id.edt_after_breakfast);
        mEdtBeforeLunch = findViewById(R.id.edt_before_lunch);
        mEdtAfterLunch = findViewById(R.id.edt_after_lunch);
        mEdtBeforeDinner = findViewById(R.id.edt_before_dinner);
        mEdtAfterDinner = findViewById(R.id.edt_after_dinner);
        mEdtBeforeSleep = findViewById(R.id.edt_before_sleep);
        mEdtAfterDawn = findViewById(R.id.edt_after_dawn);

        mBtnBack = findViewById(R.id.leftButton);
        mTvSaveData = findViewById(R.id.tv_save_data);
        mScrollView = findViewById(R.id.scv_cover);

        // The first tap only expands a collapsed calendar. A tap on an expanded one opens the year
        // picker at mYear and hides the year and lunar labels, which onCalendarSelect makes
        // visible again.
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });
        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        // Both the visible range and the selectable range run from the start of 2010 to today, so
        // future days can't be picked.
        mCalendarView.setRange(2010, 1, 1, mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
        mCalendarView.setSelectCalendarRange(2010, 1, 1, mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        // The header starts on today's date with a today label, even though the calendar then
        // scrolls to the passed date.
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
        //跳转到传入的日期
        mCalendarView.scrollToCalendar(Integer.valueOf(mPassYear),Integer.valueOf(mPassMoth),Integer.valueOf(mPassDay));

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Picks outside the range are ignored, so gmtRecord and the fields keep their values.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }



    /**
     * No view here is given this activity as its click listener; each one has its own anonymous
     * listener.
     */
    @Override
    public void onClick(View v) {

    }

    //设置血糖数据
    private void setBloodGlucoseData(){

        // A null Editable is passed on as null. Otherwise the text goes as typed, which may be
        // empty. Values are sent as strings with no numeric check.
        String afterDawn;
        String beforeBreakFast ;
        String afterBreakFast ;
        String beforeLunch ;
        String afterLunch ;
        String beforeDinner ;
        String afterDinner ;
        String beforeSleep ;

        if (mEdtAfterDawn.getText() != null){
            afterDawn = mEdtAfterDawn.getText().toString();
        }else {
            afterDawn = null;
        }

        if (mEdtBeforeBreakFast.getText() != null){
            beforeBreakFast = mEdtBeforeBreakFast.getText().toString();
        }else {
            beforeBreakFast = null;
        }

        if (mEdtAfterBreakFast.getText() != null){
            afterBreakFast = mEdtAfterBreakFast.getText().toString();
        }else {
            afterBreakFast = null;
        }

        if (mEdtBeforeLunch.getText() != null){
            beforeLunch = mEdtBeforeLunch.getText().toString();
        }else {
            beforeLunch = null;
        }

        if (mEdtAfterLunch.getText()!= null){
            afterLunch = mEdtAfterLunch.getText().toString();
        }else {
            afterLunch = null;
        }

        if (mEdtBeforeDinner.getText() != null){
            beforeDinner = mEdtBeforeDinner.getText().toString();
        }else {
            beforeDinner = null;
        }

        if (mEdtAfterDinner.getText() != null){
            afterDinner = mEdtAfterDinner.getText().toString();
        }else {
            afterDinner = null;
        }

        if (mEdtBeforeSleep.getText() != null){
            beforeSleep = mEdtBeforeSleep.getText().toString();
        }else {
            beforeSleep = null;
        }

        // The argument order must match the presenter: after dawn first, before sleep last, and
        // gmtRecord at the end.
        addBloodGlucoseJavaPresenter.setBloodGlucoseData(
                Singleton.INSTANCE.getStoreKey(),
                Singleton.INSTANCE.getUser().getMember_id(),
                afterDawn,beforeBreakFast,afterBreakFast,
                beforeLunch,afterLunch,beforeDinner,
                afterDinner,beforeSleep,gmtRecord);
    }

    /**
     * Save succeeded: closes the dialog and the keyboard, then ends the screen.
     */
    @Override
    public void setBloodGlucoseDataSuccess(AddBloodGlucoseSetDataEntity addBloodGlucoseSetDataEntity) {
        progressDialog.dismiss();

        hideInputKeyBoard();
        finish();
    }




    /**
     * Save failed: shows the error message. Code 402 clears the in-memory session and the stored
     * user info, then opens login with NEW_TASK and CLEAR_TASK, which removes the existing task so
     * Back can't return here.
     */
    @Override
    public void setBloodGlucoseDataSuccessError(ErrorResponse errorResponse) {
        progressDialog.dismiss();
        ToastManager.showShort(getBaseContext(), Objects.requireNonNull(errorResponse.getErrorMessage()));
        if (Objects.equals(errorResponse.getErrorCode(), "402")){
            Singleton.INSTANCE.cleanCache();

            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }





    /**
     * Loads a day's readings into the fields. Each field gets its stored value or is cleared. All
     * eight are cleared when the reply has no data, so values from a previously shown day never
     * stay behind.
     */
    @Override
    public void getBloodGlucoseDataSuccess(GetBloodGlucoseDataEntity getBloodGlucoseDataEntity) {

        hideInputKeyBoard();

        if (getBloodGlucoseDataEntity.getData() != null){
            if (getBloodGlucoseDataEntity.getData().getWEE_HOURS() != null){
                Log.e("晨起",getBloodGlucoseDataEntity.getData().getWEE_HOURS());
                mEdtAfterDawn.setText(getBloodGlucoseDataEntity.getData().getWEE_HOURS());
            }else {
                mEdtAfterDawn.setText("");
            }

            if (getBloodGlucoseDataEntity.getData().getBREAKFAST_BEFORE() != null){
                Log.e("早餐前",getBloodGlucoseDataEntity.getData().getBREAKFAST_BEFORE());
                mEdtBeforeBreakFast.setText(getBloodGlucoseDataEntity.getData().getBREAKFAST_BEFORE());
            }else {
                mEdtBeforeBreakFast.setText("");
            }

            if (getBloodGlucoseDataEntity.getData().getBREAKFAST_AFTER() != null){
                Log.e("早餐后",getBloodGlucoseDataEntity.getData().getBREAKFAST_AFTER());
                mEdtAfterBreakFast.setText(getBloodGlucoseDataEntity.getData().getBREAKFAST_AFTER());
            }else {
                mEdtAfterBreakFast.setText("");
            }

            if (getBloodGlucoseDataEntity.getData().getLUNCH_BEFORE() != null){
                Log.e("午餐前",getBloodGlucoseDataEntity.getData().getLUNCH_BEFORE());
                mEdtBeforeLunch.setText(getBloodGlucoseDataEntity.getData().getLUNCH_BEFORE());
            }else {
                mEdtBeforeLunch.setText("");
            }

            if (getBloodGlucoseDataEntity.getData().getLUNCH_AFTER() != null){
                Log.e("午餐后",getBloodGlucoseDataEntity.getData().getLUNCH_AFTER());
                mEdtAfterLunch.setText(getBloodGlucoseDataEntity.getData().getLUNCH_AFTER());
            }else {
                mEdtAfterLunch.setText("");
            }

            if (getBloodGlucoseDataEntity.getData().getDINNER_BEFORE() != null){
                Log.e("晚餐前",getBloodGlucoseDataEntity.getData().getDINNER_BEFORE());
                mEdtBeforeDinner.setText(getBloodGlucoseDataEntity.getData().getDINNER_BEFORE());
            }else {
                mEdtBeforeDinner.setText("");
            }

            if (getBloodGlucoseDataEntity.getData().getDINNER_AFTER() != null){
                Log.e("晚餐后",getBloodGlucoseDataEntity.getData().getDINNER_AFTER());
                mEdtAfterDinner.setText(getBloodGlucoseDataEntity.getData().getDINNER_AFTER());
            }else {
                mEdtAfterDinner.setText("");
            }

            if (getBloodGlucoseDataEntity.getData().getSLEEP_BEFORE() != null){
                Log.e("睡前",getBloodGlucoseDataEntity.getData().getSLEEP_BEFORE());
                mEdtBeforeSleep.setText(getBloodGlucoseDataEntity.getData().getSLEEP_BEFORE());
            }else {
                mEdtBeforeSleep.setText("");
            }

        }else {
            mEdtAfterDawn.setText("");
            mEdtBeforeBreakFast.setText("");
            mEdtAfterBreakFast.setText("");
            mEdtBeforeLunch.setText("");
            mEdtAfterLunch.setText("");
            mEdtBeforeDinner.setText("");
            mEdtAfterDinner.setText("");
            mEdtBeforeSleep.setText("");
        }



    }

    /**
     * Fetch errors are silent except code 402, which logs out the same way a failed save does.
     */
    @Override
    public void getBloodGlucoseDataSuccessError(ErrorResponse errorResponse) {
        if (Objects.equals(errorResponse.getErrorCode(), "402")){
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever field had
     * focus.
     */
    private void hideInputKeyBoard(){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }



    /**
     * Closes the page-statistics session, using the same label that onCreate passed to
     * onPageStart.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this,"添加血糖记录");
    }
}
