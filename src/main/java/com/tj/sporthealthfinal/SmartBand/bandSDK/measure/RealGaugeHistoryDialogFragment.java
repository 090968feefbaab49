/*
 * Shows one real-time measurement run as a line chart in a dialog as wide as the screen and three
 * quarters of its height. The caller builds it with a gauge type, which goes into the arguments
 * bundle, then passes the run through setRealGauge, which stores it in the same bundle.
 * onCreateView reads both back, sets the title and the time span, and plots the samples one per x
 * step in list order. The BP type draws two lines, from the high and low values of each sample,
 * and the HR and BO types draw one. A touch outside the dialog does not close it; the close button
 * does.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tj.androidres.system.ParamsConstans;
import com.tj.lib.tjfoundation.ScreenUtils;
import com.tj.sporthealthfinal.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * The second constructor takes the gauge type, which is why the non-default-constructor lint check
 * is suppressed here.
 */
@SuppressLint("ValidFragment")
public class RealGaugeHistoryDialogFragment extends DialogFragment implements View.OnClickListener {


    private LineChart lineChartView;
    private TextView txGaugeDate;
    private TextView txGaugeTitle;
    private Button btnClose;
    private View view;
    /**
     * The run being shown, with its start and end times and its samples; it is read from the
     * arguments in onCreateView, so it must be set before the view is created.
     */
    private RealGauge realGauge;
    /**
     * One of the HR, BO or BP type flags from ParamsConstans; any other value leaves the title
     * unset and gives the chart no data sets.
     */
    private String gaugeType;

    /**
     * The framework re-creates a fragment through this no-argument constructor, so the type and
     * the run are kept in the arguments bundle rather than only in fields.
     */
    public RealGaugeHistoryDialogFragment() {
    }

    /**
     * Stores the type under the "gaugeType" key, where onCreateView looks for it, instead of in
     * the field.
     */
    public RealGaugeHistoryDialogFragment(String gaugeType) {
        Bundle arguments = new Bundle();
        arguments.putString("gaugeType", gaugeType);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The type comes from the constructor and the run from setRealGauge; without a
        // setRealGauge call, realGauge is null here and the date line below fails.
        gaugeType = getArguments().getString("gaugeType");
        realGauge = (RealGauge) getArguments().getSerializable("realGauge");
        view = inflater.inflate(R.layout.fragment_real_gauge_history, container, false);
        lineChartView = (LineChart) view.findViewById(R.id.linechart_view);
        txGaugeDate = (TextView) view.findViewById(R.id.tx_gauge_date);
        txGaugeTitle = (TextView) view.findViewById(R.id.tx_gauge_title);
        btnClose = (Button) view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        // Only the three known types get a title; for any other type the text view keeps its
        // layout text.
        if (ParamsConstans.GaugeTypeFlag.INSTANCE.getHR().equals(gaugeType)) {
            txGaugeTitle.setText("心率实时测量记录");
        } else if (ParamsConstans.GaugeTypeFlag.INSTANCE.getBO().equals(gaugeType)) {
            txGaugeTitle.setText("血氧实时测量记录");
        } else if (ParamsConstans.GaugeTypeFlag.INSTANCE.getBP().equals(gaugeType)) {
            txGaugeTitle.setText("血压实时测量记录");
        }
        txGaugeDate.setText("测量时间：" + realGauge.getStart_time() + " - " + realGauge.getEnd_time());
        createLinechartView(lineChartView);
        return view;
    }

    /**
     * Builds one entry list per plotted line and places each sample at x = 0, 1, 2 and so on in
     * list order, so three samples land at 0, 1 and 2 whatever their timestamps. Each value string
     * goes through Float.parseFloat, so a null or non-numeric value throws and the view is not
     * created.
     */
    private void createLinechartView(LineChart lineChartView) {
        List<Gauge> data = realGauge.getDatas();
        float x = 0;
        LineDataSet lineDataSet = null;
        LineDataSet lineDataSetSecond = null;
        List<Entry> entries = new ArrayList<>();
        List<Entry> entriesSecond = new ArrayList<>();
        List<ILineDataSet> lineDataSets = new ArrayList<>();
        if (ParamsConstans.GaugeTypeFlag.INSTANCE.getHR().equals(gaugeType)) {
            for (Gauge item : data
                    ) {
                entries.add(new Entry(x, Float.parseFloat(item.getHr_value())));
                x++;
            }
            lineDataSet = new LineDataSet(entries, "");
            lineDataSets.add(lineDataSet);
        } else if (ParamsConstans.GaugeTypeFlag.INSTANCE.getBO().equals(gaugeType)) {
            for (Gauge item : data
                    ) {
                entries.add(new Entry(x, Float.parseFloat(item.getBo_value())));
                x++;
            }
            lineDataSet = new LineDataSet(entries, "");
            lineDataSets.add(lineDataSet);
        } else if (ParamsConstans.GaugeTypeFlag.INSTANCE.getBP().equals(gaugeType)) {
            for (Gauge item : data
                    ) {
                entries.add(new Entry(x, Float.parseFloat(item.getHighBpValue())));
                // High and low values share the same x, so each sample gives a vertical pair
                // across the two lines.
                entriesSecond.add(new Entry(x, Float.parseFloat(item.getLowBpValue())));
                x++;
            }
            lineDataSet = new LineDataSet(entries, "");
            lineDataSetSecond = new LineDataSet(entriesSecond, "");
            lineDataSets.add(lineDataSet);
            lineDataSets.add(lineDataSetSecond);
        }
        // The first set is null only for an unknown type; the second is null unless the type is
        // BP.
        if (lineDataSet != null) {
            lineDataSet.setValueTextColor(Color.parseColor("#FFFFFF"));
            lineDataSet.setColor(Color.parseColor("#90C41F"));
            lineDataSet.setValueFormatter(new MyValueFormatter());
        }
        if (lineDataSetSecond != null) {
            lineDataSetSecond.setValueTextColor(Color.parseColor("#FFFFFF"));
            lineDataSetSecond.setColor(Color.parseColor("#2E7FC1"));
            lineDataSetSecond.setValueFormatter(new MyValueFormatter());
        }
        // Only the left axis shows values, with labels rounded to whole numbers; x labels are
        // hidden because x is just the sample index.
        lineChartView.getAxisRight().setEnabled(false);
        YAxis leftYAxis = lineChartView.getAxisLeft();
        leftYAxis.setTextColor(Color.parseColor("#FFFFFF"));
        leftYAxis.setValueFormatter(new YAxisFormatter());
        XAxis xAxis = lineChartView.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setLabelCount(5);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#FFFFFF"));
        lineChartView.setVisibleXRangeMaximum(6);
        lineChartView.setDescription(null);
        LineData lineData = new LineData(lineDataSets);
        lineChartView.setData(lineData);
        // With the data loaded, the view spans at most 5 x steps, so a run of more than six
        // samples is shown a part at a time.
        lineChartView.setVisibleXRangeMaximum(5);
        Legend legend = lineChartView.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Call after building with a gauge type and before the dialog is shown: this writes into the
     * arguments bundle that the gauge-type constructor created, and onCreateView reads the run
     * from there.
     */
    public void setRealGauge(RealGauge realGauge) {
        getArguments().putSerializable("realGauge", realGauge);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        // Integer math: a 1920-pixel screen gives 1920 / 4 * 3 = 1440, and the remainder of the
        // division by 4 is dropped, so 1923 also gives 1440.
        window.setLayout(MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity()) / 4 * 3);
        super.onStart();
    }

    /**
     * Formats point labels with no fraction digits; DecimalFormat rounds half to even, so 97.6
     * shows as 98 and 96.5 as 96.
     */
    class MyValueFormatter implements IValueFormatter {

        private DecimalFormat decimalFormat = new DecimalFormat("###");

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return decimalFormat.format(value);
        }
    }

    /**
     * Gives the left axis labels the same whole-number formatting.
     */
    class YAxisFormatter implements IAxisValueFormatter {

        private DecimalFormat decimalFormat = new DecimalFormat("###");

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return decimalFormat.format(value);
        }
    }

    @Override
    public void onClick(View view) {
        // The close button is the only view registered with this listener.
        int id = view.getId();
        if (id == R.id.btn_close) {
            dismiss();
        }
    }


}
