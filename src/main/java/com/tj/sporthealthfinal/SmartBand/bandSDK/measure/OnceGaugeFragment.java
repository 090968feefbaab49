/*
 * Shows a list of single measurements as a scrolling bar chart. Heart rate and blood oxygen get
 * one bar per reading, and blood pressure gets a high and a low bar per reading. The caller must
 * pass the list through setGaugeList before the view is created. onCreateView then reads the type
 * from the arguments, sets the title and runs the matching chart builder, or hides the chart when
 * there is no list. updateColumnView puts a new reading at the front of the same list and
 * rebuilds. XAxisFormatter maps each bar's x index back to that list entry's date, so the list,
 * the bars and the labels must stay in the same order.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tj.androidres.system.ParamsConstans;
import com.tj.sporthealthfinal.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;

/**
 * 单次测量图表Fragment
 */
@SuppressLint("ValidFragment")
public class OnceGaugeFragment extends Fragment {

    /**
     * Read from the "gaugeType" argument in onCreateView and compared with the HR, BO and BP flags
     * to choose the title, the value read from each reading and the chart form.
     */
    private String mGaugeType;//测量类型标记
    private View mView;
    private TextView txChartView;
    private BarChart columnChartView;//柱状图控件
    /**
     * Set only through setGaugeList and kept by reference, so updateColumnView adds to the
     * caller's list. Bar x positions and axis labels are indices into it.
     */
    private List<Gauge> gaugeList;//测量数据

    public OnceGaugeFragment() {
    }

    /**
     * The type goes into the arguments bundle instead of the field, so onCreateView reads it the
     * same way whichever constructor ran.
     */
    public OnceGaugeFragment(String mGaugeType) {
        Bundle arguments = new Bundle();
        arguments.putString("gaugeType", mGaugeType);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mGaugeType = getArguments().getString("gaugeType");
        mView = inflater.inflate(R.layout.fragment_once_gauge, container, false);

        txChartView = mView.findViewById(R.id.tx_chart_name);
        columnChartView = mView.findViewById(R.id.column_chart_view);

        // The chart is built only when setGaugeList ran before the view was made. Otherwise it is
        // made INVISIBLE, which hides it but keeps its space in the layout.
        if (gaugeList != null) {
            columnChartView.setVisibility(View.VISIBLE);
            // Any type that is neither HR nor BO gets the blood pressure title.
            if (ParamsConstans.GaugeTypeFlag.INSTANCE.getHR().equals(mGaugeType)) {
                txChartView.setText("|  单次心率");
            } else if (ParamsConstans.GaugeTypeFlag.INSTANCE.getBO().equals(mGaugeType)) {
                txChartView.setText("|  单次血氧");
            } else {
                txChartView.setText("|  单次血压");
            }

            // Blood pressure has two values per reading, so it has its own builder.
            if (ParamsConstans.GaugeTypeFlag.INSTANCE.getBP().equals(mGaugeType)) {
                initColumnChartView2();
            } else {
                initColumnChartView();
            }
        } else {
            columnChartView.setVisibility(View.INVISIBLE);
        }

        return mView;
    }

    /**
     * 初始化测量图表
     */
    private void initColumnChartView() {
        XAxis xAxis = columnChartView.getXAxis();
        xAxis.setTextColor(Color.parseColor("#FFFFFF"));
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole x values; XAxisFormatter truncates x to an int, so a
        // label at 1.5 would repeat the date of index 1.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        columnChartView.getAxisLeft().setTextColor(Color.parseColor("#FFFFFF"));
        columnChartView.getAxisRight().setEnabled(false);

        List<IBarDataSet> barDataSetList = new ArrayList<>();
        List<BarEntry> barEntryList = new ArrayList<>();

        BarEntry barEntry;
        List<String> list = new ArrayList<>();
        // Each entry's x is its list index, so the third reading sits at x = 2 and XAxisFormatter
        // finds its date with gaugeList.get(2). HR uses hr_value and every other type uses
        // bo_value. A value that is not numeric makes Float.parseFloat throw
        // NumberFormatException.
        for (int i = 0; i < gaugeList.size(); i++) {
            String value;
            if (ParamsConstans.GaugeTypeFlag.INSTANCE.getHR().equals(mGaugeType)) {
                value = gaugeList.get(i).getHr_value();
            } else {
                value = gaugeList.get(i).getBo_value();
            }
            barEntry = new BarEntry(i, Float.parseFloat(value));
            // The reading is tagged with the current type and attached as the entry's data, so the
            // full reading goes with its bar. This also changes the Gauge objects inside the
            // caller's list.
            Gauge gauge = gaugeList.get(i);
            gauge.setGaugeType(mGaugeType);
            barEntry.setData(gauge);
            barEntryList.add(barEntry);
            list.add(gaugeList.get(i).getDate());
        }

        // The data set has no label; the legend is turned off below in any case.
        BarDataSet barDataSet = new BarDataSet(barEntryList, null);
        barDataSetList.add(barDataSet);
        barDataSet.setValueFormatter(new OnceGaugeFragment.MyValueFormatter());

        BarData barData = new BarData(barDataSetList);
        // Each bar is 0.1 of one x unit wide, which leaves wide gaps between readings.
        barData.setBarWidth(0.1f);
        barData.setValueTextColor(Color.parseColor("#FFFFFF"));
        columnChartView.setData(barData);
        columnChartView.getLegend().setEnabled(false);
        Description description = new Description();
        description.setText("");
        columnChartView.setDescription(description);//设置描述内容为空
        columnChartView.setMarkerView(new CustomMarkerView(getActivity(), R.layout.layout_chart_view));
        // At most 4 x units are shown at once, and the rest is reached by scrolling. This is
        // called after setData because the limit is applied to the loaded data.
        columnChartView.setVisibleXRangeMaximum(4);
        xAxis.setValueFormatter(new XAxisFormatter());

    }

    /**
     * 初始化测量图表
     */
    private void initColumnChartView2() {

        // Each reading gets its own data set holding two entries, high then low, both at x = i, so
        // the pair shares the reading's slot on the axis.
        XAxis xAxis = columnChartView.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#FFFFFF"));
        // This formatter is replaced by the XAxisFormatter set at the end of this method, because
        // the last setValueFormatter call is the one that applies.
        xAxis.setValueFormatter(new YAxisFormatter());

        columnChartView.getAxisLeft().setTextColor(Color.parseColor("#FFFFFF"));
        columnChartView.getAxisRight().setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        List<IBarDataSet> barDataSetList = new ArrayList<>();
        List<BarEntry> barEntryList;
        List<AxisValue> list = new ArrayList<>();
        BarEntry barEntry = null;
        for (int i = 0; i < gaugeList.size(); i++) {

            barEntryList = new ArrayList<>();
            // j = 0 builds the high value and j = 1 the low value. barEntry is therefore always
            // assigned before setData is called on it.
            for (int j = 0; j < 2; j++) {
                if (j == 0) {
                    barEntry = new BarEntry(i, Float.parseFloat(gaugeList.get(i).getHighBpValue()));
                }
                if (j == 1) {
                    barEntry = new BarEntry(i, Float.parseFloat(gaugeList.get(i).getLowBpValue()));
                }
                Gauge gauge = gaugeList.get(i);
                gauge.setGaugeType(mGaugeType);
                barEntry.setData(gauge);
                barEntryList.add(barEntry);

            }
            list.add(new AxisValue(i).setLabel(""));
            // The label is never seen because the legend is turned off below.
            BarDataSet barDataSet = new BarDataSet(barEntryList, "我的天啊");
            barDataSet.setValueFormatter(new MyValueFormatter());
            // Colours are taken per entry in order, so the high bar gets the first colour and the
            // low bar the second.
            barDataSet.setColors(
                    Color.parseColor("#EE7771"),
                    Color.parseColor("#7FBD31")
            );

            barDataSetList.add(barDataSet);

        }
        BarData barData = new BarData(barDataSetList);
        barData.setBarWidth(0.1f);
        barData.setValueTextColor(Color.parseColor("#FFFFFF"));
        columnChartView.setData(barData);
        columnChartView.getLegend().setEnabled(false);
        Description description = new Description();
        description.setText("");
        columnChartView.setDescription(description);//设置描述内容为空
        /**
         * 图表触摸点展示值的实现类
         */
        columnChartView.setMarkerView(new CustomMarkerView(getActivity(), R.layout.layout_chart_view));
        // Shows at most 3 x units, one fewer than the single-value chart.
        columnChartView.setVisibleXRangeMaximum(3);
        xAxis.setValueFormatter(new XAxisFormatter());

    }

    /**
     * 描述：坐标轴标签的格式化器，避免出现小数点
     */
    class YAxisFormatter implements IAxisValueFormatter {

        /**
         * The pattern "###" prints whole numbers without grouping, so 72.6 becomes "73".
         */
        private DecimalFormat decimalFormat;

        public YAxisFormatter() {
            decimalFormat = new DecimalFormat("###");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return decimalFormat.format(value);
        }
    }

    /**
     * 描述：自定义的图表标签格式化器
     *
     */
    class XAxisFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // value is a bar's x index, and the cast truncates it, so 2.0 reads entry 2. A date in
            // "yyyy-MM-dd HH:mm:ss" form is shown as "MM-dd HH:mm". A null date, an empty date or
            // one that fails to parse falls back to the index number.
            String date = gaugeList.get((int) value).getDate();
            if (date == null || "".equals(date)) {
                return (int) value + "";
            } else {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = null;
                try {
                    d1 = sdf1.parse(gaugeList.get((int) value).getDate());
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                    return sdf.format(d1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return (int) value + "";
            }
        }
    }

    /**
     * 描述：格式化图表显示的值
     *
     */
    class MyValueFormatter implements IValueFormatter {

        /**
         * Prints the number above each bar as a whole number.
         */
        private DecimalFormat decimalFormat;

        public MyValueFormatter() {
            decimalFormat = new DecimalFormat("###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return decimalFormat.format(value);
        }
    }

    /**
     * This must be called before the view is created, or onCreateView hides the chart.
     */
    public void setGaugeList(List<Gauge> gaugeList) {
        this.gaugeList = gaugeList;
    }

    /**
     * 插入体征数据后动态添加到表中
     *
     * @param gauge 测量数据
     */
    public void updateColumnView(Gauge gauge) {
        if (columnChartView != null) {
            gaugeList.add(0, gauge);
            // The bars are built from gaugeList, so they are built again to take in the new one.
            if (ParamsConstans.GaugeTypeFlag.INSTANCE.getBP().equals(mGaugeType)) {
                initColumnChartView2();
            } else {
                initColumnChartView();
            }
            // notifyDataSetChanged recomputes the chart ranges from the new data, and invalidate
            // redraws the chart.
            columnChartView.notifyDataSetChanged();
            columnChartView.invalidate();
        }
    }

}
