/*
 * Loads a member's running history for the current year and shows it as yearly totals, a row of
 * month tabs and a list of that month's runs. onCreate asks RunController for the year's histories
 * and shows a progress dialog. The controller answers through resultRunHistoriesSuccess, which
 * stores the RunHistoryCollect, builds one tab per month entry and then selects the current month.
 * Selecting a tab calls updateData with the tab's index, which fills the month labels and hands
 * that month's runs to RunHistoryAdapter. Tab tag, list position and monthName index all refer to
 * the same month.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tj.androidres.entity.User;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.BaseActivity;
import com.tj.sporthealthfinal.common.UnderLineRadioButton;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;
import com.tj.sporthealthfinal.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 跑步历史记录列表
 */
public class RunHistoryListActivity extends BaseActivity implements IRunHistoryViewController,
        UnderLineRadioButton.UnderLineRadioButtonCheckedChangeListener {


    private SharedPreferencesUtil sp;
    private RunController runController;
    private TextView txYear, txYearDistance, txYearRecordCount;

    private TextView txMonth, txMonthDistance, txMonthRecordCount;
    private RecyclerView recyclerRunHistory;
    private RunHistoryAdapter adapter;
    /**
     * Fixed to GMT+08:00 in onCreate. The requested year, the month selected in initData and the
     * month the scroll runnable uses all come from it.
     */
    private Calendar calendar;
    private TextView txBack;
    private MyProgressDialog progressDialog;
    /**
     * Indexed both by the zero-based Calendar.MONTH value and by tab position, so index 0 is
     * January.
     */
    private String[] monthName = {"一月", "二月", "三月", "四月", "五月", "六月", "七月",
            "八月", "九月", "十月", "十一月", "十二月"};

    private RadioGroup rgMonth;
    /**
     * Set on a successful load and read by onCheckedChanged. Tabs are created only after it is
     * set, so the tab listener never sees it unset.
     */
    private RunHistoryCollect runHistoryCollect;
    private HorizontalScrollView scrollTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_history_list);
        initView();
        runController = new RunController(new RunRepository(), this);
        sp = new SharedPreferencesUtil(this, "FileUserInfo");
        User user = JsonUtils.json2Object((String) sp.getValue("UserInfo", ""), User.class);
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int year = calendar.get(Calendar.YEAR);
        // The year is sent as a decimal string. The histories result arrives later through the
        // success or failure callback, and both close the dialog shown below.
        runController.getRunHistories(Singleton.INSTANCE.getUser().getMember_id(), year + "");
        progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.toast_message_sync_data));
        progressDialog.show();


    }

    private void initView() {
        scrollTab = (HorizontalScrollView) findViewById(R.id.scroll_tab);
        recyclerRunHistory = (RecyclerView) findViewById(R.id.recycler_run_history);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerRunHistory.setLayoutManager(layoutManager);
        adapter = new RunHistoryAdapter(this, new ArrayList<>());
        recyclerRunHistory.setAdapter(adapter);
        rgMonth = (RadioGroup) findViewById(R.id.rg_moon);
        txYear = (TextView) findViewById(R.id.tx_year);
        txYearDistance = (TextView) findViewById(R.id.tx_year_distance);
        txYearRecordCount = (TextView) findViewById(R.id.tx_year_record_count);
        txMonth = (TextView) findViewById(R.id.tx_month);
        txMonthDistance = (TextView) findViewById(R.id.tx_month_distance);
        txMonthRecordCount = (TextView) findViewById(R.id.tx_month_record_count);
        txBack = (TextView)findViewById(R.id.tx_back);
        txBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initBackButton();
    }

    /**
     * Adds one UnderLineRadioButton per month entry and tags it with its position, so
     * onCheckedChanged can find the month again. A null list adds no tabs, and initData then stops
     * at its child-count check because 0 >= 0.
     */
    private void createMonthTab(List<RunHistory> data) {
        if (data!=null) {
            int i=0;
            for (RunHistory datum : data) {
                UnderLineRadioButton rb = new UnderLineRadioButton(this);
                rb.setButtonDrawable(null);
                rb.setTag(i);
                rb.setText(monthName[i]);
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(getResources().getDimensionPixelOffset(R.dimen.rb_run_history_margin),0,0,0);
                // Width and left margin come from dimension resources, so every tab has the same
                // fixed width inside the horizontal scroll view.
                lp.width = getResources().getDimensionPixelOffset(R.dimen.rb_run_history_width);
                rb.setLayoutParams(lp);
                rb.setGravity(Gravity.CENTER);
                rb.setUncheckedUnderLine(false);
                rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.rb_run_history_text_size));
                rgMonth.addView(rb);
                rb.setUnderLineRadioButtonCheckedChangeListener(this);
                i++;
            }
        }
    }

    /**
     * Shows the year totals, then checks the tab at the current month's child index when that tab
     * exists. This relies on createMonthTab having added the tabs in month order.
     */
    private void initData(RunHistoryCollect runHistoryCollect) {


        txYear.setText(runHistoryCollect.getYear() + "年总里程：");
        txYearDistance.setText(runHistoryCollect.getTotal_mileage());
        txYearRecordCount.setText(runHistoryCollect.getTotal_record() + "条记录");

        // Calendar.MONTH is zero-based, so in May m is 4. With only three entries the child count
        // is 3, and the month labels, list and scroll are all skipped.
        int m = calendar.get(Calendar.MONTH);
        if (m >= rgMonth.getChildCount()) {
            return;
        }
        ((UnderLineRadioButton)rgMonth.getChildAt(m)).setChecked(true);

        updateData(runHistoryCollect, m);
        // The scroll is posted 200 ms later so the tabs just added have had a chance to be laid
        // out. Before layout, getLeft would still report 0.
        new Handler().postDelayed(runnable,200);


    }


    /**
     * Scrolls the tab strip so the current month's tab starts at the left edge. It reads the same
     * month index that initData already checked against the child count.
     */
    private Runnable runnable  = new Runnable() {
        @Override
        public void run() {
            int m = calendar.get(Calendar.MONTH);
            UnderLineRadioButton rb = (UnderLineRadioButton)rgMonth.getChildAt(m);
            scrollTab.smoothScrollTo(rb.getLeft(),0);
        }
    };

    /**
     * Does nothing when the collect has no entries. Otherwise entry m supplies the month totals: a
     * null or empty mileage is shown as "0", and a null or empty record count as "0条记录".
     */
    private void updateData(RunHistoryCollect runHistoryCollect, int m) {
        if (runHistoryCollect.getDatas() != null && runHistoryCollect.getDatas().size() > 0) {
            RunHistory runHistory = runHistoryCollect.getDatas().get(m);
            txMonth.setText(monthName[m] + "总里程：");
            txMonthDistance.setText(runHistory.getMileage() != null && !"".equals(runHistory.getMileage()) ?  runHistory.getMileage(): "0");
            txMonthRecordCount.setText(runHistory.getRecord() != null && !"".equals(runHistory.getRecord()) ? runHistory.getRecord() + "条记录" : "0条记录");
            adapter.updateData(runHistory.getDatas());
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The tag set in createMonthTab is an Integer, unboxed here to the month index used by
            // updateData.
            updateData(runHistoryCollect, (int) buttonView.getTag());
        }
    }

    @Override
    public void resultRunHistoriesSuccess(RunHistoryCollect runHistoryCollect) {
        this.runHistoryCollect = runHistoryCollect;
        // Tabs must exist before initData, which checks the child count and selects a child by
        // month index.
        createMonthTab(runHistoryCollect.getDatas());
        progressDialog.dismiss();
        initData(runHistoryCollect);
    }

    @Override
    public void resultRunHistoryDetailSuccess(RunHistory runHistory) {
        progressDialog.dismiss();
    }

    /**
     * Only closes the dialog, so the totals, tabs and list stay empty.
     */
    @Override
    public void resultRunHistoriesFail(RunHistoryCollect runHistoryCollect) {
        progressDialog.dismiss();

    }

    @Override
    public void resultRunHistoryDetailFail(IError iError) {

    }
}
