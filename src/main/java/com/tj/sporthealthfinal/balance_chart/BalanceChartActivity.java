/*
 * Shows one member's body-composition history as a single line chart, with eight metric icons that
 * switch which measurement is drawn. onCreate inflates the layout, finds the views, styles the
 * chart once, then asks a BalanceChartPresenter backed by BalanceChartNetModel for the current
 * user's records. The presenter answers through getBalanceChartSuccess or getBalanceChartError. A
 * non-empty result first draws the weight series and only then attaches the icon click listeners.
 * Each listener clears the chart and rebuilds it from the same captured record list, reading a
 * different field of every record and replacing the shared lineDataSet field, the x-axis label
 * formatter and the marker.
 */
package com.tj.sporthealthfinal.balance_chart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.UIUtils;

import java.util.ArrayList;

/**
 * Implements IBalanceChartInterface so the presenter can call back with either the fetched entity
 * or an ErrorResponse once the request started in onCreate finishes.
 */
public class BalanceChartActivity extends AppCompatActivity implements IBalanceChartInterface {

    TextView mBtnBack;
    ImageView mImgWeight;
    TextView mTvTitle, mTvTitleDescribe;
    LineChart mLineChart;
    /**
     * Holds the series currently on the chart; initStatus and every icon handler assign a fresh
     * LineDataSet here just before setData, so after any redraw it refers to the metric just
     * drawn.
     */
    LineDataSet lineDataSet;
    BalanceChartPresenter balanceChartPresenter;
    /**
     * Together with mImgWeight these make the eight metric icons that initButton resets and that
     * initOnClick wires to handlers.
     */
    ImageView mImgBMI, mImgBodyFatRate, mImgWaterRate, mImgMuscleRate, mImgVisceralFat, mImgBoneMass, mImgBMR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balance_chart);
        // Page tracking starts under this name and onDestroy ends it under the identical string,
        // so renaming the page means changing both calls.
        StatService.onPageStart(this, "健康动态");
        // Views must be looked up after setContentView and before the presenter is created,
        // because the success callback writes straight into these view fields.
        initView();

        balanceChartPresenter = new BalanceChartPresenter(new BalanceChartNetModel(), this);
        // The request uses the member id of the user held by Singleton; the result comes back
        // later through getBalanceChartSuccess or getBalanceChartError, so nothing is drawn by the
        // end of onCreate.
        balanceChartPresenter.getBalanceChart(Singleton.INSTANCE.getUser().getMember_id());
    }

    private void initView() {
        mBtnBack = findViewById(R.id.mBtnBack);
        // The back text view just finishes the activity, which in turn reaches onDestroy and
        // closes the page tracking.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitleDescribe = findViewById(R.id.tv_title_explain);
        mLineChart = findViewById(R.id.base_line_chart);
        mImgWeight = findViewById(R.id.img_weight);
        mImgBMI = findViewById(R.id.img_bmi);
        mImgBodyFatRate = findViewById(R.id.img_body_fat_rate);
        mImgWaterRate = findViewById(R.id.img_water_rate);
        mImgMuscleRate = findViewById(R.id.img_muscle_rate);
        mImgVisceralFat = findViewById(R.id.img_visceral_fat);
        mImgBoneMass = findViewById(R.id.img_bone_mass);
        mImgBMR = findViewById(R.id.img_bmr);
        // Chart styling happens only here; later redraws replace data, formatter and marker but
        // leave these axis and gesture settings in place across metric switches.
        initLineChart();
    }

    /**
     * Puts all eight icons into their _select drawable; every caller then gives the chosen icon
     * its _unselect drawable, so the highlighted icon is the one showing the unselect image. The
     * reset must run before the chosen icon is set, otherwise it would overwrite the highlight.
     */
    private void initButton(){
        mImgWeight.setImageResource(R.mipmap.icon_weight_select);
        mImgBMI.setImageResource(R.mipmap.icon_bmi_select);
        mImgBodyFatRate.setImageResource(R.mipmap.icon_body_fat_rate_select);
        mImgWaterRate.setImageResource(R.mipmap.icon_water_rate_select);
        mImgMuscleRate.setImageResource(R.mipmap.icon_muscle_select);
        mImgVisceralFat.setImageResource(R.mipmap.icon_visceral_fat_select);
        mImgBoneMass.setImageResource(R.mipmap.icon_bone_mass_select);
        mImgBMR.setImageResource(R.mipmap.icon_bmr_select);
    }

    private void initLineChart() {
        // This text is what the chart shows while it has no data, both before the request returns
        // and after a failed or empty result.
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawGridBackground(false);//去除网格
        mLineChart.setDrawBorders(false);//去除边框
        // Turns on zoom for both axes; the later setScaleYEnabled(false) narrows it to horizontal
        // zoom only, so those per-axis calls have to stay after this one.
        mLineChart.setScaleEnabled(true);//缩放
        Description description = null;//右下角描述
        mLineChart.setDescription(description);
        mLineChart.setDragEnabled(true);
        mLineChart.getLegend().setEnabled(false);//右上角标签
        mLineChart.setDoubleTapToZoomEnabled(true);//双击屏幕放大
        mLineChart.setElevation(2);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setScaleXEnabled(true);
        // Inner padding of UIUtils.dpToPx(this, 5) on each of the four sides.
        mLineChart.setPadding(UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5));
        //xAis是对X轴的操作
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴的位置，有顶部和底部
        xAxis.setLabelCount(4);//设置X轴线上的文字个数
        xAxis.setDrawGridLines(false);//去除X轴的网格线
        xAxis.setDrawAxisLine(false);//去除X轴的底部
        // A granularity of 1 keeps the label step at least one x unit; since x values are record
        // indices 0, 1, 2 and so on, labels fall on whole indices and the formatter's int cast
        // picks a different record for each. setLabelCount(4) asks for four labels along the axis.
        xAxis.setGranularity(1f);
        xAxis.setTextSize(7f);
        //获得左边y轴并进行相关设置
        YAxis yAxisLeft = mLineChart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);//去除Y轴网格线
        // The right axis is not disabled here, only its grid lines are removed, so it keeps its
        // default visibility next to the left axis.
        YAxis yAxisRight = mLineChart.getAxisRight();
        yAxisRight.setDrawGridLines(false);//去除Y轴网格线

    }

    @Override
    public void getBalanceChartSuccess(BalanceChartEntity balanceChartEntity) {
        // Draws only when the entity, its data list and at least one record are all present; a
        // null entity, a null list and an empty list all end in the same toast, leaving the chart
        // on its no-data text and the icons without click listeners.
        if (balanceChartEntity != null && balanceChartEntity.getData() != null && balanceChartEntity.getData().size() > 0) {
            initStatus(balanceChartEntity);
        } else {
            Toast.makeText(getBaseContext(), "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the weight view as the default metric and then registers the icon listeners; since
     * listeners are set only from here, tapping an icon does nothing until a non-empty result has
     * arrived.
     */
    private void initStatus(BalanceChartEntity balanceChartEntity) {
        if (balanceChartEntity.getData() != null) {
            mTvTitle.setText("体重");
            mTvTitleDescribe.setText("体重是反映和衡量一个人健康状况的重要标志之一。过胖和过瘦都不利于健康，也不会给人以健美感。不同体型的大量统计材料表明，反映正常体重较理想和简单的指标，可用身高体重的关系来表示。");
            initButton();
            mImgWeight.setImageResource(R.mipmap.icon_weight_unselect);
            ArrayList<Entry> entries = new ArrayList<>();
            // Reached from getBalanceChartSuccess the list is already known to be non-empty, so
            // the loop runs once per record there.
            if (balanceChartEntity.getData().size() > 0) {
                for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                    // X is the record's position, not its time, so points are evenly spaced
                    // whatever the gap between measurements, and the time value travels along as
                    // the entry's data object. Float.parseFloat throws on a null or non-numeric
                    // weight string, which would stop this callback before any data reaches the
                    // chart.
                    entries.add(new Entry(i, Float.parseFloat(balanceChartEntity.getData().get(i).getTypeWeight()), balanceChartEntity.getData().get(i).getTime()));
                }
            }

            // A parallel list holding, at the same index as each plotted point, an entry whose
            // data is that record's time; its y value is fixed at 0 and only the data is read, by
            // the axis formatter below.
            final ArrayList<Entry> glucoseToleranceLine = new ArrayList<>();
            for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                glucoseToleranceLine.add(new Entry(i, 0f, balanceChartEntity.getData().get(i).getTime()));
            }

            lineDataSet = new LineDataSet(entries, "Label"); // add entries to dataset
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setColor(Color.parseColor("#03DBC7"));
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet.setDrawValues(false);//是否显示值
            lineDataSet.setDrawCircles(true);//是否显示点
            mLineChart.getXAxis();
            mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The axis value is cast to an index; with three records, 1.0 shows the second
                    // record's time, 3.0 is out of range and gets an empty label, and -0.5
                    // truncates toward zero to index 0.
                    int index = (int) value;
                    if (index >= 0 && index < glucoseToleranceLine.size()) {
                        return glucoseToleranceLine.get(index).getData().toString();
                    }
                    return "";
                }
            });
            LineData lineData = new LineData(lineDataSet);
            // setData replaces whatever the chart held, so only this one series is ever plotted.
            mLineChart.setData(lineData);
            // The marker gets the weight unit "Kg" and true; every icon handler builds its own
            // marker with its metric's unit and flag, so the marker is replaced together with the
            // data.
            AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView(this, "Kg", true);
            analysisIndexMarkerView.setChartView(mLineChart);
            mLineChart.setMarker(analysisIndexMarkerView);
            // invalidate makes the chart redraw with the new data, formatter and marker.
            mLineChart.invalidate();
            // The listeners capture this same entity, so switching metrics later reuses these
            // records and starts no new request.
            initOnClick(balanceChartEntity);
        }
    }

    /**
     * Registers one handler per icon. Every handler follows the same steps: clear the chart, set
     * title and explanation, reset icons and highlight its own, build one entry per record from a
     * single field, rebuild the time-label list and formatter, then set data and marker and
     * redraw. setOnClickListener replaces any earlier listener, so a second successful result
     * rebinds the icons to the newer records.
     */
    private void initOnClick(final BalanceChartEntity balanceChartEntity) {
        mImgWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear() drops the series currently drawn so the new metric starts from an empty
                // chart.
                mLineChart.clear();
                mTvTitle.setText("体重");
                mTvTitleDescribe.setText("体重是反映和衡量一个人健康状况的重要标志之一。过胖和过瘦都不利于健康，也不会给人以健美感。不同体型的大量统计材料表明，反映正常体重较理想和简单的指标，可用身高体重的关系来表示。");
                initButton();
                // Repeats the initial weight drawing from initStatus so the user can come back to
                // weight after viewing another metric.
                mImgWeight.setImageResource(R.mipmap.icon_weight_unselect);

                ArrayList<Entry> entries = new ArrayList<>();
                // Listeners exist only after a non-empty list was seen, so this check passes
                // unless the captured list has been emptied since.
                if (balanceChartEntity.getData().size() > 0) {
                    for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                        entries.add(new Entry(i, Float.parseFloat(balanceChartEntity.getData().get(i).getTypeWeight()), balanceChartEntity.getData().get(i).getTime()));
                    }
                }

                // Rebuilt on each click, so the new formatter closes over a list made from the
                // same captured records.
                final ArrayList<Entry> glucoseToleranceLine = new ArrayList<>();
                for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                    glucoseToleranceLine.add(new Entry(i, 0f, balanceChartEntity.getData().get(i).getTime()));
                }

                lineDataSet = new LineDataSet(entries, "Label"); // add entries to dataset
                lineDataSet.setCircleRadius(3f);
                lineDataSet.setColor(Color.parseColor("#03DBC7"));
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setDrawValues(false);//是否显示值
                lineDataSet.setDrawCircles(true);//是否显示点
                mLineChart.getXAxis();
                // Replaces the formatter set by the previous draw; each formatter reads only its
                // own captured time list.
                mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        int index = (int) value;
                        if (index >= 0 && index < glucoseToleranceLine.size()) {
                            return glucoseToleranceLine.get(index).getData().toString();
                        } else {
                            return "";
                        }
                    }
                });
                LineData lineData = new LineData(lineDataSet);
                mLineChart.setData(lineData);
                // Same unit and flag as the initial weight draw, built here with getBaseContext()
                // rather than the activity.
                AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView(getBaseContext(), "Kg", true);
                analysisIndexMarkerView.setChartView(mLineChart);
                mLineChart.setMarker(analysisIndexMarkerView);
                mLineChart.invalidate();

            }
        });
        mImgBMI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLineChart.clear();
                mTvTitle.setText("BMI");
                mTvTitleDescribe.setText("身体质量指数是BMI指数(身体质量指数，简称体质指数)，是目前国际上常用的衡量人体胖瘦程度以及是否健康的一个标准。\n" +
                        "计算公式为：BMI=体重（千克）除以身高（米）的平方。");
                initButton();
                mImgBMI.setImageResource(R.mipmap.icon_bmi_unselect);
                ArrayList<Entry> entries = new ArrayList<>();
                if (balanceChartEntity.getData().size() > 0) {
                    for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                        // getTypeBmi is parsed as a float, with the same rule as weight: a null or
                        // non-numeric string throws and stops the handler before setData.
                        entries.add(new Entry(i, Float.parseFloat(balanceChartEntity.getData().get(i).getTypeBmi()), balanceChartEntity.getData().get(i).getTime()));
                    }
                }

                final ArrayList<Entry> glucoseToleranceLine = new ArrayList<>();
                for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                    glucoseToleranceLine.add(new Entry(i, 0f, balanceChartEntity.getData().get(i).getTime()));
                }

                lineDataSet = new LineDataSet(entries, "Label"); // add entries to dataset
                lineDataSet.setCircleRadius(3f);
                lineDataSet.setColor(Color.parseColor("#03DBC7"));
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setDrawValues(false);//是否显示值
                lineDataSet.setDrawCircles(true);//是否显示点
                mLineChart.getXAxis();
                mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        int index = (int) value;
                        if (index >= 0 && index < glucoseToleranceLine.size()) {
                            return glucoseToleranceLine.get(index).getData().toString();
                        } else {
                            return "";
                        }
                    }
                });
                LineData lineData = new LineData(lineDataSet);
                mLineChart.setData(lineData);
                // BMI is given an empty unit string with the flag true.
                AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView(getBaseContext(), "", true);
                analysisIndexMarkerView.setChartView(mLineChart);
                mLineChart.setMarker(analysisIndexMarkerView);
                mLineChart.invalidate();
            }
        });
        mImgBodyFatRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLineChart.clear();
                mTvTitle.setText("体脂率");
                mTvTitleDescribe.setText("体脂率是指人体内脂肪重量在人体总体重中所占的比例，又称体脂百分数，它反映人体内脂肪含量的多少。肥胖会提高罹患各种疾病的风险。例如，高血压、糖尿病、高血脂等。而打算怀孕的女性也不能忽视肥胖引起的妊娠并发症与难产的风险。");
                initButton();
                mImgBodyFatRate.setImageResource(R.mipmap.icon_body_fat_rate_unselect);
                ArrayList<Entry> entries = new ArrayList<>();
                if (balanceChartEntity.getData().size() > 0) {
                    for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                        // Body fat rate comes from getTypeBodyfats and is parsed as a float.
                        entries.add(new Entry(i, Float.parseFloat(balanceChartEntity.getData().get(i).getTypeBodyfats()), balanceChartEntity.getData().get(i).getTime()));
                    }
                }

                final ArrayList<Entry> glucoseToleranceLine = new ArrayList<>();
                for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                    glucoseToleranceLine.add(new Entry(i, 0f, balanceChartEntity.getData().get(i).getTime()));
                }

                lineDataSet = new LineDataSet(entries, "Label"); // add entries to dataset
                lineDataSet.setCircleRadius(3f);
                lineDataSet.setColor(Color.parseColor("#03DBC7"));
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setDrawValues(false);//是否显示值
                lineDataSet.setDrawCircles(true);//是否显示点
                mLineChart.getXAxis();
                mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        int index = (int) value;
                        if (index >= 0 && index < glucoseToleranceLine.size()) {
                            return glucoseToleranceLine.get(index).getData().toString();
                        } else {
                            return "";
                        }
                    }
                });
                LineData lineData = new LineData(lineDataSet);
                mLineChart.setData(lineData);
                // Body fat rate is labelled with "%" and the flag true.
                AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView(getBaseContext(), "%", true);
                analysisIndexMarkerView.setChartView(mLineChart);
                mLineChart.setMarker(analysisIndexMarkerView);
                mLineChart.invalidate();
            }
        });
        mImgWaterRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLineChart.clear();
                mTvTitle.setText("身体水分");
                mTvTitleDescribe.setText("人体内的液体由水及溶解在水中的无机盐、有机物一起构成，统称体液。水是体液中的主要成分，也是人体内含量最多的物质。保持体液容量、分布和组成的动态平衡，是保证细胞正常代谢、维持各种器官生理功能的必需条件。");
                initButton();
                mImgWaterRate.setImageResource(R.mipmap.icon_water_rate_unselect);
                ArrayList<Entry> entries = new ArrayList<>();
                if (balanceChartEntity.getData().size() > 0) {
                    for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                        // Body water comes from getTypeWater and is parsed as a float.
                        entries.add(new Entry(i, Float.parseFloat(balanceChartEntity.getData().get(i).getTypeWater()), balanceChartEntity.getData().get(i).getTime()));
                    }
                }

                final ArrayList<Entry> glucoseToleranceLine = new ArrayList<>();
                for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                    glucoseToleranceLine.add(new Entry(i, 0f, balanceChartEntity.getData().get(i).getTime()));
                }

                lineDataSet = new LineDataSet(entries, "Label"); // add entries to dataset
                lineDataSet.setCircleRadius(3f);
                lineDataSet.setColor(Color.parseColor("#03DBC7"));
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setDrawValues(false);//是否显示值
                lineDataSet.setDrawCircles(true);//是否显示点
                mLineChart.getXAxis();
                mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        int index = (int) value;
                        if (index >= 0 && index < glucoseToleranceLine.size()) {
                            return glucoseToleranceLine.get(index).getData().toString();
                        } else {
                            return "";
                        }
                    }
                });
                LineData lineData = new LineData(lineDataSet);
                mLineChart.setData(lineData);
                // Water uses the same "%" unit and true flag as body fat rate.
                AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView(getBaseContext(), "%", true);
                analysisIndexMarkerView.setChartView(mLineChart);
                mLineChart.setMarker(analysisIndexMarkerView);
                mLineChart.invalidate();
            }
        });
        mImgMuscleRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLineChart.clear();
                mTvTitle.setText("肌肉量");
                mTvTitleDescribe.setText("肌肉量是身体的重要指标，但肌肉量高并不必然代表有健康的身体和好看的身材，有些干瘦的人因为体脂非常非常低肌肉量就显得很高，但身材干扁,肌肉质量也很差。");
                initButton();
                mImgMuscleRate.setImageResource(R.mipmap.icon_muscle_unselect);
                ArrayList<Entry> entries = new ArrayList<>();
                if (balanceChartEntity.getData().size() > 0) {
                    for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                        // Muscle mass comes from getTypeMuscleMass and is parsed as a float.
                        entries.add(new Entry(i, Float.parseFloat(balanceChartEntity.getData().get(i).getTypeMuscleMass()), balanceChartEntity.getData().get(i).getTime()));
                    }
                }

                final ArrayList<Entry> glucoseToleranceLine = new ArrayList<>();
                for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                    glucoseToleranceLine.add(new Entry(i, 0f, balanceChartEntity.getData().get(i).getTime()));
                }

                lineDataSet = new LineDataSet(entries, "Label"); // add entries to dataset
                lineDataSet.setCircleRadius(3f);
                lineDataSet.setColor(Color.parseColor("#03DBC7"));
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setDrawValues(false);//是否显示值
                lineDataSet.setDrawCircles(true);//是否显示点
                mLineChart.getXAxis();
                mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        int index = (int) value;
                        if (index >= 0 && index < glucoseToleranceLine.size()) {
                            return glucoseToleranceLine.get(index).getData().toString();
                        } else {
                            return "";
                        }
                    }
                });
                LineData lineData = new LineData(lineDataSet);
                mLineChart.setData(lineData);
                // Muscle passes lowercase "kg", while the weight and bone mass handlers pass "Kg".
                AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView(getBaseContext(), "kg", true);
                analysisIndexMarkerView.setChartView(mLineChart);
                mLineChart.setMarker(analysisIndexMarkerView);
                mLineChart.invalidate();
            }
        });
        mImgVisceralFat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLineChart.clear();
                mTvTitle.setText("内脏脂肪级别");
                mTvTitleDescribe.setText("内脏脂肪是人体脂肪中的一种。它与皮下脂肪（也就是我们平时所了解的身体上可以摸得到的“肥肉”） 不同，它围绕着人的脏器，主要存在于腹腔内。内脏脂肪对于我们的健康意义重大。");
                initButton();
                mImgVisceralFat.setImageResource(R.mipmap.icon_visceral_fat_unselect);
                ArrayList<Entry> entries = new ArrayList<>();
                if (balanceChartEntity.getData().size() > 0) {
                    for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                        // Parsed with Integer.parseInt, so "8" works but a value with a decimal
                        // point such as "8.5" throws NumberFormatException; the int is widened to
                        // float when the Entry is built.
                        entries.add(new Entry(i, Integer.parseInt(balanceChartEntity.getData().get(i).getTypeVisfat()), balanceChartEntity.getData().get(i).getTime()));
                    }
                }

                final ArrayList<Entry> glucoseToleranceLine = new ArrayList<>();
                for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                    glucoseToleranceLine.add(new Entry(i, 0f, balanceChartEntity.getData().get(i).getTime()));
                }

                lineDataSet = new LineDataSet(entries, "Label"); // add entries to dataset
                lineDataSet.setCircleRadius(3f);
                lineDataSet.setColor(Color.parseColor("#03DBC7"));
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setDrawValues(false);//是否显示值
                lineDataSet.setDrawCircles(true);//是否显示点
                mLineChart.getXAxis();
                mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        int index = (int) value;
                        if (index >= 0 && index < glucoseToleranceLine.size()) {
                            return glucoseToleranceLine.get(index).getData().toString();
                        } else {
                            return "";
                        }
                    }
                });
                LineData lineData = new LineData(lineDataSet);
                mLineChart.setData(lineData);
                // Unit "级" with the flag false; BMR also passes false, and these two are the
                // metrics parsed as integers.
                AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView(getBaseContext(), "级", false);
                analysisIndexMarkerView.setChartView(mLineChart);
                mLineChart.setMarker(analysisIndexMarkerView);
                mLineChart.invalidate();
            }
        });
        mImgBoneMass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLineChart.clear();
                mTvTitle.setText("骨量");
                mTvTitleDescribe.setText("骨量是指是单位体积内，骨组织[骨矿物质（钙、磷等）和骨基质（骨胶原、蛋白质、无机盐等等）]含量。骨量是用来代表骨骼的健康情况。不同年龄时间段人体骨量是不同的，增加骨量不仅要补钙，还要补充胶原蛋白。");
                initButton();
                mImgBoneMass.setImageResource(R.mipmap.icon_bone_mass_unselect);
                ArrayList<Entry> entries = new ArrayList<>();
                if (balanceChartEntity.getData().size() > 0) {
                    for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                        // Bone mass comes from getTypeBone and is parsed as a float.
                        entries.add(new Entry(i, Float.parseFloat(balanceChartEntity.getData().get(i).getTypeBone()), balanceChartEntity.getData().get(i).getTime()));
                    }
                }

                final ArrayList<Entry> glucoseToleranceLine = new ArrayList<>();
                for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                    glucoseToleranceLine.add(new Entry(i, 0f, balanceChartEntity.getData().get(i).getTime()));
                }

                lineDataSet = new LineDataSet(entries, "Label"); // add entries to dataset
                lineDataSet.setCircleRadius(3f);
                lineDataSet.setColor(Color.parseColor("#03DBC7"));
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setDrawValues(false);//是否显示值
                lineDataSet.setDrawCircles(true);//是否显示点
                mLineChart.getXAxis();
                mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        int index = (int) value;
                        if (index >= 0 && index < glucoseToleranceLine.size()) {
                            return glucoseToleranceLine.get(index).getData().toString();
                        } else {
                            return "";
                        }
                    }
                });
                LineData lineData = new LineData(lineDataSet);
                mLineChart.setData(lineData);
                // Bone mass is labelled "Kg" with the flag true, the same arguments as the weight
                // marker.
                AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView(getBaseContext(), "Kg", true);
                analysisIndexMarkerView.setChartView(mLineChart);
                mLineChart.setMarker(analysisIndexMarkerView);
                mLineChart.invalidate();
            }
        });
        mImgBMR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLineChart.clear();
                mTvTitle.setText("BMR");
                mTvTitleDescribe.setText("基础代谢是指人体维持生命的所有器官所需要的最低能量需要。测定方法是在人体在清醒而又极端安静的状态下，不受肌肉活动、环境温度、食物及精神紧张等影响时的能量代谢。");
                initButton();
                mImgBMR.setImageResource(R.mipmap.icon_bmr_unselect);
                ArrayList<Entry> entries = new ArrayList<>();
                if (balanceChartEntity.getData().size() > 0) {
                    for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                        // Also parsed with Integer.parseInt: "1450" plots as 1450.0, while
                        // "1450.5" throws NumberFormatException and leaves the chart cleared with
                        // no new data.
                        entries.add(new Entry(i, Integer.parseInt(balanceChartEntity.getData().get(i).getTypeBmr()), balanceChartEntity.getData().get(i).getTime()));
                    }
                }

                final ArrayList<Entry> glucoseToleranceLine = new ArrayList<>();
                for (int i = 0; i < balanceChartEntity.getData().size(); i++) {
                    glucoseToleranceLine.add(new Entry(i, 0f, balanceChartEntity.getData().get(i).getTime()));
                }

                lineDataSet = new LineDataSet(entries, "Label"); // add entries to dataset
                lineDataSet.setCircleRadius(3f);
                lineDataSet.setColor(Color.parseColor("#03DBC7"));
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
                lineDataSet.setDrawValues(false);//是否显示值
                lineDataSet.setDrawCircles(true);//是否显示点
                mLineChart.getXAxis();
                mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        int index = (int) value;
                        if (index >= 0 && index < glucoseToleranceLine.size()) {
                            return glucoseToleranceLine.get(index).getData().toString();
                        } else {
                            return "";
                        }
                    }
                });
                LineData lineData = new LineData(lineDataSet);
                mLineChart.setData(lineData);
                // BMR is labelled "Kcal" with the flag false.
                AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView(getBaseContext(), "Kcal", false);
                analysisIndexMarkerView.setChartView(mLineChart);
                mLineChart.setMarker(analysisIndexMarkerView);
                mLineChart.invalidate();
            }
        });

    }

    /**
     * Called by the presenter when the request fails; the body is empty, so the chart keeps its
     * no-data text and the icons receive no listeners.
     */
    @Override
    public void getBalanceChartError(ErrorResponse errorResponse) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page tracking begun in onCreate, under the same page name.
        StatService.onPageEnd(this, "健康动态");
    }
}
