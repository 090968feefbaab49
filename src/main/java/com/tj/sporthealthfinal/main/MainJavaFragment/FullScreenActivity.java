/*
 * Shows a member's blood glucose on a landscape screen with two line charts, only one visible at a
 * time, switched by two buttons. onCreate takes the entity from the intent, reads threshold
 * strings from two SharedPreferences files and builds one marker view that both charts share. It
 * then draws four dashed limit lines and a baseline curve from the glucose tolerance base on both
 * charts, and builds up to three record curves per chart. Both charts use eight time slots at X 0
 * to 7, named by the labels in xTitle. The select chart draws each record's readings plus up to
 * three segment lines, while the full chart fills a record's missing slots from the baseline. Up
 * to three icon and label pairs under the charts show the dates of the records currently plotted.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class FullScreenActivity extends AppCompatActivity {

    /**
     * Both charts get the same interaction and axis setup, and one of them is GONE at any time.
     * The select chart plots each record's complete readings and segment lists, and the full chart
     * plots each record across all eight slots.
     */
    private LineChart mSelectLineChart;
    private LineChart mFullLineChart;
    private  Button mBtnSelectChart;
    private Button mBtnFullChart;
    /**
     * The entity received from the launching intent. Every builder and check below reads it
     * through getData().getMemberBloodGlucose(), and none checks getData() for null, so getData()
     * must return a value for the whole screen to work.
     */
    MainJavaFragmentEntity localMainJavaFragmentEntity;
    /**
     * Three icon and label pairs name the plotted records: element 0 of a record list goes to the
     * ThisTime pair, 1 to LastTime and 2 to BeforeLastTime. The date setters show only as many
     * pairs as there are records and hide the rest.
     */
    private ImageView mImgThisTimeBloodGlucoseLineDate;
    private TextView mTvThisTimeBloodGlucoseLineDate;
    private ImageView mImgLastTimeBloodGlucoseLineDate;
    private TextView mTvLastTimeBloodGlucoseLineDate;
    private ImageView mImgBeforeLastTimeBloodGlucoseLineDate;
    private TextView mTvBeforeLastTimeBloodGlucoseLineDate;
    private TextView mChartTitle;
    Button mBtnFinish;
    private ImageView mImgAllDayBGLine;
    private TextView mTvAllDayBGLine;
    /* 判断图表数据是不是当年的 */
    Boolean isSelectChartThisYear = true;
    /**
     * Both flags start true and are written only by isSelectChartThisYear and isFullChartThisYear,
     * which also return the new value. The date setters use the returned value rather than reading
     * these fields.
     */
    Boolean isFullChartThisYear = true;

    /**
     * Y positions of the four limit lines drawn on both charts, parsed in saveStandard from the
     * standardLine preferences file. They hold 0 until saveStandard runs, which is why onCreate
     * calls it before limitLine.
     */
    float highRiskHigh;

    float highRiskLow;

    float lowRiskHigh;

    float middleRiskHigh;

    float middleRiskLow;

    /**
     * Meal thresholds parsed from the BLBaseLine preferences file in saveStandard. The marker view
     * does not take these; it gets its meal thresholds from the entity's standard.
     */
    float mealBeforeHigh;

    float mealBeforeLow ;

    float mealAfterHigh;

    float  mealAfterLow;

    /**
     * Baseline curve built by limitLine from the glucose tolerance base. onCreate adds this one
     * instance to the LineData of both charts. It stays null when the entity has no tolerance
     * base, because limitLine then skips building it.
     */
    LineDataSet mBaseDataSet;

    /**
     * A single marker instance is set on both charts. Each place that attaches it first calls
     * setChartView with the chart it is about to be set on, so the marker always refers to the
     * chart that attached it most recently.
     */
    AnalysisIndexMarkerView analysisIndexMarkerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        // The page name here must be the same as the one in onDestroy so the two StatService calls
        // pair up as one page visit.
        StatService.onPageStart(this,"横版血糖数据");
        // The launching intent must carry extras with a Serializable MainJavaFragmentEntity under
        // this key. getExtras returns null when there are no extras, and the cast fails for any
        // other type; either case stops onCreate before any view is set up.
        localMainJavaFragmentEntity = (MainJavaFragmentEntity)getIntent().getExtras().getSerializable(IntentKeyConstans.Companion.getKey_course());
        mBtnFinish = findViewById(R.id.btn_finish);
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mChartTitle = findViewById(R.id.tv_bg_title);
        mBtnSelectChart = findViewById(R.id.btn_select_chart);
        mBtnFullChart = findViewById(R.id.btn_full_chart);
        /* 全天基线的图例 */
        mImgAllDayBGLine = findViewById(R.id.img_food_bg_line);
        mTvAllDayBGLine = findViewById(R.id.tv_food_bg_line);
        /* 这俩图是血糖曲线图 */
        mSelectLineChart = findViewById(R.id.select_line_chart);
        mFullLineChart = findViewById(R.id.full_line_chart);
        // The full chart starts hidden, so the select chart is what the user first sees. The two
        // button handlers below swap which chart is GONE.
        mFullLineChart.setVisibility(View.GONE);
        mBtnSelectChart = findViewById(R.id.btn_select_chart);
        mBtnFullChart = findViewById(R.id.btn_full_chart);
        /* 三次记录的图标和标题 */
        mImgThisTimeBloodGlucoseLineDate = findViewById(R.id.img_this_time);
        mTvThisTimeBloodGlucoseLineDate = findViewById(R.id.tv_this_time);
        mImgLastTimeBloodGlucoseLineDate = findViewById(R.id.img_last_time);
        mTvLastTimeBloodGlucoseLineDate = findViewById(R.id.tv_last_time);
        mImgBeforeLastTimeBloodGlucoseLineDate = findViewById(R.id.img_before_last_time);
        mTvBeforeLastTimeBloodGlucoseLineDate = findViewById(R.id.tv_before_last_time);
        // Tapping this button re-runs setSelectChartDate because the full chart's handler
        // overwrites the shared date labels. The chart data itself was built once in onCreate and
        // is only shown again here. The colour and background calls mark this button active and
        // the other inactive.
        mBtnSelectChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectChartDate(localMainJavaFragmentEntity);
                mBtnSelectChart.setTextColor(getResources().getColor(R.color.color_FF0090FF));
                mBtnSelectChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white_15_thin));
                mBtnFullChart.setTextColor(getResources().getColor(R.color.color_000000));
                mBtnFullChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white));
                mSelectLineChart.setVisibility(View.VISIBLE);
                mFullLineChart.setVisibility(View.GONE);
                mChartTitle.setText("近期血糖趋势图");
            }
        });
        // The date labels for the full chart are filled only here, not in onCreate. Until the
        // first tap the labels describe the select chart's records, and after it they describe the
        // full list until the other button is tapped.
        mBtnFullChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullChartDate(localMainJavaFragmentEntity);
                mBtnFullChart.setTextColor(getResources().getColor(R.color.color_FF0090FF));
                mBtnFullChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white_15_thin));
                mBtnSelectChart.setTextColor(getResources().getColor(R.color.color_000000));
                mBtnSelectChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white));
                mSelectLineChart.setVisibility(View.GONE);
                mFullLineChart.setVisibility(View.VISIBLE);
                mChartTitle.setText("近期全记录血糖趋势图");
            }
        });
        //设置限定线，限定指标的合规区间。
        saveStandard();
        limitLine(localMainJavaFragmentEntity);
        // 设置两张图标的数据，默认显示"近期血糖趋势简图"
        initSelectLineChart();
        initFullLineChart();
        setSelectChartDate(localMainJavaFragmentEntity);
        // 全记录图数据
        if(!isFullChartEmpty(localMainJavaFragmentEntity)){
            LineData mLineData = new LineData();
            mLineData.addDataSet(mBaseDataSet);
            // The three branches differ only in how many records they add. Each branch repoints
            // the shared marker to the full chart before setting the data and redrawing.
            if(localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size()==1){
                mLineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity,0));
                analysisIndexMarkerView.setChartView(mFullLineChart);
                mFullLineChart.setMarker(analysisIndexMarkerView);
                mFullLineChart.setData(mLineData);
                mFullLineChart.invalidate();
            }else if(localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size()==2){
                mLineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity,0));
                mLineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity,1));
                analysisIndexMarkerView.setChartView(mFullLineChart);
                mFullLineChart.setMarker(analysisIndexMarkerView);
                mFullLineChart.setData(mLineData);
                mFullLineChart.invalidate();
            }else if(localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size()==3){
                mLineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity,0));
                mLineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity,1));
                mLineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity,2));
                analysisIndexMarkerView.setChartView(mFullLineChart);
                mFullLineChart.setMarker(analysisIndexMarkerView);
                mFullLineChart.setData(mLineData);
                mFullLineChart.invalidate();
            }
        }
        // 近期血糖趋势简图的数据
        if(!isSelectChartEmpty(localMainJavaFragmentEntity)){
            LineData mLineData = new LineData();
            mLineData.addDataSet(mBaseDataSet);
            // Each record gives a list of data sets from getSelectChartDataSet. The branch is
            // chosen by how many records there are, not by how many sets each record yields.
            if(localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 1){
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity,0),mLineData);
            }else if(localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 2){
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity,0),mLineData);
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity,1),mLineData);
            }else if(localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 3){
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity,0),mLineData);
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity,1),mLineData);
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity,2),mLineData);
            }
        }
    }

    /**
     * Configures the select chart's behaviour: horizontal zoom only (Y scaling is off), drag,
     * double-tap zoom and per-tap highlighting, with no legend and no description. Highlighting on
     * tap is what brings up the marker set in limitLine.
     */
    private void initSelectLineChart(){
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
        mSelectLineChart.setHighlightPerDragEnabled(false);
        mSelectLineChart.setScaleYEnabled(false);
        mSelectLineChart.setElevation(2);                                                      //阴影大小
        mSelectLineChart.setPadding(UIUtils.dpToPx(this,5), UIUtils.dpToPx(this,5), UIUtils.dpToPx(this,5), UIUtils.dpToPx(this,5));           //图表整体内容的缩进
        //设置X轴位置，字体
        XAxis xAxis = mSelectLineChart.getXAxis();
        // Granularity 1 keeps X labels at whole slot positions. The formatter set in limitLine
        // needs this because it truncates the axis value to an int index into xTitle.
        xAxis.setGranularity(1);
        setLineAxis(xAxis,mSelectLineChart.getAxisLeft(),mSelectLineChart.getAxisRight());
    }

    /**
     * Applies the same settings as initSelectLineChart to the full chart. The two methods must be
     * changed together, or the two charts will react differently when the user switches between
     * them.
     */
    private void initFullLineChart(){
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
        mFullLineChart.setElevation(2);                                                        //阴影大小
        mFullLineChart.setPadding(UIUtils.dpToPx(this,5), UIUtils.dpToPx(this,5), UIUtils.dpToPx(this,5), UIUtils.dpToPx(this,5));           //图表整体内容的缩进
        //设置X轴位置，字体
        XAxis xAxis = mFullLineChart.getXAxis();
        xAxis.setGranularity(1);
        setLineAxis(xAxis,mFullLineChart.getAxisLeft(),mFullLineChart.getAxisRight());
    }

    /**
     * Styling shared by both charts: X labels at the bottom with light grid lines, and the left Y
     * axis labelled with no line and no grid. The right Y axis is off, so values and limit lines
     * are read against the left axis only. Because onCreate calls this after limitLine, the grey X
     * text colour set here replaces the black one set there.
     */
    private void setLineAxis(XAxis xAxis, YAxis axisLeft, YAxis axisRight) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The minimum of 0 matches the first time slot. No maximum is set, so the X range ends at
        // the largest X in the data, which is 7 whenever a full eight-slot curve is plotted.
        xAxis.setAxisMinimum(0);
        xAxis.setTextSize(2.5f);
        xAxis.setTextColor(getResources().getColor(R.color.color_898989));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(getResources().getColor(R.color.color_33898989));
        xAxis.setEnabled(true);
        axisLeft.setEnabled(true);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawLabels(true);
        axisLeft.setTextColor(getResources().getColor(R.color.color_898989));
        axisLeft.setTextSize(2.5f);
        axisRight.setEnabled(false);
    }

    /**
     * 读取各个临界值，并创建标记视图
     */
    private void saveStandard() {
        // Every stored value is a string parsed with Float.valueOf, which throws
        // NumberFormatException for text that is not a number. Both preference files must
        // therefore already hold numeric strings under these nine keys when this screen opens, or
        // onCreate stops here.
        SharedPreferences BLBaseLineFile = getSharedPreferences("BLBaseLine", MODE_PRIVATE);
        mealAfterHigh = Float.valueOf(BLBaseLineFile.getString("MealAfterHigh", ""));
        mealAfterLow = Float.valueOf(BLBaseLineFile.getString("MealAfterLow", ""));
        mealBeforeHigh = Float.valueOf(BLBaseLineFile.getString("MealBeforeHigh", ""));
        mealBeforeLow = Float.valueOf(BLBaseLineFile.getString("MealBeforeLow", ""));
        SharedPreferences standardLineFile = getSharedPreferences("standardLine",MODE_PRIVATE);
        highRiskHigh = Float.valueOf(standardLineFile.getString("highRiskHigh", ""));
        highRiskLow = Float.valueOf(standardLineFile.getString("highRiskLow", ""));
        lowRiskHigh = Float.valueOf(standardLineFile.getString("lowRiskHigh", ""));
        middleRiskHigh = Float.valueOf(standardLineFile.getString("middleRiskHigh", ""));
        middleRiskLow = Float.valueOf(standardLineFile.getString("middleRiskLow", ""));
        // The marker gets its four meal thresholds from the entity's standard rather than from the
        // preference files. They are parsed with Float.valueOf in the order before-low,
        // before-high, after-low, after-high, so each getter must return numeric text.
        analysisIndexMarkerView = new AnalysisIndexMarkerView(this,Float.valueOf(localMainJavaFragmentEntity.getData().getStandard().getMealBeforeLow()),Float.valueOf(localMainJavaFragmentEntity.getData().getStandard().getMealBeforeHigh()),Float.valueOf(localMainJavaFragmentEntity.getData().getStandard().getMealAfterLow()),Float.valueOf(localMainJavaFragmentEntity.getData().getStandard().getMealAfterHigh()));
    }

    /* 标定线 */
    public void limitLine(MainJavaFragmentEntity javaFragmentEntity){
        //标记X轴各个点
        ArrayList<Entry> xTitle = new ArrayList<>();
        // Each label entry stores its slot name as the Entry's data object at X 0 to 7. xTitle
        // only feeds the two axis formatters, so only X and data are used; the Y of 0 is never
        // drawn.
        xTitle.add(new Entry(0,0,"晨起"));
        xTitle.add(new Entry(1,0,"早餐前"));
        xTitle.add(new Entry(2,0,"早餐后"));
        xTitle.add(new Entry(3,0,"午餐前"));
        xTitle.add(new Entry(4,0,"午餐后"));
        xTitle.add(new Entry(5,0,"晚餐前"));
        xTitle.add(new Entry(6,0,"晚餐后"));
        xTitle.add(new Entry(7,0,"睡前"));
        // 根据接口获取全天基线数据
        if( javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase()!= null){
            ArrayList<Entry> baseLine = new ArrayList<>();
            baseLine.add(new Entry(0,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getWEE_HOURS()),"晨起"));
            baseLine.add(new Entry(1,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getBREAKFAST_BEFORE()),"早餐前"));
            baseLine.add(new Entry(2,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getBREAKFAST_AFTER()),"早餐后"));
            baseLine.add(new Entry(3,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getLUNCH_BEFORE()),"午餐前"));
            baseLine.add(new Entry(4,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getLUNCH_AFTER()),"午餐后"));
            baseLine.add(new Entry(5,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getDINNER_BEFORE()),"晚餐前"));
            baseLine.add(new Entry(6,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getDINNER_AFTER()),"晚餐后"));
            baseLine.add(new Entry(7,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getSLEEP_BEFORE()),"睡前"));
            //基线
            mBaseDataSet = new LineDataSet(baseLine,"Label");
            mBaseDataSet.setCircleRadius(3f);                                                   //圆点半径
            mBaseDataSet.setColor(Color.parseColor("#FF44D879"));                               //线条颜色
            mBaseDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);                                //曲线轨迹：全曲线
            mBaseDataSet.setDrawValues(false);                                                  //不在每个点显示数值
            mBaseDataSet.setDrawCircles(false);
            LineData baseLineData = new LineData(mBaseDataSet);
            // The same LineData instance goes to both charts here. onCreate later replaces it on a
            // chart when it has records to plot for that chart.
            mSelectLineChart.setData(baseLineData);
            mFullLineChart.setData(baseLineData);
        } else {
            mImgAllDayBGLine.setVisibility(View.GONE);
            mTvAllDayBGLine.setVisibility(View.GONE);
        }
        // SelectLineChart X轴显示内容
        XAxis selectLineChartXAxis = mSelectLineChart.getXAxis();
        // Maps an axis value to its slot name by truncating it to an int and indexing xTitle, for
        // example 3.0 gives entry 3. Only values 0 to 7 have labels, because ArrayList.get throws
        // for any other index. The axis minimum of 0 keeps the low end in range, and the data's
        // largest X sets the high end.
        selectLineChartXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xTitle.get((int) value).getData()+"";
            }
        });
        selectLineChartXAxis.setTextColor(Color.argb(255,0,0,0));

        // setChartView replaces the marker's chart each time it is called, and both charts hold
        // this same marker. When onCreate finishes, the marker refers to the select chart if
        // select data was built; otherwise it refers to the full chart, which is set either here
        // below or by the full data branches.
        analysisIndexMarkerView.setChartView(mSelectLineChart);

        //SelectLineChart Limit - highHigh
        LimitLine highHighChart = new LimitLine(highRiskHigh,String.valueOf(highRiskHigh));
        highHighChart.setLineWidth(0.5f);
        highHighChart.setTextSize(2.5f);
        highHighChart.setLineColor(
                Color.RED);
        highHighChart.enableDashedLine(5f,3f,0);

        //SelectLineChart Limit - HighLow
        LimitLine highLowChart = new LimitLine(highRiskLow,String.valueOf(highRiskLow));
        highLowChart.setLineWidth(0.5f);
        highLowChart.setTextSize(2.5f);
        highLowChart.setLineColor(Color.RED);
        highLowChart.enableDashedLine(5f,3f,0);

        //SelectLineChart Limit - MiddleHigh
        LimitLine middleHighChart = new LimitLine(middleRiskHigh,String.valueOf(middleRiskHigh));
        middleHighChart.setLineWidth(0.5f);
        middleHighChart.setTextSize(2.5f);
        middleHighChart.setLineColor(
                Color.parseColor("#FF9500")
        );
        middleHighChart.enableDashedLine(5f,3f,0);

        //SelectLineChart 指示线 Limit MiddleLow
        LimitLine middleLowChart = new LimitLine(middleRiskLow,String.valueOf(middleRiskLow));
        middleLowChart.setLineWidth(0.5f);
        middleLowChart.setTextSize(2.5f);
        middleLowChart.setLineColor(Color.parseColor("#FF9500"));
        middleLowChart.enableDashedLine(5f,3f,0);

        //SelectLineChart add
        YAxis selectYAxis = mSelectLineChart.getAxisLeft();
        // Limit lines are drawn behind the data, so the curves stay visible where they cross a
        // threshold. The full chart gets its own four LimitLine objects with the same values,
        // built below.
        selectYAxis.setDrawLimitLinesBehindData(true);
        selectYAxis.addLimitLine(highHighChart);
        selectYAxis.addLimitLine(highLowChart);
        selectYAxis.addLimitLine(middleHighChart);
        selectYAxis.addLimitLine(middleLowChart);
        mSelectLineChart.setMarker(analysisIndexMarkerView);
        mSelectLineChart.invalidate();
        //FullLineChart X轴显示内容
        XAxis fullLineChartXAxis = mFullLineChart.getXAxis();
        // Uses the same slot-name formatter, over the same xTitle list, so both charts show
        // identical X labels.
        fullLineChartXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xTitle.get((int) value).getData()+"";
            }
        });
        fullLineChartXAxis.setTextColor(Color.argb(255,0,0,0));

        analysisIndexMarkerView.setChartView(mFullLineChart);

        //FullLineChart highHigh
        LimitLine highHighFullChart = new LimitLine(highRiskHigh,String.valueOf(highRiskHigh));
        highHighFullChart.setTextSize(2.5f);
        highHighFullChart.setLineWidth(0.5f);
        highHighFullChart.setLineColor(Color.RED);
        highHighFullChart.enableDashedLine(5f,3f,0);

        // FullLineChart Limit - highLow
        LimitLine highLowFullChart = new LimitLine(highRiskLow,String.valueOf(highRiskLow));
        highLowFullChart.setTextSize(2.5f);
        highLowFullChart.setLineWidth(0.5f);
        highLowFullChart.setLineColor(Color.RED);
        highLowFullChart.enableDashedLine(5f,3f,0);

        //FullChart Limit - middleHigh
        LimitLine middleHighFullChart = new LimitLine(middleRiskHigh,String.valueOf(middleRiskHigh));
        middleHighFullChart.setTextSize(2.5f);
        middleHighFullChart.setLineWidth(0.5f);
        middleHighFullChart.setLineColor(Color.parseColor("#FF9500"));
        middleHighFullChart.enableDashedLine(5f,3f,0);

        // FullChart Limit - middleLow
        LimitLine middleLowFullChart = new LimitLine(middleRiskLow,String.valueOf(middleRiskLow));
        middleLowFullChart.setTextSize(2.5f);
        middleLowFullChart.setLineWidth(0.5f);
        middleLowFullChart.setLineColor(Color.parseColor("#FF9500"));
        middleLowFullChart.enableDashedLine(5f,3f,0);

        //add Full chart
        YAxis FullYAxis = mFullLineChart.getAxisLeft();
        FullYAxis.setDrawLimitLinesBehindData(true);
        FullYAxis.addLimitLine(highHighFullChart);
        FullYAxis.addLimitLine(highLowFullChart);
        FullYAxis.addLimitLine(middleHighFullChart);
        FullYAxis.addLimitLine(middleLowFullChart);
        // The marker is attached to the full chart here even while that chart is hidden, so it
        // works as soon as the user switches to it.
        mFullLineChart.setMarker(analysisIndexMarkerView);
        mFullLineChart.invalidate();
    }

        /* 设置全记录曲线图的日期标签 */
        @SuppressLint("SetTextI18n")
        public void setFullChartDate(MainJavaFragmentEntity javaFragmentEntity) {
        // Shows one icon and label pair per record for one to three records, hides the unused
        // pairs, and hides all six views when isFullChartEmpty reports no data. With one record
        // the label always includes YEAR. With two or three, all labels include YEAR only when
        // isFullChartThisYear finds that the last record's YEAR is not the current year. A list
        // longer than three matches no branch and leaves the labels as they were.
        if(!isFullChartEmpty(javaFragmentEntity)){
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size()==1){
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                // A label reads YEAR, a slash, then GMT_RECORD, both used exactly as returned. For
                // example, YEAR "Y" and GMT_RECORD "R" give "Y/R".
                mTvThisTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getGMT_RECORD());
            } else if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size()==2){
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                // A single check, on the last record, decides the format for both labels. So
                // either every shown label carries the year or none does.
                if(isFullChartThisYear(javaFragmentEntity)){
                    mTvThisTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getGMT_RECORD());
                }else{
                    mTvThisTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getGMT_RECORD());
                }
            } else if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size()==3){
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                if(isFullChartThisYear(javaFragmentEntity)){
                    mTvThisTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(2).getGMT_RECORD());
                }else{
                    mTvThisTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(2).getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(2).getGMT_RECORD());
                }
            }
        }else{
            mImgThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
        }
    }

    /**
     * Works like setFullChartDate, with the same visibility and year rules, but each date comes
     * from the record's getComplateBlood(). isSelectChartEmpty checks that value only for the last
     * record, so every earlier record's getComplateBlood() must also be non-null, or building its
     * label throws.
     */
    @SuppressLint("SetTextI18n")
    public void setSelectChartDate(MainJavaFragmentEntity javaFragmentEntity){
        if(!isSelectChartEmpty(javaFragmentEntity)){
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size()==1){
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvThisTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getGMT_RECORD());
            } else if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size()==2){
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                if(isSelectChartThisYear(javaFragmentEntity)){
                    mTvThisTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getGMT_RECORD());
                }else{
                    mTvThisTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getGMT_RECORD());
                }
            } else if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size()==3){
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                if(isSelectChartThisYear(javaFragmentEntity)){
                    mTvThisTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(2).getComplateBlood().getGMT_RECORD());
                }else{
                    mTvThisTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(2).getComplateBlood().getYEAR()+"/"+javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(2).getComplateBlood().getGMT_RECORD());
                }
            }
        }else{
            mImgThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
        }
    }

    /**
     * Reports data as present only when memberBloodGlucose exists, the select list is non-null and
     * non-empty, and its last element has a non-null complete blood record. Every other case
     * returns true. For example, two records whose last one has a null complete blood record count
     * as empty even if the first one has readings.
     */
    public boolean isSelectChartEmpty(MainJavaFragmentEntity javaFragmentEntity){
        if(javaFragmentEntity.getData().getMemberBloodGlucose()!= null){
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose()!=null&&javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size()!=0){
                if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size()-1).getComplateBlood()!=null){
                    return false;
                }else {
                    return true;
                }
            }else{
                return true;
            }
        }else{
            return true;
        }
    }

    /**
     * Compares the last record's YEAR text with the last two characters of the current calendar
     * year. YEAR must therefore be two-character text to match; for a year written as digits abcd,
     * the text compared is "cd". Empty data returns true and leaves the cached field alone.
     */
    public boolean isSelectChartThisYear(MainJavaFragmentEntity javaFragmentEntity){
        if(!isSelectChartEmpty(javaFragmentEntity)){
            String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            String shortYear = year.substring(year.length()-2,year.length());
            isSelectChartThisYear = javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size()-1).getComplateBlood().getYEAR().equals(shortYear);
            return isSelectChartThisYear;
        }
        return true;
    }

    /**
     * Does the same check as isSelectChartThisYear, but reads YEAR directly from the last full
     * record. That YEAR must be non-null, because equals is called on it.
     */
    public boolean isFullChartThisYear(MainJavaFragmentEntity javaFragmentEntity){
        if(!isFullChartEmpty(javaFragmentEntity)){
            String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            String shortYear = year.substring(year.length()-2,year.length());
            isFullChartThisYear = javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size()-1).getYEAR().equals(shortYear);
            return isFullChartThisYear;
        }
        return true;
    }

    /**
     * Has the same shape as isSelectChartEmpty, except that the last full record itself must be
     * non-null rather than a nested complete blood record. Earlier elements are not inspected.
     */
    public boolean isFullChartEmpty(MainJavaFragmentEntity javaFragmentEntity){
        if(javaFragmentEntity.getData().getMemberBloodGlucose()!= null){
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose()!=null&&javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size()!=0){
                if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size()-1)!=null ){
                    return false;
                }else {
                    return true;
                }
            }else{
                return true;
            }
        }else{
            return true;
        }
    }

    /**
     * Builds one full record across all eight slots. A missing reading takes the baseline value of
     * the same slot, so the line has no gaps. Without a glucose tolerance base, a missing reading
     * is skipped instead.
     */
    public LineDataSet getFullChartDataSet(MainJavaFragmentEntity javaFragmentEntity,int i){
        // Each slot adds at most one entry, in X order 0 to 7, which is the X-sorted order
        // LineDataSet expects. With a tolerance base present the set always has eight entries. For
        // example, a record with only BREAKFAST_BEFORE "6.1" gives 6.1 at X 1 and the base values
        // at the other seven slots. Readings are parsed with Float.valueOf and must be numeric
        // text.
        ArrayList<Entry> mFullLine = new ArrayList<>();
        if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getWEE_HOURS()!= null){
            mFullLine.add(new Entry(0,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getWEE_HOURS()),"晨起"));
        }else if(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null){
            mFullLine.add(new Entry(0,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getWEE_HOURS()),"晨起"));
        }
        if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getBREAKFAST_BEFORE()!= null){
            mFullLine.add(new Entry(1,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getBREAKFAST_BEFORE()),"早餐前"));
        }else if(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null){
            mFullLine.add(new Entry(1,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getBREAKFAST_BEFORE()),"早餐前"));
        }
        if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getBREAKFAST_AFTER()!= null){
            mFullLine.add(new Entry(2,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getBREAKFAST_AFTER()),"早餐后"));
        }else if(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null){
            mFullLine.add(new Entry(2,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getBREAKFAST_AFTER()),"早餐后"));
        }
        if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getLUNCH_BEFORE()!= null){
            mFullLine.add(new Entry(3,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getLUNCH_BEFORE()),"午餐前"));
        }else if(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null){
            mFullLine.add(new Entry(3,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getLUNCH_BEFORE()),"午餐前"));
        }
        if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getLUNCH_AFTER()!= null){
            mFullLine.add(new Entry(4,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getLUNCH_AFTER()),"午餐后"));
        }else if(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null){
            mFullLine.add(new Entry(4,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getLUNCH_AFTER()),"午餐后"));
        }
        if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getDINNER_BEFORE()!= null){
            mFullLine.add(new Entry(5,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getDINNER_BEFORE()),"晚餐前"));
        }else if(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null){
            mFullLine.add(new Entry(5,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getDINNER_BEFORE()),"晚餐前"));
        }
        if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getDINNER_AFTER()!= null){
            mFullLine.add(new Entry(6,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getDINNER_AFTER()),"晚餐后"));
        }else if(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null){
            mFullLine.add(new Entry(6,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getDINNER_AFTER()),"晚餐后"));
        }
        if(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getSLEEP_BEFORE()!= null){
            mFullLine.add(new Entry(7,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(i).getSLEEP_BEFORE()),"睡前"));
        }else if(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null){
            mFullLine.add(new Entry(7,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getSLEEP_BEFORE()),"睡前"));
        }
        LineDataSet mFullThisLineDataSet = new LineDataSet(mFullLine,"Label");
        mFullThisLineDataSet.setCircleRadius(3f);                                                   //圆点半径
        // The style depends on the record index: 0 draws at width 2, 1 at width 1 and 2 at width
        // 0.5, each in its own colour. An index above 2 keeps the library's default colour and
        // width. Unlike the select chart's complete curves, these lines are solid.
        if(i==0){
            mFullThisLineDataSet.setColor(Color.parseColor("#FF6E30FD"));                               //线条颜色
            mFullThisLineDataSet.setLineWidth(2f);
        }else if(i==1){
            mFullThisLineDataSet.setColor(Color.parseColor("#FF0090FF"));                               //线条颜色
            mFullThisLineDataSet.setLineWidth(1f);
        }else if(i==2){
            mFullThisLineDataSet.setColor(Color.parseColor("#FFFD3E74"));                               //线条颜色
            mFullThisLineDataSet.setLineWidth(0.5f);
        }
        mFullThisLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);                                //曲线轨迹：全曲线
        mFullThisLineDataSet.setDrawValues(false);                                                  //不在每个点显示数值
        mFullThisLineDataSet.setDrawCircles(false);

        return mFullThisLineDataSet;
    }

    /**
     * Appends one record's data sets to the shared LineData, shows it on the select chart and
     * redraws. Element 0 of baseSet is always added last, after the others in list order, so it is
     * drawn after them. For example, [complete, segment A, segment B] is added as A, B, complete.
     * A list of size 0 or larger than 4 adds nothing and leaves the chart unchanged.
     */
    public void setSelectChartDataSize(ArrayList<LineDataSet> baseSet,LineData mLineData){
        if(baseSet.size()==1){
            LineDataSet mSelectFirstLineDataSet = baseSet.get(0);
            mLineData.addDataSet(mSelectFirstLineDataSet);
            // The marker is repointed to the select chart on every call, because the full chart
            // code in onCreate may have pointed it at the other chart.
            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(mLineData);
            mSelectLineChart.invalidate();
        }else if(baseSet.size()==2){
            LineDataSet mTableSixthLineDataSet = baseSet.get(0);
            LineDataSet mSelectFirstLineDataSet = baseSet.get(1);
            mLineData.addDataSet(mSelectFirstLineDataSet);
            mLineData.addDataSet(mTableSixthLineDataSet);
            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(mLineData);
            mSelectLineChart.invalidate();
        }else if(baseSet.size()==3){
            LineDataSet mTableSixthLineDataSet = baseSet.get(0);
            LineDataSet mSelectFirstLineDataSet = baseSet.get(1);
            LineDataSet mSelectSecondLineDataSet = baseSet.get(2);
            mLineData.addDataSet(mSelectFirstLineDataSet);
            mLineData.addDataSet(mSelectSecondLineDataSet);
            mLineData.addDataSet(mTableSixthLineDataSet);
            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(mLineData);
            mSelectLineChart.invalidate();
        }else if(baseSet.size()==4){
            LineDataSet mTableSixthLineDataSet = baseSet.get(0);
            LineDataSet mSelectFirstLineDataSet = baseSet.get(1);
            LineDataSet mSelectSecondLineDataSet = baseSet.get(2);
            LineDataSet mSelectThirdLineDataSet = baseSet.get(3);
            mLineData.addDataSet(mSelectFirstLineDataSet);
            mLineData.addDataSet(mSelectSecondLineDataSet);
            mLineData.addDataSet(mSelectThirdLineDataSet);
            mLineData.addDataSet(mTableSixthLineDataSet);
            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(mLineData);
            mSelectLineChart.invalidate();
        }
    }

    /**
     * Returns up to four data sets for select record i. First comes a dashed curve of its complete
     * readings, unless isOnePointChart finds only WEE_HOURS set. Then comes one solid curve for
     * each of at most three lists in getBloodLine. For example, a record with several readings and
     * two segment lists returns three sets, while a one-point record with no segments returns an
     * empty list.
     */
    public ArrayList<LineDataSet> getSelectChartDataSet(MainJavaFragmentEntity javaFragmentEntity,int i){
        ArrayList<LineDataSet> mSelecteChartDataList = new ArrayList<>();
        ArrayList<Entry> mSelecteChartPoint = new ArrayList<>();
        ArrayList<Entry> mSelectFirstLine = new ArrayList<>();
        ArrayList<Entry> mSelectSecondLine = new ArrayList<>();
        ArrayList<Entry> mSelectThirdLine = new ArrayList<>();
        // The complete curve takes only the non-null slots, so missing slots are simply skipped
        // and the curve joins the points that remain. The full chart instead fills missing slots
        // from the baseline.
        if(!isOnePointChart(javaFragmentEntity,i)){
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getWEE_HOURS()!= null){
                mSelecteChartPoint.add(new Entry(0,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getWEE_HOURS()),"晨起"));
            }
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getBREAKFAST_BEFORE()!= null){
                mSelecteChartPoint.add(new Entry(1,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getBREAKFAST_BEFORE()),"早餐前"));
            }
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getBREAKFAST_AFTER()!= null){
                mSelecteChartPoint.add(new Entry(2,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getBREAKFAST_AFTER()),"早餐后"));
            }
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getLUNCH_BEFORE()!= null){
                mSelecteChartPoint.add(new Entry(3,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getLUNCH_BEFORE()),"午餐前"));
            }
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getLUNCH_AFTER()!= null){
                mSelecteChartPoint.add(new Entry(4,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getLUNCH_AFTER()),"午餐后"));
            }
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getDINNER_BEFORE()!= null){
                mSelecteChartPoint.add(new Entry(5,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getDINNER_BEFORE()),"晚餐前"));
            }
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getDINNER_AFTER()!= null){
                mSelecteChartPoint.add(new Entry(6,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getDINNER_AFTER()),"晚餐后"));
            }
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getSLEEP_BEFORE()!= null){
                mSelecteChartPoint.add(new Entry(7,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getSLEEP_BEFORE()),"睡前"));
            }
            LineDataSet mSelectDataSet = new LineDataSet(mSelecteChartPoint,"Label");
            mSelectDataSet.setCircleRadius(3f);
            mSelectDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            mSelectDataSet.setDrawValues(false);
            mSelectDataSet.setDrawCircles(false);
            // Records differ in dash pattern as well as colour: record 0 uses 12 on and 8 off at
            // width 2, and records 1 and 2 use 5 on and 3 off at widths 1 and 0.5. The colours and
            // widths match the full chart's style for the same index.
            if(i==0){
                mSelectDataSet.setColor(Color.parseColor("#FF6E30FD"));                               //线条颜色
                mSelectDataSet.enableDashedLine(12,8,0);
                mSelectDataSet.setLineWidth(2f);
            }else if(i==1){
                mSelectDataSet.setColor(Color.parseColor("#FF0090FF"));                               //线条颜色
                mSelectDataSet.enableDashedLine(5,3,0);
                mSelectDataSet.setLineWidth(1f);
            }else if(i==2){
                mSelectDataSet.setColor(Color.parseColor("#FFFD3E74"));                               //线条颜色
                mSelectDataSet.enableDashedLine(5,3,0);
                mSelectDataSet.setLineWidth(0.5f);
            }
            // A fresh list replaces the one created at the top; since nothing was added before,
            // the complete curve ends up at index 0, which setSelectChartDataSize adds last.
            mSelecteChartDataList = new ArrayList<>();
            mSelecteChartDataList.add(mSelectDataSet);
        }
        // Segment lists become separate solid curves in the record's colour. Three or more lists
        // all fall into the last branch, which reads only lists 0 to 2. A null or empty
        // getBloodLine adds nothing.
        if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine() != null && javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().size()>0){
            if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().size()==1){
                for(int j = 0; j<javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(0).size();j++){
                    // Each point's X is its type minus one, so type "1" lands on slot 0 and type
                    // "8" on slot 7. Type and value are strings parsed with Integer.valueOf and
                    // Float.valueOf, so both must be numeric text. Points are not sorted here and
                    // keep the order of the segment list.
                    mSelectFirstLine.add(new Entry(Integer.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(0).get(j).getType())-1,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(0).get(j).getValue()),""));
                }
                LineDataSet mSelectFirstLineDataSet = new LineDataSet(mSelectFirstLine,"Label");
                mSelectFirstLineDataSet.setCircleRadius(3f);
                if(i==0){
                    mSelectFirstLineDataSet.setColor(Color.parseColor("#FF6E30FD"));                               //线条颜色
                    mSelectFirstLineDataSet.setLineWidth(2f);
                }else if(i==1){
                    mSelectFirstLineDataSet.setColor(Color.parseColor("#FF0090FF"));                               //线条颜色
                    mSelectFirstLineDataSet.setLineWidth(1f);
                }else if(i==2){
                    mSelectFirstLineDataSet.setColor(Color.parseColor("#FFFD3E74"));                               //线条颜色
                    mSelectFirstLineDataSet.setLineWidth(0.5f);
                }
                mSelectFirstLineDataSet.setDrawValues(false);
                mSelectFirstLineDataSet.setDrawCircles(false);
                mSelectFirstLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                mSelecteChartDataList.add(mSelectFirstLineDataSet);
            }else if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().size()==2){
                for(int j = 0; j<javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(0).size();j++){
                    mSelectFirstLine.add(new Entry(Integer.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(0).get(j).getType())-1,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(0).get(j).getValue()),""));
                }
                LineDataSet mSelectFirstLineDataSet = new LineDataSet(mSelectFirstLine,"Label");
                mSelectFirstLineDataSet.setCircleRadius(3f);
                if(i==0){
                    mSelectFirstLineDataSet.setColor(Color.parseColor("#FF6E30FD"));                               //线条颜色
                    mSelectFirstLineDataSet.setLineWidth(2f);
                }else if(i==1){
                    mSelectFirstLineDataSet.setColor(Color.parseColor("#FF0090FF"));                               //线条颜色
                    mSelectFirstLineDataSet.setLineWidth(1f);
                }else if(i==2){
                    mSelectFirstLineDataSet.setColor(Color.parseColor("#FFFD3E74"));                               //线条颜色
                    mSelectFirstLineDataSet.setLineWidth(0.5f);
                }
                mSelectFirstLineDataSet.setDrawValues(false);
                mSelectFirstLineDataSet.setDrawCircles(false);
                mSelectFirstLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                mSelecteChartDataList.add(mSelectFirstLineDataSet);

                for(int j = 0; j<javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(1).size();j++){
                    mSelectSecondLine.add(new Entry(Integer.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(1).get(j).getType())-1,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(1).get(j).getValue()),""));
                }
                LineDataSet mSelectSecondLineDataSet = new LineDataSet(mSelectSecondLine,"Label");
                mSelectSecondLineDataSet.setCircleRadius(3f);
                if(i==0){
                    mSelectSecondLineDataSet.setColor(Color.parseColor("#FF6E30FD"));                               //线条颜色
                    mSelectSecondLineDataSet.setLineWidth(2f);
                }else if(i==1){
                    mSelectSecondLineDataSet.setColor(Color.parseColor("#FF0090FF"));                               //线条颜色
                    mSelectSecondLineDataSet.setLineWidth(1f);
                }else if(i==2){
                    mSelectSecondLineDataSet.setColor(Color.parseColor("#FFFD3E74"));                               //线条颜色
                    mSelectSecondLineDataSet.setLineWidth(0.5f);
                }
                mSelectSecondLineDataSet.setDrawValues(false);
                mSelectSecondLineDataSet.setDrawCircles(false);
                mSelectSecondLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                mSelecteChartDataList.add(mSelectSecondLineDataSet);
            }else{
                for(int j = 0; j<javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(0).size();j++){
                    mSelectFirstLine.add(new Entry(Integer.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(0).get(j).getType())-1,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(0).get(j).getValue()),""));
                }
                LineDataSet mSelectFirstLineDataSet = new LineDataSet(mSelectFirstLine,"Label");
                mSelectFirstLineDataSet.setCircleRadius(3f);
                if(i==0){
                    mSelectFirstLineDataSet.setColor(Color.parseColor("#FF6E30FD"));                               //线条颜色
                    mSelectFirstLineDataSet.setLineWidth(2f);
                }else if(i==1){
                    mSelectFirstLineDataSet.setColor(Color.parseColor("#FF0090FF"));                               //线条颜色
                    mSelectFirstLineDataSet.setLineWidth(1f);
                }else if(i==2){
                    mSelectFirstLineDataSet.setColor(Color.parseColor("#FFFD3E74"));                               //线条颜色
                    mSelectFirstLineDataSet.setLineWidth(0.5f);
                }
                mSelectFirstLineDataSet.setDrawValues(false);
                mSelectFirstLineDataSet.setDrawCircles(false);
                mSelectFirstLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                mSelecteChartDataList.add(mSelectFirstLineDataSet);

                for(int j = 0; j<javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(1).size();j++){
                    mSelectSecondLine.add(new Entry(Integer.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(1).get(j).getType())-1,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(1).get(j).getValue()),""));
                }
                LineDataSet mSelectSecondLineDataSet = new LineDataSet(mSelectSecondLine,"Label");
                mSelectSecondLineDataSet.setCircleRadius(3f);
                if(i==0){
                    mSelectSecondLineDataSet.setColor(Color.parseColor("#FF6E30FD"));                               //线条颜色
                    mSelectSecondLineDataSet.setLineWidth(2f);
                }else if(i==1){
                    mSelectSecondLineDataSet.setColor(Color.parseColor("#FF0090FF"));                               //线条颜色
                    mSelectSecondLineDataSet.setLineWidth(1f);
                }else if(i==2){
                    mSelectSecondLineDataSet.setColor(Color.parseColor("#FFFD3E74"));                               //线条颜色
                    mSelectSecondLineDataSet.setLineWidth(0.5f);
                }
                mSelectSecondLineDataSet.setDrawValues(false);
                mSelectSecondLineDataSet.setDrawCircles(false);
                mSelectSecondLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                mSelecteChartDataList.add(mSelectSecondLineDataSet);

                for(int j = 0; j<javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(2).size();j++){
                    mSelectThirdLine.add(new Entry(Integer.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(2).get(j).getType())-1,Float.valueOf(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getBloodLine().get(2).get(j).getValue()),""));
                }
                LineDataSet mSelectThirdLineDataSet = new LineDataSet(mSelectThirdLine,"Label");
                mSelectThirdLineDataSet.setCircleRadius(3f);
                if(i==0){
                    mSelectThirdLineDataSet.setColor(Color.parseColor("#FF6E30FD"));                               //线条颜色
                    mSelectThirdLineDataSet.setLineWidth(2f);
                }else if(i==1){
                    mSelectThirdLineDataSet.setColor(Color.parseColor("#FF0090FF"));                               //线条颜色
                    mSelectThirdLineDataSet.setLineWidth(1f);
                }else if(i==2){
                    mSelectThirdLineDataSet.setColor(Color.parseColor("#FFFD3E74"));                               //线条颜色
                    mSelectThirdLineDataSet.setLineWidth(0.5f);
                }
                mSelectThirdLineDataSet.setDrawValues(false);
                mSelectThirdLineDataSet.setDrawCircles(false);
                mSelectThirdLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                mSelecteChartDataList.add(mSelectThirdLineDataSet);
            }
        }
        return mSelecteChartDataList;
    }
 /**
    * 判断只有晨起这一个时间点有数据的场景
    */

    public boolean isOnePointChart(MainJavaFragmentEntity javaFragmentEntity,int i){
        // Returns true only when WEE_HOURS is set and all seven other readings are null. A record
        // with no readings at all, or with any other reading present, returns false. The record's
        // getComplateBlood() must be non-null, because each test calls a getter on it.
        if(javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getWEE_HOURS()!= null && javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getBREAKFAST_BEFORE() == null
                && javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getBREAKFAST_AFTER() == null && javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getLUNCH_BEFORE() == null
                && javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getLUNCH_AFTER() == null && javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getDINNER_BEFORE() == null
                && javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getDINNER_AFTER() == null && javaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(i).getComplateBlood().getSLEEP_BEFORE() == null){
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the page visit opened in onCreate, using the same page name.
        StatService.onPageEnd(this,"横版血糖数据");
    }
}
