/*
 * Runs the home screen for blood glucose. It asks a presenter for a member's glucose summary and a
 * featured course, then fills an eight-slot daily table, two line charts and a tips banner from
 * the replies. Replies arrive through the presenter callbacks. getMainFragmentDataSuccess stores
 * the entity, then calls in a fixed order the steps that parse thresholds, draw the baseline and
 * limit lines, colour the table and add each record's line sets. A reading typed into the table or
 * spoken to the recognizer is sent as a value plus a slot code from "1" to "8", and a successful
 * save reloads the whole summary. Any callback that carries error code "402" clears the session
 * and restarts at the login screen.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.tts.loopj.AsyncHttpClient;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerListener;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.bloodGlucose.BloodGlucoseHistoryActivity;
import com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose.AddBloodGlucoseSetDataEntity;
import com.tj.sporthealthfinal.gi.GISearchInedx.GIIndexSearchActivity;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.my_record.MyRecordActivity;
import com.tj.sporthealthfinal.sport_course_java.SportCourseActivityJava;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.SystemTTS;
import com.tj.sporthealthfinal.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Serves both as the presenter's view and as the recognizer's listener. Network replies and speech
 * results therefore both come back into this fragment as the callbacks below, and both end up
 * writing into the same table cells.
 */
public class MainJavaFragment extends Fragment implements IMainJavaFragmentInterface, QCloudOneSentenceRecognizerListener {
    private LineChart mSelectLineChart;
    private LineChart mFullLineChart;
    private Button mBtnSelectChart;
    private Button mBtnFullChart;
    private TextView mChartTitle;
    /**
     * Baseline set that limitLine builds from the glucose tolerance base. Both chart builders in
     * getMainFragmentDataSuccess put it first in every new LineData, so it lives in a field and is
     * kept between loads.
     */
    LineDataSet mBaseDataSet;
    private View mainJavaView;
    private LinearLayout mLlBloodGlucoseRecord;
    private LinearLayout mLlBodyData;
    private LinearLayout mLlBloodGlucoseTable;
    private LinearLayout mLlEnterBloodGlucose;
    private LinearLayout mLlGISearch;
    private Button mBtnEnter;
    private Button mBtnCancel;
    private EditText mEdtValue;
    private ImageView mImgCourseBackGround;
    private ImageView mImgThisTimeBloodGlucoseLineDate, mImgLastTimeBloodGlucoseLineDate, mImgBeforeLastTimeBloodGlucoseLineDate;
    private ImageView mImgAllDayBGLine;
    private TextView mTvBloodGlucose;
    private TextView mTvToday;
    private TextView mTvWeeHours;
    private TextView mTvBeforeBreakfast;
    private TextView mTvAfterBreakfast;
    private TextView mTvBeforeLunch;
    private TextView mTvAfterLunch;
    private TextView mTvBeforeDinner;
    private TextView mTvAfterDinner;
    private TextView mTvBeforeSleep;
    private TextView mTvThisTimeBloodGlucoseLineDate, mTvLastTimeBloodGlucoseLineDate, mTvBeforeLastTimeBloodGlucoseLineDate;
    private TextView mTvAllDayBGLine;
    RelativeLayout mRlTipsDescribe;
    TextView mTvTipsDescribe;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Slot label of the cell the user last tapped, such as 晨起. The Enter button switches on this
     * exact text to choose the slot code and the cell to update, so it must equal one of its case
     * strings.
     */
    private String MarkBloodGlucoseValue;

    AnalysisIndexMarkerView analysisIndexMarkerView;
    /**
     * Hold the last answer of isSelectChartThisYear and isFullChartThisYear. Both start true and
     * are overwritten whenever those methods see a non-empty list.
     */
    Boolean isSelectChartThisYear = true;
    Boolean isFullChartThisYear = true;
    Button mBtnFullScreen;
    Button mTvSpeechInput;
    /**
     * Speech switch read from the tipSound preferences. Only the exact value "on" lets
     * setSingleBDValueSuccess speak a warning; a missing or empty stored value is turned into "on"
     * when it is read.
     */
    String TipsSwitch;
    SystemTTS systemTTS;
    /**
     * Created once, inside initListener, and reused for every press of the speech button, so its
     * callback target stays this fragment.
     */
    private QCloudOneSentenceRecognizer recognizer;
    private boolean recording = false;
    MainJavaFragmentPresenter mainJavaFragmentPresenter;
    private int REQUEST_CODE = 1002;

    /**
     * Meal bounds parsed by saveStandard. setBloodGlucoseTable checks the before-meal cells
     * against the mealBefore pair and the after-meal cells against the mealAfter pair, so
     * saveStandard must run before it.
     */
    float mealAfterHigh;
    float mealAfterLow;
    float mealBeforeHigh;
    float mealBeforeLow;

    /**
     * Risk bounds parsed by saveStandard. limitLine turns the high pair and the middle pair into
     * dashed limit lines on both charts.
     */
    float highRiskHigh;
    float highRiskLow;
    float lowRiskHigh;
    float middleRiskHigh;
    float middleRiskLow;

    /**
     * Full address of the tips article, built by setDescribe from the service root. The banner
     * click passes it to TipsWebActivity as is, so it may be null when the latest analysis had no
     * article link.
     */
    String mTipsUrl;
    /**
     * Latest summary, stored by getMainFragmentDataSuccess. The chart toggle buttons and the
     * full-screen button read it; it stays null until the first successful load, and those paths
     * must cope with null.
     */
    MainJavaFragmentEntity localMainJavaFragmentEntity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the page statistic that onDestroy closes under the same page name, so the two
        // names must stay equal.
        StatService.onPageStart(getContext(),"首页");
        // The presenter is built before any view exists, and both requests start here. Their
        // replies come back through this fragment's IMainJavaFragmentInterface callbacks, which
        // write into the views bound in onCreateView.
        mainJavaFragmentPresenter = new MainJavaFragmentPresenter(this, new MainJavaFragmentNetModel());
        mainJavaFragmentPresenter.getFragmentJavaData(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
        // Reads the speech switch. An absent key returns the given default, the empty string,
        // which the check below turns into "on". Warnings are therefore spoken unless some other
        // value has been stored.
        SharedPreferences sp = getContext().getSharedPreferences("tipSound", Context.MODE_PRIVATE);
        TipsSwitch = sp.getString("tipSound", "");
        Log.e("血糖值语音开关", TipsSwitch);
        if (TipsSwitch == null || TipsSwitch.equals("")) {
            TipsSwitch = "on";
        }
        // One shared speech engine is fetched here and later used by setSingleBDValueSuccess to
        // read warnings aloud.
        systemTTS = SystemTTS.getInstance(getContext());
        mainJavaFragmentPresenter.getIndexSportCourseData(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every widget is bound before the chart setup and initListener run, because both of those
        // steps dereference these fields straight away.
        mainJavaView = inflater.inflate(R.layout.fragment_main_java, container, false);
        mLlBloodGlucoseRecord = mainJavaView.findViewById(R.id.ll_blood_glucose_record);
        mLlGISearch = mainJavaView.findViewById(R.id.view_gi_search);
        mLlBodyData = mainJavaView.findViewById(R.id.ll_body_data);
        mLlEnterBloodGlucose = mainJavaView.findViewById(R.id.ll_enter_blood_glucose);
        // The entry panel starts hidden. A tap on any table cell swaps it in place of the table,
        // and Enter or Cancel swaps it back.
        mLlEnterBloodGlucose.setVisibility(View.GONE);
        mBtnEnter = mainJavaView.findViewById(R.id.btn_enter);
        mBtnCancel = mainJavaView.findViewById(R.id.btn_cancel);
        mEdtValue = mainJavaView.findViewById(R.id.edt_value);
        mLlBloodGlucoseTable = mainJavaView.findViewById(R.id.ll_blood_glucose_table);
        mImgCourseBackGround = mainJavaView.findViewById(R.id.img_back_ground);
        mTvBloodGlucose = mainJavaView.findViewById(R.id.tv_blood_glucose);
        mTvToday = mainJavaView.findViewById(R.id.tv_day);
        mTvWeeHours = mainJavaView.findViewById(R.id.tv_wee_hours);
        mTvBeforeBreakfast = mainJavaView.findViewById(R.id.tv_breakfast_before);
        mTvAfterBreakfast = mainJavaView.findViewById(R.id.tv_breakfast_after);
        mTvBeforeLunch = mainJavaView.findViewById(R.id.tv_lunch_before);
        mTvAfterLunch = mainJavaView.findViewById(R.id.tv_lunch_after);
        mTvBeforeDinner = mainJavaView.findViewById(R.id.tv_dinner_before);
        mTvAfterDinner = mainJavaView.findViewById(R.id.tv_dinner_after);
        mTvBeforeSleep = mainJavaView.findViewById(R.id.tv_sleep_before);
        mChartTitle = mainJavaView.findViewById(R.id.tv_bg_title);
        mBtnSelectChart = mainJavaView.findViewById(R.id.btn_select_chart);
        mBtnFullChart = mainJavaView.findViewById(R.id.btn_full_chart);
        mImgThisTimeBloodGlucoseLineDate = mainJavaView.findViewById(R.id.img_this_time);
        mTvThisTimeBloodGlucoseLineDate = mainJavaView.findViewById(R.id.tv_this_time);
        mImgLastTimeBloodGlucoseLineDate = mainJavaView.findViewById(R.id.img_last_time);
        mTvLastTimeBloodGlucoseLineDate = mainJavaView.findViewById(R.id.tv_last_time);
        mImgBeforeLastTimeBloodGlucoseLineDate = mainJavaView.findViewById(R.id.img_before_last_time);
        mTvBeforeLastTimeBloodGlucoseLineDate = mainJavaView.findViewById(R.id.tv_before_last_time);
        mImgAllDayBGLine = mainJavaView.findViewById(R.id.img_food_bg_line);
        mTvAllDayBGLine = mainJavaView.findViewById(R.id.tv_food_bg_line);
        mSelectLineChart = mainJavaView.findViewById(R.id.select_line_chart);
        mFullLineChart = mainJavaView.findViewById(R.id.full_line_chart);
        // The recent-trend chart shows first. The full chart stays hidden until its toggle button
        // is pressed, and the two toggles keep exactly one of them visible.
        mFullLineChart.setVisibility(View.GONE);
        smartRefreshLayout = mainJavaView.findViewById(R.id.sf_refreshLayout);
        mRlTipsDescribe = mainJavaView.findViewById(R.id.rl_bl_tips);
        mTvTipsDescribe = mainJavaView.findViewById(R.id.tv_bl_tips);
        mBtnFullScreen = mainJavaView.findViewById(R.id.btn_full_screen);
        mTvSpeechInput = mainJavaView.findViewById(R.id.tv_speech_input);
        // Fixed styling is applied to the charts once here. Per-load data, axis label formatters,
        // limit lines and the marker are added later by getMainFragmentDataSuccess and limitLine.
        initSelectLineChart();
        initFullLineChart();
        initListener();
        return mainJavaView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Re-reads the speech switch each time the fragment is hidden or shown. A value saved in
        // the tipSound preferences elsewhere then takes effect without recreating the fragment,
        // with the same empty-to-"on" default as onCreate.
        super.onHiddenChanged(hidden);
        SharedPreferences sp = getContext().getSharedPreferences("tipSound", Context.MODE_PRIVATE);
        TipsSwitch = sp.getString("tipSound", "");
        Log.e("血糖值语音开关", TipsSwitch);
        if (TipsSwitch == null || TipsSwitch.equals("")) {
            TipsSwitch = "on";
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getMainFragmentDataSuccess(MainJavaFragmentEntity localMainJavaFragmentEntity) {
        //清空图表
        mSelectLineChart.clear();
        // Clearing both charts first drops the line sets of the previous load. Each refresh
        // therefore rebuilds each chart from the baseline up instead of adding to old data.
        mFullLineChart.clear();
        //提示文案赋值
        this.localMainJavaFragmentEntity = localMainJavaFragmentEntity;
        // The order of the steps below matters. saveStandard must come before limitLine and
        // setBloodGlucoseTable, because it parses the thresholds they compare against and builds
        // the marker view that limitLine and the chart builders attach.
        setDescribe(this.localMainJavaFragmentEntity);
        //数据请求到后先存储标准值
        saveStandard(localMainJavaFragmentEntity);
        //设置图表
        limitLine(localMainJavaFragmentEntity);
        //设置提示文案
        mTvBloodGlucose.setText(localMainJavaFragmentEntity.getData().getRemind());
        //表格赋值
        setBloodGlucoseTable(localMainJavaFragmentEntity);
        //设置选择图表数据
        setSelectChartDate(localMainJavaFragmentEntity);
        //设置全记录图区域
        if (!isFullChartEmpty(localMainJavaFragmentEntity)) {
            // Full chart: a fresh LineData starts with the baseline and gets one set per record
            // when the list holds one, two or three records. A longer list matches no branch, so
            // the chart keeps the baseline data that limitLine set.
            LineData lineData = new LineData();
            lineData.addDataSet(mBaseDataSet);
            // With two full records the data ends as baseline, record 0, record 1. The shared
            // marker is pointed at this chart before it is attached, because the recent-trend path
            // points it elsewhere.
            if (localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size() == 1) {
                lineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity, 0));
                analysisIndexMarkerView.setChartView(mFullLineChart);
                mFullLineChart.setMarker(analysisIndexMarkerView);
                mFullLineChart.setData(lineData);
                mFullLineChart.invalidate();
            } else if (localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size() == 2) {
                lineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity, 0));
                lineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity, 1));
                analysisIndexMarkerView.setChartView(mFullLineChart);
                mFullLineChart.setMarker(analysisIndexMarkerView);
                mFullLineChart.setData(lineData);
                mFullLineChart.invalidate();
            } else if (localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size() == 3) {
                lineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity, 0));
                lineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity, 1));
                lineData.addDataSet(getFullChartDataSet(localMainJavaFragmentEntity, 2));
                analysisIndexMarkerView.setChartView(mFullLineChart);
                mFullLineChart.setMarker(analysisIndexMarkerView);
                mFullLineChart.setData(lineData);
                mFullLineChart.invalidate();
            }
        }
        // Recent-trend chart: one record may yield several sets. setSelectChartDataSize appends
        // each record's sets into this one LineData and sets it on the chart again after each
        // call, so after the last call the chart shows every record.
        if (!isSelectChartEmpty(localMainJavaFragmentEntity)) {
            LineData lineData = new LineData();
            lineData.addDataSet(mBaseDataSet);
            if (localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 1) {
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity, 0), lineData);
            } else if (localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 2) {
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity, 0), lineData);
                // Example: record 0 yields a dashed complete line and one glucose line, and record
                // 1 yields only its complete line. The data then ends as baseline, record 0
                // glucose line, record 0 complete line, record 1 complete line.
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity, 1), lineData);
            } else if (localMainJavaFragmentEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 3) {
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity, 0), lineData);
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity, 1), lineData);
                setSelectChartDataSize(getSelectChartDataSet(localMainJavaFragmentEntity, 2), lineData);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDescribe(MainJavaFragmentEntity localMainJavaFragmentEntity) {
        // The banner shows only when the analysis block and its description are both present. The
        // text gets a five-space lead and a trailing ellipsis, and the whole banner is tappable.
        if (localMainJavaFragmentEntity.getData().getGluInputAnalysis() != null) {
            if (localMainJavaFragmentEntity.getData().getGluInputAnalysis().getGluAnalysisDesc() != null) {
                mRlTipsDescribe.setVisibility(View.VISIBLE);
                mTvTipsDescribe.setText("     " + localMainJavaFragmentEntity.getData().getGluInputAnalysis().getGluAnalysisDesc() + "...");
            } else {
                mRlTipsDescribe.setVisibility(View.GONE);
            }
            // The address is reset on every load that has an analysis block, so a reply without an
            // article link leaves the banner with a null address rather than an older one. When
            // the block itself is missing, the earlier address is kept.
            mTipsUrl = null;
            if (localMainJavaFragmentEntity.getData().getGluInputAnalysis().getGluAnalysisArticleUrl() != null) {
                // Joins the service root and the relative article path with a single slash to form
                // the address the tips page opens.
                mTipsUrl = HttpConstans.Companion.getSERVICE() + "/" + localMainJavaFragmentEntity.getData().getGluInputAnalysis().getGluAnalysisArticleUrl();
                AsyncHttpClient.log.e("原始网址", localMainJavaFragmentEntity.getData().getGluInputAnalysis().getGluAnalysisArticleUrl());
                AsyncHttpClient.log.e("提示详情网址", mTipsUrl);
            }
        } else {
            mRlTipsDescribe.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMainFragmentDataError(ErrorResponse error) {
        // Only code "402" is handled. Any other error leaves the screen as it was and shows no
        // message.
        if (Objects.equals(error.getErrorCode(), "402")) {
            ToastManager.showShort(this.getActivity(), "登录已过期 请重新登陆");
            //清除登录验证字符与App端账户信息
            Singleton.INSTANCE.cleanCache();
            //清除本地已保存信息
            TJSharedPreferencesUtil mTJSharedPreferencesUtil = new TJSharedPreferencesUtil(getContext(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            // Wiping the user-info preference file, together with the singleton cache above,
            // removes both copies of the expired account before the login screen opens.
            mTJSharedPreferencesUtil.clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back on the login
            // screen cannot return to this session. Finishing the host activity afterwards removes
            // it as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.getActivity().finish();
        }
    }


    @Override
    public void setBloodGlucoseDataSuccess(AddBloodGlucoseSetDataEntity setDataEntity) {
        // A save reloads the whole summary, so the table colours, both charts and the tips banner
        // all reflect the new reading.
        mainJavaFragmentPresenter.getFragmentJavaData(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
    }

    @Override
    public void setBloodGlucoseDataSuccessError(ErrorResponse error) {
        // Same session-expiry handling as getMainFragmentDataError, for a failed save. Other error
        // codes are ignored here too.
        if (Objects.equals(error.getErrorCode(), "402")) {
            ToastManager.showShort(this.getActivity(), "登录已过期 请重新登陆");
            //清除登录验证字符与App端账户信息
            Singleton.INSTANCE.cleanCache();
            //清除本地已保存信息
            TJSharedPreferencesUtil mTJSharedPreferencesUtil = new TJSharedPreferencesUtil(getContext(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            // Clears the stored user info so the expired account is not restored on the next
            // start.
            mTJSharedPreferencesUtil.clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.getActivity().finish();
        }
    }

    @Override
    public void getIndexSportCourseSuccess(IndexSportCourseEntity indexSportCourseEntity) {
        // Builds the course image URI by joining the service root and the picture path with a
        // slash.
        Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + indexSportCourseEntity.getData().getPICTURE_PATH());
        mImgCourseBackGround.setImageURI(uri);
        // The click listener is replaced on every successful reply and captures that reply's
        // entity. A tap always opens the most recently loaded course, passing its id and type as
        // extras.
        mImgCourseBackGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SportCourseActivityJava.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), indexSportCourseEntity.getData().getCOURSE_ID());
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course_type(), indexSportCourseEntity.getData().getCOURSE_TYPE());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getIndexSportCourseError(ErrorResponse errorResponse) {
        // Session-expiry handling for the course request, the same as for the summary request.
        // Other codes change nothing.
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            ToastManager.showShort(this.getActivity(), "登录已过期 请重新登陆");
            //清除登录验证字符与App端账户信息
            Singleton.INSTANCE.cleanCache();
            //清除本地已保存信息
            TJSharedPreferencesUtil mTJSharedPreferencesUtil = new TJSharedPreferencesUtil(getContext(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            // Removes saved user info before sending the user to log in again.
            mTJSharedPreferencesUtil.clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.getActivity().finish();
        }
    }

    @Override
    public void setSingleBDValueSuccess(SingleBDValueChacheEntity singleBDValueChacheEntity) {
        // The reload is only requested here. The alert below is based on this reply alone and does
        // not wait for the refreshed summary.
        mainJavaFragmentPresenter.getFragmentJavaData(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
        // Type "2" shows nothing. Type "1" and type "3" each show a dialog with the server's
        // message and, when TipsSwitch is "on", speak a fixed low or high warning. Any other type
        // does nothing, and a missing type or message skips the alert.
        if (singleBDValueChacheEntity != null && singleBDValueChacheEntity.getStandardType() != null && singleBDValueChacheEntity.getStandardMessage() != null) {
            if (!singleBDValueChacheEntity.getStandardType().equals("2")) {
                if (singleBDValueChacheEntity.getStandardType().equals("1")) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("血糖提示")
                            .setMessage(singleBDValueChacheEntity.getStandardMessage())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                // The button needs no action because an AlertDialog closes itself
                                // after a button press.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                    if (TipsSwitch.equals("on")) {
                        // Spoken only after the dialog is shown, and only when the switch reads
                        // "on".
                        systemTTS.playText("血糖偏低,请注意");
                    }
                } else if (singleBDValueChacheEntity.getStandardType().equals("3")) {
                    // Same dialog as the low case, with the server's message for a high reading.
                    new AlertDialog.Builder(getContext())
                            .setTitle("血糖提示")
                            .setMessage(singleBDValueChacheEntity.getStandardMessage())
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                    if (TipsSwitch.equals("on")) {
                        systemTTS.playText("血糖偏高,请运动降糖");
                    }
                }
            }
        }
    }

    @Override
    public void setSingleBDValueError(ErrorResponse errorResponse) {
        // Session-expiry handling for a single-value save, as in the other error callbacks.
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            ToastManager.showShort(this.getActivity(), "登录已过期 请重新登陆");
            //清除登录验证字符与App端账户信息
            Singleton.INSTANCE.cleanCache();
            //清除本地已保存信息
            TJSharedPreferencesUtil mTJSharedPreferencesUtil = new TJSharedPreferencesUtil(getContext(), SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            // Clears the stored user info for the expired account.
            mTJSharedPreferencesUtil.clear();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.getActivity().finish();
        }
    }

    /**
     * Sends one reading with its slot code, "1" for wake-up through "8" for bedtime, then hides
     * the keyboard. The table is redrawn with server data only after setSingleBDValueSuccess asks
     * for a reload.
     */
    private void setBloodGlucoseValue(String bloodGlucoseValue, String mealBeforeOrAfter) {
        mainJavaFragmentPresenter.setSingleBDValueData(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), bloodGlucoseValue, mealBeforeOrAfter);
        hideInputKeyBoard();
    }

    /**
     * Styling shared with initFullLineChart: zoom and drag work only horizontally, a tap
     * highlights a point so the marker can show it, dragging does not highlight, and the legend
     * and description are off.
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
        mSelectLineChart.setHighlightPerDragEnabled(false);
        mSelectLineChart.setScaleYEnabled(false);
        mSelectLineChart.setElevation(2f);
        // Each side's padding is 5 dp converted to pixels for the current screen density.
        mSelectLineChart.setPadding(UIUtils.dpToPx(getContext(), 5), UIUtils.dpToPx(getContext(), 5), UIUtils.dpToPx(getContext(), 5), UIUtils.dpToPx(getContext(), 5));

        XAxis xAxis = mSelectLineChart.getXAxis();
        // Granularity 1 keeps x labels on whole numbers. The formatter set in limitLine turns
        // those into the eight slot names.
        xAxis.setGranularity(1f);
        setLineAxis(xAxis, mSelectLineChart.getAxisLeft(), mSelectLineChart.getAxisRight());
    }

    /**
     * Same configuration as the recent-trend chart, so switching between the two charts shows the
     * same look.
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
        mFullLineChart.setElevation(2f);
        mFullLineChart.setPadding(UIUtils.dpToPx(getContext(), 5), UIUtils.dpToPx(getContext(), 5), UIUtils.dpToPx(getContext(), 5), UIUtils.dpToPx(getContext(), 5));

        // Whole-number labels again, for the same eight slots.
        XAxis xAxis = mFullLineChart.getXAxis();
        xAxis.setGranularity(1f);
        setLineAxis(xAxis, mFullLineChart.getAxisLeft(), mFullLineChart.getAxisRight());
    }

    /**
     * The x axis sits at the bottom, starts at 0 and draws vertical grid lines. The left axis
     * shows labels without a grid or axis line, and the right axis is turned off, so values are
     * read only on the left.
     */
    private void setLineAxis(XAxis xAxis, YAxis leftAxis, YAxis rightAxis) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        xAxis.setTextSize(8f);
        xAxis.setTextColor(getResources().getColor(R.color.color_898989));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(getResources().getColor(R.color.color_33898989));
        xAxis.setEnabled(true);

        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);

        rightAxis.setEnabled(false);
    }

    /**
     * Parses the server's string thresholds into floats. Float.valueOf throws on a null or
     * non-numeric string, and that would stop getMainFragmentDataSuccess before any chart or table
     * step runs.
     */
    public void saveStandard(MainJavaFragmentEntity localFragmentDataEntity) {
        mealAfterHigh = Float.valueOf(localFragmentDataEntity.getData().getStandard().getMealAfterHigh());
        mealAfterLow = Float.valueOf(localFragmentDataEntity.getData().getStandard().getMealAfterLow());
        mealBeforeHigh = Float.valueOf(localFragmentDataEntity.getData().getStandard().getMealBeforeHigh());
        mealBeforeLow = Float.valueOf(localFragmentDataEntity.getData().getStandard().getMealBeforeLow());

        highRiskHigh = Float.valueOf(localFragmentDataEntity.getData().getStandardLine().getHighRiskHigh());
        highRiskLow = Float.valueOf(localFragmentDataEntity.getData().getStandardLine().getHighRiskLow());
        lowRiskHigh = Float.valueOf(localFragmentDataEntity.getData().getStandardLine().getLowRiskHigh());
        middleRiskHigh = Float.valueOf(localFragmentDataEntity.getData().getStandardLine().getMiddleRiskHigh());
        middleRiskLow = Float.valueOf(localFragmentDataEntity.getData().getStandardLine().getMiddleRiskLow());

        // A new marker view is built on each load from the four meal bounds, passed in the order
        // before-low, before-high, after-low, after-high. limitLine and the chart builders attach
        // this instance.
        analysisIndexMarkerView = new AnalysisIndexMarkerView(getContext(), Float.valueOf(localFragmentDataEntity.getData().getStandard().getMealBeforeLow()), Float.valueOf(localFragmentDataEntity.getData().getStandard().getMealBeforeHigh()), Float.valueOf(localFragmentDataEntity.getData().getStandard().getMealAfterLow()), Float.valueOf(localFragmentDataEntity.getData().getStandard().getMealAfterHigh()));
        // Keeps the raw meal-bound strings in the BLBaseLine preferences under fixed key names.
        // apply writes them without blocking the main thread.
        SharedPreferences sp1 = getContext().getSharedPreferences("BLBaseLine", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp1.edit();
        editor.putString("MealBeforeLow", localFragmentDataEntity.getData().getStandard().getMealBeforeLow());
        editor.putString("MealBeforeHigh", localFragmentDataEntity.getData().getStandard().getMealBeforeHigh());
        editor.putString("MealAfterLow", localFragmentDataEntity.getData().getStandard().getMealAfterLow());
        editor.putString("MealAfterHigh", localFragmentDataEntity.getData().getStandard().getMealAfterHigh());
        //提交修改
        editor.apply();

        // The risk bounds go to a separate standardLine preference file, one key per bound, with
        // keys named like the fields.
        SharedPreferences sp2 = getContext().getSharedPreferences("standardLine", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorLine = sp2.edit();
        editorLine.putString("highRiskHigh", localFragmentDataEntity.getData().getStandardLine().getHighRiskHigh());
        editorLine.putString("highRiskLow", localFragmentDataEntity.getData().getStandardLine().getHighRiskLow());
        editorLine.putString("lowRiskHigh", localFragmentDataEntity.getData().getStandardLine().getLowRiskHigh());
        editorLine.putString("middleRiskHigh", localFragmentDataEntity.getData().getStandardLine().getMiddleRiskHigh());
        editorLine.putString("middleRiskLow", localFragmentDataEntity.getData().getStandardLine().getMiddleRiskLow());
        //提交修改（异步写入）
        editorLine.apply();
    }

    public void limitLine(MainJavaFragmentEntity localFragmentDataEntity) {
        // s holds eight placeholder entries whose data is a slot label. The x formatters index it
        // by the x value cast to int, so x 0 gives 晨起 and x 7 gives 睡前; x values must stay within
        // 0 to 7.
        List<Entry> s = new ArrayList<>();
        s.add(new Entry(0, 0, "晨起"));
        s.add(new Entry(1, 0, "早餐前"));
        s.add(new Entry(2, 0, "早餐后"));
        s.add(new Entry(3, 0, "午餐前"));
        s.add(new Entry(4, 0, "午餐后"));
        s.add(new Entry(5, 0, "晚餐前"));
        s.add(new Entry(6, 0, "晚餐后"));
        s.add(new Entry(7, 0, "睡前"));

        // With a tolerance base, its eight slot values form the baseline, drawn as a smooth curve
        // with no circles or values. The same LineData object becomes the data of both charts
        // until the per-record builders replace it.
        if (localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            List<Entry> list = new ArrayList<>();
            list.add(new Entry(0, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getWEE_HOURS()), "晨起"));
            list.add(new Entry(1, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getBREAKFAST_BEFORE()), "早餐前"));
            list.add(new Entry(2, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getBREAKFAST_AFTER()), "早餐后"));
            list.add(new Entry(3, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getLUNCH_BEFORE()), "午餐前"));
            list.add(new Entry(4, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getLUNCH_AFTER()), "午餐后"));
            list.add(new Entry(5, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getDINNER_BEFORE()), "晚餐前"));
            list.add(new Entry(6, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getDINNER_AFTER()), "晚餐后"));
            list.add(new Entry(7, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getSLEEP_BEFORE()), "睡前"));
            // Kept in mBaseDataSet so the chart builders in getMainFragmentDataSuccess can put
            // this set first in their own LineData.
            mBaseDataSet = new LineDataSet(list, "Label");
            mBaseDataSet.setCircleRadius(3f);
            mBaseDataSet.setColor(Color.parseColor("#FF44D879"));
            mBaseDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            mBaseDataSet.setDrawValues(false);
            mBaseDataSet.setDrawCircles(false);
            LineData baseLineData = new LineData(mBaseDataSet);
            mSelectLineChart.setData(baseLineData);
            mFullLineChart.setData(baseLineData);
        } else {
            //无基础量不显示餐时血糖基线
            mImgAllDayBGLine.setVisibility(View.GONE);
            mTvAllDayBGLine.setVisibility(View.GONE);
        }
        //图表底部文字
        XAxis xAxis = mSelectLineChart.getXAxis();
        // The formatter closes over s. Adding an empty string turns the entry's data object into
        // label text.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //坐标
                return s.get((int) value).getData() + "";
            }
        });
        // Labels are set to opaque black here, replacing the grey that setLineAxis applied at
        // start-up.
        xAxis.setTextColor(Color.argb(255, 0, 0, 0));

        //图表自定义提示框初始化
        analysisIndexMarkerView.setChartView(mSelectLineChart);

        //图表上限值
        LimitLine ll1 = new LimitLine(highRiskHigh, String.valueOf(highRiskHigh));
        ll1.setLineWidth(0.5f);
        ll1.setLineColor(Color.RED);
        ll1.enableDashedLine(5f, 3f, 0f);
        //图表低限值
        LimitLine ll2 = new LimitLine(highRiskLow, String.valueOf(highRiskLow));
        ll2.setLineWidth(0.5f);
        ll2.setLineColor(Color.RED);
        ll2.enableDashedLine(5f, 3f, 0f);
        //图表中高限值
        LimitLine ll3 = new LimitLine(middleRiskHigh, String.valueOf(middleRiskHigh));
        ll3.setLineWidth(0.5f);
        ll3.setLineColor(Color.parseColor("#FF9500"));
        ll3.enableDashedLine(5f, 3f, 0f);
        //图表中低限值
        LimitLine ll4 = new LimitLine(middleRiskLow, String.valueOf(middleRiskLow));
        ll4.setLineWidth(0.5f);
        ll4.setLineColor(Color.parseColor("#FF9500"));
        ll4.enableDashedLine(5f, 3f, 0f);

        //绘制Y轴
        YAxis leftAxis = mSelectLineChart.getAxisLeft();
        // 在图表绘制数据后，设置限制线应该在数据的后面，避免被遮挡
        leftAxis.setDrawLimitLinesBehindData(true);
        // Removing the existing limit lines first keeps each reload from stacking another four
        // lines on the last ones.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        leftAxis.addLimitLine(ll3);
        leftAxis.addLimitLine(ll4);
        //设置当点击点的时候出现提示框
        mSelectLineChart.setMarker(analysisIndexMarkerView);
        // The marker is attached before the redraw, so tapping a point opens it even before any
        // record sets are added.
        mSelectLineChart.invalidate();

        //图表底部文字
        XAxis xFullAxis = mFullLineChart.getXAxis();
        // The full chart gets its own formatter and its own LimitLine objects, built the same way
        // from the same thresholds.
        xFullAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //坐标
                return s.get((int) value).getData() + "";
            }
        });

        // Same black label colour as the recent-trend chart.
        xFullAxis.setTextColor(Color.argb(255, 0, 0, 0));
        //图表自定义提示框初始化
        analysisIndexMarkerView.setChartView(mFullLineChart);
        //图表上限值
        LimitLine allll1 = new LimitLine(highRiskHigh, String.valueOf(highRiskHigh));
        // Same red dashed style for the upper high-risk bound, on the full chart.
        allll1.setLineWidth(0.5f);
        allll1.setLineColor(Color.RED);
        allll1.enableDashedLine(5f, 3f, 0f);
        //图表低限值
        LimitLine allll2 = new LimitLine(highRiskLow, String.valueOf(highRiskLow));
        allll2.setLineWidth(0.5f);
        allll2.setLineColor(Color.RED);
        allll2.enableDashedLine(5f, 3f, 0f);
        //图表中高限值
        LimitLine allll3 = new LimitLine(middleRiskHigh, String.valueOf(middleRiskHigh));
        allll3.setLineWidth(0.5f);
        allll3.setLineColor(Color.parseColor("#FF9500"));
        allll3.enableDashedLine(5f, 3f, 0f);
        //图表中低限值
        LimitLine allll4 = new LimitLine(middleRiskLow, String.valueOf(middleRiskLow));
        allll4.setLineWidth(0.5f);
        allll4.setLineColor(Color.parseColor("#FF9500"));
        allll4.enableDashedLine(5f, 3f, 0f);

        YAxis leftFullAxis = mFullLineChart.getAxisLeft();
        leftFullAxis.setDrawLimitLinesBehindData(true);
        // Cleared before adding, as on the recent-trend chart, so repeated loads keep exactly four
        // lines.
        leftFullAxis.removeAllLimitLines();
        leftFullAxis.addLimitLine(allll1);
        leftFullAxis.addLimitLine(allll2);
        leftFullAxis.addLimitLine(allll3);
        leftFullAxis.addLimitLine(allll4);
        // The shared marker now refers to the full chart. The recent-trend builder points it back
        // when it attaches the marker there.
        mFullLineChart.setMarker(analysisIndexMarkerView);
        mFullLineChart.invalidate();
    }

    public void setSelectChartDataSize(ArrayList<LineDataSet> dataSets, LineData lineData) {
        // Appends one record's sets into the shared LineData and sets it on the recent-trend chart
        // again. The first set of the list is appended after the others so it is drawn last; for a
        // record with a complete line, that set is the dashed one. An empty list, or more than
        // four sets, adds nothing.
        if (dataSets.size() == 1) {
            lineData.addDataSet(dataSets.get(0));
            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(lineData);
            mSelectLineChart.invalidate();
        } else if (dataSets.size() == 2) {
            // With two sets, the order becomes glucose line, then first set.
            LineDataSet set1 = dataSets.get(0);

            lineData.addDataSet(dataSets.get(1));
            lineData.addDataSet(set1);

            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(lineData);
            mSelectLineChart.invalidate();
        } else if (dataSets.size() == 3) {
            // With three sets, the order becomes the two glucose lines, then the first set.
            LineDataSet set1 = dataSets.get(0);
            LineDataSet set2 = dataSets.get(1);
            LineDataSet set3 = dataSets.get(2);

            lineData.addDataSet(set2);
            lineData.addDataSet(set3);
            lineData.addDataSet(set1);

            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(lineData);
            mSelectLineChart.invalidate();
        } else if (dataSets.size() == 4) {
            // With four sets, which is one complete line plus three glucose lines, the first set
            // again goes to the end.
            LineDataSet set1 = dataSets.get(0);
            LineDataSet set2 = dataSets.get(1);
            LineDataSet set3 = dataSets.get(2);
            LineDataSet set4 = dataSets.get(3);

            lineData.addDataSet(set2);
            lineData.addDataSet(set3);
            lineData.addDataSet(set4);
            lineData.addDataSet(set1);

            analysisIndexMarkerView.setChartView(mSelectLineChart);
            mSelectLineChart.setMarker(analysisIndexMarkerView);
            mSelectLineChart.setData(lineData);
            mSelectLineChart.invalidate();
        }
    }

    public ArrayList<LineDataSet> getSelectChartDataSet(MainJavaFragmentEntity localFragmentDataEntity, int selectPosition) {

        // Builds the sets for record selectPosition of the recent-trend list. It starts with a
        // dashed complete line unless isOnePointChart reports a wake-up-only record, then adds one
        // solid line per inner list of getBloodLine. Three or more inner lists give three lines.
        ArrayList<LineDataSet> arr = new ArrayList<>();
        List<Entry> crisNumList = new ArrayList<>();
        List<Entry> ylb1List = new ArrayList<>();
        List<Entry> ylb2List = new ArrayList<>();
        List<Entry> ylb3List = new ArrayList<>();
        // A wake-up-only record gets no dashed line, so the list starts empty and may stay empty
        // if it has no glucose lines.
        if(!isOnePointChart(localFragmentDataEntity,selectPosition)){
            //精准记录
            if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getWEE_HOURS() != null) {
                // Each filled slot becomes a point at its fixed x, from 0 for wake-up to 7 for
                // bedtime. A null slot is skipped and the line joins the points on either side.
                crisNumList.add(new Entry(0f, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getWEE_HOURS()), "晨起"));
            }
            if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getBREAKFAST_BEFORE() != null) {
                crisNumList.add(new Entry(1f, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getBREAKFAST_BEFORE()), "早餐前"));
            }
            if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getBREAKFAST_AFTER() != null) {
                crisNumList.add(new Entry(2f, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getBREAKFAST_AFTER()), "早餐后"));
            }
            if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getLUNCH_BEFORE() != null) {
                crisNumList.add(new Entry(3f, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getLUNCH_BEFORE()), "午餐前"));
            }
            if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getLUNCH_AFTER() != null) {
                crisNumList.add(new Entry(4f, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getLUNCH_AFTER()), "午餐后"));
            }
            if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getDINNER_BEFORE() != null) {
                crisNumList.add(new Entry(5f, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getDINNER_BEFORE()), "晚餐前"));
            }
            if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getDINNER_AFTER() != null) {
                crisNumList.add(new Entry(6f, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getDINNER_AFTER()), "晚餐后"));
            }
            if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getSLEEP_BEFORE() != null) {
                crisNumList.add(new Entry(7f, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getSLEEP_BEFORE()), "睡前"));
            }

            LineDataSet set0 = new LineDataSet(crisNumList, "Label");
            set0.setCircleRadius(3f);
            set0.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set0.setDrawValues(false);
            set0.setDrawCircles(false);
            // Colour and width depend on the record's position: 0 gets width 2, 1 gets width 1 and
            // 2 gets width 0.5, each with its own colour. A larger position keeps the library's
            // default colour and width.
            if (selectPosition == 0) {
                set0.setColor(Color.parseColor("#FF6E30FD"));
                set0.setLineWidth(2f);
            } else if (selectPosition == 1) {
                set0.setColor(Color.parseColor("#FF0090FF"));
                set0.setLineWidth(1f);
            } else if (selectPosition == 2) {
                set0.setColor(Color.parseColor("#FFFD3E74"));
                set0.setLineWidth(0.5f);
            }
            // Dashes set the complete-record line apart from the solid glucose lines of the same
            // record, which share its colour.
            set0.enableDashedLine(5f,3f,0f);
            arr = new ArrayList<>();
            arr.add(set0);
        }

        //多血糖线
        if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine() != null && localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().size() > 0) {
            //一条血糖线
            if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().size() == 1) {
                //第一条 ylb1List
                for (int i = 0; i < localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(0).size(); i++) {
                    // Each point's x is its type code minus one: type "1" lands at x 0 (wake-up)
                    // and type "8" at x 7 (bedtime), the same codes the save path sends.
                    // Integer.valueOf and Float.valueOf throw on non-numeric text.
                    ylb1List.add(new Entry(Integer.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(0).get(i).getType()) - 1, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(0).get(i).getValue()), ""));
                }
                // Same colour and width rules as the dashed line, but solid and without the
                // dashes.
                LineDataSet set1 = new LineDataSet(ylb1List, "Label");
                set1.setCircleRadius(3f);
                if (selectPosition == 0) {
                    set1.setColor(Color.parseColor("#FF6E30FD"));
                    set1.setLineWidth(2f);
                } else if (selectPosition == 1) {
                    set1.setColor(Color.parseColor("#FF0090FF"));
                    set1.setLineWidth(1f);
                } else if (selectPosition == 2) {
                    set1.setColor(Color.parseColor("#FFFD3E74"));
                    set1.setLineWidth(0.5f);
                }
                set1.setDrawValues(false);
                set1.setDrawCircles(false);
                set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                arr.add(set1);
            } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().size() == 2) { //两条血糖线
                //第一条 ylb1List
                for (int i = 0; i < localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(0).size(); i++) {
                    // Two inner lists: each becomes its own set, styled the same way for this
                    // record.
                    ylb1List.add(new Entry(Integer.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(0).get(i).getType()) - 1, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(0).get(i).getValue()), ""));
                }
                LineDataSet set1 = new LineDataSet(ylb1List, "Label");
                set1.setCircleRadius(3f);
                if (selectPosition == 0) {
                    set1.setColor(Color.parseColor("#FF6E30FD"));
                    set1.setLineWidth(2f);
                } else if (selectPosition == 1) {
                    set1.setColor(Color.parseColor("#FF0090FF"));
                    set1.setLineWidth(1f);
                } else if (selectPosition == 2) {
                    set1.setColor(Color.parseColor("#FFFD3E74"));
                    set1.setLineWidth(0.5f);
                }
                set1.setDrawValues(false);
                set1.setDrawCircles(false);
                set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                arr.add(set1);

                //第二条 ylb2List
                for (int i = 0; i < localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(1).size(); i++) {
                    // Second inner list, mapped with the same type-minus-one rule.
                    ylb2List.add(new Entry(Integer.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(1).get(i).getType()) - 1, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(1).get(i).getValue()), ""));
                }
                LineDataSet set2 = new LineDataSet(ylb2List, "Label");
                set2.setCircleRadius(3f);
                if (selectPosition == 0) {
                    set2.setColor(Color.parseColor("#FF6E30FD"));
                    set2.setLineWidth(2f);
                } else if (selectPosition == 1) {
                    set2.setColor(Color.parseColor("#FF0090FF"));
                    set2.setLineWidth(1f);
                } else if (selectPosition == 2) {
                    set2.setColor(Color.parseColor("#FFFD3E74"));
                    set2.setLineWidth(0.5f);
                }
                set2.setDrawValues(false);
                set2.setDrawCircles(false);
                set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                arr.add(set2);
            } else { //三条血糖线
                //第一条 ylb1List
                for (int i = 0; i < localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(0).size(); i++) {
                    // Three or more inner lists: only indexes 0, 1 and 2 are read.
                    ylb1List.add(new Entry(Integer.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(0).get(i).getType()) - 1, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(0).get(i).getValue()), ""));
                }
                LineDataSet set1 = new LineDataSet(ylb1List, "Label");
                set1.setCircleRadius(3f);
                if (selectPosition == 0) {
                    set1.setColor(Color.parseColor("#FF6E30FD"));
                    set1.setLineWidth(2f);
                } else if (selectPosition == 1) {
                    set1.setColor(Color.parseColor("#FF0090FF"));
                    set1.setLineWidth(1f);
                } else if (selectPosition == 2) {
                    set1.setColor(Color.parseColor("#FFFD3E74"));
                    set1.setLineWidth(0.5f);
                }
                set1.setDrawValues(false);
                set1.setDrawCircles(false);
                set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                arr.add(set1);

                //第二条 ylb2List
                for (int i = 0; i < localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(1).size(); i++) {
                    ylb2List.add(new Entry(Integer.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(1).get(i).getType()) - 1, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(1).get(i).getValue()), ""));
                }
                LineDataSet set2 = new LineDataSet(ylb2List, "Label");
                set2.setCircleRadius(3f);
                if (selectPosition == 0) {
                    set2.setColor(Color.parseColor("#FF6E30FD"));
                    set2.setLineWidth(2f);
                } else if (selectPosition == 1) {
                    set2.setColor(Color.parseColor("#FF0090FF"));
                    set2.setLineWidth(1f);
                } else if (selectPosition == 2) {
                    set2.setColor(Color.parseColor("#FFFD3E74"));
                    set2.setLineWidth(0.5f);
                }
                set2.setDrawValues(false);
                set2.setDrawCircles(false);
                set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                arr.add(set2);

                //第三条 ylb3List
                for (int i = 0; i < localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(2).size(); i++) {
                    // Third inner list, built like the first two.
                    ylb3List.add(new Entry(Integer.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(2).get(i).getType()) - 1, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getBloodLine().get(2).get(i).getValue()), ""));
                }
                LineDataSet set3 = new LineDataSet(ylb3List, "Label");
                set3.setCircleRadius(3f);
                if (selectPosition == 0) {
                    set3.setColor(Color.parseColor("#FF6E30FD"));
                    set3.setLineWidth(2f);
                } else if (selectPosition == 1) {
                    set3.setColor(Color.parseColor("#FF0090FF"));
                    set3.setLineWidth(1f);
                } else if (selectPosition == 2) {
                    set3.setColor(Color.parseColor("#FFFD3E74"));
                    set3.setLineWidth(0.5f);
                }
                set3.setDrawValues(false);
                set3.setDrawCircles(false);
                set3.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                arr.add(set3);
            }
        }
        // Returns zero to four sets. Zero sets happen only for a wake-up-only record with no
        // glucose lines, and setSelectChartDataSize then leaves the chart unchanged.
        return arr;
    }

    public boolean isOnePointChart(MainJavaFragmentEntity localFragmentDataEntity, int selectPosition) {
        // True only when the wake-up slot is filled and all seven other slots are null. A record
        // with only a before-breakfast value, or with no values at all, returns false.
        if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getWEE_HOURS() != null
            && localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getBREAKFAST_BEFORE() == null
            && localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getBREAKFAST_AFTER() == null
            && localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getLUNCH_BEFORE() == null
            && localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getLUNCH_AFTER() == null
            && localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getDINNER_BEFORE() == null
            && localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getDINNER_AFTER() == null
            && localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(selectPosition).getComplateBlood().getSLEEP_BEFORE() == null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Yields a point for each slot, x 0 to 7. A slot the record lacks is filled from the glucose
     * tolerance base; without a base, that slot is skipped.
     */
    public LineDataSet getFullChartDataSet(MainJavaFragmentEntity localFragmentDataEntity, int selectPosition) {

        // Points are added in slot order, so entries stay sorted by x, as the chart library needs
        // for drawing lines.
        List<Entry> s = new ArrayList<>();

        // Example: a record with only breakfast-after filled and a base present gives eight
        // points, seven from the base and one from the record. Without a base, the same record
        // gives one point.
        if (localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getWEE_HOURS() != null) {
            s.add(new Entry(0, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getWEE_HOURS()), "晨起"));
        } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            s.add(new Entry(0, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getWEE_HOURS()), "晨起"));
        }

        if (localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getBREAKFAST_BEFORE() != null) {
            s.add(new Entry(1, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getBREAKFAST_BEFORE()), "早餐前"));
        } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            s.add(new Entry(1, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getBREAKFAST_BEFORE()), "早餐前"));
        }

        if (localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getBREAKFAST_AFTER() != null) {
            s.add(new Entry(2, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getBREAKFAST_AFTER()), "早餐后"));
        } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            s.add(new Entry(2, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getBREAKFAST_AFTER()), "早餐后"));
        }

        if (localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getLUNCH_BEFORE() != null) {
            s.add(new Entry(3, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getLUNCH_BEFORE()), "午餐前"));
        } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            s.add(new Entry(3, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getLUNCH_BEFORE()), "午餐前"));
        }

        if (localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getLUNCH_AFTER() != null) {
            s.add(new Entry(4, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getLUNCH_AFTER()), "午餐后"));
        } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            s.add(new Entry(4, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getLUNCH_AFTER()), "午餐后"));
        }

        if (localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getDINNER_BEFORE() != null) {
            s.add(new Entry(5, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getDINNER_BEFORE()), "晚餐前"));
        } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            s.add(new Entry(5, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getDINNER_BEFORE()), "晚餐前"));
        }

        if (localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getDINNER_AFTER() != null) {
            s.add(new Entry(6, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getDINNER_AFTER()), "晚餐后"));
        } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            s.add(new Entry(6, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getDINNER_AFTER()), "晚餐后"));
        }

        if (localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getSLEEP_BEFORE() != null) {
            s.add(new Entry(7, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(selectPosition).getSLEEP_BEFORE()), "睡前"));
        } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase() != null) {
            s.add(new Entry(7, Float.valueOf(localFragmentDataEntity.getData().getMemberBloodGlucose().getGlucoseToleranceBase().getSLEEP_BEFORE()), "睡前"));
        }

        // Same colour and width by position as the recent-trend sets, so one record keeps its
        // colour on both charts.
        LineDataSet setFull = new LineDataSet(s, "Label");
        setFull.setCircleRadius(3f);
        if (selectPosition == 0) {
            setFull.setColor(Color.parseColor("#FF6E30FD"));
            setFull.setLineWidth(2f);
        } else if (selectPosition == 1) {
            setFull.setColor(Color.parseColor("#FF0090FF"));
            setFull.setLineWidth(1f);
        } else if (selectPosition == 2) {
            setFull.setColor(Color.parseColor("#FFFD3E74"));
            setFull.setLineWidth(0.5f);
        }
        // Full-record lines are smooth and solid, unlike the dashed complete line on the
        // recent-trend chart.
        setFull.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        setFull.setDrawValues(false);
        setFull.setDrawCircles(false);

        return setFull;

    }

    @SuppressLint("SetTextI18n")
    public void setSelectChartDate(MainJavaFragmentEntity localFragmentDataEntity) {
        //下部时间赋值
        if (!isSelectChartEmpty(localFragmentDataEntity)) {
            // One date label is shown per record, up to three, and the rest are hidden. A single
            // record always gets the year prefix. With two or three records the prefix is added
            // only when isSelectChartThisYear reports that the last record is not from the current
            // year.
            if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 1) {
                //第一次测血糖 显示第一个图标
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);

                // Label text is YEAR, a slash, then GMT_RECORD from the record's complete-record
                // block.
                mTvThisTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getGMT_RECORD());
            } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 2) {
                //第二次测血糖
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);

                // When the last record is from the current year, both labels show GMT_RECORD
                // alone. Otherwise both show YEAR/GMT_RECORD, so all labels in the row use one
                // format.
                if (isSelectChartThisYear(localFragmentDataEntity)) {
                    mTvThisTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getGMT_RECORD());
                } else {
                    mTvThisTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getGMT_RECORD());
                }
            } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() == 3) {
                //第三次测血糖
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);

                // Three records follow the same rule, judged again only by the last record's year.
                if (isSelectChartThisYear(localFragmentDataEntity)) {
                    mTvThisTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(2).getComplateBlood().getGMT_RECORD());
                } else {
                    mTvThisTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(0).getComplateBlood().getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(1).getComplateBlood().getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(2).getComplateBlood().getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(2).getComplateBlood().getGMT_RECORD());
                }
            }
        } else {
            //未测血糖 隐藏所有点
            mImgThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setFullChartDate(MainJavaFragmentEntity localFragmentDataEntity) {
        //下部时间赋值
        if (!isFullChartEmpty(localFragmentDataEntity)) {
            // Mirrors setSelectChartDate on the full list, reading YEAR and GMT_RECORD from each
            // record itself rather than from a complete-record block. In this class it is called
            // only from the full-chart toggle.
            if (localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size() == 1) {
                //第一次测血糖 显示第一个图标
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);

                mTvThisTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getGMT_RECORD());
            } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size() == 2) {
                //第二次测血糖
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);

                // Prefix choice depends on isFullChartThisYear, which looks only at the last full
                // record.
                if (isFullChartThisYear(localFragmentDataEntity)) {
                    mTvThisTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getGMT_RECORD());
                } else {
                    mTvThisTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getGMT_RECORD());
                }
            } else if (localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size() == 3) {
                //第三次测血糖
                mImgThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvThisTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);
                mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.VISIBLE);

                if (isFullChartThisYear(localFragmentDataEntity)) {
                    mTvThisTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(2).getGMT_RECORD());
                } else {
                    mTvThisTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(0).getGMT_RECORD());
                    mTvLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(1).getGMT_RECORD());
                    mTvBeforeLastTimeBloodGlucoseLineDate.setText(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(2).getYEAR() + "/" + localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(2).getGMT_RECORD());
                }
            }
        } else {
            //未测血糖 隐藏所有点
            mImgThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvThisTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mImgBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
            mTvBeforeLastTimeBloodGlucoseLineDate.setVisibility(View.GONE);
        }
    }

    public boolean isSelectChartEmpty(MainJavaFragmentEntity localFragmentDataEntity) {
        boolean Empty = true;
        // Empty when the entity, the glucose block or the list is null, when the list is empty, or
        // when its last record has no complete-record block. Only the last record is checked.
        if (localFragmentDataEntity != null && localFragmentDataEntity.getData().getMemberBloodGlucose() != null && localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose() != null && localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() != 0) {

            // Example: a list of three whose third entry has a null complete block counts as
            // empty. Then no date labels and no recent-trend record sets are drawn.
            Empty = localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() - 1).getComplateBlood() == null;
        }
        return Empty;
    }

    public boolean isFullChartEmpty(MainJavaFragmentEntity localFragmentDataEntity) {
        boolean Empty = true;
        // Same guards for the full list. Here the last record itself being null marks the list
        // empty.
        if (localFragmentDataEntity != null && localFragmentDataEntity.getData().getMemberBloodGlucose() != null && localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose() != null && localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size() != 0) {

            Empty = localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size() - 1) == null;
        }
        return Empty;

    }

    public boolean isSelectChartThisYear(MainJavaFragmentEntity localFragmentDataEntity) {
        // An empty list gives true. Otherwise the current year is compared with the YEAR string of
        // the last record only, and the answer is cached in the field of the same name.
        if (!isSelectChartEmpty(localFragmentDataEntity)) {
            Calendar ca = Calendar.getInstance();
            int year = ca.get(Calendar.YEAR);           //获取年份
            String yearStr = String.valueOf(year);
            // substring keeps the last two characters of the year, so the match works only when
            // YEAR is stored as two digits.
            yearStr = yearStr.substring(yearStr.length() - 2, yearStr.length());
            isSelectChartThisYear = localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().get(localFragmentDataEntity.getData().getMemberBloodGlucose().getSelectiveFocusBloodGlucose().size() - 1).getComplateBlood().getYEAR().equals(yearStr);
            return isSelectChartThisYear;
        }
        return true;
    }

    public boolean isFullChartThisYear(MainJavaFragmentEntity localFragmentDataEntity) {
        // Same check on the full list, comparing the last full record's YEAR with the last two
        // digits of the current year.
        if (!isFullChartEmpty(localFragmentDataEntity)) {
            Calendar ca = Calendar.getInstance();
            int year = ca.get(Calendar.YEAR);           //获取年份
            String yearStr = String.valueOf(year);
            yearStr = yearStr.substring(yearStr.length() - 2, yearStr.length());
            isFullChartThisYear = localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().get(localFragmentDataEntity.getData().getMemberBloodGlucose().getFullDataBloodGlucose().size() - 1).getYEAR().equals(yearStr);
            return isFullChartThisYear;
        }
        return true;
    }

    public void setBloodGlucoseTable(MainJavaFragmentEntity localFragmentDataEntity) {
        // Fills the eight cells of the current day. Nothing changes when the current block is
        // null. A null slot blanks its cell but keeps whatever colour it had.
        if (localFragmentDataEntity.getData().getCurrentBloodGlucose() != null) {
            if (localFragmentDataEntity.getData().getCurrentBloodGlucose().getDAY() != null) {
                mTvToday.setText(localFragmentDataEntity.getData().getCurrentBloodGlucose().getDAY());
            }

            if (localFragmentDataEntity.getData().getCurrentBloodGlucose().getWEE_HOURS() != null) {
                // Double.valueOf normalises the shown text, so "7" appears as "7.0". The colour
                // test parses the same string again as a float.
                Double dNum = Double.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getWEE_HOURS());
                mTvWeeHours.setText(String.valueOf(dNum));
                // Before-meal rule: below mealBeforeLow gets the low colour, above mealBeforeHigh
                // the high colour, and anything between, bounds included, the normal colour. With
                // bounds 4.4 and 7.0, a reading of 3.9 is low, 7.0 is normal and 7.1 is high.
                if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getWEE_HOURS()) < mealBeforeLow) {
                    mTvWeeHours.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getWEE_HOURS()) > mealBeforeHigh) {
                    mTvWeeHours.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvWeeHours.setTextColor(Color.rgb(3, 219, 199));
                }
            } else {
                mTvWeeHours.setText("");
            }

            if (localFragmentDataEntity.getData().getCurrentBloodGlucose().getBREAKFAST_BEFORE() != null) {
                Double dNum = Double.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getBREAKFAST_BEFORE());
                mTvBeforeBreakfast.setText(String.valueOf(dNum));
                // Before breakfast uses the before-meal pair, like the wake-up cell.
                if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getBREAKFAST_BEFORE()) < mealBeforeLow) {
                    mTvBeforeBreakfast.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getBREAKFAST_BEFORE()) > mealBeforeHigh) {
                    mTvBeforeBreakfast.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeBreakfast.setTextColor(Color.rgb(3, 219, 199));
                }
            } else {
                mTvBeforeBreakfast.setText("");
            }

            if (localFragmentDataEntity.getData().getCurrentBloodGlucose().getBREAKFAST_AFTER() != null) {
                Double dNum = Double.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getBREAKFAST_AFTER());
                mTvAfterBreakfast.setText(String.valueOf(dNum));
                // After-meal cells use the mealAfter pair instead, with the same three colours and
                // bounds counted as normal.
                if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getBREAKFAST_AFTER()) < mealAfterLow) {
                    mTvAfterBreakfast.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getBREAKFAST_AFTER()) > mealAfterHigh) {
                    mTvAfterBreakfast.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvAfterBreakfast.setTextColor(Color.rgb(3, 219, 199));
                }
            } else {
                mTvAfterBreakfast.setText("");
            }

            if (localFragmentDataEntity.getData().getCurrentBloodGlucose().getLUNCH_BEFORE() != null) {
                Double dNum = Double.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getLUNCH_BEFORE());
                mTvBeforeLunch.setText(String.valueOf(dNum));
                if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getLUNCH_BEFORE()) < mealBeforeLow) {
                    mTvBeforeLunch.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getLUNCH_BEFORE()) > mealBeforeHigh) {
                    mTvBeforeLunch.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeLunch.setTextColor(Color.rgb(3, 219, 199));
                }
            } else {
                mTvBeforeLunch.setText("");
            }

            if (localFragmentDataEntity.getData().getCurrentBloodGlucose().getLUNCH_AFTER() != null) {
                Double dNum = Double.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getLUNCH_AFTER());
                mTvAfterLunch.setText(String.valueOf(dNum));
                // Lunch-after also follows the after-meal pair.
                if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getLUNCH_AFTER()) < mealAfterLow) {
                    mTvAfterLunch.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getLUNCH_AFTER()) > mealAfterHigh) {
                    mTvAfterLunch.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvAfterLunch.setTextColor(Color.rgb(3, 219, 199));
                }
            } else {
                mTvAfterLunch.setText("");
            }

            if (localFragmentDataEntity.getData().getCurrentBloodGlucose().getDINNER_BEFORE() != null) {
                Double dNum = Double.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getDINNER_BEFORE());
                mTvBeforeDinner.setText(String.valueOf(dNum));
                if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getDINNER_BEFORE()) < mealBeforeLow) {
                    mTvBeforeDinner.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getDINNER_BEFORE()) > mealBeforeHigh) {
                    mTvBeforeDinner.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeDinner.setTextColor(Color.rgb(3, 219, 199));
                }
            } else {
                mTvBeforeDinner.setText("");
            }

            if (localFragmentDataEntity.getData().getCurrentBloodGlucose().getDINNER_AFTER() != null) {
                Double dNum = Double.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getDINNER_AFTER());
                mTvAfterDinner.setText(String.valueOf(dNum));
                // Dinner-after is the third cell checked against the after-meal pair.
                if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getDINNER_AFTER()) < mealAfterLow) {
                    mTvAfterDinner.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getDINNER_AFTER()) > mealAfterHigh) {
                    mTvAfterDinner.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvAfterDinner.setTextColor(Color.rgb(3, 219, 199));
                }
            } else {
                mTvAfterDinner.setText("");
            }

            if (localFragmentDataEntity.getData().getCurrentBloodGlucose().getSLEEP_BEFORE() != null) {
                Double dNum = Double.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getSLEEP_BEFORE());
                mTvBeforeSleep.setText(String.valueOf(dNum));
                // Bedtime is checked against the before-meal pair, like wake-up and the three
                // before-meal cells.
                if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getSLEEP_BEFORE()) < mealBeforeLow) {
                    mTvBeforeSleep.setTextColor(Color.rgb(255, 149, 0));
                } else if (Float.valueOf(localFragmentDataEntity.getData().getCurrentBloodGlucose().getSLEEP_BEFORE()) > mealBeforeHigh) {
                    mTvBeforeSleep.setTextColor(Color.rgb(255, 49, 70));
                } else {
                    mTvBeforeSleep.setTextColor(Color.rgb(3, 219, 199));
                }
            } else {
                mTvBeforeSleep.setText("");
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {
        // The three navigation areas open their screens without passing any data.
        mLlBloodGlucoseRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BloodGlucoseHistoryActivity.class);
                startActivity(intent);
            }
        });

        mLlGISearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GIIndexSearchActivity.class);
                startActivity(intent);
            }
        });

        mLlBodyData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyRecordActivity.class);
                startActivity(intent);
            }
        });

        mRlTipsDescribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner opens the tips page, passing mTipsUrl under the course key.
                Intent intent = new Intent(getActivity(), TipsWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), mTipsUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mBtnFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full screen passes the whole summary as a Serializable extra. Before the first
                // load it only shows a toast.
                if (localMainJavaFragmentEntity != null) {
                    Intent intent = new Intent(getActivity(), FullScreenActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), localMainJavaFragmentEntity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastManager.showShort(getActivity(), "无有效血糖数据");
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh sends both requests again and ends the spinner at once without waiting
                // for them. The replies then redraw the screen through the usual callbacks.
                mainJavaFragmentPresenter.getFragmentJavaData(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
                mainJavaFragmentPresenter.getIndexSportCourseData(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id());
                refreshlayout.finishRefresh();
            }
        });

        // The show animation slides the table in from one of its own widths to the right, in 200
        // ms. The hide animation below slides it out the same distance.
        final TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f);
        mShowAction.setDuration(200);

        final TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f);
        mHiddenAction.setDuration(200);


        mTvWeeHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each cell tap hides the table, shows the entry panel, records the cell's slot
                // label and fills the edit box with the cell's current text, which is empty for an
                // unfilled slot. The label becomes the hint.
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "晨起";
                if (mTvWeeHours.getText() != null) {
                    mEdtValue.setText(mTvWeeHours.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                showKeyBord();
            }
        });

        mTvBeforeBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow for the before-breakfast cell. Enter maps its label to code "2".
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "早餐前";
                if (mTvBeforeBreakfast.getText() != null) {
                    mEdtValue.setText(mTvBeforeBreakfast.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                showKeyBord();
            }
        });

        mTvAfterBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Breakfast-after cell. Enter maps it to code "3".
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "早餐后";
                if (mTvAfterBreakfast.getText() != null) {
                    mEdtValue.setText(mTvAfterBreakfast.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                showKeyBord();
            }
        });

        mTvBeforeLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lunch-before cell, code "4" on Enter.
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "午餐前";
                if (mTvBeforeLunch.getText() != null) {
                    mEdtValue.setText(mTvBeforeLunch.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                showKeyBord();
            }
        });

        mTvAfterLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lunch-after cell, code "5" on Enter.
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "午餐后";
                if (mTvAfterLunch.getText() != null) {
                    mEdtValue.setText(mTvAfterLunch.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                showKeyBord();
            }
        });

        mTvBeforeDinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dinner-before cell, code "6" on Enter.
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "晚餐前";
                if (mTvBeforeDinner.getText() != null) {
                    mEdtValue.setText(mTvBeforeDinner.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                showKeyBord();
            }
        });

        mTvAfterDinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dinner-after cell, code "7" on Enter.
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "晚餐后";
                if (mTvAfterDinner.getText() != null) {
                    mEdtValue.setText(mTvAfterDinner.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                showKeyBord();
            }
        });

        mTvBeforeSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bedtime cell, code "8" on Enter.
                mLlBloodGlucoseTable.startAnimation(mHiddenAction);
                mLlBloodGlucoseTable.setVisibility(View.GONE);
                mLlEnterBloodGlucose.setVisibility(View.VISIBLE);
                MarkBloodGlucoseValue = "睡前";
                if (mTvBeforeSleep.getText() != null) {
                    mEdtValue.setText(mTvBeforeSleep.getText());
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                } else {
                    mEdtValue.setHint(MarkBloodGlucoseValue);
                }
                showKeyBord();
            }
        });

        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter always brings the table back first. It then maps the remembered label to a
                // slot code, writes the typed text into that cell at once and sends it. The reload
                // after the save then redraws the cell with server data.
                mLlBloodGlucoseTable.startAnimation(mShowAction);
                mLlBloodGlucoseTable.setVisibility(View.VISIBLE);
                mLlEnterBloodGlucose.setVisibility(View.GONE);
                switch (MarkBloodGlucoseValue) {
                    case "晨起":
                        //判断用户输入值是否合法（值不为0）
                        if (!mEdtValue.getText().toString().equals("0")) {
                            mTvWeeHours.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue(mEdtValue.getText().toString(), "1");
                        } else {
                            ToastManager.showShort(getActivity(), "血糖值不能为0");
                        }
                        break;
                    case "早餐前":
                        // Before breakfast is sent as code "2", after the same string check.
                        if (!mEdtValue.getText().toString().equals("0")) {
                            mTvBeforeBreakfast.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue(mEdtValue.getText().toString(), "2");
                        } else {
                            ToastManager.showShort(getActivity(), "血糖值不能为0");
                        }

                        break;
                    case "早餐后":
                        // Breakfast-after is sent as code "3".
                        if (!mEdtValue.getText().toString().equals("0")) {
                            mTvAfterBreakfast.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue(mEdtValue.getText().toString(), "3");
                        } else {
                            ToastManager.showShort(getActivity(), "血糖值不能为0");
                        }
                        break;
                    case "午餐前":
                        // Lunch-before is sent as code "4".
                        if (!mEdtValue.getText().toString().equals("0")) {
                            mTvBeforeLunch.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue(mEdtValue.getText().toString(), "4");
                        } else {
                            ToastManager.showShort(getActivity(), "血糖值不能为0");
                        }
                        break;
                    case "午餐后":
                        // Lunch-after is sent as code "5".
                        if (!mEdtValue.getText().toString().equals("0")) {
                            mTvAfterLunch.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue(mEdtValue.getText().toString(), "5");
                        } else {
                            ToastManager.showShort(getActivity(), "血糖值不能为0");
                        }
                        break;
                    case "晚餐前":
                        // Dinner-before is sent as code "6".
                        if (!mEdtValue.getText().toString().equals("0")) {
                            mTvBeforeDinner.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue(mEdtValue.getText().toString(), "6");
                        } else {
                            ToastManager.showShort(getActivity(), "血糖值不能为0");
                        }
                        break;
                    case "晚餐后":
                        // Dinner-after is sent as code "7".
                        if (!mEdtValue.getText().toString().equals("0")) {
                            mTvAfterDinner.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue(mEdtValue.getText().toString(), "7");
                        } else {
                            ToastManager.showShort(getActivity(), "血糖值不能为0");
                        }
                        break;
                    case "睡前":
                        // Bedtime is sent as code "8".
                        if (!mEdtValue.getText().toString().equals("0")) {
                            mTvBeforeSleep.setText(mEdtValue.getText().toString());
                            setBloodGlucoseValue(mEdtValue.getText().toString(), "8");
                        } else {
                            ToastManager.showShort(getActivity(), "血糖值不能为0");
                        }
                        break;
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel brings the table back and hides the keyboard without sending anything.
                // The cell keeps its earlier text.
                mLlBloodGlucoseTable.startAnimation(mShowAction);
                mLlBloodGlucoseTable.setVisibility(View.VISIBLE);
                mLlEnterBloodGlucose.setVisibility(View.GONE);
                hideInputKeyBoard();
            }
        });

        mBtnSelectChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both charts share the same three date labels, so the recent-trend toggle
                // recomputes them from its own list. A null entity before the first load hides all
                // of them.
                setSelectChartDate(localMainJavaFragmentEntity);
                mBtnSelectChart.setTextColor(getResources().getColor(R.color.color_FF0090FF));
                mBtnSelectChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white_15));
                mBtnFullChart.setTextColor(getResources().getColor(R.color.color_000000));
                mBtnFullChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white));
                mSelectLineChart.setVisibility(View.VISIBLE);
                mFullLineChart.setVisibility(View.GONE);
                mChartTitle.setText("近期血糖趋势图");
            }
        });

        mBtnFullChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-chart toggle refills the shared date labels from the full list and
                // swaps which button looks selected.
                setFullChartDate(localMainJavaFragmentEntity);
                mBtnFullChart.setTextColor(getResources().getColor(R.color.color_FF0090FF));
                mBtnFullChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white_15));
                mBtnSelectChart.setTextColor(getResources().getColor(R.color.color_000000));
                mBtnSelectChart.setBackground(getResources().getDrawable(R.drawable.shape_radius_white));
                mSelectLineChart.setVisibility(View.GONE);
                mFullLineChart.setVisibility(View.VISIBLE);
                mChartTitle.setText("近期全记录血糖趋势图");
            }
        });

        if (recognizer == null) {
            // The recognizer is created only once. It reports back through this fragment's
            // didStartRecord, didStopRecord and recognizeResult.
            recognizer = new QCloudOneSentenceRecognizer((AppCompatActivity) getActivity(), "YOUR_APP_ID",
                    "YOUR_SECRET_ID", "YOUR_SECRET_KEY");
            recognizer.setCallback(this);
        }

        mTvSpeechInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press and hold to record: ACTION_DOWN starts the recorder and ACTION_UP stops
                // it, and the recognised text then arrives in recognizeResult. Without record
                // permission, every touch only shows a toast.
                if (CheckAudioPermission.isHasPermission(getContext())) {
                    if (v.getId() == R.id.tv_speech_input) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Log.d("test", "cansal button ---> down");
                            try {
                                // If the recorder fails to start, the error is only printed and
                                // the button keeps its previous label.
                                recognizer.recognizeWithRecorder();
                                mTvSpeechInput.setText("血糖录入中");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            Log.d("test", "cansal button ---> cancel");
                            recognizer.stopRecognizeWithRecorder();
                            mTvSpeechInput.setText("录入结束");
                        }
                    }
                } else {
                    ToastManager.showShort(getActivity(), "缺少录音权限");
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // also runs.
                return false;
            }
        });
    }

    private void showKeyBord() {
        // The box is made focusable and given focus first, so the soft keyboard opens for this
        // box.
        mEdtValue.setFocusable(true);
        mEdtValue.setFocusableInTouchMode(true);
        mEdtValue.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEdtValue, 1);
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputKeyBoard() {
        // Uses the decor view's window token, so the keyboard closes whichever view in the window
        // has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network. Otherwise it
        // returns whether the active network is available.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    private void updateUI() {
        // Sets the speech button label from the recording flag.
        if (recording) {
            mTvSpeechInput.setText("stopRecord");
        } else {
            mTvSpeechInput.setText("startRecord");
        }
    }

    @Override
    public void didStartRecord() {
        // Confirms to the user that the recorder has started.
        Toast.makeText(getContext(), "开始录音!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didStopRecord() {
        // Confirms that the recorder has stopped. Recognition continues and ends in
        // recognizeResult.
        Toast.makeText(getContext(), "停止录音!", Toast.LENGTH_SHORT).show();
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception) {

        // The label is reset first, so it changes back even when recognition failed.
        mTvSpeechInput.setText("语音录入");

        Log.e("recognizeResult", "thread id:" + Thread.currentThread().getId() + " name:" + Thread.currentThread().getName());
        // A failed recognition is only logged. Nothing is parsed or saved.
        if (exception != null) {
            Log.e("recognizeResult", "result: " + result + "exception msg" + exception + exception.getLocalizedMessage());
            return;
        } else {
            Log.e("recognizeResult", "result: " + result);
        }
        Log.e("recognizeResult", "mResult: " + result);

        // The reply is JSON, and the recognised sentence is the result text inside its response
        // object.
        SpeechResultEntity speechResultEntity = JsonUtils.json2Object(result, SpeechResultEntity.class);
        Log.e("语音识别", speechResultEntity.getResponse().getResult());
        // Common mishearings are rewritten before parsing: 吧 becomes the numeral 八, and 团体 or 传奇
        // become the wake-up label 晨起.
        String result1 = speechResultEntity.getResponse().getResult().replace("吧", "八").replace("团体", "晨起").replace("传奇", "晨起");
        Log.e("过滤吧", result1);
        // The number and the slot label are taken from the same filtered text by two separate
        // helpers.
        Double abNum = new NumberUtil().Chinese2Arab(result1);
        Log.e("数字", String.valueOf(abNum));
        String resultFormat = new MealFormat().mealFormat(result1);
        Log.e("main餐别", resultFormat);

        // Each label maps to the same code as the typed path. A value counts only if it is nonzero
        // and below 99, so 99 itself is refused. An unmatched label shows the expected input
        // format.
        switch (resultFormat) {
            case "晨起":
                if (abNum != 0 && abNum < 99) {
                    mTvWeeHours.setText(abNum.toString());
                    setBloodGlucoseValue(abNum.toString(), "1");
                } else {
                    ToastManager.showShort(getActivity(), "血糖值不能为0且不能大于99");
                }
                break;
            case "早餐前":
                // Before breakfast: a valid number is written to the cell and sent as code "2".
                if (abNum != 0 && abNum < 99) {
                    mTvBeforeBreakfast.setText(abNum.toString());
                    setBloodGlucoseValue(abNum.toString(), "2");
                } else {
                    ToastManager.showShort(getActivity(), "血糖值不能为0且不能大于99");
                }
                break;
            case "早餐后":
                // Breakfast-after is sent as code "3" under the same range test.
                if (abNum != 0 && abNum < 99) {
                    mTvAfterBreakfast.setText(abNum.toString());
                    setBloodGlucoseValue(abNum.toString(), "3");
                } else {
                    ToastManager.showShort(getActivity(), "血糖值不能为0且不能大于99");
                }
                break;
            case "午餐前":
                // Lunch-before is sent as code "4".
                if (abNum != 0 && abNum < 99) {
                    mTvBeforeLunch.setText(abNum.toString());
                    setBloodGlucoseValue(abNum.toString(), "4");
                } else {
                    ToastManager.showShort(getActivity(), "血糖值不能为0且不能大于99");
                }
                break;
            case "午餐后":
                // Lunch-after is sent as code "5".
                if (abNum != 0 && abNum < 99) {
                    mTvAfterLunch.setText(abNum.toString());
                    setBloodGlucoseValue(abNum.toString(), "5");
                } else {
                    ToastManager.showShort(getActivity(), "血糖值不能为0且不能大于99");
                }
                break;
            case "晚餐前":
                // Dinner-before is sent as code "6".
                if (abNum != 0 && abNum < 99) {
                    mTvBeforeDinner.setText(abNum.toString());
                    setBloodGlucoseValue(abNum.toString(), "6");
                } else {
                    ToastManager.showShort(getActivity(), "血糖值不能为0且不能大于99");
                }
                break;
            case "晚餐后":
                // Dinner-after is sent as code "7".
                if (abNum != 0 && abNum < 99) {
                    mTvAfterDinner.setText(abNum.toString());
                    setBloodGlucoseValue(abNum.toString(), "7");
                } else {
                    ToastManager.showShort(getActivity(), "血糖值不能为0且不能大于99");
                }
                break;
            case "睡前":
                // Bedtime is sent as code "8".
                if (abNum != 0 && abNum < 99) {
                    mTvBeforeSleep.setText(abNum.toString());
                    setBloodGlucoseValue(abNum.toString(), "8");
                } else {
                    ToastManager.showShort(getActivity(), "血糖值不能为0且不能大于99");
                }
                break;
            default:
                ToastManager.showShort(getActivity(), "请按如下格式录入：早餐前 6.9");
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the page statistic opened in onCreate, using the same page name.
        StatService.onPageEnd(getContext(),"首页");
    }
}
