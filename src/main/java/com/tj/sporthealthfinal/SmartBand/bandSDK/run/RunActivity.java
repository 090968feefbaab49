/*
 * Runs one run session on a map screen. The map's location source is a LocationManager; the first
 * fix closes the waiting dialog, centres the camera and fetches live weather for the fix's city.
 * The start button plays a grow-and-countdown animation, then starts the bound RunService, sends a
 * band command and starts a 10-second upload timer. Broadcasts under the two action constants
 * carry RunValue objects. They refresh the text, the route polyline and the heart-rate chart. Stop
 * enlarges the map, saves a screenshot and opens RunResultActivity with the latest runData.
 * runStatu decides whether the back key may leave.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.amap.api.trace.LBSTraceClient;
import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.User;
import com.tj.lib.tjdatacenter.TJFileManager;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.SmartBand.bandSDK.manager.CommandManager;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.BaseActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;
import com.tj.sporthealthfinal.utils.SharedPreferencesUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 跑步界面
 */
public class RunActivity extends BaseActivity implements LocationSource, RunLocationListener, View.OnClickListener, IRunViewController,WeatherSearch.OnWeatherSearchListener {

    /**
     * Obtained from mapView in initMap; used for the camera, the route polylines and the final
     * screenshot, so it must exist before anything touches the map.
     */
    private AMap aMap;

    /**
     * Obtained in onCreate and only used here to stop tracing in onDestroy.
     */
    private LBSTraceClient lbsTraceClient;

    private MyLocationStyle myLocationStyle;

    /**
     * Given aMap after initMap; its listener is registered in onCreate and onResume and
     * unregistered in onPause and onDestroy.
     */
    private SensorEventHelper sensorEventHelper;

    private View viewAnimation;

    /**
     * Used only by the upload timer task; upload results come back to uploadRunRealDataSuccess and
     * uploadRunRealDataFail.
     */
    private RunController runController;

    private TextView runTime, runPace, txSpeed,txHeartValue,txDistance;
    private Button btnStartRun, btnPause, btnGoOn, btnStopRun;
    private MyProgressDialog progressDialog;

    private MapView mapView;

    private FrameLayout frameUpHalf;

    private RelativeLayout frameBottomHalf;

    private RelativeLayout layoutController;

    private LinearLayout layoutPause;

    private FrameLayout layoutRunningInfo;

    private TextView txCountDown;

    /**
     * Created on the main thread in startAnimation, so the countdown timer's background ticks are
     * handled on the UI thread where views can be changed.
     */
    private Handler countDownHandler;

    /**
     * A cancelled java.util.Timer or TimerTask cannot be scheduled again, so stopUploadTask nulls
     * both and goOn builds fresh ones through initUploadTask before restarting.
     */
    private Timer uploadTimer;
    private TimerTask uploadTimerTask;


    /**
     * 0 until the start button sets it to 1; after that each successful location broadcast
     * overwrites it with the service's status. onKeyDown lets back leave only while it is 0.
     */
    private int runStatu;

    /**
     * Formatted with simpleDateFormat in startRun and stopRun, and copied into runData just before
     * the result screen opens.
     */
    private String startTime = null;
    private String endTime = null;

    /**
     * Actions the two receivers registered in initBroadcast listen for: run progress with
     * location, and heart rate.
     */
    public static final String BROADCAST_RUN_FLAG = "BROADCAST_RUN_FLAG";
    public static final String BROADCAST_HEART_FLAG = "BROADCAST_HEART_FLAG";

    /**
     * Handed over by the map in activate; passing an AMapLocation to it moves the my-location
     * icon.
     */
    private OnLocationChangedListener onLocationChangedListener;

    /**
     * Every successful run-broadcast point in arrival order; drawLine builds each new polyline
     * from the whole list.
     */
    private List<LatLng> lines = new ArrayList<LatLng>();

    private BroadcastReceiver runBroadCast;
    private BroadcastReceiver heartBroadCast;

    private LocationManager locationManager;
    private AMapLocationClientOption option;

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private User user;

    private CommandManager commandManager;
    private TJFileManager fileManager;

    /**
     * Null until onServiceConnected runs, since bindService connects asynchronously; start, pause,
     * resume and stop all call it directly.
     */
    private RunService runService;

    //倒数用的Timer
    private Timer countDownTimer;
    //倒数用的TimerTask
    private TimerTask countDownTimerTask;

    //倒数的值
    private int count = 3;

    /**
     * On connect, the binder is cast to RunService's own binder type to get the service instance.
     */
    private ServiceConnection runServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RunService.RunServiceBinder runBinder = (RunService.RunServiceBinder) service;
            runService = runBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    //天气相关控件
    private TextView txWeather,txTemperature,txWind,txHumidity,txWeatherReportTime;
    //绘制 一次心率曲线
    private LineChartView lcHrView;
    /**
     * Created once in initLineChartView and kept; updateLineChartView swaps its axes and lines on
     * every heart reading.
     */
    private LineChartData lineChartData;
    /**
     * Chart points with x as total run seconds and y as heart rate. updateLineChartView keeps at
     * most 40, so the chart scrolls.
     */
    private List<PointValue> pointValues;
    private Axis axisX,axisY;
    private List<Line> heartLines;
    /**
     * Kept in step with pointValues: each trim of the oldest point also drops the oldest x label.
     */
    private List<AxisValue> axisValuesX;
    private List<AxisValue> axisValuesY;

    //线的颜色
    private int[] lineColor = {0xFF00FF00, 0xFF888888};

    /**
     * Latest RunValue from the run broadcast. The upload timer thread reads it every 10 s, and
     * getMapScreen2Image adds the start and end times before passing it on.
     */
    private RunValue runData = new RunValue();
    /**判断是否说话**/
    private boolean isSpeak = true;

    /**
     * Order matters: initView creates progressDialog, which location callbacks dismiss. The
     * location style must exist before initMap applies it, and sensorEventHelper needs aMap from
     * initMap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run);
        //baidu
        StatService.onPageStart(this, "跑步记录");
        commandManager = CommandManager.getInstance(this);
        fileManager = new TJFileManager();
        runController = new RunController(new RunRepository(), this);

        // Reads the saved user JSON from shared preferences; the upload task takes its member id
        // from Singleton instead.
        user = JsonUtils.json2Object((String) new SharedPreferencesUtil(this, "FileUserInfo").getValue("UserInfo", ""), User.class);
        initView();

        initLocationStyle();
        initMap(savedInstanceState);

        lbsTraceClient = LBSTraceClient.getInstance(this);
        Intent intent = new Intent(RunActivity.this, RunService.class);
        // BIND_AUTO_CREATE creates the service if needed; runService stays null until the
        // connection callback arrives.
        bindService(intent, runServiceConnection, BIND_AUTO_CREATE);

        sensorEventHelper = new SensorEventHelper(this);
        sensorEventHelper.setAMap(aMap);
        sensorEventHelper.registerSensorListener();
        initBroadcast();
        initUploadTask();
        // Stays visible until the first location callback dismisses it.
        progressDialog.show();


    }

    /**
     * 初始化视图
     */
    private void initView() {
        runTime = (TextView) findViewById(R.id.tx_time);
        runPace = (TextView) findViewById(R.id.tx_run_pace);
        txSpeed = (TextView) findViewById(R.id.tx_speed);
        txHeartValue = (TextView) findViewById(R.id.tx_heart_value);
        txDistance = (TextView) findViewById(R.id.tx_distance);

        btnStartRun = (Button) findViewById(R.id.btn_start_run);
        btnPause = (Button) findViewById(R.id.btn_pause);
        btnGoOn = (Button) findViewById(R.id.btn_go_on);
        btnStopRun = (Button) findViewById(R.id.btn_stop_run);

        frameUpHalf = (FrameLayout) findViewById(R.id.frame_up_half);
        frameBottomHalf = (RelativeLayout) findViewById(R.id.frame_bottom_half);
        layoutController = (RelativeLayout) findViewById(R.id.layout_controller);
        layoutPause = (LinearLayout) findViewById(R.id.layout_pause);
        layoutRunningInfo = (FrameLayout) findViewById(R.id.layout_running_info);

        viewAnimation = findViewById(R.id.view_animation);

        txWeather = (TextView) findViewById(R.id.tx_weather);
        txTemperature = (TextView) findViewById(R.id.tx_temperature);
        txWind = (TextView) findViewById(R.id.tx_wind);
        txHumidity = (TextView) findViewById(R.id.tx_humidity);

        txCountDown = (TextView) findViewById(R.id.tx_count_down);

        // Creates the locating dialog; onCreate shows it after setup.
        progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.waiting_message_locating));
        initLineChartView();

        btnStartRun.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnGoOn.setOnClickListener(this);
        btnStopRun.setOnClickListener(this);
        setCustomTitle(R.string.title_run);

    }

    /**
     * Builds an empty chart whose single line is backed by pointValues, with both axes and the
     * line in the same green.
     */
    private void initLineChartView(){
        lcHrView = (LineChartView) findViewById(R.id.lc_hr_view);
        axisY = new Axis();
        axisX = new Axis();
        axisX.setLineColor(Color.parseColor("#90C41F"));
        axisY.setLineColor(Color.parseColor("#90C41F"));
        pointValues = new ArrayList<>();
        heartLines = new ArrayList<>();
        Line line = new Line(pointValues);
        line.setColor(Color.parseColor("#90C41F"));
        heartLines.add(line);
        axisValuesX = new ArrayList<>();
        axisValuesY = new ArrayList<>();
        lineChartData = new LineChartData(heartLines);
        axisX.setValues(axisValuesX);
        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(axisY);
        lcHrView.setLineChartData(lineChartData);
    }
    //更新心率曲线图
    private void updateLineChartView(RunValue runValue,int hr){

        // Each reading becomes one point at the run's total seconds, so the x axis is elapsed
        // time.
        pointValues.add(new PointValue(runValue.getTotalS(),hr));
        // Sliding window: the 41st reading removes the oldest point and its x label, leaving 40.
        if (pointValues.size()>40){
            pointValues.remove(0);
            axisValuesX.remove(0);
        }
        // Label is minutes, an apostrophe, seconds, then two apostrophes with no padding, e.g.
        // getM 5 and getS 7 give "5'7''".
        axisValuesX.add(new AxisValue(runValue.getTotalS()).setLabel(""+runValue.getM()+"'"+runValue.getS()+"''"));
        axisValuesY.add(new AxisValue(hr));

        axisX.setValues(axisValuesX);
        axisY.setValues(axisValuesY);

        lineChartData.setAxisXBottom(axisX);
        lineChartData.setAxisYLeft(axisY);

        // A new Line with fill, no dots and straight segments replaces the list on every update;
        // setLineChartData redraws the chart.
        Line line = new Line(pointValues);
        line.setColor(Color.parseColor("#90C41F"));
        line.setHasPoints(false);//不显示当中的点
        line.setFilled(true);//是否填充
        line.setCubic(false);//曲线是否平滑
        heartLines = new ArrayList<>();
        heartLines.add(line);
        lineChartData.setLines(heartLines);
        lcHrView.setLineChartData(lineChartData);
    }

    /**
     * Builds a viewport with bottom 0 and the given left and right edges; other edges keep
     * Viewport defaults.
     */
    private Viewport initViewport(float left, float right) {
        Viewport v = new Viewport();
        v.bottom = 0;
        v.left = left;
        v.right = right;
        return v;
    }


    /**
     * 查询天气
     * @param cityCode
     */
    private void getWeather(String cityCode){
        // Live weather is requested by the city string from the location fix; the result arrives
        // asynchronously in onWeatherLiveSearched.
        WeatherSearchQuery query = new WeatherSearchQuery(cityCode,WeatherSearchQuery.WEATHER_TYPE_LIVE);		//检索参数为城市和天气类型，实时天气为1、天气预报为2
        WeatherSearch weatherSearch = new WeatherSearch(this);
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn();
    }
    /**
     * 查询的天气回调
     * @param weatherLiveResult
     * @param i
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int i) {
        // Views change only when the code is 1000 and a live result exists; otherwise the previous
        // weather text stays.
        if (i == 1000 && weatherLiveResult != null && weatherLiveResult.getLiveResult() != null){
                LocalWeatherLive weatherLive = weatherLiveResult.getLiveResult();
            txWeather.setText(weatherLive.getWeather());
            txTemperature.setText(weatherLive.getTemperature()+"℃");
            // Wind reads as power plus direction, e.g. power "3" and direction "东" give "3级 东风".
            txWind.setText(weatherLive.getWindPower()+"级 "+weatherLive.getWindDirection()+"风");
            txHumidity.setText("湿度 "+weatherLive.getHumidity()+"%");
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    /**
     * Each tick runs on the Timer's thread and sends a snapshot of whatever runData holds at that
     * moment, with numbers turned into strings.
     */
    private void initUploadTask(){
        uploadTimer = new Timer();
        uploadTimerTask = new TimerTask() {
            @Override
            public void run() {
                runController.uploadRunRealData(Singleton.INSTANCE.getUser().getMember_id(),
                        runData.getSpeed(),
                        runData.getPace(),
                        runData.getTotalS()+"",
                        runData.getHeartRate(),
                        runData.getDistance()+"",runData.isLocationSuccess());
            }
        };
    }
    /**
     * First upload 1 s after scheduling, then every 10 s, until stopUploadTask.
     */
    private void startUploadTask(){
        if (uploadTimer!=null&&uploadTimerTask!=null)
            uploadTimer.schedule(uploadTimerTask,1000,1000*10);//延时1s，间隔10s

    }
    /**
     * Cancels both objects and nulls them, so a second call does nothing and a later start needs
     * initUploadTask first.
     */
    private void stopUploadTask(){
        if (uploadTimer!=null){
            uploadTimerTask.cancel();
            uploadTimer.cancel();
            uploadTimerTask = null;
            uploadTimer = null;
        }
    }

    /**
     * Start only launches the animation; the run itself begins in startRun when the fade ends.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_run:
                startAnimation();
                break;
            case R.id.btn_pause:
                pauseRun();
                break;
            case R.id.btn_go_on:
                goOn();
                break;
            case R.id.btn_stop_run:
                stopRun();
                break;
        }
    }


    /**
     * 开始跑步
     */
    private void startRun() {
        // Reached from the fade animation's end. It records the start time, sends the band command
        // with arguments 10 and 1, which stopRun mirrors with 10 and 0, then starts the service
        // and uploads.
        startTime = simpleDateFormat.format(new Date());
        commandManager.setOnceOrRealTimeMeasure(10, 1);

        runService.startRun();
        startUploadTask();
    }

    /**
     * 暂停
     */
    private void pauseRun() {
        // Uploads stop during a pause; the pause layout holds the resume and stop buttons.
        runService.pauseRun();
        layoutPause.setVisibility(View.VISIBLE);
        btnPause.setVisibility(View.GONE);
        stopUploadTask();
    }



    /**
     * 继续
     */
    private void goOn() {
        // Needs fresh timer objects because pauseRun cancelled and nulled the old ones.
        runService.goOn();
        layoutPause.setVisibility(View.GONE);
        btnPause.setVisibility(View.VISIBLE);
        initUploadTask();
        startUploadTask();
    }

    /**
     * 结束
     */
    private void stopRun() {
        // Height -1 is MATCH_PARENT, so the map fills the screen and the bottom half gets 0 before
        // the screenshot. The screenshot callback then opens the result screen and finishes this
        // activity.
        endTime = simpleDateFormat.format(new Date());

        FrameLayout.LayoutParams upParams = (FrameLayout.LayoutParams) frameUpHalf.getLayoutParams();
        upParams.height = -1;
        frameUpHalf.setLayoutParams(upParams);

        FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) frameBottomHalf.getLayoutParams();
        bottomParams.height = 0;
        frameBottomHalf.setLayoutParams(bottomParams);

        commandManager.setOnceOrRealTimeMeasure(10, 0);

        runService.stopRun();
        getMapScreen2Image();
        stopUploadTask();

    }

    /**
     * 改变界面布局
     */
    private void changeLayout() {
        // Both halves are sized from the upper frame's current height, read before a new layout
        // pass, e.g. 1600 px gives 800 and 800. It also shows the running info and hides the start
        // controls.
        FrameLayout.LayoutParams upParams = (FrameLayout.LayoutParams) frameUpHalf.getLayoutParams();
        upParams.height = frameUpHalf.getHeight() / 2;
        frameUpHalf.setLayoutParams(upParams);

        FrameLayout.LayoutParams bottomParams = (FrameLayout.LayoutParams) frameBottomHalf.getLayoutParams();
        bottomParams.height = frameUpHalf.getHeight() / 2;
        frameBottomHalf.setLayoutParams(bottomParams);
        layoutRunningInfo.setVisibility(View.VISIBLE);
        layoutController.setVisibility(View.GONE);
    }

    /**
     * 开始动画
     */
    @SuppressLint("HandlerLeak")
    private void startAnimation() {
        // Set here so back is blocked from the countdown onward, before any broadcast arrives.
        runStatu = 1;
        //透明度变化动画
        final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0f);
        // Fades the grown circle from opaque to clear.
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //透明度变化，影响控件透明（值有1变化 到0）
                viewAnimation.setAlpha((float) animation.getAnimatedValue());
            }
        });
        // The fade's start shows the start text; its end calls startRun, so the run begins only
        // after the countdown and fade.
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //起始值
                txCountDown.setText("开始！");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //结束值
                startRun();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Fresh timer objects for each start; the handler cancels and nulls them when the
        // countdown reaches 1.
        countDownTimer = new Timer();
        countDownTimerTask = new TimerTask() {
            @Override
            public void run() {
                countDownHandler.sendEmptyMessage(0);
            }
        };
        // Trace from count 3: ticks show "3", "2", then "1". At 1 the timers stop and the fade
        // starts after a 500 ms delay and runs 500 ms; count then ends at 0.
        countDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                txCountDown.setText(count + "");
                if (count == 1) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    countDownTimerTask.cancel();
                    countDownTimerTask = null;

                    alphaAnimator.setDuration(500).setStartDelay(500);
                    alphaAnimator.start();
                }
                count--;

            }
        };

        //放大的动画
        ValueAnimator layoutAnimator = ValueAnimator.ofInt(0, 2500);
        // Grows the circle view's width and height together from 0 to 2500 px over 500 ms.
        layoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewAnimation.getLayoutParams();
                layoutParams.height = value;
                layoutParams.width = value;
                viewAnimation.setLayoutParams(layoutParams);

            }
        });
        layoutAnimator.setDuration(500).start();
        layoutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the circle is fully grown, the countdown's first tick comes 200 ms later
                // and then every second, and the screen switches to the split map and info layout.
                countDownTimer.schedule(countDownTimerTask, 200, 1000);
                changeLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * 初始化地图
     *
     * @param bundle 保存的数据
     */
    private void initMap(Bundle bundle) {
        // MapView needs the saved bundle in onCreate before getMap. Enabling my-location with this
        // activity as LocationSource makes the map call activate.
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 初始化定位
     */
    private void initLocationStyle() {
        // Both accuracy-circle colours have zero alpha, so only the custom icon shows.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked);
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        myLocationStyle.myLocationType(4);
        myLocationStyle.showMyLocation(true);

    }

    /**
     * 初始化广播接受者
     */
    private void initBroadcast() {
        // Requires a RunValue under "runValue"; the location is optional. runData and the time
        // text update on every broadcast, and the rest only with a successful fix.
        runBroadCast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                Parcelable locationExtra = bundle.getParcelable("location");
                Object runValueExtra = bundle.getSerializable("runValue");
                if (!(runValueExtra instanceof RunValue)) {
                    return;
                }
                // A missing or non-AMapLocation extra becomes null, so that broadcast only
                // refreshes the time.
                final AMapLocation mapLocation = locationExtra instanceof AMapLocation ? (AMapLocation) locationExtra : null;
                RunValue runValue = (RunValue) runValueExtra;
               runData = runValue;
                runTime.setText("时间:" + runValue.getTime());

                if (mapLocation != null && mapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    runStatu = runValue.getRunStatu();
                    LatLng myLatLng = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                    // Moves the my-location icon before the camera animates to the point at zoom
                    // 16.
                    onLocationChangedListener.onLocationChanged(mapLocation);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 16), 1000, new AMap.CancelableCallback() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    txSpeed.setText("速度:" + runValue.getSpeed() + "km/h");
                    runPace.setText("配速:" + runValue.getPace());
                    drawLine(myLatLng);
                    // Distance is divided by 1000 and shown with "km", e.g. 2500 gives 2.5 before
                    // ReckonUtil.RoundHalfUp is applied with 2.
                    txDistance.setText(ReckonUtil.RoundHalfUp(2,runValue.getDistance() / 1000.0f)+"km");
                }
            }
        };
        // Skips broadcasts without a RunValue under "heart", with a null or "0" rate, or with a
        // rate that does not parse, so those never reach the chart.
        heartBroadCast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                Object heartExtra = bundle.getSerializable("heart");
                if (!(heartExtra instanceof RunValue)) {
                    return;
                }
               RunValue heartValue = (RunValue) heartExtra;
                if (heartValue.getHeartRate()!=null&&!heartValue.getHeartRate().equals("0")){
                    int hr;
                    try {
                        hr = Integer.parseInt(heartValue.getHeartRate());
                    } catch (NumberFormatException e) {
                        return;
                    }
                txHeartValue.setText("心率:"+ heartValue.getHeartRate()+"次/分");
                    updateLineChartView(heartValue,hr);
                }
            }
        };
        IntentFilter runIF = new IntentFilter();
        runIF.addAction(BROADCAST_RUN_FLAG);
        registerReceiver(runBroadCast, runIF);

        IntentFilter heartIF = new IntentFilter();
        heartIF.addAction(BROADCAST_HEART_FLAG);
        registerReceiver(heartBroadCast,heartIF);
    }

    /**
     * Called by the LocationManager registered in createNewLocation. Each successful fix shows the
     * address, queries weather for its city and moves the icon once the camera animation finishes.
     */
    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            Toast.makeText(this, "单次定位成功" + aMapLocation.getAddress(), Toast.LENGTH_LONG).show();
            LatLng myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            getWeather(aMapLocation.getCity());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 16), 1000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    onLocationChangedListener.onLocationChanged(aMapLocation);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
//显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
            Toast.makeText(this,"定位失败",Toast.LENGTH_SHORT).show();
            // The error code and info go to the log under the AmapError tag.
            Log.e("AmapError", aMapLocation.getErrorInfo() + "错误码" + aMapLocation.getErrorCode());
        }
    }

    /**
     * Each call adds a new polyline containing every point so far, 10 px wide in the first colour
     * of lineColor.
     */
    private void drawLine(LatLng latLng) {
        PolylineOptions polylineOptions = new PolylineOptions();
        //划线宽度
        polylineOptions.width(10);
        polylineOptions.color(lineColor[0]);
        lines.add(latLng);
        polylineOptions.addAll(lines);


        //在地图上画出线路的集合lines中的所有点
         aMap.addPolyline(polylineOptions);

    }

    /**
     * Destroys any existing manager before creating a new one, so only one feeds
     * onLocationChanged.
     */
    private void createNewLocation() {
        if (locationManager != null) {
            locationManager.onDestory();
            locationManager = null;
        }
        locationManager = new LocationManager(this);
        locationManager.setaMapLocationListener(this);
    }

    /**
     * 获取地图截图
     */
    private void getMapScreen2Image() {
        // The screenshot arrives asynchronously; the two-argument callback saves it and moves on.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
                FileOutputStream fos = null;
                // Without a bitmap nothing is saved and no result screen opens.
                if (null == bitmap) {
                    return;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String screenShotPath = fileManager.getAppCachePath(RunActivity.this) + "/RunScreenShot";
                // The file is named by the current time from year to second, under RunScreenShot
                // in the app cache.
                String imgPath = screenShotPath + "/" + sdf.format(new Date()) + ".png";

                fileManager.createDir(screenShotPath);

                try {
                    fos = new FileOutputStream(imgPath);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();

                    // Start and end times are copied into runData only now, so the result screen
                    // gets both with the last broadcast values.
                    runData.setStart_time(startTime);
                    runData.setEnd_time(endTime);

                    Intent intent = new Intent();
                    intent.setClass(RunActivity.this, RunResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_key_run_result_img_path", imgPath);
                    bundle.putSerializable("intent_key_run_result+data", runData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (null != bitmap) {
                        bitmap.recycle();
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Keeps the map's listener for location updates, then builds a fresh LocationManager and
     * starts locating with option 0.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        onLocationChangedListener = listener;
        createNewLocation();
        option = locationManager.createLocationOption(0);
        locationManager.createLocation();
        locationManager.startLocation();
    }

    @Override
    public void deactivate() {
        locationManager.onDestory();
    }


   /**
    * Upload results are not acted on; the timer keeps sending every 10 s.
    */
   @Override
    public void uploadRunRealDataSuccess(UpLoadRunRealDataEntity uploadEntity) {

    }

    @Override
    public void uploadRunRealDataFail(UpLoadRunRealDataEntity response) {

    }

    /**
     * Releases the map, sensors, trace client, service binding, location client, both receivers
     * and the upload timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this, "跑步记录");
        mapView.onDestroy();
        if (sensorEventHelper != null) {
            sensorEventHelper.unRegisterSensorListener();
            sensorEventHelper.setAMap(null);
            sensorEventHelper = null;
        }
        if (lbsTraceClient!=null)
            lbsTraceClient.stopTrace();
        unbindService(runServiceConnection);
        locationManager.onDestory();
        unregisterReceiver(runBroadCast);
        unregisterReceiver(heartBroadCast);
        stopUploadTask();


    }

    /**
     * Map and sensor listeners follow the activity's resume and pause, so sensors are not read
     * while the screen is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (sensorEventHelper != null) {
            sensorEventHelper.registerSensorListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (sensorEventHelper != null) {
            sensorEventHelper.unRegisterSensorListener();
        }
    }

    /**
     * The MapView saves its own state into the activity's bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves only before a run starts (runStatu 0); otherwise a toast asks the user to
        // stop the run first and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (runStatu == 0) {
                return super.onKeyDown(keyCode, event);
            } else {
                ToastManager.showShort(this, getResources().getString(R.string.toast_message_stop_run));
                return true;
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 1, a granted first permission restarts locating; a denial only shows a
        // toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationManager.startLocation();
            } else {
                ToastManager.showShort(this, "拒绝了权限");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
