/*
 * Plays one lecture video from a list passed in the launching Intent, shows its title, view count
 * and update time, and lets the user step to the previous or next lecture with the left and right
 * thumbnails. The extras supply the full list, the starting index, the starting lecture, the
 * detail entity that fills a recommendation grid, and an "isBuy" flag string. The index
 * middlePosition is the shared state: initList lays out the three thumbnails around it, and each
 * step refreshes the texts and player and calls the presenter's getChaChe with the lecture id.
 * Results come back through getSuccess and getError, where code "402" clears stored user data and
 * restarts at LoginActivity.
 */
package com.tj.sporthealthfinal.course_spell_out_play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.baidu.mobstat.StatService;
import com.squareup.picasso.Picasso;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.course_spell_out_details.CourseSpellOutDetailsCommendAdapter;
import com.tj.sporthealthfinal.course_spell_out_details.CourseSpellOutDetailsEntity;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;

import java.util.ArrayList;
import java.util.Objects;

public class CourseSpellOutPlayActivity extends AppCompatActivity implements ICourseSpellOutPlayInterface {

    private CourseSpellOutDetailsEntity courseSpellOutDetailsEntity;
    CourseSpellOutPlayPresenter courseSpellOutPlayPresenter;

    ArrayList<CourseSpellOutDetailsEntity.LectureListSource> myTrainLists;

    private CourseSpellOutDetailsEntity.LectureListSource myTrainList;

    CourseSpellOutDetailsCommendAdapter courseSpellOutDetailsCommendAdapter;

    /**
     * Index into myTrainLists of the lecture on screen; the left and right handlers decrement or
     * increment it before re-laying out with initList.
     */
    int middlePosition;

    RelativeLayout mRlLeftCourse, mRlMiddleCourse, mRlRightCourse;
    ImageView mImgLeftCourse, mImgMiddleCourse, mImgRightCourse;
    ImageView mImgBack;
    RecyclerView recyclerView;

    TextView mTitleCourseName, mCourseName, mWatchCount, mCreatTime;

    JzvdStd jzvdStd;
    /**
     * Lets initList call getChaChe only on its first run from onCreate; after that, the click
     * handlers make the call themselves, so each shown lecture is requested once.
     */
    Boolean isFirstTime = true;
    /**
     * Compared with "true"; any other value means lectures whose chargeType is "1" are blocked
     * when stepping.
     */
    String isBuy;
    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_spell_out_play);
        StatService.onPageStart(this,"课程精讲播放");
        Bundle extras = getIntent().getExtras();
        // A position of -1 means there is nothing to play, so the activity closes before any view
        // or field is set up.
        if ((int) extras.getSerializable("position") == -1) {
            ToastManager.showShort(this, "没有课程");
            finish();
        } else {
            courseSpellOutPlayPresenter = new CourseSpellOutPlayPresenter(new ICourseSpellOutPlayNetModel(), this);
            jzvdStd = findViewById(R.id.ply_vide_view);
            myTrainLists = (ArrayList<CourseSpellOutDetailsEntity.LectureListSource>) extras.getSerializable("TotalList");
            Log.e("总集数", String.valueOf(myTrainLists.size()));
            myTrainList = (CourseSpellOutDetailsEntity.LectureListSource) extras.getSerializable(IntentKeyConstans.Companion.getKey_course());
            middlePosition = (int) extras.getSerializable("position");
            // Must be read before initRecommendRecyclerView runs, because that method fills the
            // grid from this entity.
            courseSpellOutDetailsEntity = (CourseSpellOutDetailsEntity) extras.getSerializable("data");
            isBuy = (String)extras.getSerializable("isBuy");
            middlePosition = (int) extras.getSerializable("position");
            recyclerView = findViewById(R.id.rly_commend_course);
            initRecommendRecyclerView();
            mTitleCourseName = findViewById(R.id.tv_title_course_name);
            mCourseName = findViewById(R.id.tv_course_name);
            mWatchCount = findViewById(R.id.tv_watch_count);
            mCreatTime = findViewById(R.id.tv_creat_time);
            mRlLeftCourse = findViewById(R.id.rl_position_left);
            mImgLeftCourse = findViewById(R.id.img_position_left);
            mRlMiddleCourse = findViewById(R.id.rl_position_middle);
            mImgMiddleCourse = findViewById(R.id.img_position_middle);
            mRlRightCourse = findViewById(R.id.rl_position_right);
            mImgRightCourse = findViewById(R.id.img_position_right);

            // The first texts come from the lecture passed on its own, while the step handlers
            // read from myTrainLists at middlePosition.
            mTitleCourseName.setText(myTrainList.getSourceName());
            mCourseName.setText(myTrainList.getSourceName());
            mWatchCount.setText(myTrainList.getPageView() + "人已看过");
            mCreatTime.setText("发布时间：" + myTrainList.getUpdateTime());

            mImgBack = findViewById(R.id.img_back);
            mImgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // The presenter was created at the start of this branch, which matters because this
            // first initList call also sends the first getChaChe.
            initList(middlePosition);
            Log.e("当前位置", String.valueOf(middlePosition));
            Log.e("播放地址", myTrainList.getVideoPath());
            Log.e("播放长度",myTrainList.getVideoLength());

            // The thumbnail is loaded from the service address plus "/" plus the picture path,
            // while the video URL is the upload address directly followed by the video path, with
            // an empty title.
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE);
            jzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load(HttpConstans.Companion.getSERVICE() + "/" + myTrainList.getPicturePath()).into(jzvdStd.thumbImageView);
            jzvdStd.setUp(HttpConstans.Companion.getUPLOAD_URL() + myTrainList.getVideoPath(), "");

            // initList hides this view at index 0, so a tap only happens when an earlier lecture
            // exists. Example: at index 3 with isBuy "false" and lecture 2 having chargeType "1",
            // a toast is shown and the index stays 3; with isBuy "true" it moves to 2.
            mRlLeftCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isBuy.equals("true")){
                        middlePosition--;
                        initList(middlePosition);
                        mTitleCourseName.setText(myTrainLists.get(middlePosition).getSourceName());
                        mCourseName.setText(myTrainLists.get(middlePosition).getSourceName());
                        mWatchCount.setText(myTrainLists.get(middlePosition).getPageView() + "人已经观看过");
                        mCreatTime.setText("发布时间：" + myTrainLists.get(middlePosition).getUpdateTime());
                        Picasso.get().load(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(middlePosition).getPicturePath()).into(jzvdStd.thumbImageView);
                        jzvdStd.setUp(HttpConstans.Companion.getUPLOAD_URL() + myTrainLists.get(middlePosition).getVideoPath(), "");
                        // Needed here because isFirstTime is already false, so initList no longer
                        // makes this call.
                        courseSpellOutPlayPresenter.getChaChe(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),myTrainLists.get(middlePosition).getLectureSourceId());
                    }else {
                        if (myTrainLists.get(middlePosition-1).getChargeType().equals("1")){
                            ToastManager.showShort(CourseSpellOutPlayActivity.this, "此课程为收费课程，请订阅后再来观看");
                        }else {
                            // The index changes only after the charge check passes, so a blocked
                            // step leaves the screen as it was.
                            middlePosition--;
                            initList(middlePosition);
                            mTitleCourseName.setText(myTrainLists.get(middlePosition).getSourceName());
                            mCourseName.setText(myTrainLists.get(middlePosition).getSourceName());
                            mWatchCount.setText(myTrainLists.get(middlePosition).getPageView() + "人已经观看过");
                            mCreatTime.setText("发布时间：" + myTrainLists.get(middlePosition).getUpdateTime());
                            Picasso.get().load(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(middlePosition).getPicturePath()).into(jzvdStd.thumbImageView);
                            jzvdStd.setUp(HttpConstans.Companion.getUPLOAD_URL() + myTrainLists.get(middlePosition).getVideoPath(), "");
                            courseSpellOutPlayPresenter.getChaChe(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),myTrainLists.get(middlePosition).getLectureSourceId());
                        }
                    }
                }
            });
            // Mirror of the left handler: initList hides this view at the last index, and without
            // purchase a next lecture with chargeType "1" is refused with a toast.
            mRlRightCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isBuy.equals("true")){
                        middlePosition++;
                        initList(middlePosition);
                        mTitleCourseName.setText(myTrainLists.get(middlePosition).getSourceName());
                        mCourseName.setText(myTrainLists.get(middlePosition).getSourceName());
                        mWatchCount.setText(myTrainLists.get(middlePosition).getPageView() + "人已经观看过");
                        mCreatTime.setText("发布时间：" + myTrainLists.get(middlePosition).getUpdateTime());
                        Picasso.get().load(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(middlePosition).getPicturePath()).into(jzvdStd.thumbImageView);
                        jzvdStd.setUp(HttpConstans.Companion.getUPLOAD_URL() + myTrainLists.get(middlePosition).getVideoPath(), "");
                        courseSpellOutPlayPresenter.getChaChe(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),myTrainLists.get(middlePosition).getLectureSourceId());
                    }else {
                        // Checks the lecture one ahead before moving; the index itself is not
                        // changed unless the step is allowed.
                        if (myTrainLists.get(middlePosition+1).getChargeType().equals("1")){
                            ToastManager.showShort(CourseSpellOutPlayActivity.this, "此课程为收费课程，请订阅后再来观看");
                        }else {
                            middlePosition++;
                            initList(middlePosition);
                            mTitleCourseName.setText(myTrainLists.get(middlePosition).getSourceName());
                            mCourseName.setText(myTrainLists.get(middlePosition).getSourceName());
                            mWatchCount.setText(myTrainLists.get(middlePosition).getPageView() + "人已经观看过");
                            mCreatTime.setText("发布时间：" + myTrainLists.get(middlePosition).getUpdateTime());
                            Picasso.get().load(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(middlePosition).getPicturePath()).into(jzvdStd.thumbImageView);
                            jzvdStd.setUp(HttpConstans.Companion.getUPLOAD_URL() + myTrainLists.get(middlePosition).getVideoPath(), "");
                            courseSpellOutPlayPresenter.getChaChe(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),myTrainLists.get(middlePosition).getLectureSourceId());
                        }
                    }
                }
            });
        }

    }

    /**
     * Two-column vertical staggered grid whose items are replaced with the recommended lectures of
     * the detail entity.
     */
    private void initRecommendRecyclerView() {
        courseSpellOutDetailsCommendAdapter = new CourseSpellOutDetailsCommendAdapter(this);
        recyclerView.setAdapter(courseSpellOutDetailsCommendAdapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        courseSpellOutDetailsCommendAdapter.replaceData(courseSpellOutDetailsEntity.getData().getRecommendLectureList());
    }

    /**
     * When the player consumes the back press itself, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Releasing every player on pause stops playback when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * The parameter is the current index, not a size. The single-lecture case is tested first
     * because with one lecture index 0 is also the last index, and reading index + 1 would go past
     * the end. Example: with 5 lectures, index 0 hides the left view and shows lecture 1 on the
     * right; index 4 hides the right view and shows lecture 3 on the left; index 2 shows 1 and 3.
     */
    private void initList(int listSize) {
        if (myTrainLists.size() == 1) {
            mRlLeftCourse.setVisibility(View.GONE);
            mImgMiddleCourse.setImageURI(Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(listSize).getPicturePath()));
            if (isFirstTime){
                courseSpellOutPlayPresenter.getChaChe(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),myTrainLists.get(listSize).getLectureSourceId());
                isFirstTime = false;
            }
            mRlRightCourse.setVisibility(View.GONE);
        } else if (listSize == 0) {
            mRlLeftCourse.setVisibility(View.GONE);
            mRlRightCourse.setVisibility(View.VISIBLE);
            mImgMiddleCourse.setImageURI(Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(listSize).getPicturePath()));
            mImgRightCourse.setImageURI(Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(listSize + 1).getPicturePath()));
            if (isFirstTime){
                courseSpellOutPlayPresenter.getChaChe(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),myTrainLists.get(listSize).getLectureSourceId());
                isFirstTime = false;
            }
        } else if (listSize == myTrainLists.size() - 1) {
            mRlLeftCourse.setVisibility(View.VISIBLE);
            mImgLeftCourse.setImageURI(Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(listSize - 1).getPicturePath()));
            mImgMiddleCourse.setImageURI(Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(listSize).getPicturePath()));
            mRlRightCourse.setVisibility(View.GONE);
            if (isFirstTime){
                courseSpellOutPlayPresenter.getChaChe(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),myTrainLists.get(listSize).getLectureSourceId());
                isFirstTime = false;
            }
        } else {
            mRlLeftCourse.setVisibility(View.VISIBLE);
            mRlRightCourse.setVisibility(View.VISIBLE);
            mImgLeftCourse.setImageURI(Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(listSize - 1).getPicturePath()));
            mImgMiddleCourse.setImageURI(Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(listSize).getPicturePath()));
            mImgRightCourse.setImageURI(Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + myTrainLists.get(listSize + 1).getPicturePath()));
            if (isFirstTime){
                courseSpellOutPlayPresenter.getChaChe(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),myTrainLists.get(listSize).getLectureSourceId());
                isFirstTime = false;
            }

        }
    }

    /**
     * A successful response needs no change on screen.
     */
    @Override
    public void getSuccess() {
    }

    /**
     * Only code "402" is acted on; any other code, including the network error code from the
     * presenter, leaves the screen as it is. The cleared task flags drop the back stack, so back
     * from login cannot return here.
     */
    @Override
    public void getError(ErrorResponse mErrorResponse){
        if (Objects.equals(mErrorResponse.getErrorCode(), "402")){
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil sp = new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            sp.clear();
            Intent intent = new  Intent (this, LoginActivity. class );
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    };

    /**
     * Closes the statistics page opened in onCreate under the same page name.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this,"课程精讲播放");
    }

}
