/*
 * Lists the Bluetooth devices and opens the matching screen: blood sugar meter, band health screen
 * or body scale. onCreate builds a MinePresenter with UserModelImpl and this activity as its view,
 * then requests user info using the member id and store key held in Singleton. Of the
 * IMineViewController callbacks, only getUserInfoSuccess and getUserInfoError act. The scale row
 * requires a complete health profile and asks for coarse location through XPermissionUtils. The
 * answer to that request comes back through onRequestPermissionsResult.
 */
package com.tj.sporthealthfinal.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.IErrorResponse;
import com.tj.androidres.entity.User;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet_show.HealthActivity;
import com.tj.sporthealthfinal.blood_sugar_machine.BloodSugarConnectActivity;
import com.tj.sporthealthfinal.mine.MyData.MyDataActivity;
import com.tj.sporthealthfinal.mine.ViewController.IMineViewController;
import com.tj.sporthealthfinal.mine.presenter.MinePresenter;
import com.tj.sporthealthfinal.model.user.UserModelImpl;
import com.tj.sporthealthfinal.newBalance.BalanceActivity;
import com.tj.sporthealthfinal.newBalance.XPermissionUtils;
import com.tj.sporthealthfinal.system.Singleton;

import org.jetbrains.annotations.NotNull;

/**
 * Device chooser screen. Its rows get click handlers only after the user info request succeeds.
 * Until then the back button and all device rows do nothing; after an error they are bound with
 * the user already held in the singleton.
 */
public class DeviceChooseActivity extends AppCompatActivity implements IMineViewController {

    /**
     * These row views stay null until getUserInfoSuccess looks them up.
     */
    TextView mTxBack;
    RelativeLayout mRlAalXTY;
    RelativeLayout mRlYKBTZC;
    RelativeLayout mRlSH;

    //获取用户信息
    MinePresenter minePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_choose);
        StatService.onPageStart(this,"蓝牙设备选择");
        // The presenter keeps this activity as the target of its result callbacks.
        minePresenter = new MinePresenter(new UserModelImpl(), this);
        // Singleton must already hold a user when this screen opens, because both this line and
        // the request below call methods on it.
        Log.e("Singleton",Singleton.INSTANCE.getUser().getMember_id() + "");
        //发送请求获取用户资料
        minePresenter.getUserInfo(Singleton.INSTANCE.getUser().getMember_id(), Singleton.INSTANCE.getStoreKey());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this,"蓝牙设备选择");
    }

    /**
     * The presenter's loading show and dismiss calls have no visible effect on this screen.
     */
    @Override
    public void dismissDialog() {

    }

    @Override
    public void getUserInfoError(@NotNull IErrorResponse msg) {
        ToastManager.showShort(getBaseContext(), "获取用户信息失败");
        // Falls back to the user already stored in Singleton, so every row still gets its handler
        // after a failed request.
        getUserInfoSuccess(Singleton.INSTANCE.getUser());
    }

    /**
     * Each call looks the views up again and replaces their listeners. The scale row's handler
     * captures the user given to the most recent call.
     */
    @Override
    public void getUserInfoSuccess(@NotNull User user) {
        //返回按钮
        mTxBack=(TextView) findViewById(R.id.tx_back);
        mTxBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //血糖仪
        mRlAalXTY=(RelativeLayout)findViewById(R.id.rl_all_xty);
        mRlAalXTY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DeviceChooseActivity.this, BloodSugarConnectActivity.class);
                startActivity(in);
            }
        });
        mRlSH=(RelativeLayout)findViewById(R.id.rl_sh);
        mRlSH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DeviceChooseActivity.this, HealthActivity.class);
                startActivity(in);
            }
        });
        mRlYKBTZC=(RelativeLayout)findViewById(R.id.rl_tzc);
        mRlYKBTZC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four fields must be non-null and non-empty. For example, a weight of ""
                // sends the user to MyDataActivity instead of the scale.
                if(user.getHeight()!=null&&!user.getHeight().equals("")
                        &&user.getWeight()!=null&&!user.getWeight().equals("")
                        &&user.getBirthdate()!=null&&!user.getBirthdate().equals("")
                        &&user.getSex()!=null&&!user.getSex().equals("")){
                    // Request code 1 asks for the single coarse-location permission; the trailing
                    // comma adds no second entry.
                    XPermissionUtils.requestPermissions(DeviceChooseActivity.this, 1, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,}, new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // The fetched user replaces the one in Singleton only once the
                            // permission is granted, just before BalanceActivity starts.
                            Singleton.INSTANCE.setUser(user);
                            Intent intent = new Intent(DeviceChooseActivity.this, BalanceActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied() {
                            ToastManager.showShort(getBaseContext(),"未获得位置权限");
                        }
                    });

                }else{
                    ToastManager.showShort(getBaseContext(),getBaseContext().getResources().getString(R.string.toast_error_perfect_health_info));
                    // Opens the profile screen so the missing fields can be filled in, and closes
                    // this screen.
                    Intent intent = new Intent(DeviceChooseActivity.this, MyDataActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });

    }

    @Override
    public void showDialog() {

    }

    /**
     * These update callbacks are empty; this screen only requests user info.
     */
    @Override
    public void updateNicknameError(@NotNull IErrorResponse msg) {

    }

    @Override
    public void updateUserInfoError(@NotNull IErrorResponse msg) {

    }

    @Override
    public void updateUserInfoSuccess() {

    }

    @Override
    public void updateNicknameSuccess(@NotNull IErrorResponse msg) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XPermissionUtils.onRequestPermissionsResult( requestCode, permissions, grantResults);
    }
}
