/*
 * Runs a glucose baseline screen with three parts: a line chart of the latest baseline with risk
 * limit lines, four editable readings for the current day, and a list of past records that can be
 * refreshed and extended. onCreate reads threshold floats from two SharedPreferences files, sets
 * up the chart, list and listeners, then makes three requests through BGBaseCheckPresenter. The
 * presenter answers through the IBGBaseLineInterface callbacks further down. Tapping a reading
 * swaps the table for an entry panel; confirming writes the value back and sends all four
 * readings, and the success callback colours them against the meal thresholds. Every error
 * callback shows a toast, and on error code "402" it clears the session and restarts at
 * LoginActivity.
 */
package com.tj.sporthealthfinal.mine.BGLineCheck;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.mine.BaseLineSlots;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.main.MainJavaFragment.AnalysisIndexMarkerView;
import com.tj.sporthealthfinal.mine.BGLineSetting.BGBaselineEntity;
import com.tj.sporthealthfinal.mine.BGLineSettingExplain.ExplainBGActivity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGBaseLineEntity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGTotalLineEntity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * Acts as the view for BGBaseCheckPresenter: the presenter calls the overridden success and error
 * methods below, and this class turns their entities into chart, text and list updates.
 */
public class BGLineCheckActivity extends AppCompatActivity implements IBGBaseLineInterface {
    LinearLayout mLineTotalDate;
    TextView mTvLastBGDate;
    LineChart mLineChart;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView mCollectRecyclerView;
    LinearLayout mLlJumpToEnterBG;
    Button mBtnJumpToEnterBG;
    private LinearLayout mLlEnterBloodGlucose;
    private LinearLayout mLlBloodGlucoseTable;
    private LinearLayout mLlBloodGlucoseTips;
    private RelativeLayout mRlExplainBG;
    /**
     * Created at the end of onCreate, after the listeners are set up; those listeners only use it
     * when the user triggers them.
     */
    BGBaseCheckPresenter bgCheckPresenter;
    /**
     * Label of the slot being edited. It is set by the slot click handlers and read by the Enter
     * button's switch, so each case string there must match the string assigned here exactly.
     */
    private String MarkBloodGlucoseValue;
    /**
     * Day of the month from the device calendar, from 1 to 31, shown in the today view.
     */
    int mToday;
    private TextView mTvBack;
    private TextView mTvToday;
    private TextView mTvWeeHours;
    private TextView mTvBeforeBreakfast;
    private TextView mTvAfterBreakfast;
    private TextView mTvBeforeLunch;
    private Button mBtnEnter;
    private Button mBtnCancel;
    private EditText mEdtValue;
    BGBaseLineListAdapter bgLineListAdapter;
    /**
     * Last strings sent for the four slots; setBloodGlucoseValue refreshes them from the text
     * views before each send.
     */
    String AfterDawn = null;
    String BeforeBreakfast = null;
    String AfterBreakfast = null;
    String BeforeLunch = null;
    /**
     * Page number sent with every list request; nothing in this class changes it, so each request
     * asks for page 1.
     */
    private int mCurrentPageNum = 1;
    /**
     * Starts at 10 and grows by one after each non-empty list response; load-more multiplies it by
     * 10 to get the request size.
     */
    int pageIndex = 10;
    /**
     * The latest list response, kept so setBloodGlucoseDataTotalSuccess can refill the adapter
     * with it.
     */
    BGBaseLineListEntity bgBaseLineListEntity;
    /**
     * Bounds used to colour the readings and passed to the chart marker: the before-meal pair for
     * the wee-hours, before-breakfast and before-lunch slots, and the after-meal pair for the
     * after-breakfast slot.
     */
    float mealBeforeLow, mealBeforeHigh, mealAfterLow, mealAfterHigh;
    /**
     * Risk bounds from the standardLine preferences; four of them become limit lines on the
     * chart's left axis.
     */
    float highRiskLow, lowRiskHigh, middleRiskLow, middleRiskHigh, highRiskHigh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgline_check);
        StatService.onPageStart(this, "糖耐量基线");
        mLineTotalDate = findViewById(R.id.ll_date);
        mTvLastBGDate = findViewById(R.id.tv_last_time_date);
        mLineChart = findViewById(R.id.blood_glucose_chart);
        smartRefreshLayout = findViewById(R.id.sf_refreshLayout);
        mCollectRecyclerView = findViewById(R.id.collect_recyclerView);
        mLlJumpToEnterBG = findViewById(R.id.ll_test_bg_line);
        mBtnJumpToEnterBG = findViewById(R.id.btn_test_bg_line);
        mLlEnterBloodGlucose = findViewById(R.id.ll_enter_blood_glucose);
        mLlBloodGlucoseTable = findViewById(R.id.ll_blood_glucose_table);
        mLlBloodGlucoseTips = findViewById(R.id.ll_tips);
        mRlExplainBG = findViewById(R.id.rl_jump_to_explain);
        mTvToday = findViewById(R.id.tv_day);
        mTvWeeHours = findViewById(R.id.tv_wee_hours);
        mTvBeforeBreakfast = findViewById(R.id.tv_breakfast_before);
        mTvAfterBreakfast = findViewById(R.id.tv_breakfast_after_two);
        mTvBeforeLunch = findViewById(R.id.tv_breakfast_after_four);
        mBtnEnter = findViewById(R.id.btn_enter);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mEdtValue = findViewById(R.id.edt_value);
        Calendar calendar = Calendar.getInstance();
        // Day of the month only, so the today view shows a number from 1 to 31 with no month or
        // year.
        mToday = calendar.get(Calendar.DAY_OF_MONTH);
        mTvToday.setText(String.valueOf(mToday));
        mTvBack = findViewById(R.id.title_back_text);
        initLineChart();
        // Float.valueOf needs each stored string to be a valid float; a missing key yields the ""
        // default, which throws NumberFormatException, so these keys must be written before this
        // screen opens.
        SharedPreferences baseLineRangeData = getSharedPreferences("BLBaseLine", Context.MODE_PRIVATE);
        mealAfterHigh = Float.valueOf(baseLineRangeData.getString("MealAfterHigh", ""));
        mealAfterLow = Float.valueOf(baseLineRangeData.getString("MealAfterLow", ""));
        mealBeforeHigh = Float.valueOf(baseLineRangeData.getString("MealBeforeHigh", ""));
        mealBeforeLow = Float.valueOf(baseLineRangeData.getString("MealBeforeLow", ""));
        // Same rule as above: every standardLine key read here must hold a float string.
        SharedPreferences standardLineData = getSharedPreferences("standardLine", Context.MODE_PRIVATE);
        highRiskHigh = Float.valueOf(standardLineData.getString("highRiskHigh", ""));
        highRiskLow = Float.valueOf(standardLineData.getString("highRiskLow", ""));
        lowRiskHigh = Float.valueOf(standardLineData.getString("lowRiskHigh", ""));
        middleRiskHigh = Float.valueOf(standardLineData.getString("middleRiskHigh", ""));
        middleRiskLow = Float.valueOf(standardLineData.getString("middleRiskLow", ""));
        // The adapter and listeners are wired before the requests below go out, so any callback
        // that arrives can use the adapter and chart straight away.
        initRecyclerView();
        initListen();
        bgCheckPresenter = new BGBaseCheckPresenter(this, new BGBaseLineNetModel());
        // Three independent requests share the store key and member id from Singleton; their
        // answers come back through the success and error callbacks below.
        bgCheckPresenter.getLastTimeBGLine(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
        bgCheckPresenter.getLastTimeBGLineData(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
        // The first list request asks for page 1 with a size of 10; refresh asks for the same
        // thing again.
        bgCheckPresenter.getBGLineList(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), String.valueOf(mCurrentPageNum), String.valueOf(10));

    }

    /**
     * Sets up two slide animations and attaches click handlers for the explain link, the back
     * text, the four reading slots, the entry panel's Enter and Cancel buttons, and the upload
     * button.
     */
    private void initListen() {
        //创建显示视图动画
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // The show animation slides in from one own width to the right (fromX 1.0 relative to
        // self) to its place over 200 ms; the hide animation slides the other way over the same
        // time. Only the table view runs them.
        mShowAction.setDuration(200);
        //创建隐藏视图动画
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(200);
        // Opens the baseline explanation screen on top of this one.
        mRlExplainBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BGLineCheckActivity.this, ExplainBGActivity.class);
                startActivity(intent);
            }
        });
        // Closes the screen; onDestroy then ends the page statistics.
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each slot handler follows the same steps: hide the table, show the entry panel, record
        // the slot label, prefill the field with the slot's current text, use the label as the
        // hint, and give the field focus.
        mTvWeeHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "晨起";
                // Both branches set the hint. The then-branch also copies the slot's current value
                // so the user edits it in place; if that text is empty, the hint shows.
                if (mTvWeeHours.getText() != null) {
                    mEdtValue.setText(mTvWeeHours.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                // setBloodGlucoseValue turns focusability off after each send, so it must be
                // turned back on here before requestFocus can succeed.
                mEdtValue.setFocusable(true);
                mEdtValue.setFocusableInTouchMode(true);
                mEdtValue.requestFocus();
                mEdtValue.requestFocusFromTouch();
            }
        });
        // Same steps as the wee-hours slot, for the before-breakfast view with its own label.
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
        // Same steps, for the after-breakfast view; its value is later checked against the
        // after-meal bounds.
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
        // Same steps, for the before-lunch view with its own label.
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
        // Closes the entry panel first, then stores the input in the slot named by
        // MarkBloodGlucoseValue. The switch throws if that label is still null, so the panel must
        // have been opened by a slot click.
        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mShowAction);
                mLlBloodGlucoseTable.setVisibility(View.VISIBLE);
                mLlEnterBloodGlucose.setVisibility(View.GONE);
                switch (MarkBloodGlucoseValue) {
                    case "晨起":
                        // An empty field shows a toast and leaves the slot unchanged. The panel is
                        // already closed, so the user has to tap the slot again.
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvWeeHours.setText(mEdtValue.getText().toString());
                            // Sends all four slots, not just the edited one; the colour refresh
                            // happens only when the presenter reports success.
                            setBloodGlucoseValue();
                        } else {
                            ToastManager.showShort(BGLineCheckActivity.this, "输入值不能为空");
                        }
                        break;
                    case "早餐前":
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvBeforeBreakfast.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        } else {
                            ToastManager.showShort(BGLineCheckActivity.this, "输入值不能为空");
                        }
                        break;
                    case "早餐后":
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvAfterBreakfast.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        } else {
                            ToastManager.showShort(BGLineCheckActivity.this, "输入值不能为空");
                        }
                        break;
                    case "午餐前":
                        if (!mEdtValue.getText().toString().equals("")) {
                            mTvBeforeLunch.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue();
                        } else {
                            ToastManager.showShort(BGLineCheckActivity.this, "输入值不能为空");
                        }
                        break;
                }
            }
        });
        // Discards the input: it swaps the panels back without touching the slot text or making a
        // request.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBloodGlucoseTable.startAnimation(mShowAction);
                mLlBloodGlucoseTable.setVisibility(View.VISIBLE);
                mLlEnterBloodGlucose.setVisibility(View.GONE);
            }
        });
        // The full upload runs only when isFinish finds text in all four slots; otherwise a toast
        // asks the user to fill them in first.
        mBtnJumpToEnterBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinish()) {
                    bgCheckPresenter.setTotalBloodGlucoseData(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
                } else
                    ToastManager.showShort(getBaseContext(), "请补全糖耐量基线数据后再上传数据");
            }
        });
    }

    /**
     * Copies the four slot texts into the shared string fields and sends them together, so an
     * empty slot is sent as an empty string.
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
        bgCheckPresenter.setBloodGlucoseData(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), AfterDawn, BeforeBreakfast,
                AfterBreakfast, BeforeLunch);
        // Removes focus from the entry field while it is hidden; the slot handlers make it
        // focusable again.
        mEdtValue.setFocusable(false);
    }

    /**
     * True only when all four slot views hold non-empty text. A whitespace-only value counts as
     * filled, because there is no trimming.
     */
    private Boolean isFinish() {
        return mTvWeeHours.getText() != null && mTvBeforeBreakfast.getText() != null
                && mTvAfterBreakfast.getText() != null && mTvBeforeLunch.getText() != null
                && !mTvWeeHours.getText().toString().equals("")
                && !mTvBeforeBreakfast.getText().toString().equals("")
                && !mTvAfterBreakfast.getText().toString().equals("")
                && !mTvBeforeLunch.getText().toString().equals("");
    }

    /**
     * Sets the chart's look and gestures once; the data and limit lines are added later in
     * getLastBGBaseLineSuccess.
     */
    private void initLineChart() {
        mLineChart.setNoDataText("数据不足，请输入已测血糖数据");
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        // Scaling is on, but setScaleYEnabled(false) below limits it to the x direction, so pinch
        // and double-tap zoom only along the time-of-day axis.
        mLineChart.setScaleEnabled(true);
        mLineChart.setDescription(null);
        mLineChart.setDragEnabled(true);
        mLineChart.getLegend().setEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(true);
        mLineChart.setHighlightPerTapEnabled(true);
        mLineChart.setHighlightPerDragEnabled(false);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setElevation(2f);
        // Applies 5 dp of padding on every side, converted to pixels for this screen's density.
        mLineChart.setPadding(UIUtils.dpToPx(this, 5f), UIUtils.dpToPx(this, 5f), UIUtils.dpToPx(this, 5f), UIUtils.dpToPx(this, 5f));
        XAxis xAxis = mLineChart.getXAxis();
        // Granularity 1 keeps the x labels on whole-number positions. The label formatter depends
        // on this to index the labels.
        xAxis.setGranularity(1f);
        YAxis leftAxis = mLineChart.getAxisLeft();
        YAxis rightAxis = mLineChart.getAxisRight();
        setLineAxis(xAxis, leftAxis, rightAxis);
    }

    private void setLineAxis(XAxis xAxis, YAxis leftAxis, YAxis rightAxis) {
        //X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x axis starts at 0 to match the first slot's x position, so the earliest point is
        // not clipped.
        xAxis.setAxisMinimum(0);
        xAxis.setTextSize(8f);
        xAxis.setTextColor(getResources().getColor(R.color.color_898989));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(getResources().getColor(R.color.color_33898989));
        xAxis.setEnabled(true);
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);
        // Only the left axis is drawn; the limit lines also attach to the left axis, so its scale
        // sets where they appear.
        rightAxis.setEnabled(false);
    }

    /**
     * Attaches the list adapter with a vertical layout and sets up pull-to-refresh and load-more,
     * both of which go through the presenter.
     */
    private void initRecyclerView() {
        bgLineListAdapter = new BGBaseLineListAdapter(this);
        mCollectRecyclerView.setAdapter(bgLineListAdapter);
        mCollectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Requests page 1 with a size of 10 again; the success callback replaces the whole
                // list, so a refresh shrinks it back to at most 10 rows.
                bgCheckPresenter.getBGLineList(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), String.valueOf(mCurrentPageNum), String.valueOf(10));
                // Stops the refresh spinner as soon as the request is issued, without waiting for
                // the result.
                refreshLayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The size is pageIndex times 10 for page 1, and the response replaces the whole
                // list. For example, after the first non-empty response pageIndex is 11, so
                // load-more asks for 110 rows; if that also returns rows, the next load-more asks
                // for 120.
                bgCheckPresenter.getBGLineList(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), String.valueOf(mCurrentPageNum), String.valueOf(pageIndex * 10));
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Draws the latest baseline: red dashed lines at the two high-risk bounds, orange dashed lines
     * at the two middle-risk bounds, then one point per slot that has a reading. With no data it
     * shows today's date and leaves the chart untouched.
     */
    @Override
    public void getLastBGBaseLineSuccess(BGLastBaseLineEntity bgLastBaseLineEntity) {
        if (bgLastBaseLineEntity.getData() != null) {
            // Each limit line is labelled with its own value as text, for example a bound of 11.1
            // gives the label "11.1".
            LimitLine highRisk = new LimitLine(highRiskHigh, String.valueOf(highRiskHigh));
            highRisk.setLineWidth(0.5f);
            highRisk.setLineColor(Color.RED);
            highRisk.enableDashedLine(5f, 3f, 0f);
            LimitLine lowRisk = new LimitLine(highRiskLow, String.valueOf(highRiskLow));
            lowRisk.setLineWidth(0.5f);
            lowRisk.setLineColor(Color.RED);
            lowRisk.enableDashedLine(5f, 3f, 0f);
            LimitLine middleRiskHigh_ = new LimitLine(middleRiskHigh, String.valueOf(middleRiskHigh));
            middleRiskHigh_.setLineWidth(0.5f);
            middleRiskHigh_.setLineColor(Color.parseColor("#FF9500"));
            middleRiskHigh_.enableDashedLine(5f, 3f, 0f);
            LimitLine middleRiskLow_ = new LimitLine(middleRiskLow, String.valueOf(middleRiskLow));
            middleRiskLow_.setLineWidth(0.5f);
            middleRiskLow_.setLineColor(Color.parseColor("#FF9500"));
            middleRiskLow_.enableDashedLine(5f, 3f, 0f);
            YAxis leftAxis = mLineChart.getAxisLeft(); // 获取左侧纵坐标线
            leftAxis.setDrawLimitLinesBehindData(true); //限制数据位于控件（true：限制线的后面；false：限制线的前面）
            // 在图表中增加限制线
            leftAxis.removeAllLimitLines();
            leftAxis.addLimitLine(highRisk);
            leftAxis.addLimitLine(lowRisk);
            leftAxis.addLimitLine(middleRiskHigh_);
            leftAxis.addLimitLine(middleRiskLow_);
            ArrayList<Entry> values = new ArrayList<>();
            // x runs 0 to 7 in time-of-day order, and each entry carries its slot name as data.
            // Each non-null field must parse as a float; a slot with no reading is left out.
            BaseLineSlots.addEntry(values, 0, bgLastBaseLineEntity.getData().getWEE_HOURS());
            BaseLineSlots.addEntry(values, 1, bgLastBaseLineEntity.getData().getBREAKFAST_BEFORE());
            BaseLineSlots.addEntry(values, 2, bgLastBaseLineEntity.getData().getBREAKFAST_AFTER());
            BaseLineSlots.addEntry(values, 3, bgLastBaseLineEntity.getData().getLUNCH_BEFORE());
            BaseLineSlots.addEntry(values, 4, bgLastBaseLineEntity.getData().getLUNCH_AFTER());
            BaseLineSlots.addEntry(values, 5, bgLastBaseLineEntity.getData().getDINNER_BEFORE());
            BaseLineSlots.addEntry(values, 6, bgLastBaseLineEntity.getData().getDINNER_AFTER());
            BaseLineSlots.addEntry(values, 7, bgLastBaseLineEntity.getData().getSLEEP_BEFORE());
            // The legend is turned off in initLineChart, so the "Label" name is never shown.
            LineDataSet lineDataSet = new LineDataSet(values, "Label");
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setColor(Color.parseColor("#FF44D879"));
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);  //外形平滑
            lineDataSet.setDrawValues(false); //数值显示
            // With circles turned off, the circle radius set above has no visible effect; only the
            // smooth line is drawn.
            lineDataSet.setDrawCircles(false); //画圆
            LineData lineData = new LineData(lineDataSet);
            //定义x轴的显示的内容
            XAxis xAxis = mLineChart.getXAxis();
            // Turns an x position into its slot name by casting to an int index into the labels.
            // Any x outside 0 to 7 would be out of range for them.
            xAxis.setValueFormatter((value, axis) -> BaseLineSlots.LABELS[(int) value]);
            xAxis.setTextColor(Color.argb(255, 0, 0, 0));
            // The marker gets the four meal bounds so a highlighted point can be judged against
            // them; setChartView lets it keep itself inside the chart's bounds.
            AnalysisIndexMarkerView mv = new AnalysisIndexMarkerView(getBaseContext(), mealBeforeLow, mealBeforeHigh, mealAfterLow, mealAfterHigh);
            mv.setChartView(mLineChart); // For bounds control
            mLineChart.setMarker(mv); // Set the marker to the chart
            mLineChart.setData(lineData);
            mLineChart.invalidate();
            // Shows the record time string exactly as the server sent it, with no formatting.
            mTvLastBGDate.setText(bgLastBaseLineEntity.getData().getGMT_RECORD());
        } else {
            // With no baseline on record, the date view shows today's date in year-month-day form
            // with Chinese unit characters.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            Date date = new Date(System.currentTimeMillis());
            mTvLastBGDate.setText(formatter.format(date));
        }
    }


    /**
     * Every error callback shows the same toast. Only error code "402" goes further: it clears the
     * cached session and stored user info and starts the login screen.
     */
    @Override
    public void getLastBGBaseLineError(ErrorResponse errorResponse) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the task's back stack, so Back from login
            // cannot return to this screen; finish() ends this activity as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Stores the response for later reuse and replaces the whole list with it. An empty or missing
     * data list clears the adapter instead.
     */
    @Override
    public void getBGBaseLineListSuccess(BGBaseLineListEntity bgBaseLineListEntity) {
        this.bgBaseLineListEntity = bgBaseLineListEntity;
        if (bgBaseLineListEntity.getData() != null && bgBaseLineListEntity.getData().size() > 0) {
            // Only a non-empty response grows pageIndex, so the next load-more asks for 10 more
            // rows than before.
            pageIndex++;
            bgLineListAdapter.replaceData(bgBaseLineListEntity.getData());
        } else {
            bgLineListAdapter.replaceData(new ArrayList<>());
        }
    }

    /**
     * Same handling as getLastBGBaseLineError, for list request failures.
     */
    @Override
    public void getBGLBaseLineListSuccessError(ErrorResponse errorResponse) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * After a full upload it requests the chart and the first 10 list rows again, then refills the
     * adapter from bgBaseLineListEntity.
     */
    @Override
    public void setBloodGlucoseDataTotalSuccess(SettingBGTotalLineEntity settingBGTotalLineEntity) {
        ToastManager.showShort(this, "基线上传成功");
        bgCheckPresenter.getLastTimeBGLine(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
        bgCheckPresenter.getBGLineList(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), String.valueOf(mCurrentPageNum), String.valueOf(10));
        // This uses whatever list response is stored at this point; when the new list response
        // arrives, getBGBaseLineListSuccess replaces the rows again.
        if (bgBaseLineListEntity != null && bgBaseLineListEntity.getData() != null && bgBaseLineListEntity.getData().size() > 0) {
            bgLineListAdapter.replaceData(bgBaseLineListEntity.getData());
        } else {
            bgLineListAdapter.replaceData(new ArrayList<>());
        }

    }

    /**
     * Same handling as the other error callbacks, for a failed full upload.
     */
    @Override
    public void setBloodGlucoseDataTotalSuccessError(ErrorResponse errorResponse) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Colours each non-empty slot against its bounds: orange below the low bound, red above the
     * high bound, teal otherwise. Each non-empty slot text must parse as a float.
     */
    @Override
    public void setBloodGlucoseDataSuccess(SettingBGBaseLineEntity settingBGBaseLineEntity) {
        if (mTvWeeHours.getText() != null && !mTvWeeHours.getText().toString().equals("")) {
            // Both bounds are inclusive in the teal range. For example, with mealBeforeLow 4.0 and
            // mealBeforeHigh 6.0, a wee-hours value of 3.5 turns orange, 7.2 turns red, and 4.0 or
            // 6.0 stays teal.
            if (Float.valueOf(mTvWeeHours.getText().toString()) < mealBeforeLow) {
                mTvWeeHours.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(mTvWeeHours.getText().toString()) > mealBeforeHigh) {
                mTvWeeHours.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvWeeHours.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        if (mTvBeforeBreakfast.getText() != null && !mTvBeforeBreakfast.getText().toString().equals("")) {
            if (Float.valueOf(mTvBeforeBreakfast.getText().toString()) < mealBeforeLow) {
                mTvBeforeBreakfast.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(mTvBeforeBreakfast.getText().toString()) > mealBeforeHigh) {
                mTvBeforeBreakfast.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvBeforeBreakfast.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        // This is the only slot checked against the after-meal bounds; the other three use the
        // before-meal pair.
        if (mTvAfterBreakfast.getText() != null && !mTvAfterBreakfast.getText().toString().equals("")) {
            if (Float.valueOf(mTvAfterBreakfast.getText().toString()) < mealAfterLow) {
                mTvAfterBreakfast.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(mTvAfterBreakfast.getText().toString()) > mealAfterHigh) {
                mTvAfterBreakfast.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvAfterBreakfast.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        if (mTvBeforeLunch.getText() != null && !mTvBeforeLunch.getText().toString().equals("")) {
            if (Float.valueOf(mTvBeforeLunch.getText().toString()) < mealBeforeLow) {
                mTvBeforeLunch.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(mTvBeforeLunch.getText().toString()) > mealBeforeHigh) {
                mTvBeforeLunch.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvBeforeLunch.setTextColor(Color.rgb(3, 219, 199));
            }
        }
    }

    /**
     * Same handling as the other error callbacks, for a failed single-reading save.
     */
    @Override
    public void setBloodGlucoseDataSuccessError(ErrorResponse errorResponse) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Fills the four slot views from the last stored readings, putting an empty string where a
     * field is null, then colours them.
     */
    @Override
    public void getLastBloodGlucoseDataSuccess(BGBaselineEntity bgBaseLineEntity) {
        if (bgBaseLineEntity.getData() != null) {
            if (bgBaseLineEntity.getData().getWEE_HOURS() != null) {
                mTvWeeHours.setText(bgBaseLineEntity.getData().getWEE_HOURS());
            } else {
                mTvWeeHours.setText("");
            }
            if (bgBaseLineEntity.getData().getBREAKFAST_BEFORE() != null) {
                mTvBeforeBreakfast.setText(bgBaseLineEntity.getData().getBREAKFAST_BEFORE());
            } else {
                mTvBeforeBreakfast.setText("");
            }
            // The BREAKFAST_AFTER_TWO field fills the after-breakfast view, and the
            // BREAKFAST_AFTER_FOUR field fills the before-lunch view.
            if (bgBaseLineEntity.getData().getBREAKFAST_AFTER_TWO() != null) {
                mTvAfterBreakfast.setText(bgBaseLineEntity.getData().getBREAKFAST_AFTER_TWO());
            } else {
                mTvAfterBreakfast.setText("");
            }
            if (bgBaseLineEntity.getData().getBREAKFAST_AFTER_FOUR() != null) {
                mTvBeforeLunch.setText(bgBaseLineEntity.getData().getBREAKFAST_AFTER_FOUR());
            } else {
                mTvBeforeLunch.setText("");
            }
            // Colouring runs only after all four views are set, so each slot is compared using the
            // value just loaded.
            setColor();
        } else {
            // With no data, all four slots are cleared, but setColor is not called, so their text
            // colours stay as they were.
            mTvWeeHours.setText("");
            mTvBeforeBreakfast.setText("");
            mTvAfterBreakfast.setText("");
            mTvBeforeLunch.setText("");
        }
    }

    /**
     * Same handling as the other error callbacks, for a failed load of the last readings.
     */
    @Override
    public void getLastBloodGlucoseDataSuccessError(ErrorResponse errorResponse) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Uses the same colour rules and bounds as setBloodGlucoseDataSuccess;
     * getLastBloodGlucoseDataSuccess calls it to colour the values it just loaded.
     */
    private void setColor() {
        if (mTvWeeHours.getText() != null && !mTvWeeHours.getText().toString().equals("")) {
            if (Float.valueOf(mTvWeeHours.getText().toString()) < mealBeforeLow) {
                mTvWeeHours.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(mTvWeeHours.getText().toString()) > mealBeforeHigh) {
                mTvWeeHours.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvWeeHours.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        if (mTvBeforeBreakfast.getText() != null && !mTvBeforeBreakfast.getText().toString().equals("")) {
            if (Float.valueOf(mTvBeforeBreakfast.getText().toString()) < mealBeforeLow) {
                mTvBeforeBreakfast.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(mTvBeforeBreakfast.getText().toString()) > mealBeforeHigh) {
                mTvBeforeBreakfast.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvBeforeBreakfast.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        if (mTvAfterBreakfast.getText() != null && !mTvAfterBreakfast.getText().toString().equals("")) {
            if (Float.valueOf(mTvAfterBreakfast.getText().toString()) < mealAfterLow) {
                mTvAfterBreakfast.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(mTvAfterBreakfast.getText().toString()) > mealAfterHigh) {
                mTvAfterBreakfast.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvAfterBreakfast.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        if (mTvBeforeLunch.getText() != null && !mTvBeforeLunch.getText().toString().equals("")) {
            if (Float.valueOf(mTvBeforeLunch.getText().toString()) < mealBeforeLow) {
                mTvBeforeLunch.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(mTvBeforeLunch.getText().toString()) > mealBeforeHigh) {
                mTvBeforeLunch.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvBeforeLunch.setTextColor(Color.rgb(3, 219, 199));
            }
        }
    }

    /**
     * Ends the page statistics under the same page name that onCreate started, so the two calls
     * stay paired.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this, "糖耐量基线");
    }
}
