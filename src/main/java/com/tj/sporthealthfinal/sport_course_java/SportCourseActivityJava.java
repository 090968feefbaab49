/*
 * Shows the details of one sport course and lets the user start training, open related courses, or
 * read a longer article. onCreate reads the course id from the Intent, wires up the views and
 * click listeners, and asks SportCourseDeatilPresenter for the details, showing a loading dialog
 * while it waits. The presenter calls back getCourseDetailSuccess, which stores the entity in
 * sportCourse and fills the header, the motion list and the recommendation block, or
 * getCourseDetailError. Most click handlers return early until sportCourse is set, so taps before
 * the data arrives do nothing. If the session looks invalid, cached state and saved user info are
 * cleared and the login screen opens as a fresh task.
 */
package com.tj.sporthealthfinal.sport_course_java;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.tts.loopj.AsyncHttpClient;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.about_sport_recommend.AboutRecommendListActivity;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.main.MainJavaFragment.TipsWebActivity;
import com.tj.sporthealthfinal.sport_java.SportTrainEntity;
import com.tj.sporthealthfinal.sport_player.SportPrepareActivity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 运动课程详情页
 */
public class SportCourseActivityJava extends AppCompatActivity implements ISportCourseDetails {

    //滚动视图,用于头部推荐课程图片部分快速跳转使用
    ScrollView scrollView;
    //开始训练按钮
    Button mStartTrain;
    /**
     * List of the course's motions, filled through sportCourseListAdapter once the details arrive.
     */
    RecyclerView mSportActRecyclerView;
    //返回按钮,关闭当前Activity跳回上一页
    ImageView mBackBtn;
    //查看更多
    TextView mCheckMore;
    //进度条
    MyProgressDialog progressDialog;

    //课程动作列表适配器
    SportCourseListAdapter sportCourseListAdapter;
    //运动课程详情Entity对象
    SportCourseDetailDataEntity sportCourse;

    //运动课程Presenter对象
    SportCourseDeatilPresenter sportCourseDeatilPresenter;
    //上个界面传来的课程id
    String courseId;

    /**
     * 这里对应头部Layout部分
     */
    //顶部运动课程背景图
    ImageView mImgSportBg;
    //运动课程名称
    TextView mSportName;
    //运动部位
    TextView mSportPart;
    //难度及所需器械
    TextView mSportLevelApplince;
    //关于推荐课程,跳转动作事件
    RelativeLayout mAboutSportRecommendJump;
    //关于推荐课程,背景图
    ImageView mSportAboutRecommend;
    //推荐课程名称
    TextView mRecommendName;
    //推荐部位
    TextView mRecommendPart;
    //难度及所需器械
    TextView mRecommendLevelApplince;
    //消耗热量
    TextView mSportKcal;
    //时间
    TextView mSportTime;
    //难度
    TextView mSportDifficulty;
    //课程介绍
    TextView mSportCourseIntroduction;

    //关于推荐相对布局
    RelativeLayout relativeLayout;
    /**
     * Header entry for the related courses; tapping it scrolls to the bottom of the page or shows
     * a toast when there are none.
     */
    RelativeLayout mAboutRecommendRelativeLayout;


    private ArrayList<SportCourseDetailDataEntity> sportTrainEntityDetail = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_course_java);
        // Starts page statistics under this label; onDestroy ends them with the same label, so the
        // two strings must stay identical.
        StatService.onPageStart(this, "运动视频详情");

        // The dialog is only created here; it is shown when the request is sent and dismissed by
        // either presenter callback or by onDestroy.
        progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.toast_loading));

        // 5.0及以上版本,设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays the content out behind the status bar and makes the bar transparent, so the
            // header image fills the top of the screen.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        //拿到最外层滚动视图
        scrollView = findViewById(R.id.sv_base);

        mImgSportBg = findViewById(R.id.img_sport_bg);
        mSportName = findViewById(R.id.tv_sport_course_name);
        mSportLevelApplince = findViewById(R.id.tv_sport_course_leave_applince);
        mSportPart = findViewById(R.id.tv_sport_course_part);
        relativeLayout = findViewById(R.id.rl_about_commend_bg);
        mAboutRecommendRelativeLayout = findViewById(R.id.rl_about_commend);
        mSportAboutRecommend = findViewById(R.id.img_about_recommend_bg);
        mRecommendName = findViewById(R.id.tv_about_commend_name);
        mRecommendLevelApplince = findViewById(R.id.tv_about_commend_leave_applince);
        mRecommendPart = findViewById(R.id.tv_about_commend_part);
        mSportKcal = findViewById(R.id.tv_sport_kcal);
        mSportTime = findViewById(R.id.tv_sport_time);
        mSportDifficulty = findViewById(R.id.tv_sport_difficulty);
        mSportCourseIntroduction = findViewById(R.id.tv_sport_course_introduction_value);
        mBackBtn = findViewById(R.id.img_back);
        mCheckMore = findViewById(R.id.tv_check_more);
        mAboutSportRecommendJump = findViewById(R.id.rl_about_commend_jump);

        Intent intent = getIntent();
        // The id arrives as a Serializable extra under the course key and is the only extra this
        // screen reads; a course-type extra sent by other callers is ignored here.
        courseId = (String) intent.getExtras().getSerializable(IntentKeyConstans.Companion.getKey_course());
        Log.e("courseId", courseId);

        mStartTrain = findViewById(R.id.btn_sport_course_start_train);
        mStartTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sportCourse == null) {
                    return;
                }
                // Passes the whole loaded entity, not just its id, to the prepare screen; this
                // works because the entity is Serializable.
                Intent intent = new Intent(SportCourseActivityJava.this, SportPrepareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), sportCourse);
                intent = intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here means Back from the prepare screen does not return to this page.
                finish();
            }
        });

        // The presenter gets the network model and this activity as its callback view, so the
        // results come back through getCourseDetailSuccess and getCourseDetailError.
        sportCourseDeatilPresenter = new SportCourseDeatilPresenter(new ISportCourseDetailsNetModel(), this);
        // A missing or empty course classification list is treated as a lost session. The request
        // is sent only when the list has entries.
        if (Singleton.INSTANCE.getCourseClassifyList() != null && Singleton.INSTANCE.getCourseClassifyList().size() > 0) {
            sportCourseDeatilPresenter.getCourseList(Singleton.INSTANCE.getStoreKey(), Singleton.INSTANCE.getUser().getMember_id(), courseId);
            progressDialog.show();
        } else {
            // The same logout path as an error code of 402: clear the in-memory cache and the
            // saved user info, then open login with NEW_TASK and CLEAR_TASK so the back stack is
            // gone.
            ToastManager.showShort(this,"非常抱歉，加载课程出错，请稍候再试");
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intentLogin = new Intent(this, LoginActivity.class);
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentLogin);
            finish();
        }

        // Creates the adapter that getCourseDetailSuccess later fills with replaceData.
        initRecyclerView();

        /**
         * 设置关于推荐课程点击事件，跳转到相关推荐课程列表
         */
        mAboutSportRecommendJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sportCourse == null) {
                    return;
                }
                // Opens the related-course list for this course, keyed by the id and type from the
                // course's own introduction.
                Intent intent = new Intent(SportCourseActivityJava.this, AboutRecommendListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(),sportCourse.getData().getIntroduce().getCourseId());
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course_type(), sportCourse.getData().getIntroduce().getCourseType());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        /**
         * 关于推荐课程,重新加载新的Activity
         */
        mSportAboutRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sportCourse == null) {
                    return;
                }
                // Opens this same screen again for the first related course and finishes the
                // current one, so the related page replaces this one instead of stacking on it.
                Intent intent = new Intent(SportCourseActivityJava.this, SportCourseActivityJava.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(),sportCourse.getData().getRelatedList().get(0).getCourseId());
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course_type(), sportCourse.getData().getRelatedList().get(0).getCourseType());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

        /**
         * 返回按钮,一键关闭当前Activity
         */
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * 点击"相关推荐",有推荐课程时滚动到最底部查看,否则提示暂无推荐
         */
        mAboutRecommendRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sportCourse == null) {
                    return;
                }
                // A null related list and an empty one are both treated as "no recommendations".
                if (sportCourse.getData().getRelatedList() != null && sportCourse.getData().getRelatedList().size() != 0) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                } else {
                    ToastManager.showShort(getBaseContext(), "暂无推荐课程");
                }
            }
        });
    }

    //拿到成功时返回的课程详情
    @SuppressLint("SetTextI18n")
    @Override
    public void getCourseDetailSuccess(SportCourseDetailDataEntity list) {
        // Storing the entity first unblocks the click handlers that return while sportCourse is
        // null.
        sportCourse = list;
        // The dialog is dismissed before the views are filled, so an exception while binding would
        // not leave it on screen.
        progressDialog.dismiss();

        // A null or empty motion list becomes an empty list, so the adapter always receives a
        // non-null list and clears any earlier rows.
        if (list.getData().getMotionList() != null && list.getData().getMotionList().size() > 0) {
            sportCourseListAdapter.replaceData(list.getData().getMotionList());
        } else {
            sportCourseListAdapter.replaceData(new ArrayList<SportActionListEntity>());
        }

        //顶部课程背景图
        Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + list.getData().getIntroduce().getPicture_path());
        Log.e("加背景图地址", uri.toString());
        //课程名
        mSportName.setText(list.getData().getIntroduce().getCourseName());
        //提前设置背景图
        mImgSportBg.setImageURI(uri);
        //所需器械，拼接字符串
        String mCheckApplince = list.getData().getIntroduce().getDifficultyName();
        StringBuilder mStringApplince = new StringBuilder();
        // Apparatus names are appended with no separator. For example, "A" and "B" give "AB",
        // which is shown after the difficulty name and a space.
        for (int i = 0; i < list.getData().getIntroduce().getApparatusList().size(); i++) {
            mStringApplince.append(list.getData().getIntroduce().getApparatusList().get(i).getAPPARATUS_NAME());
        }
        //难度及所需器械
        mSportLevelApplince.setText(list.getData().getIntroduce().getDifficultyName() + " " + mStringApplince.toString());

        //所需部位
        StringBuilder mStringPart = new StringBuilder();
        // Position names are joined the same way, with no separator.
        for (int i = 0; i < list.getData().getIntroduce().getPositionList().size(); i++) {
            mStringPart.append(list.getData().getIntroduce().getPositionList().get(i).getPOSITION_NAME());
        }
        mSportPart.setText(mStringPart);

        // Only the first related course fills the recommendation card; any others are not shown
        // here.
        if (list.getData().getRelatedList() != null && list.getData().getRelatedList().size() > 0) {
            //关于推荐课程的课程名
            mRecommendName.setText(list.getData().getRelatedList().get(0).getCourseName());

            //所需器械
            String mRecommendCheckApplince = list.getData().getRelatedList().get(0).getDifficultyName();
            StringBuilder mRecommendStringApplince = new StringBuilder();
            for (int i = 0; i < list.getData().getRelatedList().get(0).getApparatusList().size(); i++) {
                mRecommendStringApplince.append(list.getData().getRelatedList().get(0).getApparatusList().get(i).getAPPARATUS_NAME());
            }
            //难度及所需器械
            mRecommendLevelApplince.setText(list.getData().getRelatedList().get(0).getDifficultyName() + " " + mRecommendStringApplince.toString());
            //拼接期望锻炼部位
            StringBuilder mRecommendStringExpectedTrainingPart = new StringBuilder();
            for (int i = 0; i < list.getData().getRelatedList().get(0).getPositionList().size(); i++) {
                mRecommendStringExpectedTrainingPart.append(list.getData().getRelatedList().get(0).getPositionList().get(i).getPOSITION_NAME());
            }
            Log.e("拼接后的部位", mRecommendStringExpectedTrainingPart.toString());
            //锻炼部位
            mRecommendPart.setText(mRecommendStringExpectedTrainingPart.toString());
        }

        //课程介绍
        mSportCourseIntroduction.setText(list.getData().getIntroduce().getCourseDescribe());
        //消耗热量
        mSportKcal.setText(list.getData().getIntroduce().getKcal() + " kcal");
        //训练时长
        String mTotalTime;
        //时长转换
        if (Integer.parseInt(list.getData().getIntroduce().getTotalTime()) > 60) {
            mTotalTime = Integer.parseInt(list.getData().getIntroduce().getTotalTime()) / 60 + "分钟" + Integer.parseInt(list.getData().getIntroduce().getTotalTime()) % 60 + "秒";
        } else {
            mTotalTime = list.getData().getIntroduce().getTotalTime() + "秒";
        }
        mSportTime.setText(mTotalTime);
        //训练难度
        mSportDifficulty.setText(list.getData().getIntroduce().getDifficultyName());

        //关于推荐课程背景图
        if (list.getData().getRelatedList() != null && list.getData().getRelatedList().size() != 0) {
            Uri uri2 = null;
            if (list.getData().getRelatedList().size() > 0) {
                uri2 = Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + list.getData().getRelatedList().get(0).getPicture_path());
                Log.e("推荐背景图地址", uri2.toString());
            }
            mSportAboutRecommend.setImageURI(uri2);
        } else {
            relativeLayout.setVisibility(View.GONE);
            mAboutSportRecommendJump.setVisibility(View.GONE);
        }

        // checkMore stays null when the article URL is null or empty; the listener below still
        // opens the web page and passes that null.
        String checkMore = null;
        if (list.getData().getIntroduce().getArticleUrl() != null && !list.getData().getIntroduce().getArticleUrl().equals("")) {
            checkMore = HttpConstans.Companion.getSERVICE() + "/" + list.getData().getIntroduce().getArticleUrl();
            AsyncHttpClient.log.e("原始网址", list.getData().getIntroduce().getArticleUrl());
            AsyncHttpClient.log.e("查看更多网址", checkMore);
        }

        // The anonymous listener can only capture a final or effectively final local, and
        // checkMore is reassigned above, so a final copy is needed.
        final String finalCheckMore = checkMore;

        // The listener is set on each successful load, replacing the earlier one, so it always
        // uses the latest article URL.
        mCheckMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SportCourseActivityJava.this, TipsWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), finalCheckMore);
                intent = intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void getCourseDetailError(ErrorResponse error) {
        // A failure from the server and a network failure both end up here. Every error shows the
        // toast, but only code "402" also logs the user out.
        progressDialog.dismiss();
        ToastManager.showShort(getBaseContext(), "没拿到课程详情数据");
        if (Objects.equals(error.getErrorCode(), "402"))
        {
            // Same cleanup as the empty-classification path in onCreate: clear the cache and saved
            // user info, then restart at login with the back stack cleared.
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 初始化数据列表
     */
    private void initRecyclerView() {
        mSportActRecyclerView = findViewById(R.id.rlv_sport_act_list);
        // 创建适配器对象
        sportCourseListAdapter = new SportCourseListAdapter(this);
        // 设置适配器
        mSportActRecyclerView.setAdapter(sportCourseListAdapter);
        // 设置布局管理器
        mSportActRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 监听物理按钮,音量键调节媒体音量,返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the media stream and show the system volume UI, and back closes the
        // page. Any other key goes on to the default handling.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                // Returning true consumes the key, so the default volume handling does not run as
                // well; the media stream is always the one changed.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if no callback has run yet; dismissing it here keeps it
        // from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        StatService.onPageEnd(this, "运动视频详情");
    }

}
