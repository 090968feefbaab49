/*
 * Lets the user enter or view one day's eight blood-glucose readings, one slot each from waking to
 * bedtime, shows them in a table and draws them as a curve on a line chart against four stored
 * bounds. onCreate reads the bounds from the "BLBaseLine" preferences and then picks a mode: with
 * intent extras it loads one saved record by ID and shows it read-only; without extras it asks the
 * presenter for the latest values and curve and lets the user edit. Tapping a slot swaps the table
 * for an input panel, and confirming writes the value back and sends all eight slots through the
 * presenter. Results come back through the callback methods, which fill the table, recolor slots
 * or draw the chart. Every failure callback shows a toast, and error code "402" also clears the
 * session and returns to login.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseStatistics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.mine.BaseLineSlots;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.main.MainJavaFragment.AnalysisIndexMarkerView;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the view for BloodGlucoseStatisticsPresenter: requests go out from onCreate and the
 * click handlers, and answers come back through the ISettingBloodGlucoseLineInterface methods
 * below, where each success method has a matching error method.
 */
public class BloodGlucoseBaseLineSettingActivity extends AppCompatActivity implements ISettingBloodGlucoseLineInterface {

    private TextView mBtnBack;
    /**
     * Input panel with the edit box and its enter and cancel buttons; after any click handler
     * runs, only one of this panel and mLlBloodGlucoseTable is visible.
     */
    private LinearLayout mLlEnterBloodGlucose;
    RelativeLayout mJumpToExplain;
    private LinearLayout mLlBloodGlucoseTips;
    private LinearLayout mLlBloodGlucoseTable;
    private Button mBtnSave;
    private EditText mEdtValue;
    private Button mBtnCancel;
    private Button mBtnEnter;
    /**
     * Record key taken from the intent extras. It is set only in view mode, where it selects the
     * record fetched by geIDBGLine.
     */
    String ID;
    private TextView mTvToday;

    /**
     * Day of the month from Calendar.DATE, for example 7 on the seventh of any month; it is shown
     * in the header in entry mode only.
     */
    int mToday;
    /**
     * Label of the slot being edited. Each slot's click listener sets it and the enter button's
     * switch reads it. The enter button sits on the input panel, which only a slot click makes
     * visible, so a label is always set before the switch runs.
     */
    private String MarkBloodGlucoseValue;
    LineChart mLineChart;
    private TextView mTvAfterDinner;
    private TextView mTvWeeHours;
    private TextView mTvBeforeLunch;
    private TextView mTvAfterLunch;
    private TextView mTvBeforeDinner;
    private TextView mTvBeforeBreakfast;
    private TextView mTvAfterBreakfast;
    private TextView mTvBeforeSleep;
    /**
     * Snapshot of the eight slot texts in slot order. They start null and are written only by
     * setBloodGlucoseValue, right before they are sent.
     */
    String AfterDawn = null;
    String BeforeBreakfast = null;
    String AfterBreakfast = null;
    String BeforeLunch = null;
    String AfterLunch = null;
    String BeforeDinner = null;
    String AfterDinner = null;
    String BeforeSleep = null;
    /**
     * Bounds read once in onCreate. The before-meal pair judges the waking, three pre-meal and
     * bedtime slots. The after-meal pair judges the three post-meal slots. Both color methods, the
     * limit lines and the marker view use them.
     */
    float mealAfterHigh;
    float mealAfterLow;
    float mealBeforeHigh;
    float mealBeforeLow;
    BloodGlucoseStatisticsPresenter bloodGlucoseStatisticsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_glucose_base_line_setting);
        // Starts page timing under this page name; onDestroy ends it with the same string, so the
        // two calls bracket the activity's lifetime and the strings must stay identical.
        StatService.onPageStart(this, "三餐血糖曲线录入");
        mLlBloodGlucoseTable = findViewById(R.id.ll_blood_glucose_table);
        mLlEnterBloodGlucose = findViewById(R.id.ll_enter_blood_glucose);
        // The panel starts hidden so the table is the first thing shown; only the slot listeners
        // reveal it.
        mLlEnterBloodGlucose.setVisibility(View.GONE);
        mBtnEnter = findViewById(R.id.btn_enter);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mEdtValue = findViewById(R.id.edt_value);

        mTvToday = findViewById(R.id.tv_day);
        mTvWeeHours = findViewById(R.id.tv_wee_hours);
        mTvBeforeBreakfast = findViewById(R.id.tv_breakfast_before);
        mTvAfterBreakfast = findViewById(R.id.tv_breakfast_after);
        mTvBeforeLunch = findViewById(R.id.tv_lunch_before);
        mTvAfterLunch = findViewById(R.id.tv_lunch_after);
        mTvBeforeDinner = findViewById(R.id.tv_dinner_before);
        mTvAfterDinner = findViewById(R.id.tv_dinner_after);
        mTvBeforeSleep = findViewById(R.id.tv_sleep_before);
        mLineChart = findViewById(R.id.line_chart);
        mBtnSave = findViewById(R.id.btn_save);
        mBtnBack = findViewById(R.id.btn_back);

        mLlBloodGlucoseTips = findViewById(R.id.ll_tips);


        // Each of the four keys must hold a numeric string. Float.valueOf throws
        // NumberFormatException for any other text, the empty default included, so these values
        // must be stored before this screen opens.
        SharedPreferences sharedPreferences = this.getSharedPreferences("BLBaseLine", MODE_PRIVATE);
        mealAfterHigh = Float.valueOf(sharedPreferences.getString("MealAfterHigh", ""));
        mealAfterLow = Float.valueOf(sharedPreferences.getString("MealAfterLow", ""));
        mealBeforeHigh = Float.valueOf(sharedPreferences.getString("MealBeforeHigh", ""));
        mealBeforeLow = Float.valueOf(sharedPreferences.getString("MealBeforeLow", ""));
        Log.e("血糖标准值", mealAfterHigh + " " + mealAfterLow + " " + mealBeforeHigh + " " + mealBeforeLow);
        // The presenter gets this activity as its view, so every later request reports back
        // through this class's callback methods.
        bloodGlucoseStatisticsPresenter = new BloodGlucoseStatisticsPresenter(this,
                new SettingBloodGlucoseLineNetModel());

        // The extras decide the mode: if they are present, an existing record is shown read-only;
        // if they are absent, the user enters today's readings.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The ID is read under the course key and cast to String, so the sender must put a
            // String there or the cast throws ClassCastException.
            ID = (String) bundle.getSerializable(IntentKeyConstans.Companion.getKey_course());
            Log.e("基线ID", ID);

            // In view mode the save button and tips are hidden and all eight slots are disabled.
            // Disabled views do not fire their click listeners, so the input panel can never open
            // and the record cannot be edited.
            mBtnSave.setVisibility(View.GONE);
            mLlBloodGlucoseTips.setVisibility(View.GONE);

            mTvWeeHours.setEnabled(false);
            mTvBeforeBreakfast.setEnabled(false);
            mTvAfterBreakfast.setEnabled(false);
            mTvBeforeLunch.setEnabled(false);
            mTvAfterLunch.setEnabled(false);
            mTvBeforeDinner.setEnabled(false);
            mTvAfterDinner.setEnabled(false);
            mTvBeforeSleep.setEnabled(false);
            // The request carries the session's store key and member ID from the Singleton plus
            // the record ID. Its answer fills both chart and table in
            // getIDBloodGlucoseLineSuccess.
            bloodGlucoseStatisticsPresenter.geIDBGLine(Singleton.INSTANCE.getStoreKey(),
                    Singleton.INSTANCE.getUser().getMember_id(), ID);
        } else {
            // Entry mode sends two requests: one for the table values, answered in
            // getLastBloodGlucoseDataSuccess, and one for the curve, answered in
            // getLastBloodGlucoseLineSuccess. Each callback writes to different views, so either
            // may arrive first.
            Calendar calendar = Calendar.getInstance();
            mToday = calendar.get(Calendar.DATE);
            mTvToday.setText(String.valueOf(mToday));
            bloodGlucoseStatisticsPresenter.getLastTimeBGLineData(Singleton.INSTANCE.getStoreKey(),
                    Singleton.INSTANCE.getUser().getMember_id());
            bloodGlucoseStatisticsPresenter.getLastTimeBGLine(Singleton.INSTANCE.getStoreKey(),
                    Singleton.INSTANCE.getUser().getMember_id());

        }
        // initLineChart builds its limit lines from the bounds loaded above, so it must run after
        // they are read. Listeners are attached last, once every view field has been found.
        initLineChart();
        initListen();
    }

    /**
     * Sets chart-wide behaviour. Dragging and zooming work only horizontally because Y scaling is
     * off, a tap highlights a point but a drag does not, and the legend and description are
     * hidden. The no-data text stays until a callback sets data.
     */
    private void initLineChart() {
        mLineChart.setNoDataText("数据不足，请输入已测血糖数据");
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setScaleEnabled(true);
        mLineChart.setDescription(null);
        mLineChart.setDragEnabled(true);
        mLineChart.getLegend().setEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(true);
        mLineChart.setHighlightPerTapEnabled(true);
        mLineChart.setHighlightPerDragEnabled(false);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setElevation(2f);
        // Pads all four sides by 5 dp, converted to pixels for this screen's density.
        mLineChart.setPadding(UIUtils.dpToPx(this, 5f), UIUtils.dpToPx(this, 5f)
                , UIUtils.dpToPx(this, 5f), UIUtils.dpToPx(this, 5f));
        XAxis x = mLineChart.getXAxis();
        // Granularity 1 keeps x-axis labels on whole slot indices 0 to 7. The value formatters
        // cast the axis value to int and use it as an index, so a label at 2.5 would repeat the
        // name of slot 2.
        x.setGranularity(1f);
        setLineAxis(x, mLineChart.getAxisLeft(), mLineChart.getAxisRight());
    }


    /**
     * Styles the bottom x axis and the left y axis, and puts three dashed threshold lines on the
     * left axis. The right axis is switched off, so values are read only against the left one.
     */
    private void setLineAxis(XAxis xl, YAxis left, YAxis right) {
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A minimum of 0 lines the axis start up with the first slot's index.
        xl.setAxisMinimum(0f);
        xl.setTextSize(8);
        xl.setTextColor(getResources().getColor(R.color.color_898989));
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(true);
        xl.setGridColor(getResources().getColor(R.color.color_33898989));
        xl.setEnabled(true);

        // Despite its name, this line lies on the left y axis at mealAfterHigh. Together with ll1
        // at mealBeforeHigh and ll2 at mealBeforeLow it gives three horizontal guides, while
        // mealAfterLow gets none. enableDashedLine(5f, 3f, 0f) draws dashes of length 5 with gaps
        // of 3, starting at phase 0.
        LimitLine llXAxis = new LimitLine(mealAfterHigh, "");
        llXAxis.setLineWidth(0.5f);
        llXAxis.setLineColor(Color.RED);
        llXAxis.enableDashedLine(5f, 3f, 0f);

        // The before-meal upper bound is drawn green, while the two other guides are red.
        LimitLine ll1 = new LimitLine(mealBeforeHigh, "");
        ll1.setLineWidth(0.5f);
        ll1.setLineColor(Color.GREEN);
        ll1.enableDashedLine(5f, 3f, 0f);


        LimitLine ll2 = new LimitLine(mealBeforeLow, "");
        ll2.setLineWidth(0.5f);
        ll2.setLineColor(Color.RED);
        ll2.enableDashedLine(5f, 3f, 0f);

        // Drawing limit lines behind the data keeps the curve visible where it crosses a guide.
        left.setDrawLimitLinesBehindData(true);
        left.addLimitLine(llXAxis);
        left.addLimitLine(ll1);
        left.addLimitLine(ll2);
        left.setEnabled(true);
        left.setDrawGridLines(false);
        left.setDrawAxisLine(false);
        left.setDrawLabels(true);

        right.setEnabled(false);
    }

    /**
     * Wires the eight slot views, the input panel's enter and cancel buttons, the back button and
     * the save button. The two animations are created once and shared by every listener.
     */
    private void initListen() {
        /*
         * 显示的动画，由右向左(右进)
         */
        final TranslateAnimation mShowAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        // Both animations move by a fraction of the view's own width, where 1.0 is one full width.
        // The show action enters from one width to the right, and the hide action leaves by the
        // same distance. Each lasts 200 ms.
        mShowAction.setDuration(200);

        /*
         * 隐藏的动画，由左向右(左出)
         */
        final TranslateAnimation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(200);


        // Every slot listener follows one pattern: hide the table, show the input panel, record
        // the slot label and preload the edit box with the slot's current text, so confirming
        // unchanged input keeps the value. The hint shows the label whenever the box is empty.
        mTvWeeHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "晨起";
                if (mTvWeeHours.getText() != null) {
                    mEdtValue.setText(mTvWeeHours.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                // setBloodGlucoseValue clears focusability after each confirm, so it is restored
                // here before focus is requested. Without this, requestFocus would fail from the
                // second edit on.
                mEdtValue.setFocusable(true);
                mEdtValue.setFocusableInTouchMode(true);
                mEdtValue.requestFocus();
                mEdtValue.requestFocusFromTouch();
            }
        });

        // Before-breakfast slot; it is judged against the before-meal bounds when recolored.
        mTvBeforeBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "早餐前";
                if (mTvBeforeBreakfast.getText() != null) {
                    mEdtValue.setText(mTvBeforeBreakfast.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                mEdtValue.setFocusable(true);
                mEdtValue.setFocusableInTouchMode(true);
                mEdtValue.requestFocus();
                mEdtValue.requestFocusFromTouch();
            }
        });

        // After-breakfast slot; it is judged against the after-meal bounds when recolored.
        mTvAfterBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "早餐后";
                if (mTvAfterBreakfast.getText() != null) {
                    mEdtValue.setText(mTvAfterBreakfast.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                mEdtValue.setFocusable(true);
                mEdtValue.setFocusableInTouchMode(true);
                mEdtValue.requestFocus();
                mEdtValue.requestFocusFromTouch();
            }
        });

        // Before-lunch slot; it uses the before-meal bounds.
        mTvBeforeLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "午餐前";
                if (mTvBeforeLunch.getText() != null) {
                    mEdtValue.setText(mTvBeforeLunch.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                mEdtValue.setFocusable(true);
                mEdtValue.setFocusableInTouchMode(true);
                mEdtValue.requestFocus();
                mEdtValue.requestFocusFromTouch();
            }
        });

        // After-lunch slot; it uses the after-meal bounds.
        mTvAfterLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "午餐后";
                if (mTvAfterLunch.getText() != null) {
                    mEdtValue.setText(mTvAfterLunch.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                mEdtValue.setFocusable(true);
                mEdtValue.setFocusableInTouchMode(true);
                mEdtValue.requestFocus();
                mEdtValue.requestFocusFromTouch();
            }
        });

        // Before-dinner slot; it uses the before-meal bounds.
        mTvBeforeDinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "晚餐前";
                if (mTvBeforeDinner.getText() != null) {
                    mEdtValue.setText(mTvBeforeDinner.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                mEdtValue.setFocusable(true);
                mEdtValue.setFocusableInTouchMode(true);
                mEdtValue.requestFocus();
                mEdtValue.requestFocusFromTouch();
            }
        });

        // After-dinner slot; it uses the after-meal bounds.
        mTvAfterDinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "晚餐后";
                if (mTvAfterDinner.getText() != null) {
                    mEdtValue.setText(mTvAfterDinner.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                mEdtValue.setFocusable(true);
                mEdtValue.setFocusableInTouchMode(true);
                mEdtValue.requestFocus();
                mEdtValue.requestFocusFromTouch();
            }
        });

        // Bedtime slot; it is judged against the before-meal bounds like the waking slot.
        mTvBeforeSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "睡前";
                if (mTvBeforeSleep.getText() != null) {
                    mEdtValue.setText(mTvBeforeSleep.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                mEdtValue.setFocusable(true);
                mEdtValue.setFocusableInTouchMode(true);
                mEdtValue.requestFocus();
                mEdtValue.requestFocusFromTouch();
            }
        });

        // Confirm: brings the table back with the slide-in animation and writes the edited text
        // into the slot named by MarkBloodGlucoseValue. Empty and non-empty input take the same
        // path, so an empty entry clears the slot and the full set is still sent. The text is not
        // checked as a number here. It is parsed only later by the color and save code.
        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mShowAction);
                mLlBloodGlucoseTable.setVisibility(View.VISIBLE);
                mLlEnterBloodGlucose.setVisibility(View.GONE);
                // A switch on a String compares with equals, so each case text must match the
                // label set by the slot listener exactly.
                switch (MarkBloodGlucoseValue) {
                    case "晨起":
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvWeeHours.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        } else {
                            mTvWeeHours.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        }
                        break;
                    case "早餐前":
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvBeforeBreakfast.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        } else {
                            mTvBeforeBreakfast.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        }
                        break;
                    case "早餐后":
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvAfterBreakfast.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        } else {
                            mTvAfterBreakfast.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        }
                        break;
                    case "午餐前":
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvBeforeLunch.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        } else {
                            mTvBeforeLunch.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        }
                        break;
                    case "午餐后":
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvAfterLunch.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        } else {
                            mTvAfterLunch.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        }
                        break;
                    case "晚餐前":
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvBeforeDinner.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        } else {
                            mTvBeforeDinner.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        }
                        break;
                    case "晚餐后":
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvAfterDinner.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        } else {
                            mTvAfterDinner.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        }
                        break;
                    case "睡前":
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvBeforeSleep.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        } else {
                            mTvBeforeSleep.setText(mEdtValue.getText().toString());

                            setBloodGlucoseValue();
                        }
                        break;
                    // A label that no case matches leaves every slot unchanged and sends nothing.
                    default:
                        break;
                }

            }
        });

        // Cancel only swaps the panels back. The edit box text is dropped because no slot view is
        // written and nothing is sent.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mShowAction);
                mLlBloodGlucoseTable.setVisibility(View.VISIBLE);
                mLlEnterBloodGlucose.setVisibility(View.GONE);
            }
        });

        // Finishes the screen, just as the hardware back key does in onKeyDown.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Save requires all eight slots to be filled, as checked by isFinish. It then requests the
        // total upload and, without waiting for the result, redraws the chart from the table text.
        // When any slot is empty, only a toast appears.
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish()) {
                    bloodGlucoseStatisticsPresenter.setTotalBloodGlucoseData(Singleton.INSTANCE.getStoreKey(),
                            Singleton.INSTANCE.getUser().getMember_id());
                    List<Entry> values = new ArrayList<>();
                    // Each Entry takes the slot index as x and the slot label as its data object,
                    // and the x formatter below reads that data back. For example, axis value 3
                    // maps to values.get(3), whose data is the before-lunch label. Every slot text
                    // must parse as a float, or Float.valueOf throws here.
                    values.add(new Entry(0, Float.valueOf(mTvWeeHours.getText().toString()), "晨起"));
                    values.add(new Entry(1, Float.valueOf(mTvBeforeBreakfast.getText().toString()), "早餐前"));
                    values.add(new Entry(2, Float.valueOf(mTvAfterBreakfast.getText().toString()), "早餐后"));
                    values.add(new Entry(3, Float.valueOf(mTvBeforeLunch.getText().toString()), "午餐前"));
                    values.add(new Entry(4, Float.valueOf(mTvAfterLunch.getText().toString()), "午餐后"));
                    values.add(new Entry(5, Float.valueOf(mTvBeforeDinner.getText().toString()), "晚餐前"));
                    values.add(new Entry(6, Float.valueOf(mTvAfterDinner.getText().toString()), "晚餐后"));
                    values.add(new Entry(7, Float.valueOf(mTvBeforeSleep.getText().toString()), "睡前"));
                    // Draws an opaque green smooth cubic curve with no circles and no value
                    // labels. The two load callbacks use the same style, so saved and loaded
                    // curves look alike.
                    LineDataSet set = new LineDataSet(values, "Label");
                    set.setCircleRadius(3f);
                    set.setColor(Color.parseColor("#FF44D879"));
                    set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    set.setDrawValues(false);
                    set.setDrawCircles(false);
                    LineData data = new LineData(set);
                    XAxis xAxis = mLineChart.getXAxis();
                    // Casting to int truncates the axis value, and all eight entries exist, so
                    // indices 0 to 7 each resolve to one entry's label.
                    xAxis.setValueFormatter((value, axis) -> values.get((int) value).getData() + "");
                    xAxis.setTextColor(Color.argb(255, 0, 0, 0));
                    // The marker receives all four bounds: the before-meal low and high first,
                    // then the after-meal low and high.
                    AnalysisIndexMarkerView markerView = new AnalysisIndexMarkerView(getBaseContext(),
                            mealBeforeLow, mealBeforeHigh, mealAfterLow, mealAfterHigh);
                    markerView.setChartView(mLineChart);
                    mLineChart.setMarker(markerView);
                    mLineChart.setData(data);
                    mLineChart.invalidate();
                } else {
                    ToastManager.showShort(getBaseContext(), "请补全糖耐量基线数据后再上传数据");
                }
            }
        });

    }

    /**
     * Copies all eight slot texts into the snapshot fields and sends them in slot order with the
     * store key and member ID. One confirm therefore uploads the whole day, not just the changed
     * slot. Recoloring happens in setBloodGlucoseDataSuccess, not here.
     */
    private void setBloodGlucoseValue() {
        if (mTvWeeHours.getText() != null) {
            AfterDawn = mTvWeeHours.getText().toString();
        }
        if (mTvBeforeBreakfast.getText() != null) {
            BeforeBreakfast = mTvBeforeBreakfast.getText().toString();
        }
        if (mTvAfterBreakfast.getText() != null) {
            AfterBreakfast = mTvAfterBreakfast.getText().toString();
        }
        if (mTvBeforeLunch.getText() != null) {
            BeforeLunch = mTvBeforeLunch.getText().toString();
        }
        if (mTvAfterLunch.getText() != null) {
            AfterLunch = mTvAfterLunch.getText().toString();
        }
        if (mTvBeforeDinner.getText() != null) {
            BeforeDinner = mTvBeforeDinner.getText().toString();
        }
        if (mTvAfterDinner.getText() != null) {
            AfterDinner = mTvAfterDinner.getText().toString();
        }
        if (mTvBeforeSleep.getText() != null) {
            BeforeSleep = mTvBeforeSleep.getText().toString();
        }
        bloodGlucoseStatisticsPresenter.setBloodGlucoseData(Singleton.INSTANCE.getStoreKey(),
                Singleton.INSTANCE.getUser().getMember_id(), AfterDawn, BeforeBreakfast, AfterBreakfast,
                BeforeLunch, AfterLunch, BeforeDinner, AfterDinner, BeforeSleep);
        // Stops the now-hidden edit box from holding focus while the table shows; the slot
        // listeners turn focus back on.
        mEdtValue.setFocusable(false);
    }

    /**
     * Colors each non-empty slot by its bounds: orange below the low bound, red above the high
     * bound and teal otherwise, with both bounds counted as in range. With before-meal bounds of
     * 4.0 and 6.0, for example, 3.9 shows orange, 4.0 and 6.0 show teal and 6.1 shows red. Empty
     * slots keep their current color. The rules match setColor slot for slot.
     */
    @Override
    public void setBloodGlucoseDataSuccess(SettingBGBaseLineEntity settingBGBaseLineEntity) {
        if (mTvWeeHours.getText() != null) {
            if (!mTvWeeHours.getText().toString().equals("")) {
                if (Float.valueOf(mTvWeeHours.getText().toString()) < mealBeforeLow) {
                    mTvWeeHours.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvWeeHours.getText().toString()) > mealBeforeHigh) {
                    mTvWeeHours.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvWeeHours.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvBeforeBreakfast.getText() != null) {
            if (!mTvBeforeBreakfast.getText().toString().equals("")) {
                if (Float.valueOf(mTvBeforeBreakfast.getText().toString()) < mealBeforeLow) {
                    mTvBeforeBreakfast.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvBeforeBreakfast.getText().toString()) > mealBeforeHigh) {
                    mTvBeforeBreakfast.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeBreakfast.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        // Post-meal slots switch to the after-meal pair, here and for lunch and dinner.
        if (mTvAfterBreakfast.getText() != null) {
            if (!mTvAfterBreakfast.getText().toString().equals("")) {
                if (Float.valueOf(mTvAfterBreakfast.getText().toString()) < mealAfterLow) {
                    mTvAfterBreakfast.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvAfterBreakfast.getText().toString()) > mealAfterHigh) {
                    mTvAfterBreakfast.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvAfterBreakfast.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvBeforeLunch.getText() != null) {
            if (!mTvBeforeLunch.getText().toString().equals("")) {
                if (Float.valueOf(mTvBeforeLunch.getText().toString()) < mealBeforeLow) {
                    mTvBeforeLunch.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvBeforeLunch.getText().toString()) > mealBeforeHigh) {
                    mTvBeforeLunch.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeLunch.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvAfterLunch.getText() != null) {
            if (!mTvAfterLunch.getText().toString().equals("")) {
                if (Float.valueOf(mTvAfterLunch.getText().toString()) < mealAfterLow) {
                    mTvAfterLunch.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvAfterLunch.getText().toString()) > mealAfterHigh) {
                    mTvAfterLunch.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvAfterLunch.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvBeforeDinner.getText() != null) {
            if (!mTvBeforeDinner.getText().toString().equals("")) {
                if (Float.valueOf(mTvBeforeDinner.getText().toString()) < mealBeforeLow) {
                    mTvBeforeDinner.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvBeforeDinner.getText().toString()) > mealBeforeHigh) {
                    mTvBeforeDinner.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeDinner.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvAfterDinner.getText() != null) {
            if (!mTvAfterDinner.getText().toString().equals("")) {
                if (Float.valueOf(mTvAfterDinner.getText().toString()) < mealAfterLow) {
                    mTvAfterDinner.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvAfterDinner.getText().toString()) > mealAfterHigh) {
                    mTvAfterDinner.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvAfterDinner.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        // Bedtime returns to the before-meal pair.
        if (mTvBeforeSleep.getText() != null) {
            if (!mTvBeforeSleep.getText().toString().equals("")) {
                if (Float.valueOf(mTvBeforeSleep.getText().toString()) < mealBeforeLow) {
                    mTvBeforeSleep.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvBeforeSleep.getText().toString()) > mealBeforeHigh) {
                    mTvBeforeSleep.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeSleep.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
    }

    /**
     * Any failure shows a toast. Error code "402" also ends the session: the in-memory cache and
     * the user-info preference file are cleared, and login starts with NEW_TASK and CLEAR_TASK,
     * which removes every activity of the old task before this one finishes. Other codes leave the
     * screen as it is.
     */
    @Override
    public void setBloodGlucoseDataSuccessError(ErrorResponse error) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        // Objects.equals accepts a null error code, which simply counts as not "402".
        if (Objects.equals(error.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Only confirms with a toast; the chart was already drawn when save was pressed, and the
     * response is not read.
     */
    @Override
    public void setBloodGlucoseDataTotalSuccess(SettingBGTotalLineEntity settingBGBaseLineEntity) {
        ToastManager.showShort(this, "基线上传成功");
    }

    /**
     * Handles errors from the total upload the same way: a toast, and on "402" a session reset and
     * a return to login.
     */
    @Override
    public void setBloodGlucoseDataTotalSuccessError(ErrorResponse error) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(error.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Fills the table from the latest record. Each null field becomes an empty slot, and then
     * setColor colors the filled ones. When there is no data at all, every slot is cleared and the
     * colors stay as they were.
     */
    @Override
    public void getLastBloodGlucoseDataSuccess(LastTimeBGLineEntity lastTimeBGLineEntity) {
        if (lastTimeBGLineEntity.getData() != null) {
            if (lastTimeBGLineEntity.getData().getWEE_HOURS() != null) {
                mTvWeeHours.setText(lastTimeBGLineEntity.getData().getWEE_HOURS());
            } else {
                mTvWeeHours.setText("");
            }
            if (lastTimeBGLineEntity.getData().getBREAKFAST_BEFORE() != null) {
                mTvBeforeBreakfast.setText(lastTimeBGLineEntity.getData().getBREAKFAST_BEFORE());
            } else {
                mTvBeforeBreakfast.setText("");
            }
            if (lastTimeBGLineEntity.getData().getBREAKFAST_AFTER() != null) {
                mTvAfterBreakfast.setText(lastTimeBGLineEntity.getData().getBREAKFAST_AFTER());
            } else {
                mTvAfterBreakfast.setText("");
            }
            if (lastTimeBGLineEntity.getData().getLUNCH_BEFORE() != null) {
                mTvBeforeLunch.setText(lastTimeBGLineEntity.getData().getLUNCH_BEFORE());
            } else {
                mTvBeforeLunch.setText("");
            }
            if (lastTimeBGLineEntity.getData().getLUNCH_AFTER() != null) {
                mTvAfterLunch.setText(lastTimeBGLineEntity.getData().getLUNCH_AFTER());
            } else {
                mTvAfterLunch.setText("");
            }
            if (lastTimeBGLineEntity.getData().getDINNER_BEFORE() != null) {
                mTvBeforeDinner.setText(lastTimeBGLineEntity.getData().getDINNER_BEFORE());
            } else {
                mTvBeforeDinner.setText("");
            }

            if (lastTimeBGLineEntity.getData().getDINNER_AFTER() != null) {
                mTvAfterDinner.setText(lastTimeBGLineEntity.getData().getDINNER_AFTER());
            } else {
                mTvAfterDinner.setText("");
            }

            if (lastTimeBGLineEntity.getData().getSLEEP_BEFORE() != null) {
                mTvBeforeSleep.setText(lastTimeBGLineEntity.getData().getSLEEP_BEFORE());
            } else {
                mTvBeforeSleep.setText("");
            }
            // Coloring runs only after all eight texts are set, so each slot is judged on its new
            // value.
            setColor();
        } else {
            mTvWeeHours.setText("");
            mTvBeforeBreakfast.setText("");
            mTvAfterBreakfast.setText("");
            mTvBeforeLunch.setText("");
            mTvAfterLunch.setText("");
            mTvBeforeDinner.setText("");
            mTvAfterDinner.setText("");
            mTvBeforeSleep.setText("");
        }

    }

    /**
     * Failure while loading table values: shows a toast, and on "402" resets the session and
     * returns to login.
     */
    @Override
    public void getLastBloodGlucoseDataSuccessError(ErrorResponse error) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(error.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Draws the latest curve. Every field that is present must be numeric, or Float.valueOf throws
     * NumberFormatException; a null slot is left out of the curve. With null data, the chart keeps
     * its no-data text.
     */
    @Override
    public void getLastBloodGlucoseLineSuccess(LastTimeBGLineEntity lastTimeBGLineEntity) {
        if (lastTimeBGLineEntity.getData() != null) {
            List<Entry> values = new ArrayList<>();
            BaseLineSlots.addEntry(values, 0, lastTimeBGLineEntity.getData().getWEE_HOURS());
            BaseLineSlots.addEntry(values, 1, lastTimeBGLineEntity.getData().getBREAKFAST_BEFORE());
            BaseLineSlots.addEntry(values, 2, lastTimeBGLineEntity.getData().getBREAKFAST_AFTER());
            BaseLineSlots.addEntry(values, 3, lastTimeBGLineEntity.getData().getLUNCH_BEFORE());
            BaseLineSlots.addEntry(values, 4, lastTimeBGLineEntity.getData().getLUNCH_AFTER());
            BaseLineSlots.addEntry(values, 5, lastTimeBGLineEntity.getData().getDINNER_BEFORE());
            BaseLineSlots.addEntry(values, 6, lastTimeBGLineEntity.getData().getDINNER_AFTER());
            BaseLineSlots.addEntry(values, 7, lastTimeBGLineEntity.getData().getSLEEP_BEFORE());

            LineDataSet set = new LineDataSet(values, "Label");
            set.setCircleRadius(3f);
            set.setColor(Color.parseColor("#FF44D879"));
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setDrawValues(false);
            set.setDrawCircles(false);
            LineData data = new LineData(set);

            XAxis xAxis = mLineChart.getXAxis();
            // Labels come from the BaseLineSlots.LABELS array indexed by the int-cast x value, not
            // from the entries, so a slot with no reading still gets its axis label.
            xAxis.setValueFormatter((value, axis) -> BaseLineSlots.LABELS[(int) value]);
            xAxis.setTextColor(Color.argb(255, 0, 0, 0));
            // The marker is rebuilt for each load with the current bounds and attached before
            // setData, so highlights on the new data use it.
            AnalysisIndexMarkerView v = new AnalysisIndexMarkerView(getBaseContext(), mealBeforeLow,
                    mealBeforeHigh, mealAfterLow, mealAfterHigh);
            v.setChartView(mLineChart);
            mLineChart.setMarker(v);
            mLineChart.setData(data);
            mLineChart.invalidate();
        }
    }

    /**
     * Failure while loading the curve: shows a toast, and on "402" resets the session and returns
     * to login.
     */
    @Override
    public void getLastBloodGlucoseLineSuccessError(ErrorResponse error) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(error.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Read-only view of one record. It sets the header to the record's GMT_RECORD value, draws the
     * curve from the non-null fields, and then fills and colors the table. getData() is used
     * without a null check, so the response must carry data.
     */
    @Override
    public void getIDBloodGlucoseLineSuccess(LastTimeBGLineEntity lastTimeBGLineEntity) {
        mTvToday.setText(String.valueOf(lastTimeBGLineEntity.getData().getGMT_RECORD()));
        List<Entry> values = new ArrayList<>();
        // Entries keep their slot index as x, so a missing reading leaves a gap. If only the
        // waking and bedtime fields are present, for example, values holds x 0 and x 7, and the
        // curve joins them directly. The labels stored in the entries are not used by the
        // formatter below, which reads BaseLineSlots.LABELS.
        if (lastTimeBGLineEntity.getData().getWEE_HOURS() != null) {
            values.add(new Entry(0, Float.valueOf(lastTimeBGLineEntity.getData().getWEE_HOURS()), "晨起"));
        }
        if (lastTimeBGLineEntity.getData().getBREAKFAST_BEFORE() != null) {
            values.add(new Entry(1, Float.valueOf(lastTimeBGLineEntity.getData().getBREAKFAST_BEFORE()), "早餐前"));
        }
        if (lastTimeBGLineEntity.getData().getBREAKFAST_AFTER() != null) {
            values.add(new Entry(2, Float.valueOf(lastTimeBGLineEntity.getData().getBREAKFAST_AFTER()), "早餐后"));
        }
        if (lastTimeBGLineEntity.getData().getLUNCH_BEFORE() != null) {
            values.add(new Entry(3, Float.valueOf(lastTimeBGLineEntity.getData().getLUNCH_BEFORE()), "午餐前"));
        }
        if (lastTimeBGLineEntity.getData().getLUNCH_AFTER() != null) {
            values.add(new Entry(4, Float.valueOf(lastTimeBGLineEntity.getData().getLUNCH_AFTER()), "午餐后"));
        }
        if (lastTimeBGLineEntity.getData().getDINNER_BEFORE() != null) {
            values.add(new Entry(5, Float.valueOf(lastTimeBGLineEntity.getData().getDINNER_BEFORE()), "晚餐前"));
        }
        if (lastTimeBGLineEntity.getData().getDINNER_AFTER() != null) {
            values.add(new Entry(6, Float.valueOf(lastTimeBGLineEntity.getData().getDINNER_AFTER()), "晚餐后"));
        }
        if (lastTimeBGLineEntity.getData().getSLEEP_BEFORE() != null) {
            values.add(new Entry(7, Float.valueOf(lastTimeBGLineEntity.getData().getSLEEP_BEFORE()), "睡前"));
        }
        LineDataSet set = new LineDataSet(values, "Label");
        set.setCircleRadius(3f);
        set.setColor(Color.parseColor("#FF44D879"));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setDrawCircles(false);
        LineData data = new LineData(set);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setValueFormatter((value, axis) -> BaseLineSlots.LABELS[(int) value]);
        xAxis.setTextColor(Color.argb(255, 0, 0, 0));
        AnalysisIndexMarkerView v = new AnalysisIndexMarkerView(getBaseContext(), mealBeforeLow,
                mealBeforeHigh, mealAfterLow, mealAfterHigh);
        v.setChartView(mLineChart);
        mLineChart.setMarker(v);
        mLineChart.setData(data);
        mLineChart.invalidate();
        // The table shows the same fields as the curve, with each null field becoming an empty
        // slot. Slots are disabled in this mode, so this text can only be read.
        if (lastTimeBGLineEntity.getData().getWEE_HOURS() != null) {
            mTvWeeHours.setText(lastTimeBGLineEntity.getData().getWEE_HOURS());
        } else {
            mTvWeeHours.setText("");
        }
        if (lastTimeBGLineEntity.getData().getBREAKFAST_BEFORE() != null) {
            mTvBeforeBreakfast.setText(lastTimeBGLineEntity.getData().getBREAKFAST_BEFORE());
        } else {
            mTvBeforeBreakfast.setText("");
        }
        if (lastTimeBGLineEntity.getData().getBREAKFAST_AFTER() != null) {
            mTvAfterBreakfast.setText(lastTimeBGLineEntity.getData().getBREAKFAST_AFTER());
        } else {
            mTvAfterBreakfast.setText("");
        }
        if (lastTimeBGLineEntity.getData().getLUNCH_BEFORE() != null) {
            mTvBeforeLunch.setText(lastTimeBGLineEntity.getData().getLUNCH_BEFORE());
        } else {
            mTvBeforeLunch.setText("");
        }
        if (lastTimeBGLineEntity.getData().getLUNCH_AFTER() != null) {
            mTvAfterLunch.setText(lastTimeBGLineEntity.getData().getLUNCH_AFTER());
        } else {
            mTvAfterLunch.setText("");
        }
        if (lastTimeBGLineEntity.getData().getDINNER_BEFORE() != null) {
            mTvBeforeDinner.setText(lastTimeBGLineEntity.getData().getDINNER_BEFORE());
        } else {
            mTvBeforeDinner.setText("");
        }

        if (lastTimeBGLineEntity.getData().getDINNER_AFTER() != null) {
            mTvAfterDinner.setText(lastTimeBGLineEntity.getData().getDINNER_AFTER());
        } else {
            mTvAfterDinner.setText("");
        }

        if (lastTimeBGLineEntity.getData().getSLEEP_BEFORE() != null) {
            mTvBeforeSleep.setText(lastTimeBGLineEntity.getData().getSLEEP_BEFORE());
        } else {
            mTvBeforeSleep.setText("");
        }
        // Colors the slots once all eight texts are set, using the same bounds as entry mode.
        setColor();
    }

    /**
     * Failure while loading a record by ID: shows a toast, and on "402" resets the session and
     * returns to login.
     */
    @Override
    public void getIDBloodGlucoseLineSuccessError(ErrorResponse error) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(error.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns true only when all eight slots hold non-empty text. The null checks come first in
     * the && chain, so toString is never called on a null value. Only emptiness is checked;
     * parsing as numbers happens later in the save handler.
     */
    private Boolean isFinish() {
        if (mTvWeeHours.getText() != null && mTvBeforeBreakfast.getText() != null &&
                mTvAfterBreakfast.getText() != null && mTvBeforeLunch.getText() != null &&
                mTvAfterLunch.getText() != null && mTvBeforeDinner.getText() != null &&
                mTvAfterDinner.getText() != null && mTvBeforeSleep.getText() != null &&
                !mTvWeeHours.getText().toString().equals("") && !mTvBeforeBreakfast.getText().toString().equals("") &&
                !mTvAfterBreakfast.getText().toString().equals("") && !mTvBeforeLunch.getText().toString().equals("") &&
                !mTvAfterLunch.getText().toString().equals("") && !mTvBeforeDinner.getText().toString().equals("") &&
                !mTvAfterDinner.getText().toString().equals("") && !mTvBeforeSleep.getText().toString().equals("")
        )
            return true;
        else
            return false;
    }

    /**
     * Colors the eight slots after a load, using the same bounds and colors as
     * setBloodGlucoseDataSuccess. The waking, three pre-meal and bedtime slots use the before-meal
     * pair, and the three post-meal slots use the after-meal pair. Empty slots are skipped and
     * keep their previous color.
     */
    private void setColor() {
        if (mTvWeeHours.getText() != null) {
            if (!mTvWeeHours.getText().toString().equals("")) {
                if (Float.valueOf(mTvWeeHours.getText().toString()) < mealBeforeLow) {
                    mTvWeeHours.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvWeeHours.getText().toString()) > mealBeforeHigh) {
                    mTvWeeHours.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvWeeHours.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvBeforeBreakfast.getText() != null) {
            if (!mTvBeforeBreakfast.getText().toString().equals("")) {
                if (Float.valueOf(mTvBeforeBreakfast.getText().toString()) < mealBeforeLow) {
                    mTvBeforeBreakfast.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvBeforeBreakfast.getText().toString()) > mealBeforeHigh) {
                    mTvBeforeBreakfast.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeBreakfast.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvAfterBreakfast.getText() != null) {
            if (!mTvAfterBreakfast.getText().toString().equals("")) {
                if (Float.valueOf(mTvAfterBreakfast.getText().toString()) < mealAfterLow) {
                    mTvAfterBreakfast.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvAfterBreakfast.getText().toString()) > mealAfterHigh) {
                    mTvAfterBreakfast.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvAfterBreakfast.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvBeforeLunch.getText() != null) {
            if (!mTvBeforeLunch.getText().toString().equals("")) {
                if (Float.valueOf(mTvBeforeLunch.getText().toString()) < mealBeforeLow) {
                    mTvBeforeLunch.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvBeforeLunch.getText().toString()) > mealBeforeHigh) {
                    mTvBeforeLunch.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeLunch.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvAfterLunch.getText() != null) {
            if (!mTvAfterLunch.getText().toString().equals("")) {
                if (Float.valueOf(mTvAfterLunch.getText().toString()) < mealAfterLow) {
                    mTvAfterLunch.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvAfterLunch.getText().toString()) > mealAfterHigh) {
                    mTvAfterLunch.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvAfterLunch.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvBeforeDinner.getText() != null) {
            if (!mTvBeforeDinner.getText().toString().equals("")) {
                if (Float.valueOf(mTvBeforeDinner.getText().toString()) < mealBeforeLow) {
                    mTvBeforeDinner.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvBeforeDinner.getText().toString()) > mealBeforeHigh) {
                    mTvBeforeDinner.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeDinner.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvAfterDinner.getText() != null) {
            if (!mTvAfterDinner.getText().toString().equals("")) {
                if (Float.valueOf(mTvAfterDinner.getText().toString()) < mealAfterLow) {
                    mTvAfterDinner.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvAfterDinner.getText().toString()) > mealAfterHigh) {
                    mTvAfterDinner.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvAfterDinner.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
        if (mTvBeforeSleep.getText() != null) {
            if (!mTvBeforeSleep.getText().toString().equals("")) {
                if (Float.valueOf(mTvBeforeSleep.getText().toString()) < mealBeforeLow) {
                    mTvBeforeSleep.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(mTvBeforeSleep.getText().toString()) > mealBeforeHigh) {
                    mTvBeforeSleep.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeSleep.setTextColor(Color.rgb(3, 219, 199));
                }
            }
        }
    }

    /**
     * Back finishes the activity directly and is marked as handled. Other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page timing opened in onCreate under the same page name.
        StatService.onPageEnd(this, "三餐血糖曲线录入");
    }
}
