/*
 * Lists the signed-in member's orders in a paged RecyclerView and lets the user pay an unpaid
 * order through Alipay or WeChat, or delete it. Requests go through MyPayOrderPresenter, which is
 * built with this activity, and results come back through the IMyPayOrderInterface callbacks. Rows
 * accumulate in myPayOrderEntities. After replaceData the adapter holds that same list, so
 * clearing it also empties what the adapter reads. Paying, deleting, pulling to refresh and the
 * "pay_finish" broadcast all end by reloading from page 1, and Alipay results reach the main
 * thread through mHandler.
 */
package com.tj.sporthealthfinal.mine.MyPayOrder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.course_spell_out_details.OrderInfoEntity;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.test.alipay.PayResult;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.IpUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public class MyPayOrderActivity extends AppCompatActivity implements IMyPayOrderInterface {
    /**
     * WeChat payment parameters, filled from the order-info response in getOrderInfoSuccess and
     * read by toWXpay; packageValue is never assigned, since the request uses a fixed package
     * string.
     */
    private IWXAPI iwxapi;
    private String appid;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;


    MyPayOrderPresenter myPayOrderPresenter;
    /**
     * Every row loaded so far, appended page by page; cleared before any reload that starts again
     * at page 1.
     */
    private ArrayList<MyPayOrderEntity> myPayOrderEntities = new ArrayList<>();

    RecyclerView mCollectRecyclerView;
    SmartRefreshLayout smartRefreshLayout;
    Button mBtnBack;
    ImageView imgBackGround;
    MyPayOrderAdapter myPayOrderAdapter;
    MyProgressDialog progressDialog;

    /**
     * Stays 1 in this class, so refresh, payment and deletion reloads always ask for the first
     * page.
     */
    private int mCurrentPageNum = 1;
    private String ip;
    /**
     * Next page for load-more: it starts at 1 and goes up once per successful list response, so
     * after the first page arrives it is 2, load-more asks for page 2, and then it holds 3.
     */
    int pageIndex = 1;
    int pageSize = 5;
    /**
     * Alipay order string from the last order-info response; the payment thread reads this field,
     * not a local copy.
     */
    String orderInfo;

    Boolean isFirstTime = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pay_order);
        ip = IpUtils.getIPAddress(this);
        // The presenter gets this activity as its view, and the first page is requested before the
        // views and the loading dialog are set up in initRecyclerView.
        myPayOrderPresenter = new MyPayOrderPresenter(new MyPayOrderNetModel(), this);
        myPayOrderPresenter.getMyOrderList(Singleton.INSTANCE.getStoreKey(),
                Singleton.INSTANCE.getUser().getMember_id(), mCurrentPageNum, pageSize);


        // Listens for "pay_finish" so the list reloads after a WeChat payment; unregistered in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_finish");
        registerReceiver(voiceReceiver, intentFilter);

        imgBackGround = findViewById(R.id.iv_empty);
        imgBackGround.setVisibility(View.GONE);
        initRecyclerView();


    }

    /**
     * Appends a page of rows and hands the same list to the adapter; pageIndex advances on every
     * success, including an empty page, and the loading dialog is dismissed here.
     */
    @Override
    public void getMyPayOrderSuccess(MyPayOrderEntity myPayOrderEntity) {
        imgBackGround.setVisibility(View.GONE);
        pageIndex++;
        if (myPayOrderEntity.getData() != null && myPayOrderEntity.getData().size() > 0) {
            myPayOrderEntities.addAll(myPayOrderEntity.getData());
            myPayOrderAdapter.replaceData(myPayOrderEntities);
        }
        progressDialog.dismiss();
    }

    /**
     * For "402": clears the cached session and the stored user info. It then opens LoginActivity in
     * a new task, and the flags drop this activity and the rest of the back stack.
     */
    private void toLogin() {
        Singleton.INSTANCE.cleanCache();
        new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void getMyPayOrderError(ErrorResponse error) {
        // 402 sends the user back to login, while 411 only toggles the empty picture: shown when
        // nothing is loaded, hidden when earlier pages exist; other codes change nothing on
        // screen.
        if (Objects.equals(error.getErrorCode(), "402")) {
            toLogin();
        }
        if (Objects.equals(error.getErrorCode(), "411")) {
            if (myPayOrderEntities.size() > 0) {
                imgBackGround.setVisibility(View.GONE);
                mCollectRecyclerView.setVisibility(View.VISIBLE);

            } else {
                imgBackGround.setVisibility(View.VISIBLE);
                mCollectRecyclerView.setVisibility(View.GONE);

            }
        }

    }

    /**
     * A non-null orderInfo selects Alipay; otherwise the response is read as WeChat parameters.
     * Pay already cleared the list and reset pageIndex, so whichever reload follows starts from an
     * empty list.
     */
    @Override
    public void getOrderInfoSuccess(OrderInfoEntity orderInfoEntity) {
        if (orderInfoEntity.getData().getOrderInfo() != null) {
            orderInfo = orderInfoEntity.getData().getOrderInfo();
            Log.e("订单号", orderInfo);
            //实现 Runnable 接口 创建一个线程
            Runnable payRunnable = new Runnable() {

                // payV2 blocks until the Alipay flow ends, which is why it runs on this separate
                // thread and posts its result map to mHandler instead of touching views.
                @Override
                public void run() {
                    //将当前 Activity 作为上下文创建支付宝的支付任务 PayTask 对象
                    PayTask aliPay = new PayTask(MyPayOrderActivity.this);
                    //获取支付订单信息
                    if (orderInfo != null) {

                        //调用 payV2 发送支付请求
                        Map<String, String> result = aliPay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());

                        //发送支付信息到主线程 Handler 中处理
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    } else {
                        Log.e("订单号", "订单号为空");
                    }

                }
            };

            // 创建线程对象
            Thread payThread = new Thread(payRunnable);
            //启动线程
            payThread.start();        } else {
            appid = orderInfoEntity.getData().getAppid();
            //将appid写入缓存
            SharedPreferences baseSharedPreferences = getSharedPreferences("BLBaseLine", Context.MODE_PRIVATE);
            // appid is written to the "BLBaseLine" preferences with apply(), which saves it in the
            // background, before the WeChat request is sent.
            SharedPreferences.Editor sharedPreferencesEdit = baseSharedPreferences.edit();
            sharedPreferencesEdit.putString("appid", appid);
            sharedPreferencesEdit.apply();
            partnerId = orderInfoEntity.getData().getPartnerid();
            prepayId = orderInfoEntity.getData().getPrepayid();
            nonceStr = orderInfoEntity.getData().getNoncestr();
            timeStamp = orderInfoEntity.getData().getTimestamp();
            sign = orderInfoEntity.getData().getSign();
            toWXpay();
        }
    }

    /**
     * 401 means the order was closed: the list reloads from page 1 with a toast. 402 logs out. Any
     * other code also reloads page 1 and reports that the payment info could not be fetched. Pay
     * has already emptied the list, so each reload refills it.
     */
    @Override
    public void getOrderInfoError(ErrorResponse error) {
        if (Objects.equals(error.getErrorCode(), "401")) {
            pageIndex = 1;
            myPayOrderEntities.clear();
            myPayOrderPresenter.getMyOrderList(Singleton.INSTANCE.getStoreKey(),
                    Singleton.INSTANCE.getUser().getMember_id(), mCurrentPageNum, pageSize);
            Toast.makeText(this, "该订单已关闭", Toast.LENGTH_SHORT).show();
        } else if (Objects.equals(error.getErrorCode(), "402")) {
            toLogin();
        } else {
            myPayOrderPresenter.getMyOrderList(Singleton.INSTANCE.getStoreKey(),
                    Singleton.INSTANCE.getUser().getMember_id(), mCurrentPageNum, pageSize);
            Toast.makeText(this, "获取支付信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletion succeeded: page counter and rows are reset, then page 1 is fetched again so the
     * deleted order disappears.
     */
    @Override
    public void DeleteOrderInfoSuccess() {
        pageIndex = 1;
        myPayOrderEntities.clear();
        myPayOrderPresenter.getMyOrderList(Singleton.INSTANCE.getStoreKey(),
                Singleton.INSTANCE.getUser().getMember_id(), mCurrentPageNum, pageSize);
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * 402 logs out; every other code only shows a failure toast and leaves the list as it is.
     */
    @Override
    public void DeleteOrderInfoError(ErrorResponse error) {
        if (Objects.equals(error.getErrorCode(), "402")) {
            toLogin();
        } else {
            Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The what code for Alipay results posted from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 调用微信支付
     */
    private void toWXpay() {
                    Log.e("微信支付", "微信支付");

            Log.e("appid", "" + appid);
            Log.e("partnerId", "" + partnerId);
            Log.e("prepayId", "" + prepayId);
            Log.e("nonceStr", "" + nonceStr);
            Log.e("timeStamp", "" + timeStamp);
            Log.e("sign", "" + sign);
            // The API object is created and registered with the server-supplied appid before
            // sending; checkArgs and the send result are only logged, and the list reloads later
            // when the "pay_finish" broadcast arrives.
            iwxapi = WXAPIFactory.createWXAPI(this, appid, false);
            iwxapi.registerApp(appid);

            PayReq request = new PayReq();
            request.appId = appid;
            request.partnerId = partnerId;
            request.prepayId = prepayId;
            request.packageValue = "Sign=WXPay";//微信开发文档参数定义

            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.sign = sign;
            Log.e("check args ", "" + request.checkArgs());
            Log.e("send return :", "" + iwxapi.sendReq(request));
        }


    /**
     * Called by the adapter's pay button. It shows a bottom-aligned dialog whose positive button
     * requests Alipay info with pay type "1" and whose negative button requests WeChat info with
     * type "2", both for the order's sn and name.
     */
    public void Pay(String sn, String name, Context context) {
        AlertDialog alert;
        alert = new AlertDialog.Builder(context)
                .setTitle("支付方式")
                .setMessage("请选择支付方式")
                .setPositiveButton("支付宝支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reset before the request so the reload after payment starts again at
                        // page 1 on an empty list.
                        pageIndex = 1;
                        myPayOrderEntities.clear();
                        myPayOrderPresenter.getOrderInfo(Singleton.INSTANCE.getStoreKey(),
                                Singleton.INSTANCE.getUser().getMember_id(), "1", sn, name);
                    }
                })
                .setNegativeButton("微信支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pageIndex = 1;
                        myPayOrderEntities.clear();
                        myPayOrderPresenter.getOrderInfo(Singleton.INSTANCE.getStoreKey(),
                                Singleton.INSTANCE.getUser().getMember_id(), "2", sn, name);
                    }
                })
                .create();
        alert.getWindow().setGravity(Gravity.BOTTOM);
        alert.show();
    }

    /**
     * Called by the adapter's delete button; only the confirming button sends the delete request,
     * and cancel just closes the dialog.
     */
    public void DeletePayOrder(String orderId, Context context) {
        AlertDialog alert;
        alert = new AlertDialog.Builder(context)
                .setTitle("删除订单")
                .setMessage("确认删除订单？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        myPayOrderPresenter.DeleteOrderInfo(Singleton.INSTANCE.getStoreKey(),
                                Singleton.INSTANCE.getUser().getMember_id(), orderId);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        alert.getWindow().setGravity(Gravity.BOTTOM);
        alert.show();
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Finds the views, wires the back button, attaches the adapter with a vertical layout and
        // sets the refresh and load-more handlers; it also creates the loading dialog that
        // getMyPayOrderSuccess dismisses.
        myPayOrderEntities.clear();
        smartRefreshLayout = findViewById(R.id.sf_refreshLayout);
        mCollectRecyclerView = findViewById(R.id.ry_my_order);
        mBtnBack = findViewById(R.id.btn_pic_back);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myPayOrderAdapter = new MyPayOrderAdapter(this);
        mCollectRecyclerView.setAdapter(myPayOrderAdapter);
        mCollectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Pull to refresh empties the list and asks for page 1; finishRefresh is called right
        // away, not when the response arrives.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                myPayOrderEntities.clear();
                myPayOrderPresenter.getMyOrderList(Singleton.INSTANCE.getStoreKey(),
                        Singleton.INSTANCE.getUser().getMember_id(), mCurrentPageNum, pageSize);
                refreshLayout.finishRefresh();
            }
        });

        // Load-more asks for pageIndex without clearing, so the new page is appended to the rows
        // already shown.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                myPayOrderPresenter.getMyOrderList(Singleton.INSTANCE.getStoreKey(),
                        Singleton.INSTANCE.getUser().getMember_id(), pageIndex, pageSize);
                refreshLayout.finishLoadmore();
            }
        });

        progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.toast_loading));

    }

    /**
     * Unregisters the receiver registered in onCreate before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(voiceReceiver);
        super.onDestroy();
    }

    /**
     * On "pay_finish" the list is reset and page 1 fetched, so order statuses update after the
     * WeChat flow.
     */
    private BroadcastReceiver voiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay_finish")) {
                Log.e("接收微信支付管广播", "接收微信支付管广播");
                pageIndex = 1;
                myPayOrderEntities.clear();
                myPayOrderPresenter.getMyOrderList(Singleton.INSTANCE.getStoreKey(),
                        Singleton.INSTANCE.getUser().getMember_id(), mCurrentPageNum, pageSize);
            }
        }
    };



    /**
     * 支付宝支付回调
     **/
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        // Runs on the main thread, since this Handler is created there without an explicit looper;
        // only SDK_PAY_FLAG messages are acted on.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("支付回调", resultStatus);


                    // Success and failure both reload page 1 and differ only in the toast. The
                    // list is not cleared here because Pay cleared it before the order-info
                    // request.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(MyPayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        myPayOrderPresenter.getMyOrderList(Singleton.INSTANCE.getStoreKey(),
                                Singleton.INSTANCE.getUser().getMember_id(), mCurrentPageNum, pageSize);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(MyPayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        myPayOrderPresenter.getMyOrderList(Singleton.INSTANCE.getStoreKey(),
                                Singleton.INSTANCE.getUser().getMember_id(), mCurrentPageNum, pageSize);
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
