/*
 * Activity that starts an Alipay payment from a button. A click makes the presenter fetch order
 * info. On success the order string is stored in a field, and a worker thread passes it to the
 * SDK's PayTask. PayTask's result map is sent as a message to mHandler, which shows a success or
 * failure toast. On error code "402" the activity clears cached and stored user data and restarts
 * at the login screen.
 */
package com.tj.sporthealthfinal.test.alipay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;

import java.util.Map;
import java.util.Objects;

public class test extends AppCompatActivity implements ITestInterface {
    TestPresenter  testPresenter;



    Button mBtnPay;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final String PAY_OK = "9000";
    private static final String INFO = "9001";
    String orderInfo;
    Runnable payRunnalbe;


    /**
     * The Handler is created during activity construction on the main thread, so the no-argument
     * constructor runs handleMessage on that thread's looper, where showing toasts is allowed.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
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
                    Log.e("支付回调",resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, PAY_OK)) {
                        Toast.makeText(test.this, "支付成功", Toast
                                .LENGTH_SHORT).show();

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(test.this, "支付失败", Toast
                                .LENGTH_SHORT).show();
                    }
                    break;
                // Messages with any other what value are ignored.
                default:
                    break;
            }
        }
    };






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        mBtnPay = (Button) findViewById(R.id.btn_pay);

        // The activity itself is the view, so presenter results come back to getOrderInfoSuccess
        // or getOrderInfoError.
        testPresenter = new TestPresenter(new TestNetModel(),this);

        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click issues a new request, and each successful response starts its own
                // payment thread.
                testPresenter.getOrderInfo();
            }
        });

    }

    @Override
    public void getOrderInfoSuccess(TestEntity testEntity) {

        // A null order string clears orderInfo, which makes the worker below log and skip the
        // payment.
        if (testEntity.getData().getOrderInfo()!=null){
            orderInfo = testEntity.getData().getOrderInfo();
            Log.e("订单号",orderInfo);

        }else {
            orderInfo = null;
            Log.e("订单号","订单号为空");
        }

        // The worker reads the orderInfo field when it runs. Starting the thread after the
        // assignment makes that value visible to it.
        Runnable payRunnalbe = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(test.this);

                if (orderInfo!=null){

                    // payV2 blocks until the payment flow ends, which is why it runs off the main
                    // thread.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Handing the result to mHandler moves its handling back to the main thread
                    // for the toast.
                    mHandler.sendMessage(msg);
                }else {
                    Log.e("订单号","订单号为空");
                }


            }
        };

        Thread payThread = new Thread(payRunnalbe);
        payThread.start();



    }

    @Override
    public void getOrderInfoError(ErrorResponse errorResponse) {

        // Objects.equals accepts a null error code. Any code other than "402", including the
        // network error code, leaves the screen unchanged.
        if (Objects.equals(errorResponse.getErrorCode(), "402")){

            Singleton singleton = Singleton.INSTANCE;

            //清除缓存
            singleton.cleanCache();

            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(this,
                    SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so
            // Back cannot return here after logging in again. finish() also ends this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);finish();

        }


    }




}
