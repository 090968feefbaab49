/*
 * Shows the summary after a course video ends. onCreate reads the course, play list and elapsed
 * time from the intent extras and, if the cached course categories exist, uploads the training
 * record through PlayCourseEndPresenter with this activity as callback; otherwise it clears the
 * session and opens login. A successful upload plays a finish sound and fills in the background
 * image, action count, duration, calories and training count, while error code 402 also logs out.
 * The media player created on success is released in onDestroy.
 */
package com.tj.sporthealthfinal.sport_player_end;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.sport_course_java.SportCourseDetailDataEntity;
import com.tj.sporthealthfinal.sport_player.SportCourseDataEntity;
import com.tj.sporthealthfinal.system.Singleton;
import com.tj.sporthealthfinal.utils.SystemTTS;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * 视频播放结束
*/
public class PlayCourseEndActivity extends AppCompatActivity implements IPlayCourseEndInterface {
    TextView mFinish;
    TextView mAction;
    TextView mTotalTime;
    TextView mKcal;
    TextView mSportCount;
    SportCourseDetailDataEntity course;
    ImageView mBackGround;
    String mTotalPlayerTime;
    SportCourseDataEntity SportCountEntity;
    MediaPlayer mediaPlayer;
    SystemTTS systemTTS;
    PlayCourseEndPresenter playCourseEndPresenter;
    String realCourseName;//动作组名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_course_end);
        StatService.onPageStart(this,"运动视频结束");
        mFinish = findViewById(R.id.tv_finish);
        mAction = findViewById(R.id.tv_action);
        mTotalTime = findViewById(R.id.tv_total_time);
        mKcal = findViewById(R.id.tv_sport_kcal);
        mSportCount = findViewById(R.id.tv_sport_count);
        mBackGround = findViewById(R.id.img_back_ground);
        playCourseEndPresenter = new PlayCourseEndPresenter(new IPlayCourseEndNetModel(),this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The course and play-count entities read here are used again in getPlayCourseEndSuccess.
        course = (SportCourseDetailDataEntity) bundle.getSerializable(IntentKeyConstans.Companion.getKey_course());
        SportCountEntity = (SportCourseDataEntity) bundle.getSerializable("PlayCount");
        mTotalPlayerTime = (String) bundle.getSerializable("TotalPlayerTime");
        // "TotalPlayerTime" is held in milliseconds and cut to whole seconds by integer division,
        // e.g. "95500" becomes "95"; this seconds string is both uploaded and formatted for
        // display.
        mTotalPlayerTime = String.valueOf(Integer.valueOf(mTotalPlayerTime)/1000);
        Log.e("消耗卡路里数",course.getData().getIntroduce().getKcal());
        Log.e("总时长",mTotalPlayerTime);
        // trainTime is the local time of this screen's creation, to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date=sdf.format(new Date(System.currentTimeMillis()));
        systemTTS = SystemTTS.getInstance(this);
        // A missing or empty category list is treated as a lost session: nothing is uploaded,
        // cached data and the stored user info file are cleared, and login opens in a fresh task.
        if (Singleton.INSTANCE.getCourseClassifyList() != null && Singleton.INSTANCE.getCourseClassifyList().size() > 0) {
            playCourseEndPresenter.getPlayCourseEnd(Singleton.INSTANCE.getStoreKey(),course.getData().getIntroduce().getCourseId(),Singleton.INSTANCE.getUser().getMember_id(),course.getData().getIntroduce().getCourseName(),mTotalPlayerTime,course.getData().getIntroduce().getCourseType(),course.getData().getIntroduce().getKcal(),date,course.getData().getIntroduce().getDifficultyName());
        }else {
            ToastManager.showShort(this,"非常抱歉，加载出错，请稍候再试");
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil sharedPreferencesUtil = new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            sharedPreferencesUtil.clear();
            Intent intent2 = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task, so back cannot return here or to the
            // player.
            int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            intent2.setFlags(flag);
            startActivity(intent2);
            finish();
        }


        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getPlayCourseEndSuccess(PlayCourseEndEntity t) {
        // MediaPlayer.create returns a prepared player, so start can follow directly.
        mediaPlayer = MediaPlayer.create(getApplicationContext(),R.raw.finish_sport);
        mediaPlayer.start();

        Log.e("成功上传数据",course.getData().getIntroduce().getPicture_path());
        Uri uri = Uri.parse(HttpConstans.Companion.getSERVICE()+"/"+course.getData().getIntroduce().getPicture_path());
        mBackGround.setImageURI(uri);
        int count = 0;
        // Counts play-list entries whose course source has rest logo "1".
        for (int i = 0; i < SportCountEntity.getData().size(); i++) {
            if (SportCountEntity.getData().get(i).getCourseSource().getRestLogo().equals("1")) {
                count++;
            }
        }
        mAction.setText(count + "个");
        // Seconds are shown in the largest fitting unit: 59 gives "59 秒", 125 gives "2分5秒", 3725
        // gives "1小时2分5秒".
        if (Integer.valueOf(mTotalPlayerTime) < 60) {
            mTotalTime.setText(mTotalPlayerTime + " 秒");
        } else if (Integer.valueOf(mTotalPlayerTime) >= 60 && Integer.valueOf(mTotalPlayerTime) < 3600) {
            int minute = Integer.valueOf(mTotalPlayerTime) / 60;
            int second = Integer.valueOf(mTotalPlayerTime) % 60;
            mTotalTime.setText(minute + "分" + second + "秒");
        } else {
            int hour = Integer.valueOf(mTotalPlayerTime) / 3600;
            int minute = (Integer.valueOf(mTotalPlayerTime) % 3600) / 60;
            int second = (Integer.valueOf(mTotalPlayerTime) % 3600) % 60;
            mTotalTime.setText(hour + "小时" + minute + "分" + second + "秒");
        }
        mKcal.setText("完整训练消耗热量: " + course.getData().getIntroduce().getKcal() + "千卡");
        // The training count comes from the server's reply, not from local data.
        mSportCount.setText(course.getData().getIntroduce().getCourseName() + "   " +"完成第 "+ t.getTrainings()+" 次训练");
    }

    @Override
    public void getPlayCourseEndError(ErrorResponse response) {
        // Only code "402" logs the user out; other codes and network failures, which arrive as a
        // bare ErrorResponse, leave the screen as is. Objects.equals also accepts a null code.
        if (Objects.equals(response.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil sharedPreferencesUtil = new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            sharedPreferencesUtil.clear();
            Intent intent = new Intent(this, LoginActivity.class);
            int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            intent.setFlags(flag);
            startActivity(intent);
            finish();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the statistics page opened in onCreate under the same name.
        StatService.onPageEnd(this,"运动视频结束");
        // The player exists only after a successful upload, hence the guard.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
