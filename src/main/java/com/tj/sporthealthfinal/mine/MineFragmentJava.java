/*
 * Profile screen for the signed-in member. It shows the avatar, nickname and a barcode built from
 * the member id, and opens the other personal screens. The avatar can be replaced from the gallery
 * or the camera, cropped, then uploaded. The nickname is edited through a dialog and the
 * presenter. onCreate builds the presenter and dialogs, onCreateView wires the views, and onResume
 * or onHiddenChanged ask the presenter for user info, which comes back through getUserInfoSuccess.
 * Every request reads the member id and store key from Singleton, so a user must be stored there
 * before this fragment is created.
 */
package com.tj.sporthealthfinal.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.tj.androidres.entity.IErrorResponse;
import com.tj.androidres.entity.User;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.balance_chart.BalanceChartActivity;
import com.tj.sporthealthfinal.common.DialogFactory;
import com.tj.sporthealthfinal.mine.BGLineCheck.BGLineCheckActivity;
import com.tj.sporthealthfinal.mine.MyData.MyDataActivity;
import com.tj.sporthealthfinal.mine.MyPayOrder.MyPayOrderActivity;
import com.tj.sporthealthfinal.mine.ViewController.IMineViewController;
import com.tj.sporthealthfinal.mine.presenter.MinePresenter;
import com.tj.sporthealthfinal.model.user.UserModelImpl;
import com.tj.sporthealthfinal.my_record.MyRecordActivity;
import com.tj.sporthealthfinal.setting.SettingActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.BarCodeUtil;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * @description 我的模块
 */

public class MineFragmentJava extends TakePhotoFragment implements IMineViewController, ChoosePhotoOrCamareDialog.OnChoosePhotoOrCameraListener, TakePhoto.TakeResultListener, InvokeListener {
    private RelativeLayout mHealthBody;
    private RelativeLayout mBloodGlucoseStatistics;
    private RelativeLayout mBloodGlucoseSetting;
    private RelativeLayout mDeviceConnect;
    private RelativeLayout mSetting;
    private RelativeLayout mJumpToData;

    private View mainView;
    private RelativeLayout mMyOrder;
    private RelativeLayout mHealthData;
    private MinePresenter minePresenter;
    private ImageView mImageHead;
    private TextView mNickName;
    private ImageView mBarCode;
    private TextView mBarCodeNum;
    private ChoosePhotoOrCamareDialog choosePhotoOrCamareDialog;
    private String imagePath;
    private String fileName;
    private ProgressDialog progressDialog;
    private EditNameDialogFragment editNameDialogFragment;
    private LinearLayout mLlNickName;
    private String newName;
    /**
     * Set in takeSuccess from the picked image's original path; strFile is the string form passed
     * to the uploader.
     */
    File file;
    String strFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.fragment_mine_fragment_java, container, false);
        // initView looks up every view on mainView, so it must run after the inflate above.
        initView();
        return mainView;
    }

    /**
     * init data
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
//统计Fragment页面
        super.onCreate(savedInstanceState);
        // Starts page statistics under a fixed page name; onDestroy ends it with the same name so
        // the two calls pair up.
        StatService.onPageStart(getContext(), "我的页面");
        // The avatar folder is the external storage root with a constant path appended directly,
        // so that constant must begin with a separator.
        imagePath = Environment.getExternalStorageDirectory() + ParamsConstans.ParamsValue.Companion.getHEAD_IMAGE_PATH();
        // Name pattern is prefix + member id + suffix, giving each member a fixed avatar file;
        // this reads Singleton's user, so it fails if no user is set yet.
        fileName = ParamsConstans.ParamsValue.Companion.getHEAD_IMAGE_NAME() + Singleton.INSTANCE.getUser().getMember_id() + ParamsConstans.ParamsValue.Companion.getHEAD_IMAGE_SUFFIX();
        progressDialog = DialogFactory.Companion.buildProgressDialog(getActivity(), getResources().getString(R.string.toast_loading));
        // This fragment is the presenter's view controller, so every user-info and nickname
        // callback below is driven by it.
        minePresenter = new MinePresenter(new UserModelImpl(), this);
        choosePhotoOrCamareDialog = new ChoosePhotoOrCamareDialog();
        // Registers this fragment so the dialog's two buttons land in onChoosePhoto and
        // onChooseCamera.
        choosePhotoOrCamareDialog.setOnChoosePhotoOrCameraListener(this);


    }

//初始化页面数据
    /**
     * init view
     */
    public void initView() {

        mImageHead = mainView.findViewById(R.id.iv_head);
        mImageHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                choosePhotoOrCamareDialog.show(getFragmentManager(), "dialog");


            }
        });
        mNickName = mainView.findViewById(R.id.my_nickName);
        mLlNickName = mainView.findViewById(R.id.ll_nickname);
        mLlNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, prefilled with the nickname currently held in
                // Singleton.
                editNameDialogFragment = new EditNameDialogFragment(Singleton.INSTANCE.getUser().getNickname());
                editNameDialogFragment.show(getFragmentManager(), "nicknameDialog");
                editNameDialogFragment.setOnNameChangeListener(new EditNameDialogFragment.OnNameChangeListener() {
                    @Override
                    public void onChange(String name) {
                        // Kept in a field because updateNicknameSuccess gets no name back; it
                        // applies this value to Singleton and the label.
                        newName = name;
                        minePresenter.updateNickname(Singleton.INSTANCE.getUser().getMember_id(), Singleton.INSTANCE.getStoreKey(), name);
                    }
                });
            }
        });
        mBarCode = mainView.findViewById(R.id.barcode);
        mBarCodeNum = mainView.findViewById(R.id.barcode_number);
        mSetting = mainView.findViewById(R.id.rl_setting);
        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
//跳转我的健康数据
        mJumpToData = mainView.findViewById(R.id.rl_my_data);
        mJumpToData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyDataActivity.class);
                startActivity(intent);
            }
        });
//跳转血糖设定
        mBloodGlucoseSetting = mainView.findViewById(R.id.view_blood_glucose_setting);
        mBloodGlucoseSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BGLineCheckActivity.class);
                startActivity(intent);
            }
        });

        mHealthBody = mainView.findViewById(R.id.view_health_body);
        mHealthBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BalanceChartActivity.class);
                startActivity(intent);
            }
        });

        mDeviceConnect = mainView.findViewById(R.id.view_go_device);
        mDeviceConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DeviceChooseActivity.class);
                startActivity(intent);
            }
        });

        mHealthData = mainView.findViewById(R.id.rl_my_health);
        mHealthData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyRecordActivity.class);
                startActivity(intent);
            }
        });

        mMyOrder = mainView.findViewById(R.id.rl_my_order);
        mMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyPayOrderActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Target Uri for the cropped image, at imagePath/fileName. Missing parent folders are created
     * first so the crop output can be written. The path is the same on every pick, so each new
     * avatar overwrites the last one.
     */
    private Uri getImageOutPath() {
        File file = new File(imagePath, fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }


    /**
     * @return 裁剪参数
     */
    private CropOptions getCropOptions() {

        // Both sides are 800, so the aspect is 800:800, a square, and the crop output is 800 by
        // 800 pixels.
        int height = Integer.parseInt("800");
        int width = Integer.parseInt("800");
        CropOptions.Builder builder = new CropOptions.Builder();

        builder.setAspectX(width).setAspectY(height);
        builder.setOutputX(width).setOutputY(height);
        // Uses the TakePhoto library's own crop screen instead of the system crop activity.
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        // The superclass hook runs first; this adds only a user-facing toast.
        ToastManager.showShort(getActivity(), "取消图片选择");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        ToastManager.showShort(getActivity(), "获取图片失败");
    }

    /**
     * Upload callbacks. On success the user info is fetched again, so the new head_portrait
     * reaches the avatar through getUserInfoSuccess. On failure only a toast is shown and the old
     * avatar stays.
     */
    private final HttpUploadFileHelper.UploadResultListener listener = new HttpUploadFileHelper.UploadResultListener() {
        @Override
        public void onSuccess() {
            minePresenter.getUserInfo(Singleton.INSTANCE.getUser().getMember_id(), Singleton.INSTANCE.getStoreKey());

        }

        @Override
        public void onFailure() {
            ToastManager.showShort(getActivity(), "上传失败");
        }
    };
    String url;


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Both file and strFile come from the same original path of the chosen image.
        file = new File(result.getImage().getOriginalPath());
        strFile = result.getImage().getOriginalPath();
        // Member and store are sent as query parameters, for example BASE_URL +
        // "/customer/headportrait?member_id=42&storeKey=k1" when the id is 42 and the key is k1.
        url = HttpConstans.Companion.getBASE_URL() + "/customer/headportrait?member_id=" + Singleton.INSTANCE.getUser().getMember_id() + "&storeKey=" + Singleton.INSTANCE.getStoreKey();

        // The toast confirms the image was picked, not uploaded; the upload result arrives later
        // through listener.
        ToastManager.showShort(getActivity(), "获取图片成功");
        //上传图片
        HttpUploadFileHelper.sendByHttpUrlConnection(url, strFile, listener);

    }

    @Override
    public void onChoosePhoto() {
        // Gallery and camera share the same output Uri and the same 800 by 800 square crop. The
        // chooser is dismissed right after the pick starts.
        getTakePhoto().onPickFromGalleryWithCrop(getImageOutPath(), getCropOptions());//选择照片
        choosePhotoOrCamareDialog.dismiss();
    }

    @Override
    public void onChooseCamera() {
        getTakePhoto().onPickFromCaptureWithCrop(getImageOutPath(), getCropOptions());//拍照获取照片
        choosePhotoOrCamareDialog.dismiss();
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    // 修改用户基本信息成功
    @Override
    public void updateUserInfoSuccess() {
        ToastManager.showShort(getActivity(), "更新成功");

    }

    @Override
    public void updateUserInfoError(@NotNull IErrorResponse iErrorResponse) {
        ToastManager.showShort(getActivity(), "更新失败");

    }

    //获取用户基本信息成功
    @Override
    public void getUserInfoSuccess(@NotNull User iSucResponse) {
        // The avatar is loaded from the head_portrait string parsed as a Uri, and the label shows
        // the returned nickname.
        mImageHead.setImageURI(Uri.parse(iSucResponse.getHead_portrait()));
        mNickName.setText(iSucResponse.getNickname());
        //生成用户条形码
        Bitmap mBitmap = BarCodeUtil.createBarcode(Singleton.INSTANCE.getUser().getMember_id(), 800, 62, false);
        mBarCode.setImageBitmap(mBitmap);
        // Shows the same member id under the barcode as readable text.
        mBarCodeNum.setText(Singleton.INSTANCE.getUser().getMember_id());
    }

    /**
     * Nothing is done on error, so the views keep whatever the last successful fetch set.
     */
    @Override
    public void getUserInfoError(@NotNull IErrorResponse iErrResponse) {

    }

    @Override
    public void updateNicknameSuccess(@NotNull IErrorResponse iErrorResponse) {
        ToastManager.showShort(getActivity(), "修改成功");
        // Singleton is updated before the label, so the next edit dialog opens with the new name.
        Singleton.INSTANCE.getUser().setNickname(newName);
        mNickName.setText(newName);
    }

    @Override
    public void updateNicknameError(@NotNull IErrorResponse iErrorResponse) {
        ToastManager.showShort(getActivity(), "修改失败");
    }

    //获取用户基本信息
    @Override
    public void onHiddenChanged(boolean hidden) {
        // When fragments are switched by show and hide, onResume does not run. Becoming visible
        // again is then the only trigger for a refresh.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            minePresenter.getUserInfo(Singleton.INSTANCE.getUser().getMember_id(), Singleton.INSTANCE.getStoreKey());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including returns from the settings, data, order and record
        // screens started above.
        minePresenter.getUserInfo(Singleton.INSTANCE.getUser().getMember_id(), Singleton.INSTANCE.getStoreKey());

    }

    @Override
    public void onDestroy() {
        // Closes the page statistics opened in onCreate.
        super.onDestroy();
        // 统计页面结束
        StatService.onPageEnd(getContext(), "我的页面");
    }
}
