/*
 * Shows one lecture course's details and lets the user play it or pay for it with Alipay or
 * WeChat. Loading is a chain. onCreate and onResume ask the presenter whether the user has bought
 * the lecture. getIsBuyEntitySuccess stores isBuy and only then requests the details.
 * getCourseSpellOutDetailsEntitySuccess then fills the screen and picks the buttons from isBuy and
 * the charge type. Pay opens a chooser that requests an order; getOrderInfoSuccess either starts
 * Alipay on a worker thread, whose result comes back through mHandler, or hands the WeChat
 * parameters to toWXpay. Each error callback reacts only to code "402", by wiping the session and
 * restarting at LoginActivity.
 */
package com.tj.sporthealthfinal.course_spell_out_details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.course_spell_out_play.CourseSpellOutPlayActivity;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.test.alipay.PayResult;
import com.tj.sporthealthfinal.utils.IpUtils;

import java.util.Map;
import java.util.Objects;

/**
 * The activity passes itself to CourseSpellOutDetailsPresenter as the
 * ICourseSpellOutDetailsInterface. The Success and Error methods below answer the purchase-check,
 * details and order requests made through that presenter.
 */
public class CourseSpellOutDetailsActivity extends Activity
        implements ICourseSpellOutDetailsInterface {

    /**
     * 处理微信支付的参数
     */
    private IWXAPI iwxapi;
    /**
     * WeChat order parameters. The WeChat branch of getOrderInfoSuccess fills them and toWXpay
     * reads them right after. They keep the last order's values until the next order replaces
     * them.
     */
    private String appid, sign, nonceStr, packageValue, partnerId, prepayId, timeStamp;
    /**
     * Alipay order string from the server, read by the pay thread that getOrderInfoSuccess starts.
     */
    String orderInfo;
    /**
     * Message code that tags the Alipay result posted to mHandler, so handleMessage can tell it
     * apart.
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * The handler is a field created with the activity, so it is bound to the main thread's
     * looper. The Alipay worker thread posts its result here, which makes the toasts and the
     * refresh run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("支付回调", resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CourseSpellOutDetailsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // After a successful payment the purchase state is fetched again. That
                        // reruns the isBuy-then-details chain and redraws the buttons in their
                        // bought form.
                        courseSpellOutDetailsPresenter.isBuyCourse(Singleton.INSTANCE.getStoreKey(),
                                Singleton.INSTANCE.getUser().getMember_id(), lectureId);

                    } else {
                        Toast.makeText(CourseSpellOutDetailsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Lecture id taken from the launching intent and sent with every presenter request and every
     * order.
     */
    String lectureId;
    /**
     * Purchase flag kept as the server's string; only the exact value "true" counts as bought.
     * getIsBuyEntitySuccess sets it before details are requested, and it is passed on to the play
     * screen and the index adapter.
     */
    String isBuy;

    /**
     * Index of the lesson the free-trial button opens. Because it is a field, it keeps its value
     * from the previous click.
     */
    int mPartFreePosition;

    ImageView mSportImage;

    TextView mCourseName;

    TextView mCourseDescribe;

    TextView mReNew;

    Button mPrice;

    Button mBtnSubscribe;


    Button mBtnSubscribePartFree;

    Button mBtnSubscribeFree;

    RecyclerView mCommendRecyclerView;

    CourseSpellOutDetailsCommendAdapter courseSpellOutDetailsCommendAdapter;

    RecyclerView mIndexRecyclerView;

    /**
     * Both adapters are created empty in the init methods and refilled through replaceData on each
     * details load.
     */
    CourseSpellOutDetailsIndexAdapter courseSpellOutDetailsIndexAdapter;

    View mIndexView;

    View mDetailsView;

    RelativeLayout mIndexRel;

    RelativeLayout mDetailsRel;

    RelativeLayout mDetailsValue;

    WebView webView;

    ImageView mImgFinish;

    ScrollView mScrollView;


    /**
     * Device IP, read once in onCreate and sent with every order request.
     */
    private String ip;

    CourseSpellOutDetailsPresenter courseSpellOutDetailsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_spell_out_details);
        StatService.onPageStart(this, "课程精讲介绍");
        // setStatusBarColor exists only from API 21, so the full-screen layout under a transparent
        // status bar is limited to those versions. Below that, the normal status bar stays.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mSportImage = findViewById(R.id.img_sport_bg);
        mCourseName = findViewById(R.id.tv_course_name);
        mCourseDescribe = findViewById(R.id.tv_course_describe);
        mReNew = findViewById(R.id.tv_renew);
        mPrice = findViewById(R.id.btn_price);
        mCommendRecyclerView = findViewById(R.id.rly_commend_course);
        mIndexRecyclerView = findViewById(R.id.rly_index);
        mIndexView = findViewById(R.id.rl_tab_layout_vedio_choose);
        mDetailsView = findViewById(R.id.rl_tab_layout_describe_choose);
        mIndexRel = findViewById(R.id.rl_tab_layout_vedio);
        mDetailsRel = findViewById(R.id.rl_tab_layout_describe);
        mDetailsValue = findViewById(R.id.rl_course_describe_title);
        webView = findViewById(R.id.web_course_describe);

        mBtnSubscribe = findViewById(R.id.btn_subscribe);
        mBtnSubscribePartFree = findViewById(R.id.btn_subscribe_part_free);
        mBtnSubscribeFree = findViewById(R.id.btn_subscribe_free);
        // These two visibilities are set again below. The state that counts is the one assigned
        // after the IP lookup.
        mIndexView.setVisibility(View.GONE);
        mDetailsValue.setVisibility(View.GONE);

        mImgFinish = findViewById(R.id.img_finish);
        mScrollView = findViewById(R.id.sc_total);
        initRecommendRecyclerView();
        initTrainRecyclerView();

        ip = IpUtils.getIPAddress(this);
        Log.e("IP地址", ip + "");

        // The screen starts on the description tab: the web page and its title are shown and the
        // lesson list is hidden. This is the same state a tap on mIndexRel sets.
        mDetailsValue.setVisibility(View.VISIBLE);
        mIndexRecyclerView.setVisibility(View.GONE);
        mIndexView.setVisibility(View.VISIBLE);
        mDetailsView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        mScrollView.fullScroll(ScrollView.FOCUS_UP);

        mImgFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // By the code, mIndexRel opens the web description and mDetailsRel opens the lesson list.
        // Each tap also toggles the two tab indicators and scrolls the page back to the top.
        mIndexRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailsValue.setVisibility(View.VISIBLE);
                mIndexRecyclerView.setVisibility(View.GONE);
                mIndexView.setVisibility(View.VISIBLE);
                mDetailsView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        mDetailsRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailsValue.setVisibility(View.GONE);
                mIndexRecyclerView.setVisibility(View.VISIBLE);
                mIndexView.setVisibility(View.GONE);
                mDetailsView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        // The lecture id arrives as a Serializable extra under the course key and is cast to
        // String.
        Bundle extras = getIntent().getExtras();
        lectureId = (String) extras.getSerializable(IntentKeyConstans.Companion.getKey_course());
        Log.e("lectureId", lectureId);

        courseSpellOutDetailsPresenter = new CourseSpellOutDetailsPresenter(new CourseSpellOutDetailsNetModel(),
                this);
        // The presenter must exist before this first request. onResume, which follows onCreate,
        // also calls isBuyCourse, so the first display issues two purchase checks, each followed
        // by its own details load.
        courseSpellOutDetailsPresenter.isBuyCourse(Singleton.INSTANCE.getStoreKey(),
                Singleton.INSTANCE.getUser().getMember_id(), lectureId);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getCourseSpellOutDetailsEntitySuccess(final CourseSpellOutDetailsEntity courseSpellOutDetailsEntity) {

        Uri u2 = Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + courseSpellOutDetailsEntity
                .getData()
                .getPicturePath());
        mSportImage.setImageURI(u2);
        mCourseName.setText(courseSpellOutDetailsEntity.getData().
                getLectureName());
        mCourseDescribe.setText(courseSpellOutDetailsEntity.getData().
                getBrief());

        // A missing detail path leaves the web view as it was. The log below still prints the
        // joined URL, ending in "null".
        if (courseSpellOutDetailsEntity.getData().getDetail() != null) {
            webView.loadUrl(HttpConstans.Companion.getSERVICE() + "/" + courseSpellOutDetailsEntity
                    .getData()
                    .getDetail());

        }
        Log.e("加载出来的详情地址", HttpConstans.Companion.getSERVICE() + "/" + courseSpellOutDetailsEntity
                .getData()
                .getDetail());

        mReNew.setText("已更新" + courseSpellOutDetailsEntity.getData().
                getUpdatePeriods() + "期");

        // isBuy is already set here, because details are requested only from
        // getIsBuyEntitySuccess. When the course is bought, the charge type is ignored and a
        // single green button plays from lesson 0.
        if (isBuy.equals("true")) {
            mPrice.setText("已订阅");
            mPrice.setBackgroundColor(Color.argb(255, 116, 112, 255));
            mBtnSubscribe.setText("立即播放");
            mBtnSubscribe.setBackgroundColor(Color.rgb(36, 199, 137));
            // setOnClickListener replaces any earlier listener, so each redraw after onResume
            // leaves only the listener that matches the current state.
            mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CourseSpellOutDetailsActivity.this, CourseSpellOutPlayActivity.class);
                    Bundle bundle = new Bundle();
                    // The play screen receives the starting lesson, the full lesson list, the
                    // whole entity, the start index and isBuy. Calling get(0) needs a non-empty
                    // lesson list.
                    bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(),
                            courseSpellOutDetailsEntity.getData().lectureSourceList.get(
                                    0));
                    bundle.putSerializable("TotalList", courseSpellOutDetailsEntity.getData().lectureSourceList);
                    bundle.putSerializable("data", courseSpellOutDetailsEntity);
                    bundle.putSerializable("position", 0);
                    bundle.putSerializable("isBuy", isBuy);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
            mBtnSubscribeFree.setVisibility(View.GONE);
            mBtnSubscribePartFree.setVisibility(View.GONE);
            mBtnSubscribe.setVisibility(View.VISIBLE);
        } else {
            // When not bought, the charge type string chooses the layout. "1" shows one paid
            // subscribe button, "2" shows a trial button and a buy button, and "3" shows a free
            // play button. Any other value leaves the buttons as the layout or an earlier redraw
            // set them.
            if (courseSpellOutDetailsEntity.getData().getChargeType().equals("1")) {
                mPrice.setText("订阅 ￥" + courseSpellOutDetailsEntity.getData().
                        getPrice());
                mBtnSubscribe.setText("立即订阅 ￥" + courseSpellOutDetailsEntity.getData().
                        getPrice());
                mBtnSubscribeFree.setVisibility(View.GONE);
                mBtnSubscribePartFree.setVisibility(View.GONE);
                mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Pay(lectureId, CourseSpellOutDetailsActivity.this);
                    }
                });

            }
            // In type "2", both the price label and the part-free buy button show the same price.
            // The trial button needs no payment.
            if (courseSpellOutDetailsEntity.getData().getChargeType().equals("2")) {
                mPrice.setText("订阅 ￥" + courseSpellOutDetailsEntity.getData().
                        getPrice());
                mBtnSubscribe.setText("立即购买￥" + courseSpellOutDetailsEntity.getData().
                        getPrice());
                mBtnSubscribeFree.setVisibility(View.VISIBLE);
                mBtnSubscribeFree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finds the first lesson whose charge type is "0" and plays it. For
                        // example, types ["1","0","0"] give position 1. If no lesson is "0", the
                        // loop leaves mPartFreePosition unchanged, which is 0 on the first click.
                        for (int i = 0; i < courseSpellOutDetailsEntity.getData().lectureSourceList.size(); i++) {
                            if (courseSpellOutDetailsEntity.getData().lectureSourceList.get(i).getChargeType().equals("0")) {
                                mPartFreePosition = i;
                                break;
                            }
                        }
                        Intent intent = new Intent(CourseSpellOutDetailsActivity.this, CourseSpellOutPlayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(),
                                courseSpellOutDetailsEntity.getData().lectureSourceList.get(
                                        mPartFreePosition));
                        bundle.putSerializable("TotalList", courseSpellOutDetailsEntity.getData().lectureSourceList);
                        bundle.putSerializable("data", courseSpellOutDetailsEntity);
                        bundle.putSerializable("position", mPartFreePosition);
                        bundle.putSerializable("isBuy", isBuy);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                mBtnSubscribePartFree.setVisibility(View.VISIBLE);
                mBtnSubscribePartFree.setText("立即购买￥" + courseSpellOutDetailsEntity.getData().
                        getPrice());
                // In this branch the paid action moves to mBtnSubscribePartFree, and mBtnSubscribe
                // is hidden.
                mBtnSubscribePartFree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Pay(lectureId, CourseSpellOutDetailsActivity.this);
                    }
                });
                mBtnSubscribe.setVisibility(View.GONE);
            }
            if (courseSpellOutDetailsEntity.getData().getChargeType().equals("3")) {
                mPrice.setText("￥ 免费");
                mBtnSubscribe.setBackgroundColor(Color.rgb(36, 199, 137));

                mBtnSubscribe.setText("立即播放");
                mBtnSubscribeFree.setVisibility(View.GONE);
                mBtnSubscribePartFree.setVisibility(View.GONE);
                mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CourseSpellOutDetailsActivity.this, CourseSpellOutPlayActivity.class);
                        Bundle bundle = new Bundle();
                        // With no lessons, the play screen still starts, but it gets only position
                        // -1 and no lesson data.
                        if (courseSpellOutDetailsEntity.getData().lectureSourceList.size() > 0) {
                            bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(),
                                    courseSpellOutDetailsEntity.getData().lectureSourceList.get(
                                            0));
                            bundle.putSerializable("TotalList", courseSpellOutDetailsEntity.getData().lectureSourceList);
                            bundle.putSerializable("data", courseSpellOutDetailsEntity);
                            bundle.putSerializable("position", 0);
                            // A free course plays every lesson, as the index rows do.
                            bundle.putSerializable("isBuy", "true");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            bundle.putSerializable("position", -1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });

            }
        }
        // The adapters were created once in onCreate. The index adapter also receives the entity
        // and isBuy for its rows.
        courseSpellOutDetailsCommendAdapter.replaceData(courseSpellOutDetailsEntity.getData().recommendLectureList);
        courseSpellOutDetailsIndexAdapter.replaceData(courseSpellOutDetailsEntity.getData().lectureSourceList,
                courseSpellOutDetailsEntity, isBuy);
    }

    @Override
    public void getCourseSpellOutDetailsEntityError(ErrorResponse errorResponse) {
        // Only error code "402" is handled. The shared cache and the stored user info are cleared,
        // and LoginActivity starts with NEW_TASK and CLEAR_TASK, which removes every activity of
        // the task, this one included. Other codes leave the screen unchanged.
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new
                    TJSharedPreferencesUtil(
                    this,
                    SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void getIsBuyEntitySuccess(IsBuyCourseEntity isBuyCourseEntity) {
        // A null entity or null data stops the chain here, so no details are requested and the
        // screen stays unfilled.
        if (isBuyCourseEntity != null) {
            if (isBuyCourseEntity.getData() != null) {
                isBuy = isBuyCourseEntity.getData().getIsbuy();
                Log.e("是否购买", isBuy);
                // Details are requested only after isBuy is known, because
                // getCourseSpellOutDetailsEntitySuccess reads it.
                courseSpellOutDetailsPresenter.getMySportHomePage(Singleton.INSTANCE.getStoreKey(),
                        Singleton.INSTANCE.getUser().getMember_id(), lectureId);
            }
        }
    }

    @Override
    public void getIsBuyEntityError(ErrorResponse errorResponse) {
        // Same "402" handling as in getCourseSpellOutDetailsEntityError: clear the session, then
        // restart at login.
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new
                    TJSharedPreferencesUtil(
                    this,
                    SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 获取订单信息（服务器）
     */
    @Override
    public void getOrderInfoSuccess(OrderInfoEntity orderInfoEntity) {
        // The branch depends only on whether the response carries orderInfo, not on which dialog
        // button was pressed. A non-null string is paid through Alipay; otherwise the response is
        // read as WeChat parameters.
        if (orderInfoEntity.getData().getOrderInfo() != null) {
            orderInfo = orderInfoEntity.getData().getOrderInfo();
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the Alipay flow ends, so it runs on this separate thread.
                    // Its second argument, true, lets the SDK show its loading indicator.
                    PayTask alipay = new PayTask(CourseSpellOutDetailsActivity.this);
                    if (orderInfo != null) {
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());

                        // The result map goes back through mHandler to the UI thread with what set
                        // to SDK_PAY_FLAG.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    } else {
                        Log.e("订单号", "订单号为空");
                    }
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            //处理微信支付
            appid = orderInfoEntity.getData().getAppid();

            //将appid存到本地
            SharedPreferences sharedPreferences = getSharedPreferences("BLBaseLine", Activity
                    .MODE_PRIVATE);
            //存入数据
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The appid is stored under "appid" in the private "BLBaseLine" preferences before the
            // payment request is sent.
            editor.putString("appid", appid);
            //提交修改
            editor.apply();
            partnerId = orderInfoEntity.getData().getPartnerid();
            prepayId = orderInfoEntity.getData().getPrepayid();
            nonceStr = orderInfoEntity.getData().getNoncestr();
            timeStamp = orderInfoEntity.getData().getTimestamp();
            sign = orderInfoEntity.getData().getSign();
            // toWXpay reads the fields assigned just above, so all of them must be set before this
            // call.
            toWXpay();
        }
    }

    @Override
    public void getOrderInfoError(ErrorResponse errorResponse) {
        if (Objects.equals(errorResponse.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new
                    TJSharedPreferencesUtil(
                    this,
                    SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }


    private void initRecommendRecyclerView() {
        courseSpellOutDetailsCommendAdapter = new CourseSpellOutDetailsCommendAdapter
                (this);

        // Nested scrolling is off, so the list does not scroll by itself inside the outer
        // ScrollView and the page scrolls as one piece. Items flow into two vertical staggered
        // columns.
        mCommendRecyclerView.setHasFixedSize(true);
        mCommendRecyclerView.setNestedScrollingEnabled(false);
        mCommendRecyclerView.setAdapter(courseSpellOutDetailsCommendAdapter);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager
                        .VERTICAL);
        mCommendRecyclerView.setLayoutManager(layoutManager);
    }

    private void initTrainRecyclerView() {
        courseSpellOutDetailsIndexAdapter = new CourseSpellOutDetailsIndexAdapter
                (this);

        // Same setup as the recommend list, but as a single vertical column with a divider between
        // lessons.
        mIndexRecyclerView.setHasFixedSize(true);
        mIndexRecyclerView.setNestedScrollingEnabled(false);
        mIndexRecyclerView.setAdapter(courseSpellOutDetailsIndexAdapter);
        mIndexRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        //添加线
        mIndexRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * This also runs on first launch, right after onCreate, and after returning from Alipay,
     * WeChat or the play screen. That keeps the buttons in line with the latest purchase state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //返回页面时刷新购买状态
        courseSpellOutDetailsPresenter.isBuyCourse(Singleton.INSTANCE.getStoreKey(),
                Singleton.INSTANCE.getUser().getMember_id(), lectureId);
    }

    private void toWXpay() {
        Log.e("微信支付", "微信支付");
        Log.e("appid", appid + "");
        Log.e("partnerId", partnerId + "");
        Log.e("prepayId", prepayId + "");
        Log.e("nonceStr", nonceStr + "");
        Log.e("timeStamp", timeStamp + "");
        // The API object is rebuilt and registered with the order's appid on every payment.
        iwxapi = WXAPIFactory.createWXAPI(this, appid, false);
        iwxapi.registerApp(appid);

        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        // The request uses the fixed literal "Sign=WXPay" rather than the packageValue field.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        Log.e("check args ", request.checkArgs() + "");
        // sendReq's boolean only says whether the request was handed to WeChat. The payment
        // outcome never returns to this method; the screen picks up the new state in onResume.
        Log.e("send return :", iwxapi.sendReq(request) + "");
    }

    /**
     * The dialog listeners use the lectureId parameter, not the field. Both buttons request an
     * order with the same arguments except the second to last: "1" for Alipay and "2" for WeChat.
     */
    public void Pay(String lectureId, Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("支付方式")
                .setMessage("请选择支付方式")
                .setPositiveButton("支付宝支付",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                courseSpellOutDetailsPresenter.getOrderInfo(Singleton
                                                                                    .INSTANCE.getStoreKey(),
                                        Singleton.INSTANCE.getUser().getMember_id(), lectureId, "2",
                                        "1", ip);
                            }
                        })
                .setNegativeButton("微信支付",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                courseSpellOutDetailsPresenter.getOrderInfo(Singleton
                                                                                    .INSTANCE.getStoreKey(),
                                        Singleton.INSTANCE.getUser().getMember_id(), lectureId, "2",
                                        "2", ip);
                            }
                        }).create();
        // 修改默认位置
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 显示
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy. The page-end call uses the same label
        // as onPageStart in onCreate, so the statistics can pair the two.
        webView.destroy();
        super.onDestroy();
        StatService.onPageEnd(this, "课程精讲介绍");
    }

    private void initWebVeiw() {
    }

    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            System.out.println("====>html=" + html);
        }

        @JavascriptInterface
        public void showDescription(String str) {
            System.out.println("====>html=" + str);
        }
    }
}
