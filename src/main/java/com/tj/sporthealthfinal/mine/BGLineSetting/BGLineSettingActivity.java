/*
 * Shows one stored blood glucose baseline as a curve across eight daily time slots, plus a colored
 * reading for each slot. onCreate loads the pre-meal and post-meal bounds and the risk-band values
 * from two SharedPreferences files into fields. It then asks the presenter for the baseline whose
 * ID arrives in the intent extras, and styles the chart; the axis setup draws the risk bands as
 * limit lines, so those fields must be loaded first. Results come back through the
 * ISettingBaseBGLineInterface callbacks. The by-ID success callback fills the chart and the slot
 * labels, and each error callback shows a toast and, on error code 402, clears the session and
 * returns to login.
 */
package com.tj.sporthealthfinal.mine.BGLineSetting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.mine.BaseLineSlots;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.main.MainJavaFragment.AnalysisIndexMarkerView;
import com.tj.sporthealthfinal.mine.BGLineCheck.BGLastBaseLineEntity;
import com.tj.sporthealthfinal.mine.BGLineSettingExplain.ExplainBGActivity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGBaseLineEntity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.SettingBGTotalLineEntity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the presenter's view: every result of the baseline requests returns to this activity
 * through one of the interface methods below.
 */
public class BGLineSettingActivity extends AppCompatActivity implements ISettingBaseBGLineInterface {
    /**
     * Baseline ID taken from the intent extras and sent with the by-ID request; it stays null when
     * the activity starts without extras.
     */
    String ID;
    RelativeLayout mJumpToExplain;
    /**
     * Built in onCreate with this activity as the callback target, so its responses land in the
     * interface methods of this class.
     */
    BGBaseStatisticsPresenter bgBaseStatisticsPresenter;
    private TextView mBtnBack;
    /**
     * Date label and eight slot readings; only getIDBloodGlucoseLineSuccess writes text and colors
     * into them.
     */
    private TextView mTvToday, mTvWeeHours, mTvBeforeBreakfast,
            mTvAfterBreakfast, mTvBeforeLunch, mTvAfterLunch,
            mTvBeforeDinner, mTvAfterDinner, mTvBeforeSleep;
    LineChart mLineChart;
    int mToday;
    /**
     * The four meal bounds decide each reading's color and are handed to the marker view. The
     * risk-band values become the dashed limit lines on the left axis.
     */
    float mealAfterHigh, mealAfterLow, mealBeforeHigh, mealBeforeLow, highRiskHigh, highRiskLow, lowRiskHigh, middleRiskHigh, middleRiskLow;
    private String MarkBloodGlucoseValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgline_setting_acitivity);
        // Paired with onPageEnd in onDestroy, which must use the same page name so the visit is
        // counted as one page.
        StatService.onPageStart(this, "全天糖耐量曲线展示");
        mLineChart = (LineChart) findViewById(R.id.line_chart);
        mBtnBack = findViewById(R.id.btn_back);
        mTvToday = (TextView) findViewById(R.id.tv_day);
        mTvWeeHours = (TextView) findViewById(R.id.tv_wee_hours);
        mTvBeforeBreakfast = (TextView) findViewById(R.id.tv_breakfast_before);
        mTvAfterBreakfast = (TextView) findViewById(R.id.tv_breakfast_after);
        mTvBeforeLunch = (TextView) findViewById(R.id.tv_lunch_before);
        mTvAfterLunch = (TextView) findViewById(R.id.tv_lunch_after);
        mTvBeforeDinner = (TextView) findViewById(R.id.tv_dinner_before);
        mTvAfterDinner = (TextView) findViewById(R.id.tv_dinner_after);
        mTvBeforeSleep = (TextView) findViewById(R.id.tv_sleep_before);
        mJumpToExplain = findViewById(R.id.rl_jump_to_explain);
        // These four keys must already hold numeric strings when the screen opens, because each
        // one is parsed with no fallback value.
        SharedPreferences sharedPreferences = getSharedPreferences("BLBaseLine", MODE_PRIVATE);
        mealAfterHigh = Float.valueOf(sharedPreferences.getString("MealAfterHigh", ""));
        mealAfterLow = Float.valueOf(sharedPreferences.getString("MealAfterLow", ""));
        mealBeforeHigh = Float.valueOf(sharedPreferences.getString("MealBeforeHigh", ""));
        mealBeforeLow = Float.valueOf(sharedPreferences.getString("MealBeforeLow", ""));

        // The risk-band values read here feed the limit lines in setLineAxis, which is why they
        // load before initLineChart runs further down.
        SharedPreferences sp = getSharedPreferences("standardLine", 0);

        highRiskHigh = Float.valueOf(sp.getString("highRiskHigh", ""));
        highRiskLow = Float.valueOf(sp.getString("highRiskLow", ""));
        lowRiskHigh = Float.valueOf(sp.getString("lowRiskHigh", ""));
        middleRiskHigh = Float.valueOf(sp.getString("middleRiskHigh", ""));
        middleRiskLow = Float.valueOf(sp.getString("middleRiskLow", ""));
        Log.e("血糖标准值",mealAfterHigh+" "+mealAfterLow+" "+mealBeforeHigh+" "+mealBeforeLow );
        bgBaseStatisticsPresenter = new BGBaseStatisticsPresenter(this, new SettingBaseBGNetModel());
        Bundle bundle = this.getIntent().getExtras();
        // Without extras no request is sent, and the chart keeps showing the no-data text set in
        // initLineChart.
        if (bundle != null) {
            // The value stored under the course key is cast to String, so the caller must put a
            // String there.
            ID = (String) bundle.getSerializable(IntentKeyConstans.Companion.getKey_course());
            Log.e("基线ID", ID);
            // Store key and member ID come from the shared Singleton session, so a user must be
            // logged in when this runs.
            bgBaseStatisticsPresenter.geIDBGLine(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), ID);
        }
        // Runs after every threshold field is set, because setLineAxis builds limit lines from
        // them.
        initLineChart();
        initListen();
    }

    private void initLineChart() {
        // Shown until setData is called from getIDBloodGlucoseLineSuccess.
        mLineChart.setNoDataText("数据不足，请输入已测血糖数据");
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setScaleEnabled(true);
        mLineChart.setDescription(null);
        mLineChart.setDragEnabled(true);
        //去掉lineChart的图例
        Legend mLegend = mLineChart.getLegend();
        //不显示legend对象
        mLegend.setEnabled(false);
        mLineChart.setDoubleTapToZoomEnabled(true);
        //点击获得焦点
        mLineChart.setHighlightPerTapEnabled(true);
        //拖动时不高亮
        mLineChart.setHighlightPerDragEnabled(false);
        // Only horizontal zoom is allowed, so the limit lines and readings keep their vertical
        // scale.
        mLineChart.setScaleYEnabled(false);
        mLineChart.setElevation(2f);
        // Each side gets 5 dp of padding, converted to pixels for the current screen density.
        mLineChart.setPadding(UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5));
        XAxis xAxis = mLineChart.getXAxis();
        // Whole-number steps make every tick fall on a slot index, which the value formatter maps
        // to a label.
        xAxis.setGranularity(1f);
        YAxis leftAxis = mLineChart.getAxisLeft();
        YAxis rightAxis = mLineChart.getAxisRight();
        setLineAxis(xAxis, leftAxis, rightAxis);
    }


    /**
     * Styles the bottom x axis and the left y axis, hides the right axis, and adds four dashed
     * limit lines for the high-risk and middle-risk bounds.
     */
    private void setLineAxis(XAxis xAxis, YAxis leftAxis, YAxis rightAxis) {
        // 设置x轴位置,底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置x轴的最小范围为0
        xAxis.setAxisMinimum(0);
        xAxis.setTextSize(8);
        xAxis.setTextColor(getResources().getColor(R.color.color_898989));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(getResources().getColor(R.color.color_33898989));
        xAxis.setEnabled(true);
        // Red lines mark the two high-risk bounds, each labeled with its own value as text; a
        // value of 11.1 gets the label "11.1".
        LimitLine highHigh = new LimitLine(highRiskHigh, String.valueOf(highRiskHigh));
        highHigh.setLineWidth(0.5f);
        highHigh.setLineColor(Color.RED);
        highHigh.enableDashedLine(5f, 3f, 0f);
        LimitLine highLow = new LimitLine(highRiskLow, String.valueOf(highRiskLow));
        highLow.setLineWidth(0.5f);
        highLow.setLineColor(Color.RED);
        highLow.enableDashedLine(5f, 3f, 0f);
        // Orange marks the middle-risk bounds, the same color used for readings below range.
        LimitLine MiddleHigh = new LimitLine(middleRiskHigh, String.valueOf(middleRiskHigh));
        MiddleHigh.setLineWidth(0.5f);
        MiddleHigh.setLineColor(Color.parseColor("#FF9500"));
        MiddleHigh.enableDashedLine(5f, 3f, 0f);
        LimitLine MiddleLow = new LimitLine(middleRiskLow, String.valueOf(middleRiskLow));
        MiddleLow.setLineWidth(0.5f);
        MiddleLow.setLineColor(Color.parseColor("#FF9500"));
        MiddleLow.enableDashedLine(5f, 3f, 0f);
        //排在数据后面

        YAxis y = mLineChart.getAxisLeft();
        // This is the same axis object as leftAxis, since initLineChart passes getAxisLeft(). The
        // lines are drawn behind the curve so they do not hide it.
        y.setDrawLimitLinesBehindData(true);
        y.addLimitLine(highHigh);
        y.addLimitLine(highLow);
        y.addLimitLine(MiddleHigh);
        y.addLimitLine(MiddleLow);
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);
        // With the right axis off, values are labeled only on the left.
        rightAxis.setEnabled(false);
    }

    private void initListen() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the explanation page on top of this one, so pressing back there returns here.
        mJumpToExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BGLineSettingActivity.this, ExplainBGActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setBloodGlucoseDataSuccess(SettingBGBaseLineEntity settingBGBaseLineEntity) {

    }

    @Override
    public void setBloodGlucoseDataSuccessError(ErrorResponse errorResponse) {
        ToastManager.showShort(BGLineSettingActivity.this, "非常抱歉，加载出错，请稍候再试");
        // On error code 402, the cached session and the stored user info are both cleared before
        // the login page opens.
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(BGLineSettingActivity.this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(BGLineSettingActivity.this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back from
            // login cannot reach this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void setBloodGlucoseDataTotalSuccess(SettingBGTotalLineEntity settingBGTotalLineEntity) {
        // Toast only; the chart and labels are not changed.
        ToastManager.showShort(BGLineSettingActivity.this, "基线上传成功");

    }

    @Override
    public void setBloodGlucoseDataTotalSuccessError(ErrorResponse errorResponse) {
        // Same toast and the same 402 session reset as setBloodGlucoseDataSuccessError.
        ToastManager.showShort(BGLineSettingActivity.this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(BGLineSettingActivity.this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(BGLineSettingActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void getLastBloodGlucoseDataSuccess(BGBaselineEntity bgBaselineEntity) {

    }

    @Override
    public void getLastBloodGlucoseDataSuccessError(ErrorResponse errorResponse) {
        // Same toast and the same 402 session reset as setBloodGlucoseDataSuccessError.
        ToastManager.showShort(BGLineSettingActivity.this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(BGLineSettingActivity.this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(BGLineSettingActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void getLastBloodGlucoseLineSuccess(BGLastBaseLineEntity bgLastBaseLineEntity) {
        bgLastBaseLineEntity.getData();
    }

    @Override
    public void getLastBloodGlucoseLineSuccessError(ErrorResponse errorResponse) {
        // Same toast and the same 402 session reset as setBloodGlucoseDataSuccessError.
        ToastManager.showShort(BGLineSettingActivity.this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(BGLineSettingActivity.this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(BGLineSettingActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the curve from the eight slot readings, sets the slot labels on the x axis, colors
     * each reading against the meal bounds, attaches the marker view, and then draws the chart.
     */
    @Override
    public void getIDBloodGlucoseLineSuccess(BGLastBaseLineEntity bgLastBaseLineEntity) {
        final List<Entry> entries = new ArrayList<>();
        // Each non-null reading is parsed here and must be a numeric string; a slot with no
        // reading is left out of the curve. The x values 0..7 are also the indexes the axis
        // formatter uses to look up labels.
        BaseLineSlots.addEntry(entries, 0, bgLastBaseLineEntity.getData().getWEE_HOURS());
        BaseLineSlots.addEntry(entries, 1, bgLastBaseLineEntity.getData().getBREAKFAST_BEFORE());
        BaseLineSlots.addEntry(entries, 2, bgLastBaseLineEntity.getData().getBREAKFAST_AFTER());
        BaseLineSlots.addEntry(entries, 3, bgLastBaseLineEntity.getData().getLUNCH_BEFORE());
        BaseLineSlots.addEntry(entries, 4, bgLastBaseLineEntity.getData().getLUNCH_AFTER());
        BaseLineSlots.addEntry(entries, 5, bgLastBaseLineEntity.getData().getDINNER_BEFORE());
        BaseLineSlots.addEntry(entries, 6, bgLastBaseLineEntity.getData().getDINNER_AFTER());
        BaseLineSlots.addEntry(entries, 7, bgLastBaseLineEntity.getData().getSLEEP_BEFORE());
        // The "Label" name never appears on screen, because initLineChart disables the legend.
        LineDataSet lineDataSet = new LineDataSet(entries, "Label");
        //为代表点设定半径
        lineDataSet.setCircleRadius(3f);

        //设置线的颜色
        lineDataSet.setColor(Color.parseColor("#FF44D879"));
        // Draws a smooth curve with no point values or circles, so a value shows only in the
        // marker when the user taps.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);

        lineDataSet.setDrawCircles(false);
        LineData data = new LineData(lineDataSet);
        // This is the same XAxis that setLineAxis styled; only the formatter and the text color
        // are changed here.
        XAxis xAxis = mLineChart.getXAxis();
        //设置x轴的显示样式 为自定义字符串
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cut to an int and used as a label index, so 3.0 shows "午餐前".
                // Any axis value outside 0..7 would have no matching label.
                return BaseLineSlots.LABELS[(int) value];
            }
        });
        xAxis.setTextColor(Color.argb(255, 0, 0, 0));
        // The record date string is shown as received, with no reformatting.
        mTvToday.setText(bgLastBaseLineEntity.getData().getGMT_RECORD());
        // Pre-meal slots test against the mealBefore bounds. With mealBeforeLow 4.4 and
        // mealBeforeHigh 6.1, "3.9" turns orange, "7.2" turns red, and "6.1" stays teal, because
        // both tests are strict. The string is parsed again for the second test.
        if (bgLastBaseLineEntity.getData().getWEE_HOURS() != null) {
            mTvWeeHours.setText(bgLastBaseLineEntity.getData().getWEE_HOURS());
            if (Float.valueOf(bgLastBaseLineEntity.getData().getWEE_HOURS()) < mealBeforeLow) {
                mTvWeeHours.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(bgLastBaseLineEntity.getData().getWEE_HOURS()) > mealBeforeHigh) {
                mTvWeeHours.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvWeeHours.setTextColor(Color.rgb(3, 219, 199));
            }
        }

        if (bgLastBaseLineEntity.getData().getBREAKFAST_BEFORE() != null) {
            mTvBeforeBreakfast.setText(bgLastBaseLineEntity.getData().getBREAKFAST_BEFORE());
            if (Float.valueOf(bgLastBaseLineEntity.getData().getBREAKFAST_BEFORE()) < mealBeforeLow) {
                mTvBeforeBreakfast.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(bgLastBaseLineEntity.getData().getBREAKFAST_BEFORE()) > mealBeforeHigh) {
                mTvBeforeBreakfast.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvBeforeBreakfast.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        // Post-meal slots use the mealAfter bounds instead; the color rule is otherwise the same.
        if (bgLastBaseLineEntity.getData().getBREAKFAST_AFTER() != null) {
            mTvAfterBreakfast.setText(bgLastBaseLineEntity.getData().getBREAKFAST_AFTER());
            if (Float.valueOf(bgLastBaseLineEntity.getData().getBREAKFAST_AFTER()) < mealAfterLow) {
                mTvAfterBreakfast.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(bgLastBaseLineEntity.getData().getBREAKFAST_AFTER()) > mealAfterHigh) {
                mTvAfterBreakfast.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvAfterBreakfast.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        if (bgLastBaseLineEntity.getData().getLUNCH_BEFORE() != null) {
            mTvBeforeLunch.setText(bgLastBaseLineEntity.getData().getLUNCH_BEFORE());
            if (Float.valueOf(bgLastBaseLineEntity.getData().getLUNCH_BEFORE()) < mealBeforeLow) {
                mTvBeforeLunch.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(bgLastBaseLineEntity.getData().getLUNCH_BEFORE()) > mealBeforeHigh) {
                mTvBeforeLunch.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvBeforeLunch.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        if (bgLastBaseLineEntity.getData().getLUNCH_AFTER() != null) {
            mTvAfterLunch.setText(bgLastBaseLineEntity.getData().getLUNCH_AFTER());
            if (Float.valueOf(bgLastBaseLineEntity.getData().getLUNCH_AFTER()) < mealAfterLow) {
                mTvAfterLunch.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(bgLastBaseLineEntity.getData().getLUNCH_AFTER()) > mealAfterHigh) {
                mTvAfterLunch.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvAfterLunch.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        if (bgLastBaseLineEntity.getData().getDINNER_BEFORE() != null) {
            mTvBeforeDinner.setText(bgLastBaseLineEntity.getData().getDINNER_BEFORE());
            if (Float.valueOf(bgLastBaseLineEntity.getData().getDINNER_BEFORE()) < mealBeforeLow) {
                mTvBeforeDinner.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(bgLastBaseLineEntity.getData().getDINNER_BEFORE()) > mealBeforeHigh) {
                mTvBeforeDinner.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvBeforeDinner.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        if (bgLastBaseLineEntity.getData().getDINNER_AFTER() != null) {
            mTvAfterDinner.setText(bgLastBaseLineEntity.getData().getDINNER_AFTER());
            if (Float.valueOf(bgLastBaseLineEntity.getData().getDINNER_AFTER()) < mealAfterLow) {
                mTvAfterDinner.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(bgLastBaseLineEntity.getData().getDINNER_AFTER()) > mealAfterHigh) {
                mTvAfterDinner.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvAfterDinner.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        // The before-sleep reading is judged against the pre-meal bounds.
        if (bgLastBaseLineEntity.getData().getSLEEP_BEFORE() != null) {
            mTvBeforeSleep.setText(bgLastBaseLineEntity.getData().getSLEEP_BEFORE());
            if (Float.valueOf(bgLastBaseLineEntity.getData().getSLEEP_BEFORE()) < mealBeforeLow) {
                mTvBeforeSleep.setTextColor(Color.rgb(255, 149, 0));
            } else if (Float.valueOf(bgLastBaseLineEntity.getData().getSLEEP_BEFORE()) > mealBeforeHigh) {
                mTvBeforeSleep.setTextColor(Color.rgb(255, 49, 70));
            } else {
                mTvBeforeSleep.setTextColor(Color.rgb(3, 219, 199));
            }
        }
        // A new marker is built for each response and receives the bounds in this order: pre-meal
        // low, pre-meal high, post-meal low, post-meal high.
        AnalysisIndexMarkerView markerView = new AnalysisIndexMarkerView(getBaseContext(), mealBeforeLow, mealBeforeHigh, mealAfterLow, mealAfterHigh);
        markerView.setChartView(mLineChart);
        mLineChart.setMarker(markerView);
        // The data is attached last, after the marker and the formatter, and invalidate then
        // redraws the chart with all of it.
        mLineChart.setData(data);
        //refresh
        mLineChart.invalidate();
    }


    @Override
    public void getIDBloodGlucoseLineSuccessError(ErrorResponse errorResponse) {
        // Same toast and the same 402 session reset as setBloodGlucoseDataSuccessError.
        ToastManager.showShort(BGLineSettingActivity.this, "非常抱歉，加载出错，请稍候再试");
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(BGLineSettingActivity.this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(BGLineSettingActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 按键时调用，返回键关闭页面，其他按键交给默认处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page, and every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Ends the page timing started in onCreate, using the identical page name.
        super.onDestroy();
        StatService.onPageEnd(this, "全天糖耐量曲线展示");
    }
}
