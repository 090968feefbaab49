/*
 * Dialog that plots live readings as they arrive. Each updateChartViewData call shows the newest
 * value and unit as text and adds one point to each line: two lines for blood pressure, one for
 * other types. The chart starts with no data and shows a waiting message; its lines are created on
 * the first update. onCreateView must have run before updates are sent, since the views come from
 * it. Closing the dialog by its button or any other dismissal calls the listener's onDismiss if
 * one is set.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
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

/**
 * 描述：实时显示心率血氧血压的弹出窗口
 */
@SuppressLint("ValidFragment")
public class RealDataDialogFragment extends DialogFragment implements View.OnClickListener {

	private LineChart linechartView;//线形图表控件
	private Button btnClose;//关闭对话框按钮
	private View view;

	private TextView txGaugeValue;
	private TextView txGaugeUnit;
	private RealDataFragmentDialogListener realDataFragmentDialogListener;

	/**
	 * Index 0 colours the first line, which is the high value for blood pressure or the only line
	 * for other types. Index 1 colours the low blood pressure line.
	 */
	private String[] colors = {"#90C41F", "#2E7FC1"};
	private String gaugeType;

	public RealDataDialogFragment() {
	}

	public RealDataDialogFragment(String gaugeType){
		Bundle arguments = new Bundle();
		arguments.putString("gaugeType", gaugeType);
		setArguments(arguments);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		gaugeType = getArguments().getString("gaugeType");
		// The layout is inflated without a parent; the window's size is set in onStart instead.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_real_data_dialog,null,false);
		initView();
		return view;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title bar is removed, and touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 初始化实时数据UI组件
	 */
	private void initView(){
		btnClose = view.findViewById(R.id.btn_close);
		txGaugeValue = view.findViewById(R.id.tx_gauge_value);
		txGaugeUnit = view.findViewById(R.id.tx_gauge_unit);
		linechartView = view.findViewById(R.id.linechart_view);
		
		btnClose.setOnClickListener(this);
		linechartView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		// This text is shown until the first update gives the chart its data.
		linechartView.setNoDataText("请稍候，正在获取实时数据...");
		
		linechartView.getAxisRight().setEnabled(false);//取消右侧的刻度线
		linechartView.getXAxis().setEnabled(false);//取消X轴刻度线
		
		YAxis leftAxis = linechartView.getAxisLeft();
		leftAxis.setGranularity(1f);
		
		// A red limit line at 90 is drawn for every measurement type. Granularity 1 keeps the
		// left-axis steps on whole numbers.
		LimitLine limitLine = new LimitLine(90,"阀值");
		limitLine.setLineColor(Color.RED);
		leftAxis.addLimitLine(limitLine);
		leftAxis.setValueFormatter(new YAxisFormatter());
		
	}

	/**
	 * 创建空的线形数据，血压两条线，其余一条
	 */
	private LineData createLineData(){
		
		// Each line starts with no points. Blood pressure gets two lines coloured from colors, and
		// every other type gets one.
		List<ILineDataSet> dataSetList = new ArrayList<>();
		
		if (gaugeType.equals(ParamsConstans.GaugeTypeFlag.INSTANCE.getBP())) {
			for (int i = 0; i < 2; i++) {
				LineDataSet lineDataSet = new LineDataSet(null, "");
				lineDataSet.setColor(Color.parseColor(colors[i]));
				lineDataSet.setLineWidth(3f);
				dataSetList.add(lineDataSet);
			}
			
		} else {
			for (int i = 0; i < 1; i++) {
				LineDataSet lineDataSet = new LineDataSet(null, "");
				lineDataSet.setColor(Color.parseColor(colors[i]));
				lineDataSet.setLineWidth(3f);
				dataSetList.add(lineDataSet);
			}
		}

		return new LineData(dataSetList);
	}

	/**
	 * 添加实时数据到线形图表中
	 */
	public void updateChartViewData(Gauge gauge){
		viewGaugeValue(gauge);
		// The lines are created on the first update, or whenever the chart has no data sets.
		if (linechartView.getLineData() == null || linechartView.getLineData().getDataSetCount()<=0){
			linechartView.setData(createLineData());
		}
		LineData lineData = linechartView.getData();
		Entry entry = null;
		
	    for (int i = 0; i < lineData.getDataSetCount(); i++){
	    	LineDataSet dataSetByIndex = (LineDataSet) lineData.getDataSetByIndex(i);
	    	if (dataSetByIndex != null) {
	    		if (gaugeType.equals(ParamsConstans.GaugeTypeFlag.INSTANCE.getBP())) {
					if (i == 0) {
						entry = new Entry(dataSetByIndex.getEntryCount(), Integer.parseInt(gauge.getHighBpValue()));
					} else {
						entry = new Entry(dataSetByIndex.getEntryCount(), Integer.parseInt(gauge.getLowBpValue()));
					}
				} else if (gaugeType.equals(ParamsConstans.GaugeTypeFlag.INSTANCE.getBO())) {
					entry = new Entry(dataSetByIndex.getEntryCount(), Integer.parseInt(gauge.getBo_value()));
				} else if (gaugeType.equals(ParamsConstans.GaugeTypeFlag.INSTANCE.getHR())) {
					entry = new Entry(dataSetByIndex.getEntryCount(), Integer.parseInt(gauge.getHr_value()));
				}
				lineData.addEntry(entry,i );
			}
		}
		// The chart recomputes its ranges before the visible window is limited and moved.
		linechartView.notifyDataSetChanged();
		linechartView.setVisibleXRangeMaximum(5);
		// Scrolls so the last 5 x units are in view. For example, with 8 points the view starts at
		// x = 3 and shows points 3 to 7.
		linechartView.moveViewToX(lineData.getDataSetByIndex(0).getEntryCount() - 5);
	}

	/**
	 * 显示实时测量的值
	 *
	 * @param gauge 测量实体
	 */
	private void viewGaugeValue(Gauge gauge){
		// The chart description is replaced on each reading with the type's name, and the unit is
		// chosen to match the type.
		Description description = new Description();
		if (ParamsConstans.GaugeTypeFlag.INSTANCE.getBP().equals(gaugeType)) {
			txGaugeValue.setText(gauge.getHighBpValue() + "/" + gauge.getLowBpValue());
			txGaugeUnit.setText("mmhg");
			description.setText("血压");
		} else if (ParamsConstans.GaugeTypeFlag.INSTANCE.getBO().equals(gaugeType)) {
			txGaugeValue.setText(gauge.getBo_value()+"");
			txGaugeUnit.setText("%");
			description.setText("血氧");
		} else if (ParamsConstans.GaugeTypeFlag.INSTANCE.getHR().equals(gaugeType)) {
			txGaugeValue.setText(gauge.getHr_value()+"");
			txGaugeUnit.setText("次/分");
			description.setText("心率");
		}

		linechartView.setDescription(description);
	}

	@Override
	public void onStart() {
		// Fills the screen width and three quarters of its height. The division comes first, so a
		// 1920-pixel screen gives 480 × 3 = 1440.
		getDialog().getWindow().setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ScreenUtils.getScreenHeight(getActivity())/4*3
		);
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_close) {
			dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismissal, including the close button, and only reaches the listener if
		// one was set.
		super.onDismiss(dialog);
		if (realDataFragmentDialogListener != null) {
			realDataFragmentDialogListener.onDismiss();
		}
	}

	public void setRealDataFragmentDialogListener(RealDataFragmentDialogListener realDataFragmentDialogListener) {
		this.realDataFragmentDialogListener = realDataFragmentDialogListener;
	}

	public interface RealDataFragmentDialogListener{
		/**
		 * 对话框关闭时调用接口方法
		 */
		void onDismiss();
	}

	/**
	 * 描述：自定义的Y轴标签格式化器，用于避免出现小数点
	 */
	class YAxisFormatter implements IAxisValueFormatter{

		/**
		 * The left axis shows whole numbers, so 90.4 becomes "90".
		 */
		private DecimalFormat decimalFormat;
		public YAxisFormatter(){
			decimalFormat = new DecimalFormat("###");

		}

		@Override
		public String getFormattedValue(float value, AxisBase axis) {
			return decimalFormat.format(value);
		}
	}

	/**
	 * 描述：格式化显示在图表的值
	 *
	 */
	class MyValueFormatter implements IValueFormatter {

		/**
		 * Formats point values as whole numbers.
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

}
