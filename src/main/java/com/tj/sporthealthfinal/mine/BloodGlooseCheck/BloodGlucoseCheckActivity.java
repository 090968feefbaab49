/*
 * Shows one set of blood glucose readings as a line chart across eight meal-related time slots,
 * with stored baseline thresholds drawn as limit lines, and a list of records below it. onCreate
 * binds the views, sets up the chart, reads the four baseline values from preferences, and then
 * asks the presenter for the chart data and for the first list page. Results arrive through the
 * IBGCheckInterface callbacks that this activity implements. The chart callback reads the
 * baselines, so they must be loaded before either request is made. If either error callback
 * receives code 402, it clears the stored session and starts over at the login screen.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseCheck;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.BloodGlucoseBaseLineSettingActivity;
import com.tj.sporthealthfinal.mine.BloodGlooseStatistics.LastTimeBGLineEntity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BloodGlucoseCheckActivity extends AppCompatActivity implements IBGCheckInterface {
    BGCheckPresenter mBGLinePresenter;
    SmartRefreshLayout mSmartRefreshLayout;
    RecyclerView mCollectRecyclerView;
    private TextView mBtnBack;
    /**
     * Multiplier for the load-more request size. It starts at 10 and goes up by one for each
     * non-empty list result.
     */
    int page = 10;
    LinearLayout mLineTotalDate;
    TextView mTvLastBGDate;
    LineChart mBGLineChart;
    LinearLayout mLlJumpToEnterBG;
    Button mBtnJumpToEnterBG;
    BGLineListAdapter mBGLineListAdapter;
    /**
     * Never reassigned in this class, so every list request asks for page 1; load more asks for a
     * larger page size instead of a later page.
     */
    private int mCurrentPageNum = 1;
    LinearLayout mLlNoData;
    Button mBtnNoData;
    /**
     * Baseline thresholds read once in onCreate. Three of them become chart limit lines, and all
     * four are passed to the marker view.
     */
    float mBreakFastBeforeLowValue, mBreakFastBeforeHighValue, mBreakFastAfterLowValue, mBreakFastAfterHighValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_gloose_check);
        StatService.onPageStart(this, "三餐血糖曲线");
        mLineTotalDate = findViewById(R.id.ll_date);
        mTvLastBGDate = findViewById(R.id.tv_last_time_date);
        mBGLineChart = findViewById(R.id.lc_last_time_blood_g_chart);
        mSmartRefreshLayout = findViewById(R.id.sf_refreshLayout);
        mCollectRecyclerView = findViewById(R.id.collect_recyclerView);
        mLlJumpToEnterBG = findViewById(R.id.ll_test_bg_line);
        mBtnJumpToEnterBG = findViewById(R.id.btn_test_bg_line);
        mLlNoData = findViewById(R.id.ll_no_data);
        mBtnNoData = findViewById(R.id.btn_no_data_jump);
        mBtnBack = findViewById(R.id.btn_back);
        initLineChart();
        // Each of the four keys must hold text that Float.valueOf can parse, or onCreate fails
        // here before any request is made.
        SharedPreferences sp = getSharedPreferences("BLBaseLine", MODE_PRIVATE);
        mBreakFastAfterHighValue = Float.valueOf(sp.getString("MealAfterHigh", ""));
        mBreakFastAfterLowValue = Float.valueOf(sp.getString("MealAfterLow", ""));
        mBreakFastBeforeHighValue = Float.valueOf(sp.getString("MealBeforeHigh", ""));
        mBreakFastBeforeLowValue = Float.valueOf(sp.getString("MealBeforeLow", ""));
        // The presenter is created only after the baselines are read, because its results reach
        // getLastBloodGlucoseLineSuccess, which uses those fields.
        mBGLinePresenter = new BGCheckPresenter(this, new BGCheckNetModel());
        initRecyclerView();
        // Both this button and the one below open the baseline setting screen and then finish, so
        // pressing back there does not return to this screen.
        mBtnNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getBaseContext(), BloodGlucoseBaseLineSettingActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
        mBtnJumpToEnterBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getBaseContext(), BloodGlucoseBaseLineSettingActivity.class);
                startActivity(mIntent);
                finish();
            }
        });
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both requests use the store key and member id held by Singleton, so a user must already
        // be logged in when this screen opens.
        mBGLinePresenter.getLastTimeBGLine(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
        mBGLinePresenter.getBGLineList(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), String.valueOf(mCurrentPageNum), String.valueOf(10));
    }

    private void initRecyclerView() {
        mBGLineListAdapter = new BGLineListAdapter(this);
        mCollectRecyclerView.setAdapter(mBGLineListAdapter);
        mCollectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A pull to refresh asks again for page 1 with 10 items, which is the same request as the
        // initial load.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mBGLinePresenter.getBGLineList(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), String.valueOf(mCurrentPageNum), String.valueOf(10));
                // finishRefresh is called right after the request is made, not from a result
                // callback, so the list may change after the indicator has stopped.
                refreshLayout.finishRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Worked example: page starts at 10, and the initial non-empty load raises it to
                // 11, so the first load more asks for page 1 with 110 items. The adapter then
                // replaces the whole list with that larger page.
                mBGLinePresenter.getBGLineList(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), String.valueOf(mCurrentPageNum), String.valueOf(page * 10));
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * 初始化图表
     */
    private void initLineChart() {
        //如果没有数据的时候，会显示这个，类似ListView的EmtpyView
        mBGLineChart.setNoDataText("数据不足，请输入已测血糖数据");
        mBGLineChart.setBackgroundColor(Color.WHITE);
        mBGLineChart.setDrawGridBackground(false);
        mBGLineChart.setDrawBorders(false);
        mBGLineChart.setScaleEnabled(true);
        mBGLineChart.setDescription(null);
        // 拖拽
        mBGLineChart.setDragEnabled(true);
        mBGLineChart.getLegend().setEnabled(false);   // Hide the legend
        mBGLineChart.setDoubleTapToZoomEnabled(true); // 双击放大
        mBGLineChart.setHighlightPerTapEnabled(true);// 允许点击显示传递
        mBGLineChart.setHighlightPerDragEnabled(false);

        // Zooming is limited to the x axis, so the limit lines stay at a fixed height while the
        // user zooms in on time slots.
        mBGLineChart.setScaleYEnabled(false); //是否可以缩放 仅y轴

        mBGLineChart.setElevation(2f);
        mBGLineChart.setPadding(UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5), UIUtils.dpToPx(this, 5));

        XAxis xAxis = mBGLineChart.getXAxis();
        // A granularity of 1 with an x minimum of 0 keeps axis values on whole indices 0 to 7. The
        // label formatter below uses these as label positions.
        xAxis.setGranularity(1f);
        setLineAxis(xAxis, mBGLineChart.getAxisLeft(), mBGLineChart.getAxisRight());
    }

    /**
     * LineChart图标X Y轴样式
     *
     * @param xAxis
     * @param axisLeft
     * @param axisRight
     */
    private void setLineAxis(XAxis xAxis, YAxis axisLeft, YAxis axisRight) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(8);
        xAxis.setTextColor(getResources().getColor(R.color.color_898989));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(getResources().getColor(R.color.color_33898989));
        xAxis.setEnabled(true);
        axisLeft.setEnabled(true);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawLabels(true);
        // With the right axis turned off, values and limit lines appear only on the left axis,
        // which is where getLastBloodGlucoseLineSuccess adds them.
        axisRight.setEnabled(false);
    }

    /**
     * GetLastBGLineSuccess
     *
     * @param data
     */
    @Override
    public void getLastBloodGlucoseLineSuccess(LastTimeBGLineEntity data) {
        // If the response has no data, nothing is drawn on the chart, and the else branch swaps
        // the chart and date views for the no-data view.
        if (data.getData() != null) {
            mLlNoData.setVisibility(View.GONE);

            // Only three thresholds are drawn: after-meal high in red, before-meal high in green
            // and before-meal low in red. After-meal low is used only by the marker.
            LimitLine meal_after_limit = new LimitLine(mBreakFastAfterHighValue, "");
            meal_after_limit.setLineWidth(0.5f);
            meal_after_limit.setLineColor(Color.RED);
            meal_after_limit.enableDashedLine(5f, 3f, 0f);

            LimitLine meal_before_limit = new LimitLine(mBreakFastBeforeHighValue, "");
            meal_before_limit.setLineWidth(0.5f);
            meal_before_limit.setLineColor(Color.GREEN);
            meal_before_limit.enableDashedLine(5f, 3f, 0f);

            LimitLine meal_before_low_limit = new LimitLine(mBreakFastBeforeLowValue, "");
            meal_before_low_limit.setLineWidth(0.5f);
            meal_before_low_limit.setLineColor(Color.RED);
            meal_before_low_limit.enableDashedLine(5f, 3f, 0f);

            YAxis leftAxis = mBGLineChart.getAxisLeft();
            // The threshold lines are drawn under the curve so that they never hide a reading.
            leftAxis.setDrawLimitLinesBehindData(true);
            leftAxis.addLimitLine(meal_after_limit);
            leftAxis.addLimitLine(meal_before_limit);
            // Each call to this method adds three more limit lines to the same axis.
            leftAxis.addLimitLine(meal_before_low_limit);

            // There are eight fixed time slots, with x equal to the slot index. Each entry's data
            // carries its label. Each non-null value string must parse as a float; a slot with no
            // reading is left out.
            List<Entry> pieEntry = new ArrayList<>();
            BaseLineSlots.addEntry(pieEntry, 0, data.getData().getWEE_HOURS());
            BaseLineSlots.addEntry(pieEntry, 1, data.getData().getBREAKFAST_BEFORE());
            BaseLineSlots.addEntry(pieEntry, 2, data.getData().getBREAKFAST_AFTER());
            BaseLineSlots.addEntry(pieEntry, 3, data.getData().getLUNCH_BEFORE());
            BaseLineSlots.addEntry(pieEntry, 4, data.getData().getLUNCH_AFTER());
            BaseLineSlots.addEntry(pieEntry, 5, data.getData().getDINNER_BEFORE());
            BaseLineSlots.addEntry(pieEntry, 6, data.getData().getDINNER_AFTER());
            BaseLineSlots.addEntry(pieEntry, 7, data.getData().getSLEEP_BEFORE());
            LineDataSet dataSet = new LineDataSet(pieEntry, "Label"); // add entries to dataset
            dataSet.setCircleRadius(3f);
            dataSet.setColor(Color.parseColor("#FF44D879"));
            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            dataSet.setDrawValues(false);
            dataSet.setDrawCircles(false);

            // The chart has only this one data set, so the marker and the formatter act on its
            // entries alone.
            LineData lineData = new LineData(dataSet);
            XAxis xAxis = mBGLineChart.getXAxis();
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The float axis value is truncated to an index into labels. For example,
                    // 2.0 gives "早餐后".
                    return BaseLineSlots.LABELS[(int) value];
                }
            });
            xAxis.setTextColor(Color.argb(255, 0, 0, 0));
            // The marker gets all four baselines so it can compare a tapped reading with the
            // before-meal or after-meal range.
            AnalysisIndexMarkerView analysisIndexMarkerView = new AnalysisIndexMarkerView(getBaseContext(), mBreakFastBeforeLowValue, mBreakFastBeforeHighValue, mBreakFastAfterLowValue, mBreakFastAfterHighValue);// 点击图表某个点时，在chart上方的小文本框的显示
            analysisIndexMarkerView.setChartView(mBGLineChart);
            mBGLineChart.setMarker(analysisIndexMarkerView);
            // setData replaces any earlier chart data, and invalidate makes the chart redraw with
            // the new entries, limit lines and formatter.
            mBGLineChart.setData(lineData);
            mBGLineChart.invalidate();

            mTvLastBGDate.setText(data.getData().getGMT_RECORD());//设置日期
        } else {
            mLlNoData.setVisibility(View.VISIBLE);//显示暂无数据VIEW，并设置点击事件为跳转至血糖设置页面
            mLineTotalDate.setVisibility(View.GONE);//隐藏最近一次血糖视图
            mLlJumpToEnterBG.setVisibility(View.GONE);//隐藏近一个月血糖视图
        }
    }


    @Override
    public void getLastBloodGlucoseLineSuccessError(ErrorResponse data) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        // Error code 402 is the only case that resets the session. Other errors show just the
        // toast, and the screen stays open.
        if (Objects.equals(data.getErrorCode(), "402")) {
            // Both the in-memory Singleton cache and the saved user info preferences are cleared,
            // so the login screen starts with no stored user.
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent mIntent = new Intent(this, LoginActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//登录后清空之前
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * List Success
     *
     * @param data
     */
    @Override
    public void getBGLineListSuccess(BGCheckEntity data) {
        // replaceData swaps in the whole list instead of appending to it, so each result shows
        // exactly the page that was last requested.
        if (data.getData() != null && data.getData().size() > 0) {
            page++;
            mBGLineListAdapter.replaceData(data.getData());
        } else {
            // A null or empty result clears the list, and page is left as it was.
            mBGLineListAdapter.replaceData(new ArrayList<>());
        }
    }

    /**
     * List SuccessError
     *
     * @param data
     */
    @Override
    public void getBGLineListSuccessError(ErrorResponse data) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");
        // This is the same session reset as in getLastBloodGlucoseLineSuccessError, so changes to
        // the 402 handling must be made in both places.
        if (Objects.equals(data.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent mIntent = new Intent(this, LoginActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//登录后清空之前
            startActivity(mIntent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Back just closes the screen, and other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page name must match the one passed to onPageStart in onCreate, so that the
        // statistics service can pair the start with this end.
        StatService.onPageEnd(this, "三餐血糖曲线");
    }
}
