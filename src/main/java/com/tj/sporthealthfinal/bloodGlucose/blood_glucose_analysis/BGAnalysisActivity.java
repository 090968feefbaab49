/*
 * Builds the blood glucose analysis screen. onCreate reads meal and risk thresholds from two
 * SharedPreferences files, styles four line charts and two bar charts with them, then asks
 * BGAnalysisPresenter for data, which comes back through the IBGAnalysisInterface callbacks.
 * getBGAnalysisDataSuccess keeps the entity in localBgAnalysisEntity and fills every chart plus
 * the high and low texts, while two buttons switch between the selected-record and full-record
 * trend charts. Picking a date in a dialog sends a second request whose success callback redraws
 * only the three-meal chart. Both error callbacks send a user with error code 402 back to
 * LoginActivity.
 */
package com.tj.sporthealthfinal.bloodGlucose.blood_glucose_analysis;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.main.MainJavaFragment.AnalysisIndexMarkerView;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * The presenter built in onCreate calls back through the IBGAnalysisInterface methods implemented
 * here. All state lives in fields because the callbacks, the dialog and the click listeners run at
 * different times and read what earlier steps stored.
 */
public class BGAnalysisActivity extends AppCompatActivity implements IBGAnalysisInterface {
    /**
     * Created in onCreate with a BGAnalysisNetModel and this activity as its view. It serves both
     * the first analysis request and the per-date three-meal request sent from the date dialog.
     */
    private BGAnalysisPresenter bgAnalysisPresenter;
    TextView mTvBack;
    /**
     * These three image and text pairs are the date rows under the trend chart. The "this time"
     * pair shows record 0, "last time" record 1 and "before last time" record 2 of whichever list
     * is on screen. setSelectChartDate or setFullChartDate shows one, two or three pairs to match
     * the list size.
     */
    private ImageView mImgThisTimeBloodGlucoseLineDate;
    private TextView mTvThisTimeBloodGlucoseLineDate;
    private ImageView mImgLastTimeBloodGlucoseLineDate;
    private TextView mTvLastTimeBloodGlucoseLineDate;
    private ImageView mImgBeforeLastTimeBloodGlucoseLineDate;
    private TextView mTvBeforeLastTimeBloodGlucoseLineDate;
    /**
     * Hidden in getBGAnalysisDataSuccess when the response has no GlucoseToleranceBase, which is
     * the same case in which mBaseDataSet is not built.
     */
    private ImageView mImgFoodBGLine;
    private TextView mTvFoodBGLine;
    /**
     * The date chooser. The button text is the record date of the three-meal data on screen, and
     * both views are hidden when there is no three-meal data.
     */
    private TextView mTvChooseDate;
    private Button mBtnChooseDate;
    /**
     * Title over the trend chart. The two toggle buttons switch its text between the recent trend
     * and the recent full-record trend.
     */
    private TextView mChartTitle;
    private Button mBtnSelectChart;
    private Button mBtnFullChart;
    /**
     * Four line charts: the selected-record trend, the full-record trend (hidden at start), the
     * baseline comparison and the three-meal chart. initLineChart gives all four the same styling
     * and the same limit lines.
     */
    private LineChart mSelectLineChart;
    private LineChart mFullLineChart;
    private LineChart mBaseLineChart;
    private LineChart mFoodLineChart;
    /**
     * Texts for the highest and lowest recent readings. Their colour follows the same red, orange
     * and teal rule that colours the two bars of mRBIBarChart.
     */
    private TextView mTvFewDaysRBIHighDate, mTvFewDaysRBIHighTips;
    private TextView mTvFewDaysRBILowDate, mTvFewDaysRBILowTips;
    /**
     * mRBIBarChart shows two bars, the highest reading at x 0 and the lowest at x 1. mAvgBarChart
     * shows eight average bars at x 0..7, one for each daily slot.
     */
    private BarChart mRBIBarChart;
    private BarChart mAvgBarChart;
    /**
     * Built from GlucoseToleranceBase in getBGAnalysisDataSuccess and added as the first data set
     * of both trend charts, so every recorded curve is drawn against it.
     */
    LineDataSet mBaseDataSet;
    /**
     * The single marker attached to both trend charts and used by setSelectChartDataSize. It is
     * created at the start of getBGAnalysisDataSuccess, so that method must run before anything
     * that reads this field.
     */
    AnalysisIndexMarkerView analysisIndexMarkerView;
    /**
     * Null until the first successful response. The toggle buttons check it, so tapping them
     * before the data arrives only restyles the buttons.
     */
    BGAnalysisEntity localBgAnalysisEntity;
    /**
     * Bar data sets for the highest and lowest readings. Both must be present before mRBIBarChart
     * receives any data.
     */
    BarDataSet RBIBarMaxDataSet;
    BarDataSet RBIBarMinDataSet;
    /**
     * Cached results of isSelectChartThisYear and isFullChartThisYear. They start as true and are
     * overwritten each time those methods run on non-empty data.
     */
    Boolean isSelectChartThisYear = true;
    Boolean isFullChartThisYear = true;
    /**
     * Meal thresholds from the BLBaseLine file. A reading below the low value is coloured orange,
     * above the high value red, otherwise teal. The before-meal pair applies to the waking,
     * before-meal and bedtime slots, the after-meal pair to the three after-meal slots.
     */
    float mealBeforeHigh;
    float mealBeforeLow;
    float mealAfterHigh;
    float mealAfterLow;
    /**
     * Risk thresholds from the standardLine file. The high-risk pair becomes the red dashed limit
     * lines and the middle-risk pair the orange ones on every chart.
     */
    float highRiskHigh;
    float highRiskLow;
    float lowRiskHigh;
    float middleRiskHigh;
    float middleRiskLow;
    /**
     * Bar colours for the highest and lowest readings. The classification in
     * getBGAnalysisDataSuccess writes them, and the bar data sets built right after it read them.
     * Each stays 0 until a reading is classified.
     */
    int MaxColor = 0, MinColor = 0;
    /**
     * Date picked in the dialog. It is stored before the request is sent and written to the date
     * button only when getThreeMealByGmtRecordSuccess has drawn that date's data.
     */
    String GMT;

    /**
     * Binds views, loads thresholds, styles the charts, then sends the analysis request. The
     * request goes last because its callbacks draw into charts and read thresholds that the
     * earlier steps prepare.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bganalysis);
        // Page tracking starts here and ends in onDestroy under the same page name.
        StatService.onPageStart(this, "血糖详情");
        mTvBack = findViewById(R.id.tv_back);
        mImgThisTimeBloodGlucoseLineDate = findViewById(R.id.img_this_time);
        mTvThisTimeBloodGlucoseLineDate = findViewById(R.id.tv_this_time);
        mImgLastTimeBloodGlucoseLineDate = findViewById(R.id.img_last_time);
        mTvLastTimeBloodGlucoseLineDate = findViewById(R.id.tv_last_time);
        mImgBeforeLastTimeBloodGlucoseLineDate = findViewById(R.id.img_before_last_time);
        mTvBeforeLastTimeBloodGlucoseLineDate = findViewById(R.id.tv_before_last_time);
        mImgFoodBGLine = findViewById(R.id.img_food_bg_line);
        mTvFoodBGLine = findViewById(R.id.tv_food_bg_line);
        mTvChooseDate = findViewById(R.id.tv_choose_date);
        mBtnChooseDate = findViewById(R.id.btn_choose_date);
        mChartTitle = findViewById(R.id.tv_bg_title);
        mBtnSelectChart = findViewById(R.id.btn_select_chart);
        mBtnFullChart = findViewById(R.id.btn_full_chart);
        mSelectLineChart = findViewById(R.id.select_line_chart);
        mFullLineChart = findViewById(R.id.full_line_chart);
        // Only the selected-record chart shows at start. The toggle buttons swap the visibility of
        // the two trend charts.
        mFullLineChart.setVisibility(View.GONE);
        mBaseLineChart = findViewById(R.id.base_line_chart);
        mFoodLineChart = findViewById(R.id.food_line_chart);
        mTvFewDaysRBIHighDate = findViewById(R.id.tv_title_few_days_high);
        mTvFewDaysRBIHighTips = findViewById(R.id.tv_tips_few_days_high);
        mTvFewDaysRBILowDate = findViewById(R.id.tv_title_few_days_low);
        mTvFewDaysRBILowTips = findViewById(R.id.tv_tips_few_days_low);
        mRBIBarChart = findViewById(R.id.bar_chart_values_rbi);
        mAvgBarChart = findViewById(R.id.bar_chart_values_avg);
        // Each threshold is stored as a string and parsed with Float.valueOf, which throws
        // NumberFormatException for text that is not a number. These keys therefore have to hold
        // numbers before this screen opens.
        SharedPreferences sharedPreferences = getSharedPreferences("BLBaseLine", Context.MODE_PRIVATE);
        String tempMealAfterHigh = sharedPreferences.getString("MealAfterHigh",
                "");
        mealAfterHigh = Float.valueOf(tempMealAfterHigh);
        String tempMealAfterLow = sharedPreferences.getString("MealAfterLow",
                "");
        mealAfterLow = Float.valueOf(tempMealAfterLow);
        String tempMealAfterBeforeHigh = sharedPreferences.getString("MealBeforeHigh",
                "");
        mealBeforeHigh = Float.valueOf(tempMealAfterBeforeHigh);
        String tempMealAfterBeforeLow = sharedPreferences.getString("MealBeforeLow",
                "");
        mealBeforeLow = Float.valueOf(tempMealAfterBeforeLow);
        // The risk pairs come from a second preferences file. They feed the limit lines that
        // setLineAxis and setBarAxis add to every chart.
        SharedPreferences sharedPreferences1 = getSharedPreferences("standardLine", Context.MODE_PRIVATE);
        String tempHighRiskHigh = sharedPreferences1.getString("highRiskHigh",
                "");
        highRiskHigh = Float.valueOf(tempHighRiskHigh);
        String tempHighRiskLow = sharedPreferences1.getString("highRiskLow",
                "");
        highRiskLow = Float.valueOf(tempHighRiskLow);
        String tempLowRiskHigh = sharedPreferences1.getString("lowRiskHigh",
                "");
        lowRiskHigh = Float.valueOf(tempLowRiskHigh);
        String tempMiddleRiskHigh = sharedPreferences1.getString("middleRiskHigh",
                "");
        middleRiskHigh = Float.valueOf(tempMiddleRiskHigh);
        String tempMiddleRiskLow = sharedPreferences1.getString("middleRiskLow",
                "");
        middleRiskLow = Float.valueOf(tempMiddleRiskLow);
        // Axis setup reads the thresholds loaded above to build limit lines, so it has to come
        // after them. Calling these methods earlier would give lines at 0.
        initLineChart();
        initBarChart();
        // The presenter receives this activity as its view and reports back through
        // getBGAnalysisDataSuccess or getBGAnalysisDataError.
        bgAnalysisPresenter = new BGAnalysisPresenter(new BGAnalysisNetModel(), this);
        // The request is keyed by the store key and member id held in Singleton. Both are read
        // again later for the per-date three-meal request.
        bgAnalysisPresenter.getBGAnalysisData(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Switches to the selected-record chart. The date rows are rebuilt from the selective
        // list, the button styles swap and the full chart is hidden.
        mBtnSelectChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localBgAnalysisEntity != null) {
                    // Both trend charts share the date rows, so the rows are refilled each time
                    // the view switches.
                    setSelectChartDate(localBgAnalysisEntity);
                }
                // The active button gets the blue text and the rounded white background, and the
                // other button gets the plain style. The full-chart listener below does the
                // reverse.
                mBtnSelectChart.setTextColor(getResources().getColor(R.color.color_FF0090FF));
                mBtnSelectChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white_15));
                mBtnFullChart.setTextColor(getResources().getColor(R.color.color_000000));
                mBtnFullChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white));
                mSelectLineChart.setVisibility(View.VISIBLE);
                mFullLineChart.setVisibility(View.GONE);
                mChartTitle.setText("近期血糖趋势图");
            }
        });
        // Mirror of the select button for the full-record chart. Its date rows come from the full
        // BloodGlucose list instead of the selective one.
        mBtnFullChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (localBgAnalysisEntity != null) {
                    setFullChartDate(localBgAnalysisEntity);
                }
                mBtnFullChart.setTextColor(getResources().getColor(R.color.color_FF0090FF));
                mBtnFullChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white_15));
                mBtnSelectChart.setTextColor(getResources().getColor(R.color.color_000000));
                mBtnSelectChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white));
                mSelectLineChart.setVisibility(View.GONE);
                mFullLineChart.setVisibility(View.VISIBLE);
                mChartTitle.setText("近期全记录血糖趋势图");
            }
        });
    }

    /**
     * Styles the selected-record chart. It allows horizontal pinch zoom and drag, double-tap zoom
     * and tap-to-highlight for the marker view, and shows no legend or description.
     */
    private void initSelectLineChart() {
        mSelectLineChart.setNoDataText("数据不足，请输入已测血糖数据");
        mSelectLineChart.setBackgroundColor(Color.WHITE);
        mSelectLineChart.setDrawGridBackground(false);
        mSelectLineChart.setDrawBorders(false);
        mSelectLineChart.setScaleEnabled(true);
        mSelectLineChart.setDescription(null);
        mSelectLineChart.setDragEnabled(true);
        mSelectLineChart.getLegend().setEnabled(false);
        mSelectLineChart.setDoubleTapToZoomEnabled(true);
        mSelectLineChart.setHighlightPerTapEnabled(true);
        // Dragging pans the chart instead of moving the highlight. setScaleYEnabled(false) after
        // setScaleEnabled(true) keeps zoom on the x axis only.
        mSelectLineChart.setHighlightPerDragEnabled(false);
        mSelectLineChart.setScaleYEnabled(false);
        mSelectLineChart.setElevation(2);
        mSelectLineChart.setPadding(UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5));
        XAxis selectChartXAxis = mSelectLineChart.getXAxis();
        // Whole-number x steps match the value formatters, which turn the x value into an index
        // into the eight slot labels.
        selectChartXAxis.setGranularity(1);
        setLineAxis(selectChartXAxis, mSelectLineChart.getAxisLeft(), mSelectLineChart.getAxisRight());
    }

    /**
     * The same setup as initSelectLineChart, applied to the full-record chart. That chart starts
     * hidden but still has to be styled before its data arrives.
     */
    private void initFullLineChart() {
        mFullLineChart.setNoDataText("数据不足，请输入已测血糖数据");
        mFullLineChart.setBackgroundColor(Color.WHITE);
        mFullLineChart.setDrawGridBackground(false);
        mFullLineChart.setDrawBorders(false);
        mFullLineChart.setScaleEnabled(true);
        mFullLineChart.setDescription(null);
        mFullLineChart.setDragEnabled(true);
        mFullLineChart.getLegend().setEnabled(false);
        mFullLineChart.setDoubleTapToZoomEnabled(true);
        mFullLineChart.setHighlightPerTapEnabled(true);
        mFullLineChart.setHighlightPerDragEnabled(false);
        mFullLineChart.setScaleYEnabled(false);
        mFullLineChart.setElevation(2);
        mFullLineChart.setPadding(UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5));
        XAxis fullChartXAxis = mFullLineChart.getXAxis();
        fullChartXAxis.setGranularity(1);
        setLineAxis(fullChartXAxis, mFullLineChart.getAxisLeft(), mFullLineChart.getAxisRight());
    }

    // 折线图初始化
    private void initLineChart() {
        // Styles all four line charts the same way. Each one ends in setLineAxis, so each gets the
        // same four limit lines and the same disabled right axis.
        initSelectLineChart();
        initFullLineChart();
        // Baseline chart. getBGAnalysisDataSuccess later gives it the Standard and StandardLine
        // curves.
        mBaseLineChart.setNoDataText("数据不足，请输入已测血糖数据");
        mBaseLineChart.setBackgroundColor(Color.WHITE);
        mBaseLineChart.setDrawGridBackground(false);
        mBaseLineChart.setDrawBorders(false);
        mBaseLineChart.setScaleEnabled(true);
        mBaseLineChart.setDescription(null);
        mBaseLineChart.setDragEnabled(true);
        mBaseLineChart.getLegend().setEnabled(false);
        mBaseLineChart.setDoubleTapToZoomEnabled(true);
        mBaseLineChart.setHighlightPerTapEnabled(true);
        mBaseLineChart.setHighlightPerDragEnabled(false);
        mBaseLineChart.setScaleYEnabled(false);
        mBaseLineChart.setElevation(2);
        mBaseLineChart.setPadding(UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5));
        XAxis baseLineXAxis = mBaseLineChart.getXAxis();
        baseLineXAxis.setGranularity(1);
        setLineAxis(baseLineXAxis, mBaseLineChart.getAxisLeft(), mBaseLineChart.getAxisRight());

        // Three-meal chart with three curves over the before-meal, two-hour and four-hour points.
        // Its x label size is set again to 3.8 when data arrives.
        mFoodLineChart.setNoDataText("数据不足，请输入已测血糖数据");
        mFoodLineChart.setBackgroundColor(Color.WHITE);
        mFoodLineChart.setDrawGridBackground(false);
        mFoodLineChart.setDrawBorders(false);
        mFoodLineChart.setScaleEnabled(true);
        mFoodLineChart.setDescription(null);
        mFoodLineChart.setDragEnabled(true);
        mFoodLineChart.getLegend().setEnabled(false);
        mFoodLineChart.setDoubleTapToZoomEnabled(true);
        mFoodLineChart.setHighlightPerTapEnabled(true);
        mFoodLineChart.setHighlightPerDragEnabled(false);
        mFoodLineChart.setScaleYEnabled(false);
        mFoodLineChart.setElevation(2);
        mFoodLineChart.setPadding(UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5));
        XAxis foodLineXAxis = mFoodLineChart.getXAxis();
        foodLineXAxis.setGranularity(1);
        setLineAxis(foodLineXAxis, mFoodLineChart.getAxisLeft(), mFoodLineChart.getAxisRight());
    }

    /**
     * Shared axis setup for the line charts. Each limit line's label is its value as text, so
     * 11.1f is shown as "11.1" and each dashed line shows its own number.
     */
    private void setLineAxis(XAxis xAxis, YAxis leftAxis, YAxis rightAxis) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The first slot sits at x 0, on the left edge, and every formatter indexes its label list
        // from 0.
        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(8f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setEnabled(true);
        // y轴的风险界线
        LimitLine upper_limit1 = new LimitLine(highRiskHigh, String.valueOf(highRiskHigh));
        upper_limit1.setLineWidth(0.5f);
        upper_limit1.setLineColor(Color.RED);
        upper_limit1.enableDashedLine(5f, 3f, 0f);

        // Each risk level has an upper and a lower line. The high-risk pair is red and the
        // middle-risk pair orange, and all four are dashed with 5 units drawn and 3 skipped.
        LimitLine lower_limit1 = new LimitLine(highRiskLow, String.valueOf(highRiskLow));
        lower_limit1.setLineWidth(0.5f);
        lower_limit1.setLineColor(Color.RED);
        lower_limit1.enableDashedLine(5f, 3f, 0f);

        LimitLine lower_limit3 = new LimitLine(middleRiskHigh, String.valueOf(middleRiskHigh));
        lower_limit3.setLineWidth(0.5f);
        lower_limit3.setLineColor(Color.parseColor("#FF9500"));
        lower_limit3.enableDashedLine(5f, 3f, 0f);

        LimitLine lower_limit4 = new LimitLine(middleRiskLow, String.valueOf(middleRiskLow));
        lower_limit4.setLineWidth(0.5f);
        lower_limit4.setLineColor(Color.parseColor("#FF9500"));
        lower_limit4.enableDashedLine(5f, 3f, 0f);

        // Limit lines are drawn behind the data, so the glucose curves stay visible where they
        // cross them.
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.addLimitLine(upper_limit1);
        leftAxis.addLimitLine(lower_limit1);
        leftAxis.addLimitLine(lower_limit3);
        leftAxis.addLimitLine(lower_limit4);
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);

        // Only the left axis carries the limit lines and y labels; the right axis is turned off.
        rightAxis.setEnabled(false);
    }

    // barChart 初始化
    private void initBarChart() {
        // Bar chart for the highest and lowest readings. Unlike the line charts, double-tap zoom
        // and markers are off and each bar shows its value above it.
        mRBIBarChart.setNoDataText("数据不足，请输入已测血糖数据");
        mRBIBarChart.setBackgroundColor(Color.WHITE);
        mRBIBarChart.setDrawBorders(false);
        mRBIBarChart.setScaleEnabled(true);
        mRBIBarChart.setDoubleTapToZoomEnabled(false);
        mRBIBarChart.setDescription(null);
        mRBIBarChart.setDrawBarShadow(false);
        mRBIBarChart.setDrawGridBackground(false);
        mRBIBarChart.setDrawMarkers(false);
        mRBIBarChart.setDrawValueAboveBar(true);
        mRBIBarChart.getLegend().setEnabled(false);
        XAxis xAxis = mRBIBarChart.getXAxis();
        setBarAxis(xAxis, mRBIBarChart.getAxisLeft(), mRBIBarChart.getAxisRight());

        // The per-slot average chart gets the same styling and axis setup as the high/low chart.
        mAvgBarChart.setNoDataText("数据不足，请输入已测血糖数据");
        mAvgBarChart.setBackgroundColor(Color.WHITE);
        mAvgBarChart.setDrawBorders(false);
        mAvgBarChart.setScaleEnabled(true);
        mAvgBarChart.setDoubleTapToZoomEnabled(false);
        mAvgBarChart.setDescription(null);
        mAvgBarChart.setDrawBarShadow(false);
        mAvgBarChart.setDrawGridBackground(false);
        mAvgBarChart.setDrawMarkers(false);
        mAvgBarChart.setDrawValueAboveBar(true);
        mAvgBarChart.getLegend().setEnabled(false);
        XAxis xAxis1 = mAvgBarChart.getXAxis();
        setBarAxis(xAxis1, mAvgBarChart.getAxisLeft(), mAvgBarChart.getAxisRight());
    }

    /**
     * Axis setup shared by both bar charts. It adds the same four risk lines as setLineAxis, built
     * from the values loaded in onCreate. The right y axis is disabled and the left one draws no
     * labels, so no y labels are drawn.
     */
    private void setBarAxis(XAxis xAxis, YAxis leftAxis, YAxis rightAxis) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The axis starts at -0.5. The first bar is centred at x 0 and 0.4 wide, so it spans -0.2
        // to 0.2 and stays inside the visible range instead of being cut at the edge.
        xAxis.setAxisMinimum(-0.5f);
        // Whole-number steps mean MyXFormatter receives 0, 1, 2 and so on, and each value maps to
        // exactly one label.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);
        // y轴的风险界线
        LimitLine upper_limit1 = new LimitLine(highRiskHigh, String.valueOf(highRiskHigh));
        upper_limit1.setLineWidth(0.5f);
        upper_limit1.setLineColor(Color.RED);
        upper_limit1.enableDashedLine(5f, 3f, 0f);

        LimitLine lower_limit1 = new LimitLine(highRiskLow, String.valueOf(highRiskLow));
        lower_limit1.setLineWidth(0.5f);
        lower_limit1.setLineColor(Color.RED);
        lower_limit1.enableDashedLine(5f, 3f, 0f);

        LimitLine lower_limit3 = new LimitLine(middleRiskHigh, String.valueOf(middleRiskHigh));
        lower_limit3.setLineWidth(0.5f);
        lower_limit3.setLineColor(Color.parseColor("#FF9500"));
        lower_limit3.enableDashedLine(5f, 3f, 0f);

        LimitLine lower_limit4 = new LimitLine(middleRiskLow, String.valueOf(middleRiskLow));
        lower_limit4.setLineWidth(0.5f);
        lower_limit4.setLineColor(Color.parseColor("#FF9500"));
        lower_limit4.enableDashedLine(5f, 3f, 0f);

        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.addLimitLine(upper_limit1);
        leftAxis.addLimitLine(lower_limit1);
        leftAxis.addLimitLine(lower_limit3);
        leftAxis.addLimitLine(lower_limit4);
        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);

        rightAxis.setEnabled(false);
    }

    /**
     * Fills every section from the analysis response in order: baseline chart, three-meal chart
     * and date dialog, trend chart axes and markers, trend chart data, date rows, high/low texts
     * and bars, then averages. A section whose part of the response is missing is skipped or has
     * its views hidden.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void getBGAnalysisDataSuccess(BGAnalysisEntity bgAnalysisEntity) {
        // Kept so the toggle buttons can rebuild the date rows later without a new request.
        localBgAnalysisEntity = bgAnalysisEntity;
        // Assigned before any chart work because setSelectChartDataSize, called further down,
        // reads this field.
        analysisIndexMarkerView = new AnalysisIndexMarkerView(this,
                mealBeforeLow,mealBeforeHigh,mealAfterLow,mealAfterHigh);
        // Slot labels for x 0..7: waking, before and after breakfast, before and after lunch,
        // before and after dinner, and bedtime. The axis formatters use only each entry's label
        // data; the y value of 0 is never read.
        ArrayList<Entry> dateName = new ArrayList<>();
        dateName.add(new Entry(0f, 0f, "晨起"));
        dateName.add(new Entry(1f, 0f, "早餐前"));
        dateName.add(new Entry(2f, 0f, "早餐后"));
        dateName.add(new Entry(3f, 0f, "午餐前"));
        dateName.add(new Entry(4f, 0f, "午餐后"));
        dateName.add(new Entry(5f, 0f, "晚餐前"));
        dateName.add(new Entry(6f, 0f, "晚餐后"));
        dateName.add(new Entry(7f, 0f, "睡前"));

        // Labels for the three-meal chart at x 0..2: before the meal, two hours after and four
        // hours after.
        ArrayList<Entry> foodDateName = new ArrayList<>();
        foodDateName.add(new Entry(0f, 0f, "餐前"));
        foodDateName.add(new Entry(1f, 0f, "餐后2小时"));
        foodDateName.add(new Entry(2f, 0f, "餐后4小时"));
        // The base curve needs MemberBloodGlucose and its GlucoseToleranceBase. Without them
        // mBaseDataSet is not built and the food-line image and text are hidden.
        if (bgAnalysisEntity.getData().getMemberBloodGlucose() != null
                && bgAnalysisEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            // Each base reading is parsed with Float.valueOf and placed at its slot index, the
            // same index that dateName labels.
            ArrayList<Entry> yVales = new ArrayList<>();
            yVales.add(new Entry(0f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getWEE_HOURS()), "晨起"));
            yVales.add(new Entry(1f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getBREAKFAST_BEFORE()), "早餐前"));
            yVales.add(new Entry(2f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getBREAKFAST_AFTER()), "早餐后"));
            yVales.add(new Entry(3f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getLUNCH_BEFORE()), "午餐前"));
            yVales.add(new Entry(4f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getLUNCH_AFTER()), "午餐后"));
            yVales.add(new Entry(5f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getDINNER_BEFORE()), "晚餐前"));
            yVales.add(new Entry(6f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getDINNER_AFTER()), "晚餐后"));
            yVales.add(new Entry(7f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getSLEEP_BEFORE()), "睡前"));
            // A green cubic curve without circles or value text. It is added first to both trend
            // charts, so the recorded curves are drawn over it.
            mBaseDataSet = new LineDataSet(yVales, "Label");
            mBaseDataSet.setCircleRadius(3f);
            mBaseDataSet.setColor(Color.parseColor("#FF44D879"));
            mBaseDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            mBaseDataSet.setDrawValues(false);
            mBaseDataSet.setDrawCircles(false);
        } else {
            mImgFoodBGLine.setVisibility(View.GONE);
            mTvFoodBGLine.setVisibility(View.GONE);
        }
        // Baseline chart: the Standard curve in purple and the StandardLine curve in green, both
        // over the eight slots.
        if (bgAnalysisEntity.getData().getStandard() != null) {
            ArrayList<Entry> yvals = new ArrayList<>();
            yvals.add(new Entry(0f, Float.valueOf(bgAnalysisEntity.getData().getStandard().getWEE_HOURS()), "晨起"));
            yvals.add(new Entry(1f, Float.valueOf(bgAnalysisEntity.getData().getStandard().getBREAKFAST_BEFORE()),
                    "早餐前"));
            yvals.add(new Entry(2f, Float.valueOf(bgAnalysisEntity.getData().getStandard().getBREAKFAST_AFTER()),
                    "早餐后"));
            yvals.add(new Entry(3f, Float.valueOf(bgAnalysisEntity.getData().getStandard().getLUNCH_BEFORE()),
                    "午餐前"));
            yvals.add(new Entry(4f, Float.valueOf(bgAnalysisEntity.getData().getStandard().getLUNCH_AFTER()),
                    "午餐后"));
            yvals.add(new Entry(5f, Float.valueOf(bgAnalysisEntity.getData().getStandard().getDINNER_BEFORE()),
                    "晚餐前"));
            yvals.add(new Entry(6f, Float.valueOf(bgAnalysisEntity.getData().getStandard().getDINNER_AFTER()),
                    "晚餐后"));
            yvals.add(new Entry(7f, Float.valueOf(bgAnalysisEntity.getData().getStandard().getSLEEP_BEFORE()),
                    "睡前"));
            LineDataSet lineDataSet = new LineDataSet(yvals, "Label");
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setColor(Color.parseColor("#6E30FD"));
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(false);

            // The second curve comes from StandardLine and uses the same slot positions and labels
            // as the Standard curve.
            ArrayList<Entry> yvalues = new ArrayList<>();
            yvalues.add(new Entry(0f, Float.valueOf(bgAnalysisEntity.getData().getStandardLine().getWEE_HOURS()), "晨起"));
            yvalues.add(new Entry(1f, Float.valueOf(bgAnalysisEntity.getData().getStandardLine().getBREAKFAST_BEFORE()),
                    "早餐前"));
            yvalues.add(new Entry(2f, Float.valueOf(bgAnalysisEntity.getData().getStandardLine().getBREAKFAST_AFTER()),
                    "早餐后"));
            yvalues.add(new Entry(3f, Float.valueOf(bgAnalysisEntity.getData().getStandardLine().getLUNCH_BEFORE()),
                    "午餐前"));
            yvalues.add(new Entry(4f, Float.valueOf(bgAnalysisEntity.getData().getStandardLine().getLUNCH_AFTER()),
                    "午餐后"));
            yvalues.add(new Entry(5f, Float.valueOf(bgAnalysisEntity.getData().getStandardLine().getDINNER_BEFORE()),
                    "晚餐前"));
            yvalues.add(new Entry(6f, Float.valueOf(bgAnalysisEntity.getData().getStandardLine().getDINNER_AFTER()),
                    "晚餐后"));
            yvalues.add(new Entry(7f, Float.valueOf(bgAnalysisEntity.getData().getStandardLine().getSLEEP_BEFORE()),
                    "睡前"));
            LineDataSet lineDataSet1 = new LineDataSet(yvalues, "Label");
            lineDataSet1.setCircleRadius(3f);
            lineDataSet1.setColor(Color.parseColor("#FF44D879"));
            lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet1.setDrawValues(false);
            lineDataSet1.setDrawCircles(false);
            // This local marker belongs to the baseline chart only. The field with the same name
            // stays attached to the two trend charts.
            AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView
                    (this, mealBeforeLow, mealBeforeHigh, mealAfterLow, mealAfterHigh);
            LineData lineData = new LineData(lineDataSet, lineDataSet1);
            // Maps x 0..7 to slot names. The float is truncated to an index, so 3.0 gives the
            // before-lunch label.
            mBaseLineChart.getXAxis().setValueFormatter((value, axis) -> dateName.get((int) value).getData() + "");
            analysisIndexMarkerView.setChartView(mBaseLineChart);
            mBaseLineChart.setMarker(analysisIndexMarkerView);
            mBaseLineChart.setData(lineData);
            mBaseLineChart.invalidate();
        }
        // The three-meal chart needs a non-empty RecentlyThreeMeals list. Otherwise the date label
        // and button are hidden in the else branch below.
        if (bgAnalysisEntity.getData().getThreeMeals() != null
                && bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().size() != 0) {
            // Drawing needs at least three records with all three readings present. size() < 3 is
            // tested first, so the get(0..2) calls after it only run on a list of three or more. A
            // null field and the text "null" both count as missing, and if any check fails nothing
            // is drawn.
            if (bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().size() < 3
                    || "null".equals(bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(0).
                    getMEAL_BEFORE())
                    || "null".equals(bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(0).
                    getMEAL_AFTER_TWO())
                    || "null".equals(bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(0).
                    getMEAL_AFTER_FOUR())
                    || "null".equals(bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(1).
                    getMEAL_BEFORE())
                    || "null".equals(bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(1).
                    getMEAL_AFTER_TWO())
                    || "null".equals(bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(1).
                    getMEAL_AFTER_FOUR())
                    || "null".equals(bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(2).
                    getMEAL_BEFORE())
                    || "null".equals(bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(2).
                    getMEAL_AFTER_TWO())
                    || "null".equals(bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(2).
                    getMEAL_AFTER_FOUR())
                    || bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(0).
                    getMEAL_BEFORE() == null
                    || bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(0).
                    getMEAL_AFTER_TWO() == null
                    || bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(0).
                    getMEAL_AFTER_FOUR() == null
                    || bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(1).
                    getMEAL_BEFORE() == null
                    || bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(1).
                    getMEAL_AFTER_TWO() == null
                    || bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(1).
                    getMEAL_AFTER_FOUR() == null
                    || bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(2).
                    getMEAL_BEFORE() == null
                    || bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(2).
                    getMEAL_AFTER_TWO() == null
                    || bgAnalysisEntity.getData().getThreeMeals().getRecentlyThreeMeals().get(2).
                    getMEAL_AFTER_FOUR() == null) {

            } else {
                // Record 0 becomes a purple curve, record 1 blue and record 2 pink. This is the
                // same colour order that ChartIndex 0, 1 and 2 get in getSelectChartDataSet.
                ArrayList<Entry> yvals = new ArrayList<>();
                yvals.add(new Entry(0f, Float.valueOf(bgAnalysisEntity.getData().getThreeMeals().
                        getRecentlyThreeMeals().get(0).getMEAL_BEFORE()), "餐前"));
                yvals.add(new Entry(1f, Float.valueOf(bgAnalysisEntity.getData().getThreeMeals().
                        getRecentlyThreeMeals().get(0).getMEAL_AFTER_TWO()), "餐后2小时"));
                yvals.add(new Entry(2f, Float.valueOf(bgAnalysisEntity.getData().getThreeMeals().
                        getRecentlyThreeMeals().get(0).getMEAL_AFTER_FOUR()), "餐后4小时"));
                LineDataSet lineDataSet = new LineDataSet(yvals, "Label");
                lineDataSet.setCircleRadius(3f);
                lineDataSet.setColor(Color.parseColor("#FF6E30FD"));
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(false);

                ArrayList<Entry> yvalues = new ArrayList<>();
                yvalues.add(new Entry(0f, Float.valueOf(bgAnalysisEntity.getData().getThreeMeals().
                        getRecentlyThreeMeals().get(1).getMEAL_BEFORE()), "餐前"));
                yvalues.add(new Entry(1f, Float.valueOf(bgAnalysisEntity.getData().getThreeMeals().
                        getRecentlyThreeMeals().get(1).getMEAL_AFTER_TWO()), "餐后2小时"));
                yvalues.add(new Entry(2f, Float.valueOf(bgAnalysisEntity.getData().getThreeMeals().
                        getRecentlyThreeMeals().get(1).getMEAL_AFTER_FOUR()), "餐后4小时"));
                LineDataSet lineDataSet1 = new LineDataSet(yvalues, "Label");
                lineDataSet1.setCircleRadius(3f);
                lineDataSet1.setColor(Color.parseColor("#FF0090FF"));
                lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet1.setDrawValues(false);
                lineDataSet1.setDrawCircles(false);

                ArrayList<Entry> yValues = new ArrayList<>();
                yValues.add(new Entry(0f, Float.valueOf(bgAnalysisEntity.getData().getThreeMeals().
                        getRecentlyThreeMeals().get(2).getMEAL_BEFORE()), "餐前"));
                yValues.add(new Entry(1f, Float.valueOf(bgAnalysisEntity.getData().getThreeMeals().
                        getRecentlyThreeMeals().get(2).getMEAL_AFTER_TWO()), "餐后2小时"));
                yValues.add(new Entry(2f, Float.valueOf(bgAnalysisEntity.getData().getThreeMeals().
                        getRecentlyThreeMeals().get(2).getMEAL_AFTER_FOUR()), "餐后4小时"));
                LineDataSet lineDataSet2 = new LineDataSet(yValues, "Label");
                lineDataSet2.setCircleRadius(3f);
                lineDataSet2.setColor(Color.parseColor("#FFFD3E74"));
                lineDataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet2.setDrawValues(false);
                lineDataSet2.setDrawCircles(false);
                AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView
                        (this, mealBeforeLow, mealBeforeHigh, mealAfterLow, mealAfterHigh);
                XAxis xAxis = mFoodLineChart.getXAxis();
                xAxis.setTextSize(3.8f);
                // Maps x 0..2 to the three meal-time labels held in foodDateName.
                xAxis.setValueFormatter((value, axis) -> foodDateName.get((int) value).getData() + "");
                LineData lineData = new LineData(lineDataSet, lineDataSet1, lineDataSet2);
                analysisIndexMarkerView.setChartView(mFoodLineChart);
                mFoodLineChart.setMarker(analysisIndexMarkerView);
                mFoodLineChart.setData(lineData);
                mFoodLineChart.invalidate();
                // The button starts with the first date in ThreeMealsGmtRecord. After a dialog
                // pick, getThreeMealByGmtRecordSuccess replaces it with GMT.
                mBtnChooseDate.setText(bgAnalysisEntity.getData().getThreeMeals().getThreeMealsGmtRecord().
                        get(0).getGMT_RECORD());
            }

        } else {
            // With no three-meal data there is nothing to choose, so the date label and button are
            // hidden.
            mTvChooseDate.setVisibility(View.GONE);
            mBtnChooseDate.setVisibility(View.GONE);
        }
        // The dialog items are the record dates. The array has length 0 when there is no
        // ThreeMeals block, and the loop then does nothing.
        String[] dataText = new String[bgAnalysisEntity.getData().getThreeMeals() == null ? 0
                : bgAnalysisEntity.getData().getThreeMeals().getThreeMealsGmtRecord().size()];
        for (int i = 0; i < dataText.length; i++) {
            dataText[i] = bgAnalysisEntity.getData().getThreeMeals().getThreeMealsGmtRecord().get(i).getGMT_RECORD();
        }
        // A new listener is set on each successful response, and it captures that response's date
        // array.
        mBtnChooseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BGAnalysisActivity.this);
                builder.setTitle("选择您想查看的日期");
                builder.setItems(dataText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // GMT is stored before the request so the success callback can show the
                        // chosen date. The request asks for the three-meal records of that date.
                        GMT = dataText[which];
                        bgAnalysisPresenter.ThreeMealByGmtRecord(Singleton.INSTANCE.getStoreKey(),
                                Singleton.INSTANCE.getUser().getMember_id(), dataText[which]);
                    }
                });
                builder.create().show();
            }
        });
        // Both trend charts get slot labels, black axis text and the shared marker here, before
        // any data is set, so they are ready whichever one is shown.
        XAxis xAxis = mFullLineChart.getXAxis();
        xAxis.setValueFormatter((value, axis) -> dateName.get((int) value).getData() + "");

        xAxis.setTextColor(Color.argb(255, 0, 0, 0));
        analysisIndexMarkerView.setChartView(mFullLineChart);
        mFullLineChart.setMarker(analysisIndexMarkerView);
        mFullLineChart.invalidate();
        XAxis xAxis1 = mSelectLineChart.getXAxis();
        xAxis1.setValueFormatter((value, axis) -> dateName.get((int) value).getData() + "");
        xAxis1.setTextColor(Color.argb(255, 0, 0, 0));
        analysisIndexMarkerView.setChartView(mSelectLineChart);
        mSelectLineChart.setMarker(analysisIndexMarkerView);
        mSelectLineChart.invalidate();
        // Full-record chart: the base curve first, then one curve per record from
        // getFullChartDataSet. Only lists of one to three records are drawn. A longer list leaves
        // the chart without data, so it shows its no-data text.
        if (!isFullChartEmpty(bgAnalysisEntity)) {
            LineData lineData = new LineData();
            lineData.addDataSet(mBaseDataSet);
            // The index passed to getFullChartDataSet picks both the record and its style: 0 is
            // purple with width 2, 1 blue with width 1, and 2 pink with width 0.5.
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().size() == 1) {
                ArrayList<LineDataSet> dataSets = new ArrayList<>();
                dataSets.add(getFullChartDataSet(bgAnalysisEntity, 0));
                lineData.addDataSet(dataSets.get(0));
                analysisIndexMarkerView.setChartView(mFullLineChart);
                mFullLineChart.setMarker(analysisIndexMarkerView);
                mFullLineChart.setData(lineData);
                mFullLineChart.invalidate();
            } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().size() == 2) {
                ArrayList<LineDataSet> dataSets = new ArrayList<>();
                dataSets.add(getFullChartDataSet(bgAnalysisEntity, 0));
                dataSets.add(getFullChartDataSet(bgAnalysisEntity, 1));
                lineData.addDataSet(dataSets.get(0));
                lineData.addDataSet(dataSets.get(1));
                analysisIndexMarkerView.setChartView(mFullLineChart);
                mFullLineChart.setMarker(analysisIndexMarkerView);
                mFullLineChart.setData(lineData);
                mFullLineChart.invalidate();
            } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().size() == 3) {
                ArrayList<LineDataSet> dataSets = new ArrayList<>();
                dataSets.add(getFullChartDataSet(bgAnalysisEntity, 0));
                dataSets.add(getFullChartDataSet(bgAnalysisEntity, 1));
                dataSets.add(getFullChartDataSet(bgAnalysisEntity, 2));
                lineData.addDataSet(dataSets.get(0));
                lineData.addDataSet(dataSets.get(1));
                lineData.addDataSet(dataSets.get(2));
                analysisIndexMarkerView.setChartView(mFullLineChart);
                mFullLineChart.setMarker(analysisIndexMarkerView);
                mFullLineChart.setData(lineData);
                mFullLineChart.invalidate();
            }
        }
        // Selected-record chart: the base curve, then each record's data sets through
        // setSelectChartDataSize. Each call adds to the same LineData and sets it again, so after
        // the last call the chart holds all of them. For example, two records that each have a
        // dashed curve and one segment end up as base, seg0, dash0, seg1, dash1.
        if (!isSelectChartEmpty(bgAnalysisEntity)) {
            LineData lineData = new LineData();
            lineData.addDataSet(mBaseDataSet);
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 1) {
                setSelectChartDataSize(getSelectChartDataSet(bgAnalysisEntity, 0), lineData);
            } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 2) {
                setSelectChartDataSize(getSelectChartDataSet(bgAnalysisEntity, 0), lineData);
                setSelectChartDataSize(getSelectChartDataSet(bgAnalysisEntity, 1), lineData);
            } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 3) {
                setSelectChartDataSize(getSelectChartDataSet(bgAnalysisEntity, 0), lineData);
                setSelectChartDataSize(getSelectChartDataSet(bgAnalysisEntity, 1), lineData);
                setSelectChartDataSize(getSelectChartDataSet(bgAnalysisEntity, 2), lineData);
            }
        }

// 血糖当前3次检测详情
        setSelectChartDate(bgAnalysisEntity);

// 血糖波动情况：
        if (bgAnalysisEntity.getData().getBloodGlucoseMaxMin() != null) {
            // The TYPE code picks the thresholds. "1" and even codes use the before-meal pair, and
            // other odd codes use the after-meal pair. This matches slot index TYPE - 1 from
            // getSelectChartDataSet: TYPE "3" is slot 2, after breakfast, and TYPE "8" is slot 7,
            // bedtime.
            if (bgAnalysisEntity.getData().getBloodGlucoseMaxMin().getBloodGlucoseHigh()!=null) {
                // TYPE "1" is slot 0, waking, and gets the same thresholds as the even codes
                // below.
                if (bgAnalysisEntity.getData().getBloodGlucoseMaxMin().getBloodGlucoseHigh().getTYPE().equals("1")) {
                    // Above the high value gives red, below the low value orange, and anything
                    // else teal. The same colour goes to both texts and to MaxColor for the bar.
                    // For example, with a before-meal pair of 4 and 7, a reading of 8.2 is red and
                    // 5.0 is teal.
                    if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseHigh().getVALUE()) > mealBeforeHigh) {
                        mTvFewDaysRBIHighDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getTYPE_NAME());
                        mTvFewDaysRBIHighDate.setTextColor(Color.rgb(255, 49, 70));
                        mTvFewDaysRBIHighTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getDESCRIBE());
                        mTvFewDaysRBIHighTips.setTextColor(Color.rgb(255, 49, 70));
                        MaxColor = Color.rgb(255, 49, 70);
                    } else if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseHigh().getVALUE()) < mealBeforeLow) {
                        mTvFewDaysRBIHighDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getTYPE_NAME());
                        mTvFewDaysRBIHighDate.setTextColor(Color.rgb(255, 149, 0));
                        mTvFewDaysRBIHighTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getDESCRIBE());
                        mTvFewDaysRBIHighTips.setTextColor(Color.rgb(255, 149, 0));
                        MaxColor = Color.rgb(255, 149, 0);
                    } else {
                        mTvFewDaysRBIHighDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getTYPE_NAME());
                        mTvFewDaysRBIHighDate.setTextColor(Color.rgb(3, 219, 199));
                        mTvFewDaysRBIHighTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getDESCRIBE());
                        mTvFewDaysRBIHighTips.setTextColor(Color.rgb(3, 219, 199));
                        MaxColor = Color.rgb(3, 219, 199);
                    }
                } else if (Integer.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                        getBloodGlucoseHigh().getTYPE()) % 2 == 0) {
                    if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseHigh().getVALUE()) > mealBeforeHigh) {
                        mTvFewDaysRBIHighDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getTYPE_NAME());
                        mTvFewDaysRBIHighDate.setTextColor(Color.rgb(255, 49, 70));
                        mTvFewDaysRBIHighTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getDESCRIBE());
                        mTvFewDaysRBIHighTips.setTextColor(Color.rgb(255, 49, 70));
                        MaxColor = Color.rgb(255, 49, 70);
                    } else if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseHigh().getVALUE()) < mealBeforeLow) {
                        mTvFewDaysRBIHighDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getTYPE_NAME());
                        mTvFewDaysRBIHighDate.setTextColor(Color.rgb(255, 149, 0));
                        mTvFewDaysRBIHighTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getDESCRIBE());
                        mTvFewDaysRBIHighTips.setTextColor(Color.rgb(255, 149, 0));
                        MaxColor = Color.rgb(255, 149, 0);
                    } else {
                        mTvFewDaysRBIHighDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getTYPE_NAME());
                        mTvFewDaysRBIHighDate.setTextColor(Color.rgb(3, 219, 199));
                        mTvFewDaysRBIHighTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getDESCRIBE());
                        mTvFewDaysRBIHighTips.setTextColor(Color.rgb(3, 219, 199));
                        MaxColor = Color.rgb(3, 219, 199);
                    }
                } else {
                    // Odd codes other than "1" are after-meal slots and are compared with
                    // mealAfterLow and mealAfterHigh.
                    if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseHigh().getVALUE()) > mealAfterHigh) {
                        mTvFewDaysRBIHighDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getTYPE_NAME());
                        mTvFewDaysRBIHighDate.setTextColor(Color.rgb(255, 49, 70));
                        mTvFewDaysRBIHighTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getDESCRIBE());
                        mTvFewDaysRBIHighTips.setTextColor(Color.rgb(255, 49, 70));
                        MaxColor = Color.rgb(255, 49, 70);
                    } else if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseHigh().getVALUE()) < mealAfterLow) {
                        mTvFewDaysRBIHighDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getTYPE_NAME());
                        mTvFewDaysRBIHighDate.setTextColor(Color.rgb(255, 149, 0));
                        mTvFewDaysRBIHighTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getDESCRIBE());
                        mTvFewDaysRBIHighTips.setTextColor(Color.rgb(255, 149, 0));
                        MaxColor = Color.rgb(255, 149, 0);
                    } else {
                        mTvFewDaysRBIHighDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getTYPE_NAME());
                        mTvFewDaysRBIHighDate.setTextColor(Color.rgb(3, 219, 199));
                        mTvFewDaysRBIHighTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseHigh().getDESCRIBE());
                        mTvFewDaysRBIHighTips.setTextColor(Color.rgb(3, 219, 199));
                        MaxColor = Color.rgb(3, 219, 199);
                    }
                }
            }
            // The lowest reading follows the same TYPE and threshold rules and writes the low
            // texts and MinColor.
            if (bgAnalysisEntity.getData().getBloodGlucoseMaxMin().getBloodGlucoseLow()!=null) {
                if (bgAnalysisEntity.getData().getBloodGlucoseMaxMin().getBloodGlucoseLow().getTYPE().equals("1")) {
                    if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseLow().getVALUE()) > mealBeforeHigh) {
                        mTvFewDaysRBILowDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getTYPE_NAME());
                        mTvFewDaysRBILowDate.setTextColor(Color.rgb(255, 49, 70));
                        mTvFewDaysRBILowTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getDESCRIBE());
                        mTvFewDaysRBILowTips.setTextColor(Color.rgb(255, 49, 70));
                        MinColor = Color.rgb(255, 49, 70);
                    } else if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseLow().getVALUE()) < mealBeforeLow) {
                        mTvFewDaysRBILowDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getTYPE_NAME());
                        mTvFewDaysRBILowDate.setTextColor(Color.rgb(255, 149, 0));
                        mTvFewDaysRBILowTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getDESCRIBE());
                        mTvFewDaysRBILowTips.setTextColor(Color.rgb(255, 149, 0));
                        MinColor = Color.rgb(255, 149, 0);
                    } else {
                        mTvFewDaysRBILowDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getTYPE_NAME());
                        mTvFewDaysRBILowDate.setTextColor(Color.rgb(3, 219, 199));
                        mTvFewDaysRBILowTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getDESCRIBE());
                        mTvFewDaysRBILowTips.setTextColor(Color.rgb(3, 219, 199));
                        MinColor = Color.rgb(3, 219, 199);
                    }
                } else if (Integer.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().getBloodGlucoseLow().
                        getTYPE()) % 2 == 0) {
                    if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseLow().getVALUE()) > mealBeforeHigh) {
                        mTvFewDaysRBILowDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getTYPE_NAME());
                        mTvFewDaysRBILowDate.setTextColor(Color.rgb(255, 49, 70));
                        mTvFewDaysRBILowTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getDESCRIBE());
                        mTvFewDaysRBILowTips.setTextColor(Color.rgb(255, 49, 70));
                        MinColor = Color.rgb(255, 49, 70);
                    } else if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseLow().getVALUE()) < mealBeforeLow) {
                        mTvFewDaysRBILowDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getTYPE_NAME());
                        mTvFewDaysRBILowDate.setTextColor(Color.rgb(255, 149, 0));
                        mTvFewDaysRBILowTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getDESCRIBE());
                        mTvFewDaysRBILowTips.setTextColor(Color.rgb(255, 149, 0));
                        MinColor = Color.rgb(255, 149, 0);
                    } else {
                        mTvFewDaysRBILowDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getTYPE_NAME());
                        mTvFewDaysRBILowDate.setTextColor(Color.rgb(3, 219, 199));
                        mTvFewDaysRBILowTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getDESCRIBE());
                        mTvFewDaysRBILowTips.setTextColor(Color.rgb(3, 219, 199));
                        MinColor = Color.rgb(3, 219, 199);
                    }
                } else {
                    if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseLow().getVALUE()) > mealAfterHigh) {
                        mTvFewDaysRBILowDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getTYPE_NAME());
                        mTvFewDaysRBILowDate.setTextColor(Color.rgb(255, 49, 70));
                        mTvFewDaysRBILowTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getDESCRIBE());
                        mTvFewDaysRBILowTips.setTextColor(Color.rgb(255, 49, 70));
                        MinColor = Color.rgb(255, 49, 70);
                    } else if (Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                            getBloodGlucoseLow().getVALUE()) < mealAfterLow) {
                        mTvFewDaysRBILowDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getTYPE_NAME());
                        mTvFewDaysRBILowDate.setTextColor(Color.rgb(255, 149, 0));
                        mTvFewDaysRBILowTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getDESCRIBE());
                        mTvFewDaysRBILowTips.setTextColor(Color.rgb(255, 149, 0));
                        MinColor = Color.rgb(255, 149, 0);
                    } else {
                        mTvFewDaysRBILowDate.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getGMT_RECORD() + "   " + bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getTYPE_NAME());
                        mTvFewDaysRBILowDate.setTextColor(Color.rgb(3, 219, 199));
                        mTvFewDaysRBILowTips.setText(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                                getBloodGlucoseLow().getDESCRIBE());
                        mTvFewDaysRBILowTips.setTextColor(Color.rgb(3, 219, 199));
                        MinColor = Color.rgb(3, 219, 199);
                    }
                }
            }
            // Bars for the highest and lowest reading. Their colours come from MaxColor and
            // MinColor, so this block has to follow the classification above.
            XAxis xAxis2 = mRBIBarChart.getXAxis();
            ArrayList<BarEntry> yVales;
            if (bgAnalysisEntity.getData().getBloodGlucoseMaxMin().getBloodGlucoseHigh()!=null) {
                yVales = new ArrayList<>();
                // The highest value is drawn at x 0 and the lowest at x 1, matching the two labels
                // given to MyXFormatter below.
                yVales.add(new BarEntry(0f, Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                        getBloodGlucoseHigh().getVALUE()), "最高值"));
                Log.e("最高值", bgAnalysisEntity.getData().getBloodGlucoseMaxMin().getBloodGlucoseHigh().getVALUE());
                RBIBarMaxDataSet = new BarDataSet(yVales, "");
                // Each data set holds one bar, so a one-element colour array is enough.
                RBIBarMaxDataSet.setColors(new int[]{MaxColor});
                RBIBarMaxDataSet.setValueTextColor(Color.BLACK);
                RBIBarMaxDataSet.setValueTextSize(11f);
                RBIBarMaxDataSet.setHighlightEnabled(false);
            }
            if (bgAnalysisEntity.getData().getBloodGlucoseMaxMin().getBloodGlucoseLow()!=null) {
                yVales = new ArrayList<>();
                yVales.add(new BarEntry(1f, Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseMaxMin().
                        getBloodGlucoseLow().getVALUE()), "最低值"));

                Log.e("最低值", bgAnalysisEntity.getData().getBloodGlucoseMaxMin().getBloodGlucoseLow().getVALUE());
                RBIBarMinDataSet = new BarDataSet(yVales, "");
                RBIBarMinDataSet.setColors(new int[]{MinColor});
                RBIBarMinDataSet.setValueTextColor(Color.BLACK);
                RBIBarMinDataSet.setValueTextSize(11f);
                RBIBarMinDataSet.setHighlightEnabled(false);
            }
            List<String> xLabel = new ArrayList<>();
            xLabel.add("最高值");
            xLabel.add("最低值");
            xAxis2.setValueFormatter(new MyXFormatter(xLabel));
            // Data is set only when both readings exist. Otherwise the chart keeps no data and
            // shows its no-data text after invalidate.
            if (bgAnalysisEntity.getData().getBloodGlucoseMaxMin().getBloodGlucoseHigh()!=null&&
                    bgAnalysisEntity.getData().getBloodGlucoseMaxMin().getBloodGlucoseLow()!=null) {
                BarData barData = new BarData(RBIBarMaxDataSet, RBIBarMinDataSet);
                // A bar width of 0.4 of one x step leaves a gap of 0.6 between the two bars.
                barData.setBarWidth(0.4f);
                mRBIBarChart.setData(barData);
            }
            mRBIBarChart.invalidate();

// 各时段血糖平均值：
            XAxis xAxis3 = mAvgBarChart.getXAxis();
            // Labels for x 0..7, in the same slot order as dateName.
            List<String> xLables = new ArrayList<>();
            xLables.add("晨起");
            xLables.add("早餐前");
            xLables.add("早餐后");
            xLables.add("午餐前");
            xLables.add("午餐后");
            xLables.add("晚餐前");
            xLables.add("晚餐后");
            xLables.add("睡前");
            // Each slot becomes its own data set so each bar can get its own colour.
            if (bgAnalysisEntity.getData().getBloodGlucoseAvg() != null) {
                ArrayList<BarEntry> data0 = new ArrayList<>();
                if (bgAnalysisEntity.getData().getBloodGlucoseAvg().getWEE_HOURS() != null) {
                    data0.add(new BarEntry(0f, Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseAvg().
                            getWEE_HOURS())));

                } else {
                    // A missing average is drawn as a zero-height bar at its slot, so the eight
                    // positions stay filled. setColor gives that bar black.
                    data0.add(new BarEntry(0f, 0f));
                }
                ArrayList<BarEntry> data1 = new ArrayList<>();
                if (bgAnalysisEntity.getData().getBloodGlucoseAvg().getBREAKFAST_BEFORE() != null) {
                    data1.add(new BarEntry(1f, Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseAvg().
                            getBREAKFAST_BEFORE())));
                } else {
                    data1.add(new BarEntry(1f, 0f));
                }
                ArrayList<BarEntry> data2 = new ArrayList<>();
                if (bgAnalysisEntity.getData().getBloodGlucoseAvg().getBREAKFAST_AFTER() != null) {
                    data2.add(new BarEntry(2f, Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseAvg().
                            getBREAKFAST_AFTER())));
                } else {
                    data2.add(new BarEntry(2f, 0f));
                }
                ArrayList<BarEntry> data3 = new ArrayList<>();
                if (bgAnalysisEntity.getData().getBloodGlucoseAvg().getLUNCH_BEFORE() != null) {
                    data3.add(new BarEntry(3f, Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseAvg().
                            getLUNCH_BEFORE())));
                } else {
                    data3.add(new BarEntry(3f, 0f));
                }
                ArrayList<BarEntry> data4 = new ArrayList<>();
                if (bgAnalysisEntity.getData().getBloodGlucoseAvg().getLUNCH_AFTER() != null) {
                    data4.add(new BarEntry(4f, Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseAvg().
                            getLUNCH_AFTER())));
                } else {
                    data4.add(new BarEntry(4f, 0f));
                }
                ArrayList<BarEntry> data5 = new ArrayList<>();
                if (bgAnalysisEntity.getData().getBloodGlucoseAvg().getDINNER_BEFORE() != null) {
                    data5.add(new BarEntry(5f, Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseAvg().
                            getDINNER_BEFORE())));
                } else {
                    data5.add(new BarEntry(5f, 0f));
                }
                ArrayList<BarEntry> data6 = new ArrayList<>();
                if (bgAnalysisEntity.getData().getBloodGlucoseAvg().getDINNER_AFTER() != null) {
                    data6.add(new BarEntry(6f, Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseAvg().
                            getDINNER_AFTER())));
                } else {
                    data6.add(new BarEntry(6f, 0f));
                }
                ArrayList<BarEntry> data7 = new ArrayList<>();
                if (bgAnalysisEntity.getData().getBloodGlucoseAvg().getSLEEP_BEFORE() != null) {
                    data7.add(new BarEntry(7f, Float.valueOf(bgAnalysisEntity.getData().getBloodGlucoseAvg().
                            getSLEEP_BEFORE())));
                } else {
                    data7.add(new BarEntry(7f, 0f));
                }
                BarDataSet barDataSet0 = new BarDataSet(data0, "");
                // setColor receives the slot index as its position. Slot 0 and the odd slots use
                // the before-meal thresholds, and slots 2, 4 and 6 use the after-meal ones.
                barDataSet0.setColors(new int[]{setColor(bgAnalysisEntity.getData().getBloodGlucoseAvg().
                        getWEE_HOURS(), 0)});
                barDataSet0.setValueTextColor(Color.BLACK);
                barDataSet0.setValueTextSize(11f);
                barDataSet0.setHighlightEnabled(false);
                BarDataSet barDataSet1 = new BarDataSet(data1, "");
                barDataSet1.setColors(new int[]{setColor(
                        bgAnalysisEntity.getData().getBloodGlucoseAvg().getBREAKFAST_BEFORE(), 1)});
                barDataSet1.setValueTextColor(Color.BLACK);
                barDataSet1.setValueTextSize(11f);
                barDataSet1.setHighlightEnabled(false);
                BarDataSet barDataSet2 = new BarDataSet(data2, "");
                barDataSet2.setColors(new int[]{setColor(
                        bgAnalysisEntity.getData().getBloodGlucoseAvg().getBREAKFAST_AFTER(), 2)});
                barDataSet2.setValueTextColor(Color.BLACK);
                barDataSet2.setValueTextSize(11f);
                barDataSet2.setHighlightEnabled(false);
                BarDataSet barDataSet3 = new BarDataSet(data3, "");
                barDataSet3.setColors(new int[]{setColor(
                        bgAnalysisEntity.getData().getBloodGlucoseAvg().getLUNCH_BEFORE(), 3)});
                barDataSet3.setValueTextColor(Color.BLACK);
                barDataSet3.setValueTextSize(11f);
                barDataSet3.setHighlightEnabled(false);
                BarDataSet barDataSet4 = new BarDataSet(data4, "");
                barDataSet4.setColors(new int[]{setColor(
                        bgAnalysisEntity.getData().getBloodGlucoseAvg().getLUNCH_AFTER(), 4)});
                barDataSet4.setValueTextColor(Color.BLACK);
                barDataSet4.setValueTextSize(11f);
                barDataSet4.setHighlightEnabled(false);
                BarDataSet barDataSet5 = new BarDataSet(data5, "");
                barDataSet5.setColors(new int[]{setColor(
                        bgAnalysisEntity.getData().getBloodGlucoseAvg().getDINNER_BEFORE(), 5)});
                barDataSet5.setValueTextColor(Color.BLACK);
                barDataSet5.setValueTextSize(11f);
                barDataSet5.setHighlightEnabled(false);
                BarDataSet barDataSet6 = new BarDataSet(data6, "");
                barDataSet6.setColors(new int[]{setColor(
                        bgAnalysisEntity.getData().getBloodGlucoseAvg().getDINNER_AFTER(), 6)});
                barDataSet6.setValueTextColor(Color.BLACK);
                barDataSet6.setValueTextSize(11f);
                barDataSet6.setHighlightEnabled(false);
                BarDataSet barDataSet7 = new BarDataSet(data7, "");
                barDataSet7.setColors(new int[]{setColor(
                        bgAnalysisEntity.getData().getBloodGlucoseAvg().getSLEEP_BEFORE(), 7)});
                barDataSet7.setValueTextColor(Color.BLACK);
                barDataSet7.setValueTextSize(11f);
                barDataSet7.setHighlightEnabled(false);
                // MyXFormatter turns each whole x value into its slot label from xLables.
                xAxis3.setValueFormatter(new MyXFormatter(xLables));
                BarData barData = new BarData(barDataSet0, barDataSet1, barDataSet2, barDataSet3, barDataSet4, barDataSet5,
                        barDataSet6, barDataSet7);
                barData.setBarWidth(0.4f);
                mAvgBarChart.setData(barData);
                mAvgBarChart.invalidate();
            }
        }
    }

    /**
     * Only error code 402 is handled; the toast tells the user the account logged in on another
     * phone. The handler clears cached session data and the stored user-info file, opens
     * LoginActivity in a fresh task and finishes this screen. Any other error code leaves the
     * screen as it is.
     */
    @Override
    public void getBGAnalysisDataError(ErrorResponse errorResponse) {
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            ToastManager.showShort(this, "该用户已在其他手机上面登录，请重新登录");
            Singleton.INSTANCE.cleanCache();
            // Clears the user-info preferences file, so the login screen starts without the stored
            // user info.
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent mainIntent = new Intent(this, LoginActivity.class);
            // 清空任务栈，在新任务中打开登录页
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Redraws the three-meal chart for the date picked in the dialog, with the same checks,
     * colours and labels as the first load. An empty result hides the date chooser. Fewer than
     * three complete records leave the chart and the button text unchanged.
     */
    @Override
    public void getThreeMealByGmtRecordSuccess(ThreeMealByGmtRecordEntity threeMealByGmtRecordEntity) {
        ArrayList<Entry> foodDateName = new ArrayList<>();
        foodDateName.add(new Entry(0f, 0f, "餐前"));
        foodDateName.add(new Entry(1f, 0f, "餐后2小时"));
        foodDateName.add(new Entry(2f, 0f, "餐后4小时"));
        // An absent or empty list hides the date label and button, so no other date can be picked
        // after that.
        if (threeMealByGmtRecordEntity.getData() == null || threeMealByGmtRecordEntity.getData().size() == 0) {
            mTvChooseDate.setVisibility(View.GONE);
            mBtnChooseDate.setVisibility(View.GONE);
        } else {
            // The same completeness test as in getBGAnalysisDataSuccess. The size check comes
            // first, so get(0..2) is reached only when there are three records, and a null or
            // "null" in any reading stops the redraw.
            if (threeMealByGmtRecordEntity.getData().size() < 3
                    || "null".equals(threeMealByGmtRecordEntity.getData().get(0).getMEAL_BEFORE())
                    || "null".equals(threeMealByGmtRecordEntity.getData().get(0).getMEAL_AFTER_TWO())
                    || "null".equals(threeMealByGmtRecordEntity.getData().get(0).getMEAL_AFTER_FOUR())
                    || "null".equals(threeMealByGmtRecordEntity.getData().get(1).getMEAL_BEFORE())
                    || "null".equals(threeMealByGmtRecordEntity.getData().get(1).getMEAL_AFTER_TWO())
                    || "null".equals(threeMealByGmtRecordEntity.getData().get(1).getMEAL_AFTER_FOUR())
                    || "null".equals(threeMealByGmtRecordEntity.getData().get(2).getMEAL_BEFORE())
                    || "null".equals(threeMealByGmtRecordEntity.getData().get(2).getMEAL_AFTER_TWO())
                    || "null".equals(threeMealByGmtRecordEntity.getData().get(2).getMEAL_AFTER_FOUR())
                    || threeMealByGmtRecordEntity.getData().get(0).getMEAL_BEFORE() == null
                    || threeMealByGmtRecordEntity.getData().get(0).getMEAL_AFTER_TWO() == null
                    || threeMealByGmtRecordEntity.getData().get(0).getMEAL_AFTER_FOUR() == null
                    || threeMealByGmtRecordEntity.getData().get(1).getMEAL_BEFORE() == null
                    || threeMealByGmtRecordEntity.getData().get(1).getMEAL_AFTER_TWO() == null
                    || threeMealByGmtRecordEntity.getData().get(1).getMEAL_AFTER_FOUR() == null
                    || threeMealByGmtRecordEntity.getData().get(2).getMEAL_BEFORE() == null
                    || threeMealByGmtRecordEntity.getData().get(2).getMEAL_AFTER_TWO() == null
                    || threeMealByGmtRecordEntity.getData().get(2).getMEAL_AFTER_FOUR() == null) {

            } else {
                // Record 0 is purple, 1 blue and 2 pink, as on the first load, so colours mean the
                // same order on every date.
                ArrayList<Entry> yvals = new ArrayList<>();
                yvals.add(new Entry(0f, Float.valueOf(threeMealByGmtRecordEntity.getData().get(0).getMEAL_BEFORE()), "餐前"));
                yvals.add(new Entry(1f, Float.valueOf(threeMealByGmtRecordEntity.getData().get(0).getMEAL_AFTER_TWO()), "餐后2小时"));
                yvals.add(new Entry(2f, Float.valueOf(threeMealByGmtRecordEntity.getData().get(0).getMEAL_AFTER_FOUR()), "餐后4小时"));
                LineDataSet lineDataSet = new LineDataSet(yvals, "Label");
                lineDataSet.setCircleRadius(3f);
                lineDataSet.setColor(Color.parseColor("#FF6E30FD"));
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(false);

                ArrayList<Entry> yvalues = new ArrayList<>();
                yvalues.add(new Entry(0f, Float.valueOf(threeMealByGmtRecordEntity.getData().get(1).getMEAL_BEFORE()), "餐前"));
                yvalues.add(new Entry(1f, Float.valueOf(threeMealByGmtRecordEntity.getData().get(1).getMEAL_AFTER_TWO()), "餐后2小时"));
                yvalues.add(new Entry(2f, Float.valueOf(threeMealByGmtRecordEntity.getData().get(1).getMEAL_AFTER_FOUR()), "餐后4小时"));
                LineDataSet lineDataSet1 = new LineDataSet(yvalues, "Label");
                lineDataSet1.setCircleRadius(3f);
                lineDataSet1.setColor(Color.parseColor("#FF0090FF"));
                lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet1.setDrawValues(false);
                lineDataSet1.setDrawCircles(false);

                ArrayList<Entry> yValues = new ArrayList<>();
                yValues.add(new Entry(0f, Float.valueOf(threeMealByGmtRecordEntity.getData().get(2).getMEAL_BEFORE()), "餐前"));
                yValues.add(new Entry(1f, Float.valueOf(threeMealByGmtRecordEntity.getData().get(2).getMEAL_AFTER_TWO()), "餐后2小时"));
                yValues.add(new Entry(2f, Float.valueOf(threeMealByGmtRecordEntity.getData().get(2).getMEAL_AFTER_FOUR()), "餐后4小时"));
                LineDataSet lineDataSet2 = new LineDataSet(yValues, "Label");
                lineDataSet2.setCircleRadius(3f);
                lineDataSet2.setColor(Color.parseColor("#FFFD3E74"));
                lineDataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet2.setDrawValues(false);
                lineDataSet2.setDrawCircles(false);
                // A fresh marker built from the same four meal thresholds replaces the one set on
                // the first load.
                AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView
                        (this, mealBeforeLow, mealBeforeHigh, mealAfterLow, mealAfterHigh);
                XAxis xAxis = mFoodLineChart.getXAxis();
                xAxis.setTextSize(3.8f);
                xAxis.setValueFormatter((value, axis) -> foodDateName.get((int) value).getData() + "");
                LineData lineData = new LineData(lineDataSet, lineDataSet1, lineDataSet2);
                analysisIndexMarkerView.setChartView(mFoodLineChart);
                mFoodLineChart.setMarker(analysisIndexMarkerView);
                mFoodLineChart.setData(lineData);
                mFoodLineChart.invalidate();
                // Shows the picked date, which the dialog stored in GMT before it sent the
                // request.
                mBtnChooseDate.setText(GMT);
            }
        }
    }

    /**
     * The same handling as getBGAnalysisDataError: only code 402 clears the session and returns to
     * login.
     */
    @Override
    public void getThreeMealByGmtRecordError(ErrorResponse errorResponse) {
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            ToastManager.showShort(this, "该用户已在其他手机上面登录，请重新登录");
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent mainIntent = new Intent(this, LoginActivity.class);
            // 清空任务栈，在新任务中打开登录页
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Fills the date rows from SelectiveFocusBloodGlucose, showing one, two or three rows for
     * lists of that size and hiding them all when isSelectChartEmpty is true. Each row shows the
     * record's GMT_RECORD, with YEAR and "/" in front when the last record is not from the current
     * year. A list longer than three leaves the rows as they were.
     */
    @SuppressLint("SetTextI18n")
    public void setSelectChartDate(BGAnalysisEntity bgAnalysisEntity) {
        if (!isSelectChartEmpty(bgAnalysisEntity)) {
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 1) {
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                // A single row always carries the year prefix; the year check is skipped for this
                // size.
                mTvThisTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose()
                        .get(0).getComplateBlood().getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0)
                        .getComplateBlood().getGMT_RECORD());
            } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 2) {
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                // One year check, on the last record, decides the prefix for every row in this
                // size.
                if (isSelectChartThisYear(bgAnalysisEntity)) {
                    mTvThisTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood()
                            .getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood()
                            .getGMT_RECORD());
                } else {

                    mTvThisTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood()
                            .getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood()
                            .getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood()
                            .getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood()
                            .getGMT_RECORD());
                }
            } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 3) {
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                if (isSelectChartThisYear(bgAnalysisEntity)) {
                    mTvThisTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood()
                            .getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood()
                            .getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(2).getComplateBlood()
                            .getGMT_RECORD());
                } else {
                    mTvThisTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood()
                            .getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood()
                            .getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood()
                            .getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood()
                            .getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(2).getComplateBlood()
                            .getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(2).getComplateBlood()
                            .getGMT_RECORD());
                }
            }
        } else {
            // Nothing to show, so all three rows are hidden.
            mImgThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
        }
    }
    /**
     * The same row logic as setSelectChartDate. It reads YEAR and GMT_RECORD directly from each
     * BloodGlucose record and uses isFullChartEmpty and isFullChartThisYear.
     */
    @SuppressLint("SetTextI18n")
    public void setFullChartDate(BGAnalysisEntity bgAnalysisEntity) {
        if (!isFullChartEmpty(bgAnalysisEntity)) {
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().size() == 1) {
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvThisTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose()
                        .get(0).getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(0)
                        .getGMT_RECORD());
            } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().size() == 2) {
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                if (isFullChartThisYear(bgAnalysisEntity)) {
                    mTvThisTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(0)
                            .getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(1)
                            .getGMT_RECORD());
                } else {
                    mTvThisTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(0)
                            .getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(0)
                            .getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(1)
                            .getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(1)
                            .getGMT_RECORD());
                }
            } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().size() == 3) {
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                if (isFullChartThisYear(bgAnalysisEntity)) {
                    mTvThisTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(0)
                            .getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(1)
                            .getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(2)
                            .getGMT_RECORD());
                } else {
                    mTvThisTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(0)
                            .getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(0)
                            .getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(1)
                            .getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(1)
                            .getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(2)
                            .getYEAR() + "/" + bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(2)
                            .getGMT_RECORD());
                }
            }
        } else {
            mImgThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
        }
    }

    /**
     * True when there is no MemberBloodGlucose, when the selective list is null or empty, or when
     * the last record has no ComplateBlood. Only the last record is inspected.
     */
    public boolean isSelectChartEmpty(BGAnalysisEntity bgAnalysisEntity) {
        if (bgAnalysisEntity.getData().getMemberBloodGlucose() != null) {
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose() == null ||
                    bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 0) {
                return true;
            } else {
                return bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                                size() - 1).getComplateBlood() == null;
            }
        } else {
            return true;
        }
    }

    /**
     * True when there is no MemberBloodGlucose, when the BloodGlucose list is null or empty, or
     * when its last element is null.
     */
    public boolean isFullChartEmpty(BGAnalysisEntity bgAnalysisEntity) {
        if (bgAnalysisEntity.getData().getMemberBloodGlucose() != null) {
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose() == null ||
                    bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().size() == 0) {
                return true;
            } else {
                return bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().
                        get(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().
                                size() - 1) == null;
            }
        } else {
            return true;
        }
    }

    /**
     * Compares the last selective record's YEAR with the last two digits of the device year. Empty
     * data counts as this year, so no prefix is added.
     */
    public boolean isSelectChartThisYear(BGAnalysisEntity bgAnalysisEntity) {
        if (!isSelectChartEmpty(bgAnalysisEntity)) {
            String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            // A year ending in the digits 07 gives shortYear "07". YEAR must hold exactly those
            // two characters for equals to match.
            String shortYear = thisYear.substring(thisYear.length() - 2, thisYear.length());
            // The result is also stored in the field, so it outlives the call.
            isSelectChartThisYear = bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                    get(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() - 1)
                    .getComplateBlood().getYEAR().equals(shortYear);
            return isSelectChartThisYear;
        } else {
            return true;
        }
    }

    /**
     * The same as isSelectChartThisYear, but applied to the YEAR of the last BloodGlucose record
     * itself.
     */
    public boolean isFullChartThisYear(BGAnalysisEntity bgAnalysisEntity) {
        if (!isFullChartEmpty(bgAnalysisEntity)) {

            String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            String shortYear = thisYear.substring(thisYear.length() - 2, thisYear.length());
            isFullChartThisYear = bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(bgAnalysisEntity
                    .getData().getMemberBloodGlucose().getBloodGlucose().size() - 1).getYEAR().equals(shortYear);
            return isFullChartThisYear;
        } else {
            return true;
        }
    }

    // 获取监测血糖数据源
    public ArrayList<LineDataSet> getSelectChartDataSet(BGAnalysisEntity bgAnalysisEntity, int ChartIndex) {
        // Builds up to four data sets for record ChartIndex: a dashed curve over all filled
        // ComplateBlood slots, then one solid curve for each BloodLine segment, at most three. The
        // result can be empty, and setSelectChartDataSize then draws nothing for that record.
        ArrayList<LineDataSet> resultList = new ArrayList<>();
        ArrayList<Entry> yVales1 = new ArrayList<>();
        ArrayList<Entry> yVales2 = new ArrayList<>();
        ArrayList<Entry> yVales3 = new ArrayList<>();
        ArrayList<Entry> yVales4 = new ArrayList<>();
        LineDataSet lineDataSet;
        // A record with only a waking value is a one-point chart and gets no dashed curve. Its
        // points, if any, come only from BloodLine.
        if (!isOnePointChart(bgAnalysisEntity, ChartIndex)) {
            // Slots with no reading are left out, so the curve joins only the filled slots. For
            // example, readings at slots 0, 2 and 7 give a curve through those three x positions.
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(ChartIndex).
                    getComplateBlood().getWEE_HOURS() != null) {
                yVales1.add(new Entry(0f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getComplateBlood().getWEE_HOURS()), "晨起"));

            }
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(ChartIndex).
                    getComplateBlood().getBREAKFAST_BEFORE() != null) {
                yVales1.add(new Entry(1f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getComplateBlood().getBREAKFAST_BEFORE()), "早餐前"));
            }
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(ChartIndex).
                    getComplateBlood().getBREAKFAST_AFTER() != null) {
                yVales1.add(new Entry(2f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getComplateBlood().getBREAKFAST_AFTER()), "早餐后"));
            }
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(ChartIndex).
                    getComplateBlood().getLUNCH_BEFORE() != null) {
                yVales1.add(new Entry(3f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getComplateBlood().getLUNCH_BEFORE()), "午餐前"));
            }
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(ChartIndex).
                    getComplateBlood().getLUNCH_AFTER() != null) {
                yVales1.add(new Entry(4f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getComplateBlood().getLUNCH_AFTER()), "午餐后"));
            }
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(ChartIndex).
                    getComplateBlood().getDINNER_BEFORE() != null) {
                yVales1.add(new Entry(5f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getComplateBlood().getDINNER_BEFORE()), "晚餐前"));
            }
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(ChartIndex).
                    getComplateBlood().getDINNER_AFTER() != null) {
                yVales1.add(new Entry(6f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getComplateBlood().getDINNER_AFTER()), "晚餐后"));
            }
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(ChartIndex).
                    getComplateBlood().getSLEEP_BEFORE() != null) {
                yVales1.add(new Entry(7f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getComplateBlood().getSLEEP_BEFORE()), "睡前"));
            }
            lineDataSet = new LineDataSet(yVales1, "Label");
            lineDataSet.setCircleRadius(3f);
            // Horizontal bezier mode. The full-record chart uses cubic bezier instead.
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(false);
            // ChartIndex sets colour and width: 0 is purple with width 2, 1 blue with width 1, and
            // 2 pink with width 0.5. Any other index keeps the library's default colour and width.
            if (ChartIndex == 0) {
                lineDataSet.setColor(Color.parseColor("#FF6E30FD"));
                lineDataSet.setLineWidth(2);
            } else if (ChartIndex == 1) {
                lineDataSet.setColor(Color.parseColor("#FF0090FF"));
                lineDataSet.setLineWidth(1);
            } else if (ChartIndex == 2) {
                lineDataSet.setColor(Color.parseColor("#FFFD3E74"));
                lineDataSet.setLineWidth(0.5f);
            }
            // The dashed style sets this all-slot curve apart from the solid BloodLine segments
            // that share its colour.
            lineDataSet.enableDashedLine(5f, 3f, 0f);
            // The list is rebuilt so that the dashed curve is element 0, which
            // setSelectChartDataSize adds after the others.
            resultList = new ArrayList<>();
            resultList.add(lineDataSet);
        }
        // BloodLine is a list of segments, and each segment is a list of points. A point's TYPE
        // gives its slot and its VALUE gives its reading.
        if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(ChartIndex).
                getBloodLine() != null && bgAnalysisEntity.getData().getMemberBloodGlucose().
                getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().size() > 0) {
            if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(ChartIndex).
                    getBloodLine().size() == 1) {
                for (int i = 0; i < bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getBloodLine().get(0).size(); i++) {
                    // The x position is TYPE minus one, so TYPE "4" lands at x 3, before lunch.
                    // The y value is the parsed reading.
                    yVales2.add(new Entry(Integer.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                            getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(0).get(i).getType()) - 1,
                            Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                                    getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(0).get(i).getValue()), ""));
                }
                lineDataSet = new LineDataSet(yVales2, "Label");
                lineDataSet.setCircleRadius(3f);
                if (ChartIndex == 0) {
                    lineDataSet.setColor(Color.parseColor("#FF6E30FD"));
                    lineDataSet.setLineWidth(2);
                } else if (ChartIndex == 1) {
                    lineDataSet.setColor(Color.parseColor("#FF0090FF"));
                    lineDataSet.setLineWidth(1);
                } else if (ChartIndex == 2) {
                    lineDataSet.setColor(Color.parseColor("#FFFD3E74"));
                    lineDataSet.setLineWidth(0.5f);
                }
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                resultList.add(lineDataSet);
            } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(ChartIndex).
                    getBloodLine().size() == 2) {
                // Two segments give two solid curves, segment 0 then segment 1, both in this
                // record's colour and width.
                for (int i = 0; i < bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getBloodLine().get(0).size(); i++) {
                    yVales2.add(new Entry(Integer.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                            getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(0).get(i).getType()) - 1,
                            Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                                    getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(0).get(i).getValue()), ""));
                }
                lineDataSet = new LineDataSet(yVales2, "Label");
                lineDataSet.setCircleRadius(3f);
                if (ChartIndex == 0) {
                    lineDataSet.setColor(Color.parseColor("#FF6E30FD"));
                    lineDataSet.setLineWidth(2);
                } else if (ChartIndex == 1) {
                    lineDataSet.setColor(Color.parseColor("#FF0090FF"));
                    lineDataSet.setLineWidth(1);
                } else if (ChartIndex == 2) {
                    lineDataSet.setColor(Color.parseColor("#FFFD3E74"));
                    lineDataSet.setLineWidth(0.5f);
                }
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                resultList.add(lineDataSet);
                for (int i = 0; i < bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getBloodLine().get(1).size(); i++) {
                    yVales3.add(new Entry(Integer.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                            getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(1).get(i).getType()) - 1,
                            Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                                    getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(1).get(i).getValue()), ""));
                }
                lineDataSet = new LineDataSet(yVales3, "Label");
                lineDataSet.setCircleRadius(3f);
                if (ChartIndex == 0) {
                    lineDataSet.setColor(Color.parseColor("#FF6E30FD"));
                    lineDataSet.setLineWidth(2);
                } else if (ChartIndex == 1) {
                    lineDataSet.setColor(Color.parseColor("#FF0090FF"));
                    lineDataSet.setLineWidth(1);
                } else if (ChartIndex == 2) {
                    lineDataSet.setColor(Color.parseColor("#FFFD3E74"));
                    lineDataSet.setLineWidth(0.5f);
                }
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                resultList.add(lineDataSet);
            } else {
                // With three or more segments, only segments 0, 1 and 2 are drawn.
                for (int i = 0; i < bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getBloodLine().get(0).size(); i++) {
                    yVales2.add(new Entry(Integer.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                            getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(0).get(i).getType()) - 1,
                            Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                                    getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(0).get(i).getValue()), ""));
                }
                lineDataSet = new LineDataSet(yVales2, "Label");
                lineDataSet.setCircleRadius(3f);
                if (ChartIndex == 0) {
                    lineDataSet.setColor(Color.parseColor("#FF6E30FD"));
                    lineDataSet.setLineWidth(2);
                } else if (ChartIndex == 1) {
                    lineDataSet.setColor(Color.parseColor("#FF0090FF"));
                    lineDataSet.setLineWidth(1);
                } else if (ChartIndex == 2) {
                    lineDataSet.setColor(Color.parseColor("#FFFD3E74"));
                    lineDataSet.setLineWidth(0.5f);
                }
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                resultList.add(lineDataSet);
                for (int i = 0; i < bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getBloodLine().get(1).size(); i++) {
                    yVales3.add(new Entry(Integer.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                            getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(1).get(i).getType()) - 1,
                            Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                                    getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(1).get(i).getValue()), ""));
                }
                lineDataSet = new LineDataSet(yVales3, "Label");
                lineDataSet.setCircleRadius(3f);
                if (ChartIndex == 0) {
                    lineDataSet.setColor(Color.parseColor("#FF6E30FD"));
                    lineDataSet.setLineWidth(2);
                } else if (ChartIndex == 1) {
                    lineDataSet.setColor(Color.parseColor("#FF0090FF"));
                    lineDataSet.setLineWidth(1);
                } else if (ChartIndex == 2) {
                    lineDataSet.setColor(Color.parseColor("#FFFD3E74"));
                    lineDataSet.setLineWidth(0.5f);
                }
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                resultList.add(lineDataSet);
                for (int i = 0; i < bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().
                        get(ChartIndex).getBloodLine().get(2).size(); i++) {
                    yVales4.add(new Entry(Integer.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                            getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(2).get(i).getType()) - 1,
                            Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                                    getSelectiveFocusBloodGlucose().get(ChartIndex).getBloodLine().get(2).get(i).getValue()), ""));
                }
                lineDataSet = new LineDataSet(yVales4, "Label");
                lineDataSet.setCircleRadius(3f);
                if (ChartIndex == 0) {
                    lineDataSet.setColor(Color.parseColor("#FF6E30FD"));
                    lineDataSet.setLineWidth(2);
                } else if (ChartIndex == 1) {
                    lineDataSet.setColor(Color.parseColor("#FF0090FF"));
                    lineDataSet.setLineWidth(1);
                } else if (ChartIndex == 2) {
                    lineDataSet.setColor(Color.parseColor("#FFFD3E74"));
                    lineDataSet.setLineWidth(0.5f);
                }
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                resultList.add(lineDataSet);
            }
        }
        // Result order: the dashed curve first when present, then the segments in list order.
        return resultList;
    }

    /**
     * True when only the waking slot of the record's ComplateBlood has a value. Readings at slots
     * 0 and 3, for example, give false.
     */
    public boolean isOnePointChart(BGAnalysisEntity bgAnalysisEntity, int i) {

        return bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).
                getComplateBlood().getWEE_HOURS() != null &&
                bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).
                        getComplateBlood().getBREAKFAST_BEFORE() == null &&
                bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).
                        getComplateBlood().getBREAKFAST_AFTER() == null &&
                bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).
                        getComplateBlood().getLUNCH_BEFORE() == null &&
                bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).
                        getComplateBlood().getLUNCH_AFTER() == null &&
                bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).
                        getComplateBlood().getDINNER_BEFORE() == null &&
                bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).
                        getComplateBlood().getDINNER_AFTER() == null &&
                bgAnalysisEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).
                        getComplateBlood().getSLEEP_BEFORE() == null;
    }

    /**
     * Returns an entry for each slot at x 0..7. A slot missing from the record is filled from
     * GlucoseToleranceBase; without that base it is skipped.
     * ChartIndex picks colour and width in the same way as getSelectChartDataSet.
     */
    public LineDataSet getFullChartDataSet(BGAnalysisEntity bgAnalysisEntity, int ChartIndex) {
        ArrayList<Entry> yVales = new ArrayList<>();
        if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(ChartIndex).getWEE_HOURS() != null) {
            yVales.add(new Entry(0f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().
                    get(ChartIndex).getWEE_HOURS()), "晨起"));

        } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            yVales.add(new Entry(0f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getWEE_HOURS()), "晨起"));
        }
        if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(ChartIndex).getBREAKFAST_BEFORE() != null) {
            yVales.add(new Entry(1f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().
                    get(ChartIndex).getBREAKFAST_BEFORE()), "早餐前"));
        } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            yVales.add(new Entry(1f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getBREAKFAST_BEFORE()), "早餐前"));
        }
        if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(ChartIndex).getBREAKFAST_AFTER() != null) {
            yVales.add(new Entry(2f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().
                    get(ChartIndex).getBREAKFAST_AFTER()), "早餐后"));
        } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            yVales.add(new Entry(2f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getBREAKFAST_AFTER()), "早餐后"));
        }
        if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(ChartIndex).getLUNCH_BEFORE() != null) {
            yVales.add(new Entry(3f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().
                    get(ChartIndex).getLUNCH_BEFORE()), "午餐前"));
        } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            yVales.add(new Entry(3f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getLUNCH_BEFORE()), "午餐前"));
        }
        if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(ChartIndex).getLUNCH_AFTER() != null) {
            yVales.add(new Entry(4f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().
                    get(ChartIndex).getLUNCH_AFTER()), "午餐后"));
        } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            yVales.add(new Entry(4f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getLUNCH_AFTER()), "午餐后"));
        }
        if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(ChartIndex).getDINNER_BEFORE() != null) {
            yVales.add(new Entry(5f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().
                    get(ChartIndex).getDINNER_BEFORE()), "晚餐前"));
        } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            yVales.add(new Entry(5f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getDINNER_BEFORE()), "晚餐前"));
        }
        if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(ChartIndex).getDINNER_AFTER() != null) {
            yVales.add(new Entry(6f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().
                    get(ChartIndex).getDINNER_AFTER()), "晚餐后"));
        } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            yVales.add(new Entry(6f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getDINNER_AFTER()), "晚餐后"));
        }
        if (bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().get(ChartIndex).getSLEEP_BEFORE() != null) {
            yVales.add(new Entry(7f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().getBloodGlucose().
                    get(ChartIndex).getSLEEP_BEFORE()), "睡前"));
        } else if (bgAnalysisEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            yVales.add(new Entry(7f, Float.valueOf(bgAnalysisEntity.getData().getMemberBloodGlucose().
                    getGlucoseToleranceBase().getSLEEP_BEFORE()), "睡前"));
        }
        LineDataSet lineDataSet = new LineDataSet(yVales, "Label");
        lineDataSet.setCircleRadius(3f);
        if (ChartIndex == 0) {
            lineDataSet.setColor(Color.parseColor("#FF6E30FD"));
            lineDataSet.setLineWidth(2);
        } else if (ChartIndex == 1) {
            lineDataSet.setColor(Color.parseColor("#FF0090FF"));
            lineDataSet.setLineWidth(1);
        } else if (ChartIndex == 2) {
            lineDataSet.setColor(Color.parseColor("#FFFD3E74"));
            lineDataSet.setLineWidth(0.5f);
        }
        // Cubic bezier with no circles or values. Unlike the selected-record chart, these curves
        // are solid.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        return lineDataSet;
    }

    /**
     * Adds one record's data sets to the shared LineData and sets it on the selected chart.
     * Element 0 goes in after the others, so [dash, s0, s1] is added as s0, s1, dash. An empty
     * list, or one longer than four, adds nothing and leaves the chart untouched.
     */
    public void setSelectChartDataSize(ArrayList<LineDataSet> dataLists, LineData lineData) {
        if (dataLists.size() == 1) {
            lineData.addDataSet(dataLists.get(0));
            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(lineData);
            mSelectLineChart.invalidate();
        } else if (dataLists.size() == 2) {
            // With two sets, the second goes in first and element 0 after it.
            LineDataSet firstLineDataSet = dataLists.get(0);
            lineData.addDataSet(dataLists.get(1));
            lineData.addDataSet(firstLineDataSet);
            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(lineData);
            mSelectLineChart.invalidate();
        } else if (dataLists.size() == 3) {
            // Elements 1 and 2 go in first, then element 0, which keeps the dashed curve (when
            // present) after its segments.
            LineDataSet firstLineDataSet = dataLists.get(0);
            LineDataSet secondLineDataSet = dataLists.get(1);
            LineDataSet thirdLineDataSet = dataLists.get(2);
            lineData.addDataSet(secondLineDataSet);
            lineData.addDataSet(thirdLineDataSet);
            lineData.addDataSet(firstLineDataSet);
            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(lineData);
            mSelectLineChart.invalidate();
        } else if (dataLists.size() == 4) {
            LineDataSet firstLineDataSet = dataLists.get(0);
            LineDataSet secondLineDataSet = dataLists.get(1);
            LineDataSet thirdLineDataSet = dataLists.get(2);
            LineDataSet fourthLineDataSet = dataLists.get(3);
            lineData.addDataSet(secondLineDataSet);
            lineData.addDataSet(thirdLineDataSet);
            lineData.addDataSet(fourthLineDataSet);
            lineData.addDataSet(firstLineDataSet);
            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(lineData);
            mSelectLineChart.invalidate();
        }
    }

    /**
     * Colour rule for the average bars, with position as the slot index. Slot 0 and the odd slots
     * use the before-meal pair, and slots 2, 4 and 6 the after-meal pair. Below low is orange,
     * above high red, and in between teal. For example, position 4 (after lunch) with an
     * after-meal pair of 4 and 10 and a value of 11.3 gives red.
     */
    private int setColor(String value, int position) {
        if (value != null) {
            Float i = Float.valueOf(value);
            // Slot 0, waking, uses the before-meal pair, like the odd slots below.
            if (position == 0) {
                if (i < mealBeforeLow) {
                    return Color.rgb(255, 149, 0);
                } else if (i > mealBeforeHigh) {
                    return Color.rgb(255, 49, 70);
                } else {
                    return Color.rgb(3, 219, 199);
                }
            } else if (position % 2 == 1) {
                if (i < mealBeforeLow) {
                    return Color.rgb(255, 149, 0);
                } else if (i > mealBeforeHigh) {
                    return Color.rgb(255, 49, 70);
                } else {
                    return Color.rgb(3, 219, 199);
                }
            } else {
                // Even positions from 2 upward are after-meal slots and are compared with
                // mealAfterLow and mealAfterHigh.
                if (i < mealAfterLow) {
                    return Color.rgb(255, 149, 0);
                } else if (i > mealAfterHigh) {
                    return Color.rgb(255, 49, 70);
                } else {
                    return Color.rgb(3, 219, 199);
                }
            }
        } else {
            // Black marks a slot with no average, which getBGAnalysisDataSuccess draws as a
            // zero-height bar.
            return Color.rgb(0, 0, 0);
        }
    }

    /**
     * Ends the page tracking that onCreate started under the same name.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this, "血糖详情");
    }

    /**
     * Axis formatter that turns an x value into a label from a fixed list. Both bar charts use it,
     * one with two labels and one with eight.
     */
    public class MyXFormatter implements IAxisValueFormatter {
        List<String> mValues;

        public MyXFormatter(List<String> values) {
            mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            int index = (int) value % mValues.size();
            // The cast truncates before the modulo, so 1.0 gives index 1, and an x of 9 on the
            // eight-label chart wraps around to index 1.
            return mValues.get(index);
        }
    }

}
