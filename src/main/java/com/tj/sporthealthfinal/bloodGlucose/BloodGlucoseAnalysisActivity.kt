/*
 * Shows a member's blood glucose analysis for a period of 7, 30 or 90 days as a line chart, a pie
 * chart, count and percentage texts and two bar charts. onCreate builds the presenter and the
 * colour tables, sets up the charts through initView and asks for 7 days of data. Choosing another
 * period in rg_day asks again and rewrites the captions. A successful response is kept in
 * dataGlucose and drawn by setLineLimit, showLineChart, showPieChart, showTimesText and
 * showBarChart. Tapping one of the four reading tabs moves the underline, records
 * currentCheckedType and redraws only the line chart from the kept response.
 */
package com.tj.sporthealthfinal.bloodGlucose

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.tj.androidres.entity.IErrorResponse
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.bloodGlucose.presenter.BloodGlucoseAnalysisPresenter
import com.tj.sporthealthfinal.bloodGlucose.viewController.IBloodGlucoseAnalysisViewController
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.DialogFactory
import com.tj.sporthealthfinal.entity.GlucoseAnalysisData
import com.tj.sporthealthfinal.model.bloodGlucose.BloodGlucoseAnalysisModel
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.ToastMaker
import com.tj.sporthealthfinal.utils.UIUtils
import kotlinx.android.synthetic.main.activity_blood_glucose_analysis.*

import java.text.NumberFormat

class BloodGlucoseAnalysisActivity :BaseActivity(), View.OnClickListener, IBloodGlucoseAnalysisViewController {


    /**
     * DAY_* strings are sent to the presenter as the period and also pick the captions in
     * setTextDesc. CLICK_* name the four reading tabs. INDEX_AVG_* index both colour arrays in the
     * order low, normal, high. TYPE_LIMIT_* choose which pair of thresholds setLineLimit draws.
     */
    companion object {
        const val DAY_7 = "7"
        const val DAY_30 = "30"
        const val DAY_90 = "90"

        const val CLICK_LIMOSIS = 101
        const val CLICK_MEAL_BEFORE = 102
        const val CLICK_MEAL_AFTER = 103
        const val CLICK_SLEEP_BEFORE = 104

        const val INDEX_AVG_LOW = 0
        const val INDEX_AVG_NORMAL = 1
        const val INDEX_AVG_HIGH = 2

        const val TYPE_LIMIT_MEAL_BEFORE = 201
        const val TYPE_LIMIT_MEAL_AFTER = 202


    }

    /**
     * Remembers the selected tab so that a reload after a period change redraws the same reading
     * type. It starts on CLICK_LIMOSIS, which matches the first data request made in onCreate.
     */
    private var currentCheckedType = CLICK_LIMOSIS
    private var progressDialog : ProgressDialog? = null

    private var analysisPresenter : BloodGlucoseAnalysisPresenter? = null
    /**
     * Built in onCreate, ordered low, normal, high so INDEX_AVG_* can index it; colours the four
     * average bars. The second array shares the normal colour but has its own low and high
     * entries, used for the max/min bars.
     */
    private var barChartColors : IntArray? = null
    private var bloodglucosebarChartColors : IntArray? = null

    /**
     * The last response whose data was non-null. It stays null until the first successful load,
     * and the tab handlers in onClick do nothing with the charts while it is null.
     */
    private var dataGlucose : GlucoseAnalysisData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blood_glucose_analysis)
        // The presenter is given this activity as its view controller, so it can call the
        // showDialog, dismissDialog and onGetAnalysisData* callbacks below.
        analysisPresenter = BloodGlucoseAnalysisPresenter(this, BloodGlucoseAnalysisModel())
        barChartColors = intArrayOf(resources.getColor(R.color.color_glucose_low),resources.getColor(R.color.color_glucose_normal),resources.getColor(R.color.color_glucose_high))
         bloodglucosebarChartColors = intArrayOf(resources.getColor(R.color.color_glucose_analysis_low),resources.getColor(R.color.color_glucose_normal),resources.getColor(R.color.color_glucose_analysis_high))
        // Charts must be configured before the first request is sent, because the success callback
        // only sets data on charts that are already set up.
        initView()

        // No caption update happens here; setTextDesc is only called from the period listener,
        // which fires on a change of selection.
        getAnalysisData(DAY_7)


    }

    private fun initView() {
        setTitle("血糖分析")
        btn_back.setOnClickListener(this)
        rl_limosis.setOnClickListener(this)
        rl_meal_before.setOnClickListener(this)
        rl_meal_after.setOnClickListener(this)
        rl_sleep_before.setOnClickListener(this)
        progressDialog = DialogFactory.buildProgressDialog(this, resources.getString(R.string.toast_loading))

        // Each period change starts a new request and rewrites the three captions at once, before
        // the new data arrives. The currently selected tab is kept and reused when the response
        // comes in.
        rg_day.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when(checkedId) {
                    R.id.rb_day_7 ->{
                        getAnalysisData(DAY_7)
                        setTextDesc(DAY_7)
                    }

                    R.id.rb_day_30 -> {
                        getAnalysisData(DAY_30)
                        setTextDesc(DAY_30)
                    }


                    R.id.rb_day_90 -> {
                        getAnalysisData(DAY_90)
                        setTextDesc(DAY_90)
                    }
                }
            }
        })


        // Both bar charts share one setup. Their axis labels are attached later in showBarChart
        // through MyXFormatter.
        initLineChart(line_chart)
        initPieChart(pie_chart)

        initBarChart(bar_chart_values)
        initBarChart(bar_chart_avg)

    }

    /**
     * Only the three DAY_* values change the captions; any other string leaves the current text as
     * it is.
     */
    private fun setTextDesc(day : String) {
        when(day) {
            DAY_7 -> {
                tv_desc_trend.setText("近一周血糖趋势")
                tv_desc_times.setText("近一周血糖检测次数")
                tv_desc_statistics.setText("近一周血糖值统计")
            }
            DAY_30 -> {
                tv_desc_trend.setText("近30天血糖趋势")
                tv_desc_times.setText("近30天血糖检测次数")
                tv_desc_statistics.setText("近30天血糖值统计")
            }
            DAY_90 -> {
                tv_desc_trend.setText("近90天血糖趋势")
                tv_desc_times.setText("近90天血糖检测次数")
                tv_desc_statistics.setText("近90天血糖值统计")
            }
        }
    }


    /**
     * Scaling and double-tap zoom are off, but dragging is on, so a long series is scrolled
     * sideways within the visible window set in setLineData. Tapping highlights a point, and the
     * marker installed by showLineChart is drawn there.
     */
    private fun initLineChart(lineChart: LineChart): LineChart {

        lineChart.setNoDataText("数据不足，请输入已测血糖数据")

        lineChart.setBackgroundColor(Color.WHITE)
                //是否绘制线条背景色。
        lineChart.setDrawGridBackground(false)
        lineChart.setDrawBorders(false)
        //禁止放大、缩小
        lineChart.setScaleEnabled(false)
        lineChart.setDescription(null)
        //可拖动
        lineChart.setDragEnabled(true)
        val legend = lineChart.getLegend()
        legend.setEnabled(false)
        // 双击屏幕是否会缩放
        lineChart.setDoubleTapToZoomEnabled(false)
        //高亮
        lineChart.setHighlightPerTapEnabled(true)
        //dragX, dragY, 长按拖动点的值
        lineChart.setHighlightPerDragEnabled(false)
        lineChart.setElevation(2f)
        lineChart.setPadding(UIUtils.dpToPx(this, 5f), UIUtils.dpToPx(this, 5f), UIUtils.dpToPx(this, 5f), UIUtils.dpToPx(this, 5f))
        val xAxis = lineChart.xAxis
        val leftYAxis = lineChart.axisLeft
        val rightYAxis = lineChart.axisRight
        // The axes are set up once here. The x range, label count and formatter are set again for
        // each dataset in setLineData.
        setLineAxis(xAxis, leftYAxis, rightYAxis)
        return lineChart
    }

    /**
     * The large hole with no transparent ring draws the chart as a thin ring. The total count is
     * shown by tv_times_sum rather than by chart centre text.
     */
    private fun initPieChart(pieChart: PieChart): PieChart {


        //没有数据时显示的内容
        pieChart.setNoDataText("暂无数据")


        pieChart.setBackgroundColor(Color.WHITE)

        pieChart.setDrawCenterText(false)

        //显示每个楔状块的文字
        pieChart.setDrawEntryLabels(false)


        //半透明圈
        pieChart.setTransparentCircleRadius(0f)
        pieChart.setDrawHoleEnabled(true)
        // Hole radius is a percentage of the pie radius, so 78 leaves a ring 22 percent of the
        // radius wide.
        pieChart.setHoleRadius(78F)



        //去掉底部文字
        pieChart.setDescription(null)
        val legend = pieChart.getLegend()
        legend.setEnabled(false)
        pieChart.setDrawEntryLabels(false)

        return pieChart
    }


    private fun initBarChart(barChart: BarChart): BarChart {
        //没有数据时显示的内容
        barChart.setNoDataText("暂无数据")
        barChart.setBackgroundColor(Color.WHITE)
        barChart.setDrawBorders(false)
        //禁止放大、缩小
        barChart.setScaleEnabled(false)
        //双击屏幕是否会缩放
        barChart.setDoubleTapToZoomEnabled(false)
        barChart.setDescription(null)
        //是否需要背景阴影
        barChart.setDrawBarShadow(false)
        //是否绘制柱形的背景色
        barChart.setDrawGridBackground(false)
        barChart.setDrawMarkers(false)
        barChart.setDrawValueAboveBar(true)

        val legend = barChart.getLegend()
        legend.setEnabled(false)

        val xAxis = barChart.getXAxis()
        val leftYAxis = barChart.getAxisLeft()
        val rightYAxis = barChart.getAxisRight()
        setBarAxis(xAxis, leftYAxis, rightYAxis)

        return barChart
    }


    /**
     * The axis minimum of -0.5 keeps the first bar, centred on x = 0, fully inside the chart.
     * Granularity 1 puts labels only on whole x values, which are the bar indices MyXFormatter
     * maps to names. Both y axes are hidden, and values are printed above the bars instead.
     */
    private fun setBarAxis(xAxis : XAxis, leftYAxis : YAxis, rightYAxis : YAxis) {
        xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setAxisMinimum(-0.5f)
            setGranularity(1f)

            setDrawGridLines(false)
            setDrawAxisLine(false)
            setEnabled(true)
        }


        leftYAxis.apply {
            setEnabled(false)
        }

        rightYAxis.apply {
            setEnabled(false)
        }
    }

    /**
     * The left axis stays enabled with its line, grid and labels hidden, because setLineLimit adds
     * the threshold limit lines to it. Vertical grid lines on the x axis mark each point.
     */
    private fun setLineAxis(xAxis : XAxis, leftYAxis : YAxis, rightYAxis : YAxis) {
        xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setAxisMinimum(0f)
            setTextSize(8f)
            setTextColor(resources.getColor(R.color.color_898989))
            setDrawAxisLine(false)
            setDrawGridLines(true)
            setGridColor(resources.getColor(R.color.color_33898989))
            setEnabled(true)
        }


        leftYAxis.apply {
            setEnabled(true)
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
        }

        rightYAxis.apply {
            setEnabled(false)
        }
    }


    /**
     * Builds one point per record of the chosen reading type. x is the record index and y is its
     * COUNT, and RECORD_DATE becomes that index's label. It returns null when the list is missing
     * or has fewer than two records; showLineChart then sets null data, so the no-data text from
     * initLineChart shows.
     */
    private fun setLineData(dataGlucose: GlucoseAnalysisData, whichOne : Int) : LineData?{
        val values = ArrayList<Entry>()
        val valueX = ArrayList<String>()
        when(whichOne) {
            CLICK_LIMOSIS ->{
                if (dataGlucose.data?.limosis == null){
                    return null
                }
                val size = dataGlucose.data!!.limosis!!.size
                if (size < 2){
                    return null
                }
                for (i in 0 until dataGlucose.data!!.limosis!!.size) {
                    values.add(Entry(i.toFloat(), dataGlucose.data!!.limosis!![i].COUNT.toFloat()))
                    valueX.add(dataGlucose.data!!.limosis!![i].RECORD_DATE!!)
                }
            }
            CLICK_MEAL_BEFORE ->{
                if (dataGlucose.data?.mealBefore == null){
                    return null
                }
                val size = dataGlucose.data!!.mealBefore!!.size
                if (size < 2){
                    return null
                }
                for (i in 0 until dataGlucose.data!!.mealBefore!!.size) {
                    values.add(Entry(i.toFloat(), dataGlucose.data!!.mealBefore!![i].COUNT.toFloat()))
                    valueX.add(dataGlucose.data!!.mealBefore!![i].RECORD_DATE!!)
                }
            }
            CLICK_MEAL_AFTER ->{
                if (dataGlucose.data?.mealAfter == null){
                    return null
                }
                val size = dataGlucose.data!!.mealAfter!!.size
                if (size < 2){
                    return null
                }
                for (i in 0 until dataGlucose.data!!.mealAfter!!.size) {
                    values.add(Entry(i.toFloat(), dataGlucose.data!!.mealAfter!![i].COUNT.toFloat()))
                    valueX.add(dataGlucose.data!!.mealAfter!![i].RECORD_DATE!!)
                }
            }
            CLICK_SLEEP_BEFORE ->{
                if (dataGlucose.data?.sleepBefore == null){
                    return null
                }
                val size = dataGlucose.data!!.sleepBefore!!.size
                if (size < 2){
                    return null
                }
                for (i in 0 until dataGlucose.data!!.sleepBefore!!.size) {
                    values.add(Entry(i.toFloat(), dataGlucose.data!!.sleepBefore!![i].COUNT.toFloat()))
                    valueX.add(dataGlucose.data!!.sleepBefore!![i].RECORD_DATE!!)
                }
            }
        }

        // Caps the visible window at 7 points. For 10 records, visibleNum is 7 and the visible
        // range is 6 x units, so 7 points show and the rest are reached by dragging. For 3 records
        // the range is 2, so all of them show.
        var visibleNum = if (valueX.size <= 7F) valueX.size else 7

        // One label per record, with the axis running from 0 (set in setLineAxis) to size - 1, so
        // the last point sits on the right edge.
        line_chart.xAxis.setLabelCount(valueX.size, false)
        line_chart.getXAxis().setAxisMaximum((valueX.size-1).toFloat())


        line_chart.setVisibleXRange(0f, (visibleNum-1).toFloat())
        line_chart.getXAxis().setGranularity(1f)
        // A new formatter is built for each dataset so that labels follow this list of dates.
        // Non-integer or out-of-range x values get an empty label.
        line_chart.getXAxis().setValueFormatter(MyXFormatter(valueX))
        val lineDataSet = LineDataSet(values, "")
        lineDataSet.apply {
            setDrawCircles(false)
            setDrawValues(false)
            setLineWidth(3f)
            setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            setHighlightEnabled(true)
            // The highlight line is transparent, so tapping a point shows only the marker set by
            // showLineChart and no visible crosshair.
            setHighLightColor(resources.getColor(R.color.color_transparent))
        }
        // The line colour follows the tab. Any value other than the four CLICK_* constants falls
        // back to the limosis colour.
        var color = when(whichOne) {
            CLICK_LIMOSIS ->resources.getColor(R.color.color_glucose_analysis_limosis)
            CLICK_MEAL_BEFORE ->resources.getColor(R.color.color_glucose_analysis_meal_before)
            CLICK_MEAL_AFTER ->resources.getColor(R.color.color_glucose_analysis_meal_after)
            CLICK_SLEEP_BEFORE ->resources.getColor(R.color.color_glucose_analysis_sleep_before)
            else ->resources.getColor(R.color.color_glucose_analysis_limosis)
        }

                lineDataSet.setColor(color)
        val lineData = LineData(lineDataSet)
        return lineData
    }

    /**
     * Draws two dashed horizontal lines at a low and a high threshold. Existing limit lines are
     * removed first, so switching tabs never stacks old thresholds. TYPE_LIMIT_MEAL_AFTER uses the
     * meal-after pair, and TYPE_LIMIT_MEAL_BEFORE uses the meal-before pair, which callers pass
     * for every tab except meal-after.
     */
    private fun setLineLimit(dataGlucose: GlucoseAnalysisData,typeLimit : Int) {
        var mealBeforeLow : LimitLine? = null
        var mealBeforeHigh : LimitLine? = null
        line_chart.getAxisLeft().removeAllLimitLines()
        when(typeLimit) {
            TYPE_LIMIT_MEAL_BEFORE ->{
                mealBeforeLow = LimitLine(dataGlucose.data?.mealBeforeLow!!.toFloat())
                mealBeforeHigh = LimitLine(dataGlucose.data?.mealBeforeHigh!!.toFloat())
            }
            TYPE_LIMIT_MEAL_AFTER ->{
                mealBeforeLow = LimitLine(dataGlucose.data?.mealAfterLow!!.toFloat())
                mealBeforeHigh = LimitLine(dataGlucose.data?.mealAfterHigh!!.toFloat())
            }
        }
        // The dash length equals the x-axis line width, the gap is 10 and the phase is 0. Both
        // lines are then widened to 3.
        mealBeforeLow?.enableDashedLine(line_chart.getXAxis().axisLineWidth, 10f, 0f)
        mealBeforeLow?.setLineWidth(3f)
        mealBeforeHigh?.enableDashedLine(line_chart.getXAxis().axisLineWidth, 10f, 0f)
        mealBeforeHigh?.setLineWidth(3f)

        mealBeforeLow?.setLineColor(resources.getColor(R.color.color_FFE700))
        mealBeforeHigh?.setLineColor(resources.getColor(R.color.color_FFA3DB))

        // Drawing behind the data keeps the glucose curve on top of the threshold lines.
        line_chart.getAxisLeft().setDrawLimitLinesBehindData(true)
        line_chart.getAxisLeft().addLimitLine(mealBeforeLow)
        line_chart.getAxisLeft().addLimitLine(mealBeforeHigh)
    }


    private fun getAnalysisData(day : String) {
        // Sends the logged-in member id, the store key and the period string. The results come
        // back through the callbacks this activity implements.
        analysisPresenter?.getAnalysisData(Singleton.user?.member_id!!, Singleton.storeKey, day)
    }

    /**
     * Exactly one underline gets the highlighted drawable and the other three get the normal one.
     * An id other than the four tabs leaves every underline unchanged.
     */
    private fun makeIndicator(id : Int?) {

        when(id) {

            R.id.rl_limosis -> {
                view_under_limosis.setBackgroundResource(R.drawable.glucose_analysis_underline_hl)
                view_under_meal_before.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
                view_under_meal_after.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
                view_under_sleep_before.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
            }
            R.id.rl_meal_before -> {
                view_under_limosis.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
                view_under_meal_before.setBackgroundResource(R.drawable.glucose_analysis_underline_hl)
                view_under_meal_after.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
                view_under_sleep_before.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
            }
            R.id.rl_meal_after -> {
                view_under_limosis.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
                view_under_meal_before.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
                view_under_meal_after.setBackgroundResource(R.drawable.glucose_analysis_underline_hl)
                view_under_sleep_before.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
            }
            R.id.rl_sleep_before -> {
                view_under_limosis.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
                view_under_meal_before.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
                view_under_meal_after.setBackgroundResource(R.drawable.glucose_analysis_underline_nm)
                view_under_sleep_before.setBackgroundResource(R.drawable.glucose_analysis_underline_hl)
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {

            R.id.btn_back -> {
                finish()
            }
            R.id.rl_limosis -> {
                makeIndicator(R.id.rl_limosis)
                // dataGlucose is only set by a successful load; until then these taps only change
                // the selection. Limit lines are set before showLineChart, whose invalidate redraws
                // them.
                dataGlucose?.let {
                    setLineLimit(it,TYPE_LIMIT_MEAL_BEFORE)
                    showLineChart(it, CLICK_LIMOSIS)
                }
                // The tab is recorded even when no data is loaded yet, so the next successful load
                // draws this tab.
                this@BloodGlucoseAnalysisActivity.currentCheckedType = CLICK_LIMOSIS

            }
            R.id.rl_meal_before -> {
                makeIndicator(R.id.rl_meal_before)
                dataGlucose?.let {
                    setLineLimit(it,TYPE_LIMIT_MEAL_BEFORE)
                    showLineChart(it, CLICK_MEAL_BEFORE)
                }
                this@BloodGlucoseAnalysisActivity.currentCheckedType = CLICK_MEAL_BEFORE
            }
            R.id.rl_meal_after -> {
                makeIndicator(R.id.rl_meal_after)
                dataGlucose?.let {
                    setLineLimit(it,TYPE_LIMIT_MEAL_AFTER)
                    showLineChart(it, CLICK_MEAL_AFTER)
                }
                this@BloodGlucoseAnalysisActivity.currentCheckedType = CLICK_MEAL_AFTER
            }
            R.id.rl_sleep_before -> {
                makeIndicator(R.id.rl_sleep_before)
                dataGlucose?.let {
                    setLineLimit(it,TYPE_LIMIT_MEAL_BEFORE)
                    showLineChart(it, CLICK_SLEEP_BEFORE)
                }
                this@BloodGlucoseAnalysisActivity.currentCheckedType = CLICK_SLEEP_BEFORE
            }
        }
    }

    override fun showDialog() {
        progressDialog?.show()
    }

    override fun dismissDialog() {
        progressDialog?.dismiss()
    }

    /**
     * A response with null data is ignored, so the previous charts and dataGlucose stay as they
     * were. The limit type follows the tab: meal-after thresholds only for CLICK_MEAL_AFTER and
     * meal-before thresholds otherwise, the same choice onClick makes. setLineLimit runs before
     * showLineChart so the chart's invalidate draws the new lines.
     */
    override fun onGetAnalysisDataSuccess(dataGlucose : GlucoseAnalysisData) {
        if (dataGlucose.data != null) {

            this.dataGlucose = dataGlucose


            setLineLimit(dataGlucose, if (currentCheckedType == CLICK_MEAL_AFTER) TYPE_LIMIT_MEAL_AFTER else TYPE_LIMIT_MEAL_BEFORE)
            showLineChart(dataGlucose,currentCheckedType)
            showPieChart(dataGlucose)
            showTimesText(dataGlucose)
            showBarChart(dataGlucose)
        }
    }

    override fun onGetAnalysisDataError(error: IErrorResponse) {
        ToastMaker.show(this, error.ErrorText())
    }

    /**
     * Builds the line data for the tab and installs a fresh AnalysisMarkerView that is given the
     * same low/high pair setLineLimit used for that tab. The meal-after tab uses the meal-after
     * pair and the other three use the meal-before pair. Null line data still goes to setData,
     * which clears any earlier curve.
     */
    private fun showLineChart(data: GlucoseAnalysisData, currentCheckedType: Int) {
        //折线图
        var lineData : LineData? = null
        when(currentCheckedType) {
            CLICK_LIMOSIS ->{
                lineData = setLineData(data, CLICK_LIMOSIS)
                var yMarker = AnalysisMarkerView(this@BloodGlucoseAnalysisActivity,data.data?.mealBeforeLow!!.toFloat(), data.data?.mealBeforeHigh!!.toFloat())
                yMarker.setChartView(line_chart)
                line_chart.setMarker(yMarker)
            }
            CLICK_MEAL_BEFORE ->{
                lineData = setLineData(data, CLICK_MEAL_BEFORE)
                var yMarker = AnalysisMarkerView(this@BloodGlucoseAnalysisActivity,data.data?.mealBeforeLow!!.toFloat(), data.data?.mealBeforeHigh!!.toFloat())
                yMarker.setChartView(line_chart)
                line_chart.setMarker(yMarker)
            }
            CLICK_MEAL_AFTER ->{
                lineData = setLineData(data, CLICK_MEAL_AFTER)
                var yMarker = AnalysisMarkerView(this@BloodGlucoseAnalysisActivity,data.data?.mealAfterLow!!.toFloat(), data.data?.mealAfterHigh!!.toFloat())
                yMarker.setChartView(line_chart)
                line_chart.setMarker(yMarker)
            }
            CLICK_SLEEP_BEFORE ->{
                lineData = setLineData(data, CLICK_SLEEP_BEFORE)
                var yMarker = AnalysisMarkerView(this@BloodGlucoseAnalysisActivity,data.data?.mealBeforeLow!!.toFloat(), data.data?.mealBeforeHigh!!.toFloat())
                yMarker.setChartView(line_chart)
                line_chart.setMarker(yMarker)
            }
        }
        line_chart.setData(lineData)
        line_chart.invalidate()
    }


    private fun showPieChart(data: GlucoseAnalysisData) {
        //饼图

        val times = data.data?.recordStatistics?.TIMES
        // A total of zero clears the ring and hides the total and its caption. Otherwise the three
        // slices are added in the order low, normal, high, and the colours list follows the same
        // order so each slice gets its matching colour.
        if (times == 0) {
            pie_chart.setData(null)
            tv_times_sum.setVisibility(View.GONE)
            tv_pie_chart_times_desc.setVisibility(View.GONE)
        } else {
            tv_times_sum.setVisibility(View.VISIBLE)
            tv_times_sum.setText(times.toString())
            tv_pie_chart_times_desc.setVisibility(View.VISIBLE)
            pie_chart.setCenterTextColor(Color.BLACK)
            pie_chart.setCenterTextSize(16f)
            val entries = ArrayList<PieEntry>()
            entries.add(PieEntry(data.data?.recordStatistics?.TIMES_LOW!!.toFloat(), ""))
            entries.add(PieEntry(data.data?.recordStatistics?.TIMES_NORMAL!!.toFloat(), ""))

            entries.add(PieEntry(data.data?.recordStatistics?.TIMES_HIGH!!.toFloat(), ""))

            val colors = ArrayList<Int>()
            colors.add(resources.getColor(R.color.color_glucose_low))
            colors.add(resources.getColor(R.color.color_glucose_normal))
            colors.add(resources.getColor(R.color.color_glucose_high))


            val pieDataSet = PieDataSet(entries, "")
            pieDataSet.setDrawValues(false)
            pieDataSet.setDrawIcons(false)
            pieDataSet.setColors(colors)
            pieDataSet.setValueLineWidth(4f)


            pie_chart.setData(PieData(pieDataSet))
        }
        pie_chart.invalidate()
    }


    /**
     * Fills two bar charts. bar_chart_values has two bars, the highest value at x = 0 and the
     * lowest at x = 1, labelled in that order by bg. bar_chart_avg has four averages at x = 0 to
     * 3, labelled by highLowValues in the same order as WEE_HOURSE, MEAL_BEFORE, MEAL_AFTER and
     * SLEEP_BEFORE.
     */
    private fun showBarChart(dataGlucose: GlucoseAnalysisData) {


        val valuesHighLow = ArrayList<BarEntry>()
        val valuesDays = ArrayList<BarEntry>()

        var bg = ArrayList<String>()



        var bgValues = arrayOf("最高值", "最低值")

        var highLow = ArrayList<String>()
        var highLowValues = arrayOf("空腹", "餐前", "餐后","睡前")

        highLow.addAll(highLowValues)
        bg.addAll(bgValues)

        bar_chart_values!!.xAxis.setValueFormatter(MyXFormatter(bg))
        bar_chart_avg!!.xAxis.setValueFormatter(MyXFormatter(highLow))

        val wee_hours = dataGlucose.data?.bloodGlucoseAvg?.WEE_HOURSE!!
        val meal_before = dataGlucose.data?.bloodGlucoseAvg?.MEAL_BEFORE!!
        val meal_after = dataGlucose.data?.bloodGlucoseAvg?.MEAL_AFTER!!
        val sleep_before = dataGlucose.data?.bloodGlucoseAvg?.SLEEP_BEFORE!!


        valuesHighLow.add(BarEntry(0f, dataGlucose.data?.recordStatistics?.MAXHIGH!!.toFloat()))
        valuesHighLow.add(BarEntry(1f, dataGlucose.data?.recordStatistics?.MAXLOW!!.toFloat()))


        valuesDays.add(BarEntry(0f, wee_hours.toFloat()))
        valuesDays.add(BarEntry(1f, meal_before.toFloat()))
        valuesDays.add(BarEntry(2f, meal_after.toFloat()))
        valuesDays.add(BarEntry(3f, sleep_before.toFloat()))
        

        val barDataSet1 = BarDataSet(valuesHighLow, "")
        val barDataSet2 = BarDataSet(valuesDays, "")


        // Bar values are printed with at most one fraction digit, for example 5.67 prints as 5.7.
        val instance = NumberFormat.getInstance()
        instance.maximumFractionDigits = 1
        var formatter = IValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
            instance.format(value).toString()
        }
        barDataSet1.setValueFormatter(formatter)
        barDataSet2.setValueFormatter(formatter)

        barDataSet2.setValueTextSize(10f)
        barDataSet1.setValueTextSize(10f)
        barDataSet2.setValueTextColor(resources.getColor(R.color.color_000000))
        barDataSet1.setValueTextColor(resources.getColor(R.color.color_000000))

        var mealBeforeLow = dataGlucose.data?.mealBeforeLow!!.toFloat()
        var mealBeforeHigh = dataGlucose.data?.mealBeforeHigh!!.toFloat()
        var mealAfterLow = dataGlucose.data?.mealAfterLow!!.toFloat()
        var mealAfterHigh = dataGlucose.data?.mealAfterHigh!!.toFloat()

        // Each average is coloured against thresholds with both bounds counted as normal: below
        // low is low, above high is high, anything else is normal. With limits 4.0 and 7.0, an
        // average of 7.0 is normal and 7.1 is high. Only the meal-after average uses the
        // meal-after limits; the other three use the meal-before limits.
        var color1 = if (wee_hours < mealBeforeLow) {
            barChartColors!![INDEX_AVG_LOW]
        } else if (wee_hours > mealBeforeHigh) {
            barChartColors!![INDEX_AVG_HIGH]
        } else {
            barChartColors!![INDEX_AVG_NORMAL]
        }

        var color2 = if (meal_before < mealBeforeLow) {
            barChartColors!![INDEX_AVG_LOW]
        } else if (meal_before > mealBeforeHigh) {
            barChartColors!![INDEX_AVG_HIGH]
        } else {
            barChartColors!![INDEX_AVG_NORMAL]
        }

        var color3 = if (meal_after < mealAfterLow) {
            barChartColors!![INDEX_AVG_LOW]
        } else if (meal_after > mealAfterHigh) {
            barChartColors!![INDEX_AVG_HIGH]
        } else {
            barChartColors!![INDEX_AVG_NORMAL]
        }

        var color4 = if (sleep_before < mealBeforeLow) {
            barChartColors!![INDEX_AVG_LOW]
        } else if (sleep_before > mealBeforeHigh) {
            barChartColors!![INDEX_AVG_HIGH]
        } else {
            barChartColors!![INDEX_AVG_NORMAL]
        }

        var barHigh = bloodglucosebarChartColors!![INDEX_AVG_HIGH]
        var barLow = bloodglucosebarChartColors!![INDEX_AVG_LOW]


        // The colour order, high then low, matches the bar order MAXHIGH at x = 0 and MAXLOW at x
        // = 1.
        val colors1 = ArrayList<Int>()
        colors1.add(barHigh)
        colors1.add(barLow)

        val colors2 = ArrayList<Int>()
        colors2.add(color1)
        colors2.add(color2)
        colors2.add(color3)
        colors2.add(color4)

        barDataSet1.setColors(colors1)
        barDataSet2.setColors(colors2)

        // Highlighting is off for both datasets, so tapping a bar does not mark it.
        barDataSet1.setHighlightEnabled(false)
        barDataSet2.setHighlightEnabled(false)


        bar_chart_values.setData(BarData(barDataSet1))
        bar_chart_avg.setData(BarData(barDataSet2))
        bar_chart_values.invalidate()
        bar_chart_avg.invalidate()
    }


    /**
     * Writes the raw low/normal/high counts, then each count as a whole-number percentage of the
     * total. With 3, 5 and 2 out of 10 the texts read 30, 50 and 20. Rounding can make the three
     * differ from 100 in total: with 1, 1 and 1 out of 3, each prints 33.
     */
    private fun showTimesText(data: GlucoseAnalysisData) {
        val sumTimes = data.data?.recordStatistics?.TIMES
        val times_low = data.data?.recordStatistics?.TIMES_LOW
        val times_normal = data.data?.recordStatistics?.TIMES_NORMAL
        val times_high = data.data?.recordStatistics?.TIMES_HIGH

        //Times 分别用具体数字文字显示出来
        tv_times_value_low.setText(times_low.toString())
        tv_times_value_normal.setText(times_normal.toString())
        tv_times_value_high.setText(times_high.toString())

        val formate = NumberFormat.getInstance()
        formate.setMaximumFractionDigits(0)
        //Times 分别用百分数显示出来
        if (sumTimes != 0) {
            tv_times_percent_low.setText(formate.format((times_low?.toFloat()?.div(sumTimes?.toFloat()!!))?.times(100)))
            tv_times_percent_normal.setText(formate.format((times_normal?.toFloat()?.div(sumTimes?.toFloat()!!))?.times(100)))
            tv_times_percent_high.setText(formate.format((times_high?.toFloat()?.div(sumTimes?.toFloat()!!))?.times(100)))
        } else {
            tv_times_percent_low.setText(0.toString())
            tv_times_percent_normal.setText(0.toString())
            tv_times_percent_high.setText(0.toString())
        }
    }

    /**
     * Maps an axis position to a label from mValues. The label is returned only when the value's
     * integer part is a valid index and index % size leaves it unchanged, which holds only for 0
     * to size - 1. With 4 labels, 2.0 gives mValues[2], while 5.0 (5 % 4 = 1) and -1.0 give an
     * empty label.
     */
    inner class MyXFormatter(private val mValues : ArrayList<String>) : IAxisValueFormatter {

        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            var index = value.toInt()
            var index1 = index % mValues.size
            return if (index1 >= 0 && index1 < mValues.size && index1 == index) {
                mValues[index1]
            } else ""
        }

    }
}
