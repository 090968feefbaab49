/*
 * Runs the about-us screen, with rows for checking for updates, opening the service agreement and
 * giving feedback. On create it asks RenewPresenter for the app version, but only if the shared
 * course-classify list is populated. Otherwise it clears cached user info and restarts at login in
 * a fresh task. The success callback stores the version in appVersion, and a tap on the update row
 * passes it to renewApp. renewApp compares the installed versionCode with the server's internal
 * version and offers a download dialog, routing to the install-permission settings on Android O
 * and later when that permission is missing. An error code of "402" also forces logout.
 */
package com.tj.sporthealthfinal.about_us;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.about_us.feedback.FeedBackActivity;
import com.tj.sporthealthfinal.common.EditionManager;
import com.tj.sporthealthfinal.entity.AppVersion;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;

import java.util.Objects;

public class AboutUsActivity extends AppCompatActivity implements IRenewInterface {
    TextView mTvBack ;
    RelativeLayout mRlRenew;
    RenewPresenter renewPresenter;
    AppVersion appVersion;
    /**
     * Bound to this activity when the field is initialised, and used only to start the download
     * from the update dialog.
     */
    EditionManager editionManager = new EditionManager(this);
    RelativeLayout mRlServiceAgreement;
    RelativeLayout mReFeedBack;

    MaterialDialog.Builder updateAPKdialogBuilder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Paired with onPageEnd in onDestroy under the same label, so the stats page visit opens
        // and closes consistently.
        StatService.onPageStart(this, "关于我们");
        mTvBack = findViewById(R.id.tv_back);
        mRlRenew = findViewById(R.id.rl_renew);
        mRlServiceAgreement = findViewById(R.id.rl_service_agreement);
        mReFeedBack = findViewById(R.id.rl_feedback);
        renewPresenter = new RenewPresenter(new RenewNetModel(),this);
        // A null or empty classify list is treated as lost session data rather than as an empty
        // result.
        if(Singleton.INSTANCE.getCourseClassifyList()!=null && Singleton.INSTANCE.getCourseClassifyList().size()>0){
            renewPresenter.getVersion();
        }else{
            ToastManager.showShort(AboutUsActivity.this,"非常抱歉，网络信息请求失败，请稍候再试");
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(AboutUsActivity.this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(AboutUsActivity.this,LoginActivity.class);
            // CLEAR_TASK with NEW_TASK removes every existing screen, so Back cannot return here
            // after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
        mRlRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // appVersion stays null until getVersionSuccess runs, and in that case renewApp
                // returns without any feedback.
                AboutUsActivity.this.renewApp(AboutUsActivity.this.appVersion);
            }
        });

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mReFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),FeedBackActivity.class);
                startActivity(intent);
                // Both the feedback and agreement rows close this screen after starting the next
                // one, so Back does not come here.
                finish();
            }
        });

        mRlServiceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),ServiceAgreementActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void getVersionSuccess(AppVersion appVersion) {
        // Only stores the result; nothing is shown until the user taps the update row.
        this.appVersion = appVersion;
    }

    @Override
    public void getVersionError(ErrorResponse errorResponse) {
        ToastManager.showShort(getBaseContext(),"获取版本信息失败");
        // Objects.equals copes with a null error code without throwing.
        if(Objects.equals(errorResponse.getErrorCode(), "402")){
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil tjSharedPreferencesUtil = new TJSharedPreferencesUtil(AboutUsActivity.this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            tjSharedPreferencesUtil.clear();
            Intent intent = new Intent(AboutUsActivity.this,LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this, "关于我们");
    }

    /**
     * 版本更新
     */
    private void renewApp(AppVersion appVersion){
        if (appVersion == null || appVersion.getEdition() == null) {
            return;
        }
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The server version is a string. An installed code of 5 with "6" shows the dialog,
            // while "5" or lower shows the up-to-date toast. A non-numeric value throws and is
            // caught below.
            if (packageInfo.versionCode < Integer.valueOf(appVersion.getEdition().getInternalVersion())) {
                String msg = appVersion.getEdition().getExplain();
                // From Android O, installing a downloaded APK needs the per-app unknown-sources
                // permission, so the message tells the user about it in advance.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if(!b){
                        msg = msg + "  点击确定打开应用安装授权，以免影响App正常更新";
                    }
                }
                updateAPKdialogBuilder = DialogUtils.showConfirmDialog(this, "更新提示", msg, null, null,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // The permission is checked again at click time because it may
                                    // have changed since the dialog opened.
                                    boolean b = getPackageManager().canRequestPackageInstalls();
                                    if(!b){
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        // This branch only opens this package's permission
                                        // settings; it does not start the download.
                                        startActivityForResult(intent,100);
                                    }
                                    else {
                                        editionManager.downloadNewEditionApp(appVersion.getEdition());
                                    }
                                }else{
                                    editionManager.downloadNewEditionApp(appVersion.getEdition());
                                }
                            }
                        },null);
                updateAPKdialogBuilder.show();
            }else{
                ToastManager.showShort(getBaseContext(),"已更新到最新版本");
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
