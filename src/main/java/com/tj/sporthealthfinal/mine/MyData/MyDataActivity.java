/*
 * Lets the signed-in member edit their profile: avatar, nickname, sex, birth date, height and
 * weight. onCreate wires the views, dialogs and date picker, then asks MinePresenter for the user
 * info. getUserInfoSuccess fills the fields, stores the user in Singleton and caches it as JSON in
 * shared preferences. Nickname, height and weight come back from child screens through
 * onActivityResult, while sex and birth date are picked in place. Saving checks the fields, then
 * sends the nickname and the other fields as two separate presenter calls. A new avatar goes
 * through TakePhoto with an 800x800 crop and is uploaded, and user info is fetched again after a
 * successful upload.
 */
package com.tj.sporthealthfinal.mine.MyData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.tj.androidres.entity.IErrorResponse;
import com.tj.androidres.entity.User;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.mine.ChoosePhotoOrCamareDialog;
import com.tj.sporthealthfinal.mine.DataHeightResultActivity;
import com.tj.sporthealthfinal.mine.DataNameResultActivity;
import com.tj.sporthealthfinal.mine.DataWeightResultActivity;
import com.tj.sporthealthfinal.mine.HttpUploadFileHelper;
import com.tj.sporthealthfinal.mine.ViewController.IMineViewController;
import com.tj.sporthealthfinal.mine.presenter.MinePresenter;
import com.tj.sporthealthfinal.model.user.UserModelImpl;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.utils.PickerUtils;
import com.tj.sporthealthfinal.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description 个人资料设置界面
 */
public class MyDataActivity extends TakePhotoActivity implements IMineViewController,
        ChoosePhotoOrCamareDialog.OnChoosePhotoOrCameraListener {

    /**
     * Request and result codes come in pairs, one pair per child screen; onActivityResult reads
     * the returned data only when both codes of a pair match.
     */
    public static final int REQUEST_CODE = 1000;
    public static final int RESULT_CODE = 1001;

    public static final int HEIGHT_REQUEST_CODE = 1002;
    public static final int HEIGHT_RESULT_CODE = 1003;

    public static final int WEIGHT_REQUEST_CODE = 1004;
    public static final int WEIGHT_RESULT_CODE = 1005;

    /**
     * Last values returned by the child screens; they are written only in onActivityResult, and
     * the displayed TextViews are what gets saved.
     */
    private String mName;
    private String Height;
    private String Weight;

    ImageView mHeadImg;
    RelativeLayout mRlNickName;
    Button mBtnBcak;
    TextView mHeight;
    TextView mWeight;
    TextView mSaveData;
    TextView mNickName;
    TextView mSex;
    TextView mBirth;

    AlertDialog mPhotoDialog;
    AlertDialog mSexDialog;

    private String imagePath;
    private String fileName;
    private MinePresenter minePresenter;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private TimePickerView mDatePicker;
    private String filePath;
    private String url;

    /**
     * Upload callback. On success it fetches user info again, so getUserInfoSuccess redraws the
     * avatar from the head_portrait value the server now returns.
     */
    private final HttpUploadFileHelper.UploadResultListener listener = new HttpUploadFileHelper.UploadResultListener() {
        @Override
        public void onSuccess() {
            minePresenter.getUserInfo(Singleton.INSTANCE.getUser().getMember_id(), Singleton.INSTANCE.getStoreKey());
        }

        @Override
        public void onFailure() {
            ToastManager.showShort(MyDataActivity.this, "上传失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
        StatService.onPageStart(this, "个人资料设置");
        mHeadImg = findViewById(R.id.iv_head_img);
        mBtnBcak = findViewById(R.id.btn_bcak);
        mHeight = findViewById(R.id.tv_height);
        mWeight = findViewById(R.id.tv_weight);
        mNickName = findViewById(R.id.tv_nick_name);
        // Shared preferences file that getUserInfoSuccess uses to cache the fetched user as JSON.
        sharedPreferencesUtil = new SharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
        mBtnBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Avatar source dialog: the positive button opens the gallery, the negative one the
        // camera. Both use the same output file and crop options.
        mPhotoDialog = new AlertDialog.Builder(this)
                .setTitle("选择图片方式")
                .setPositiveButton(
                        "图片",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onChoosePhoto();
                            }
                        }
                )
                .setNegativeButton(
                        "相机",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onChooseCamera();
                            }
                        }
                ).create();

        mSex = findViewById(R.id.tv_sex);
        // Sets only the displayed text; the save handler turns "男"/"女" into "1"/"2". The field is
        // locked in getUserInfoSuccess once the server returns a sex.
        mSexDialog = new AlertDialog.Builder(this)
                .setTitle("选择性别")
                .setMessage("性别选定后将不可更改")
                .setPositiveButton("男", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mSex.setText("男");
                    }
                }).setNegativeButton("女", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mSex.setText("女");
                    }
                }).create();
        mSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSexDialog.show();
            }
        });
        mBirth = findViewById(R.id.tv_birth);
        // The picked date string goes straight into mBirth, and the save handler sends that text
        // unchanged as the birth date.
        mDatePicker = PickerUtils.Companion.buildDatePicker(this, new PickerUtils.PickerListener() {
            @Override
            public void selectedDate(@Nullable String date) {
                mBirth.setText(date);
            }
        });

        mBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes any open soft keyboard before the date picker is shown.
                hideSoftKeyboard(MyDataActivity.this);
                mDatePicker.show();
            }
        });
        mHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPhotoDialog.show();
            }
        });
        mRlNickName = findViewById(R.id.rl_nick_name);
        mRlNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nick = new Intent(MyDataActivity.this, DataNameResultActivity.class);
                /**
                 * startActivityForResult()的第二个参数表示请求码，用于在
                 * 之后的onActivityResult()方法中判断数据来源的。
                 */
                startActivityForResult(nick, REQUEST_CODE);
            }
        });
        // Height and weight are edited on their own screens; onActivityResult appends the "cm" or
        // "kg" unit to the returned value.
        mHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent height = new Intent(MyDataActivity.this, DataHeightResultActivity.class);
                startActivityForResult(height, HEIGHT_REQUEST_CODE);
            }
        });
        mWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent weight = new Intent(MyDataActivity.this, DataWeightResultActivity.class);
                startActivityForResult(weight, WEIGHT_REQUEST_CODE);
            }
        });
        mSaveData = findViewById(R.id.tv_save_data);
        // imagePath plus fileName give the crop output file. fileName contains the member id read
        // from Singleton, so a user must already be stored there when this screen opens.
        imagePath = Environment.getExternalStorageDirectory() + ParamsConstans.ParamsValue.Companion.getHEAD_IMAGE_PATH();
        fileName = ParamsConstans.ParamsValue.Companion.getHEAD_IMAGE_NAME() +
                Singleton.INSTANCE.getUser().getMember_id() + ParamsConstans.ParamsValue.Companion.getHEAD_IMAGE_SUFFIX();
        minePresenter = new MinePresenter(new UserModelImpl(), this);
        // First load of the profile; the fields are filled asynchronously in getUserInfoSuccess.
        minePresenter.getUserInfo(Singleton.INSTANCE.getUser().getMember_id(), Singleton.INSTANCE.getStoreKey());
        mSaveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field is checked by comparing its text with its placeholder string, and a
                // field still showing its placeholder counts as unset. Checks run in the order
                // nickname, birth date, sex, height, weight, and only the first failure is
                // reported.
                if (mNickName.getText().toString().equals("请输入昵称")) {
                    ToastManager.showShort(MyDataActivity.this, "昵称请控制在2-10个字符");
                } else if (mBirth.getText().toString().equals("请选择出生年月")) {
                    ToastManager.showShort(MyDataActivity.this, "请选择出生年月日");
                } else if (mSex.getText().toString().equals("男") || mSex.getText().toString().equals("女")) {
                    if (mHeight.getText().toString().equals("请输入身高")) {
                        ToastManager.showShort(MyDataActivity.this, "请输入身高");
                    } else if (mWeight.getText().toString().equals("请输入体重")) {
                        ToastManager.showShort(MyDataActivity.this, "请输入体重");
                    } else {
                        // The nickname goes out on its own request before the other fields. The
                        // two requests report back separately, so one can succeed while the other
                        // fails.
                        minePresenter.updateNickname(Singleton.INSTANCE.getUser().getMember_id(),
                                Singleton.INSTANCE.getStoreKey(),
                                mNickName.getText().toString());
                        // Request parameters for the profile update. Keys come from
                        // ParamsConstans, values from Singleton and the displayed texts.
                        HashMap<String, String> map = new HashMap<>();
                        map.put(ParamsConstans.PerfectUserInfoParams.Companion.getPARAM_STORE_KEY(),
                                Singleton.INSTANCE.getStoreKey());

                        map.put(ParamsConstans.PerfectUserInfoParams.Companion.getPARAM_MEMBER_ID(),
                                Singleton.INSTANCE.getUser().getMember_id());

                        map.put(ParamsConstans.PerfectUserInfoParams.Companion.getPARAM_BIRTHDATE(),
                                mBirth.getText().toString());

                        // 去掉末尾的单位 "cm" / "kg"
                        String hi = mHeight.getText().toString();
                        // Drops the last two characters, which are the unit; for example "175cm"
                        // becomes "175". This assumes the text ends in the unit that
                        // onActivityResult and getUserInfoSuccess append.
                        String h = hi.substring(0, hi.length() - 2);
                        map.put(ParamsConstans.PerfectUserInfoParams.Companion.getPARAM_HEIGHT(), h);

                        String wi = mWeight.getText().toString();
                        // Same unit stripping for weight, for example "62kg" becomes "62".
                        String w = wi.substring(0, wi.length() - 2);

                        map.put(ParamsConstans.PerfectUserInfoParams.Companion.getPARAM_WEIGHT(), w);
                        // Sex is coded "1" for male and "2" for female, the same codes
                        // getUserInfoSuccess decodes.
                        if (mSex.getText().toString().equals("男")) {
                            map.put(ParamsConstans.PerfectUserInfoParams.Companion.getPARAM_SEX(), "1");
                        } else {
                            map.put(ParamsConstans.PerfectUserInfoParams.Companion.getPARAM_SEX(), "2");
                        }
                        minePresenter.updateUserInfo(map);
                    }

                } else {
                    ToastManager.showShort(MyDataActivity.this, "请选择性别");
                }
            }
        });
    }

    //跳转传过来的值
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of the three checks below tests its own code pair, so at most one of them matches a
        // given result.
        super.onActivityResult(requestCode, resultCode, data);

        //相应的判断条件
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            //第二个参数写相应的，intent里携带的数据的key值
            mName = data.getStringExtra("NickName");
            Log.e("返回姓名", mName);
            mNickName.setText(mName);
        }
        if (requestCode == HEIGHT_REQUEST_CODE && resultCode == HEIGHT_RESULT_CODE) {
            Height = data.getStringExtra("Height");
            Log.e("返回身高", Height);
            // The unit is added for display only and is removed again when saving.
            mHeight.setText(Height + "cm");
        }
        if (requestCode == WEIGHT_REQUEST_CODE&&resultCode==WEIGHT_RESULT_CODE) {
            Weight = data.getStringExtra("Weight");
            Log.e("返回体重",Weight);
            mWeight.setText(Weight+"kg");
        }
    }

    /**
     * No progress dialog is shown while presenter calls run.
     */
    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {

    }

    /**
     * Only non-null fields overwrite what is shown, so a missing value keeps the current text. A
     * sex code other than "1" or "2" shows the "请输入性别" placeholder.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void getUserInfoSuccess(@NotNull User user) {
        if (user.getHead_portrait() != null) {
            mHeadImg.setImageURI(Uri.parse(user.getHead_portrait()));
        }
        if (user.getNickname() != null) {
            mNickName.setText(user.getNickname());
        }
        if (user.getSex() != null) {
            if (user.getSex().equals("1")) {
                mSex.setText("男");
            } else if (user.getSex().equals("2")) {
                mSex.setText("女");
            } else {
                mSex.setText("请输入性别");
            }

        }
        if (user.getBirthdate() != null) {
            mBirth.setText(user.getBirthdate());
        }
        if (user.getHeight() != null) {
            mHeight.setText(user.getHeight() + "cm");
        }
        if (user.getWeight() != null) {
            mWeight.setText(user.getWeight() + "kg");

        }
        // Locks the sex field whenever its text is anything other than the placeholder, which
        // matches the dialog message that sex cannot be changed once chosen.
        if (!mSex.getText().toString().equals("请输入性别")) {
            mSex.setEnabled(false);
        }

        // Replaces the shared user, so later upload URLs and save requests use the fresh data, and
        // caches it under the user-info key.
        Singleton.INSTANCE.setUser(user);
        sharedPreferencesUtil.putValue(SPConstans.SPKEY.Companion.getSPKEY_USERINFO(), JsonUtils.object2Json(user));
    }

    @Override
    public void getUserInfoError(@NotNull IErrorResponse response) {

    }

    /**
     * Makes the parent directories when they are missing and returns a file Uri. The same path
     * comes back on every call, since it depends only on imagePath and the member id.
     */
    private Uri getImageOutPath() {
        File file = new File(imagePath, fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    /**
     * Square aspect ratio with an 800x800 pixel output; setWithOwnCrop(true) asks TakePhoto to use
     * its own crop screen.
     */
    private CropOptions getCropOptions() {
        int height = Integer.parseInt("800");
        int width = Integer.parseInt("800");
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(width).setAspectY(height);
        builder.setOutputX(width).setOutputY(height);
        boolean withWonCrop = true;
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    /**
     * Uploads the picked image to the headportrait endpoint, with the member id and store key
     * passed as query parameters; the listener field handles the outcome.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        filePath = result.getImage().getOriginalPath();
        url = HttpConstans.Companion.getBASE_URL() + "/customer/headportrait?member_id="
                + Singleton.INSTANCE.getUser().getMember_id()
                + "&storeKey=" + Singleton.INSTANCE.getStoreKey();
        HttpUploadFileHelper.sendByHttpUrlConnection(url, filePath, listener);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // Shown on any failure reported by TakePhoto, with the library's message ignored.
        ToastManager.showShort(this, "获取图片失败");
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void onChoosePhoto() {
        // Gallery pick followed by a crop into getImageOutPath().
        getTakePhoto().onPickFromGalleryWithCrop(getImageOutPath(), getCropOptions());
    }

    @Override
    public void onChooseCamera() {
        // Camera capture followed by the same crop and output file as the gallery path.
        getTakePhoto().onPickFromCaptureWithCrop(getImageOutPath(), getCropOptions());
    }

    /**
     * Does nothing when no view has focus, because the window token needed to hide the keyboard
     * comes from the focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void updateUserInfoSuccess() {
        // Only the full profile update shows a success toast; updateNicknameSuccess is silent, so
        // a successful save shows one message.
        ToastManager.showShort(this, "修改个人信息成功");
    }

    @Override
    public void updateUserInfoError(@NotNull IErrorResponse response) {
        ToastManager.showShort(this, "修改个人信息失败");
    }

    @Override
    public void updateNicknameSuccess(@NotNull IErrorResponse response) {

    }

    @Override
    public void updateNicknameError(@NotNull IErrorResponse response) {
        // Reported apart from the profile update, so this toast can appear even when
        // updateUserInfoSuccess also fires.
        ToastManager.showShort(this, "修改昵称失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same page name as StatService.onPageStart in onCreate, so the two calls pair
        // up.
        StatService.onPageEnd(this, "个人资料设置");
    }
}
