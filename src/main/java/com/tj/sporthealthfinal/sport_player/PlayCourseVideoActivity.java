/*
 * Plays a sport course as a sequence of entries from SportCourseDataEntity: an entry whose rest
 * logo is "1" is an exercise video, and any other entry is a rest countdown with its own audio
 * clip. For each exercise, prepareVideo loops the video as a preview while a chain of announcement
 * clips plays. A 3-second countdown then sets isReady, and playerVideo starts the timed or counted
 * run. Video completion, the per-second tick or the Next/Back buttons move mPlayerIndex and
 * re-enter prepareStart, which calls endPlayer once the index passes the list. Three Timers post
 * to one Handler, and shared flags such as isRest, isReady and isSuspend decide what each tick,
 * callback and button does.
 */
package com.tj.sporthealthfinal.sport_player;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.ParamsConstans;
import com.tj.androidres.system.PathConstans;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.sport_course_java.SportCourseDetailDataEntity;
import com.tj.sporthealthfinal.sport_player_end.PlayCourseEndActivity;
import com.tj.sporthealthfinal.utils.FastClickUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the video view's completion listener, so onCompletion decides after each finished clip
 * whether to loop the same video or advance. mPlayerIndex walks the whole data list, rest entries
 * included, while mIndexCourse counts only exercises for the "n/total" label.
 */
public class PlayCourseVideoActivity extends AppCompatActivity implements PLOnCompletionListener {
    private RelativeLayout mRlyControl;
    PLVideoView mVideo;
    Button mSuspend;
    /**
     * Shown only during a rest entry; restVideo gives it the rest length, and its finish callback
     * advances the list.
     */
    CountDownProgressBar mCountDownView;
    /**
     * Countdown shown between the announcement clips and the exercise run; its finish sets isReady
     * and starts playerVideo.
     */
    TimerCountDown mPrepareTimerCountDown;
    Button mStartPlayer;//继续开始
    TextView mSingleVideoTimer;//某节运动视频时长
    TextView mSingleVideoCount;//某节运动视频总数
    TextView mTotalTime;//运动总时长
    Button mBtnBack;//上一个视频
    Button mBtnNext;//下一个视频

    ProgressBar progressBar;//课程进度条
    TextView mTvExit;

    int mPlayerIndex = 0;//播放列表的索引
    SoundPlayer soundPlayer = new SoundPlayer();//播放Media文件

    String mZip;//课程资源Id
    String mPlayerType;//应播种类
    /**
     * In milliseconds. For a by-duration exercise it is the course seconds plus one extra second;
     * for a by-times exercise it is the video length times the repeat count. Only the by-duration
     * branch of the tick compares against it.
     */
    double mEndPlayerTime;//应播放时长
    SportCourseDetailDataEntity course;//课程资源详情
    /**
     * mPrepareMediaPlayer plays the announcement chain before each exercise, mediaPlayer plays the
     * spoken cues during it, and restMediaPlayer is recreated for each rest.
     */
    MediaPlayer mPrepareMediaPlayer, mediaPlayer, restMediaPlayer;//准视频/休息放音乐播放器
    /**
     * Counts completions of mPrepareMediaPlayer for the current exercise: 1 starts the action-name
     * audio and 2 starts the countdown sound. prepareVideo resets it to 0.
     */
    int mPrepareMark = 0;
    Boolean isPrepareMediaPlayerPause = false;//准视频的音频播放器是否暂停
    /**
     * Set only for by-duration exercises; while it is set and nothing is suspended, every 1 s tick
     * calls SoundPlayer.startSoundEffects.
     */
    Boolean isPreSecondPlay = false;//是否按照时间播放
    ValueAnimator animator;
    /**
     * Counts endPlayer calls so that only the first one opens the end screen.
     */
    int CountJump = 0;
    /**
     * Always mTimeCount * 1000, so it moves in whole seconds; it is frozen while suspended or
     * resting.
     */
    long mPlayerTime = 0;//当前的播放进度
    long mTotalPlayerTime = 0;//总的播放时长
    long mPrepareEndPlayerTime = 0;//休息时间长度
    boolean isPlayer = false;//是否是视频
    /**
     * Replaced by the current exercise's word-describe list in playerVideo. Each entry plays its
     * audio on the tick where mPlayerTime equals its time in seconds times 1000.
     */
    ArrayList<CourseSourceDataEntity.MyWordDescribe> mSpeaker = new ArrayList<>();//语音集合
    SportCourseDataEntity mSportCourseDataEntity;//课程列表
    Timer mVideoTimer;//播放时间Timer
    Timer mProgressBarTimer;//播放准视频的定时器
    Timer mSpeakTimer;//播放语音的定时器
    Timer mTotalTimer;//计算运动视频总时长的定时器
    int mTotalSecond = 0;//运动视频总时长的秒
    String mSecond = "00";
    int mTotalMin = 0;//运动视频总时长的分钟
    String mMin = "00";
    private static final int FOR_TIME_PLAY = 1;//按时间播放
    private static final int COUNT_PROGRESS_BAR = 2;//准视频播放的定时器
    private static final int TOTAL_TIME = 4;//总时长的Handler传递标识
    private static final String VIDEO = "1";
    /**
     * Length in milliseconds of the progress-bar animation for the current exercise.
     */
    Long mTotalProgressBar;
    /**
     * Remaining replays of a by-times video. playerVideo sets it to the repeat count minus one
     * because the first play starts immediately.
     */
    int mCirculateTime = 0;//循环次数
    /**
     * Shown as the current repeat in the "n/times" label; prepareVideo resets it to 1.
     */
    int countRepeat = 1;//累计重复的循环次数
    /**
     * Number of exercise entries, counted in Prepare; the label shows mIndexCourse + 1 out of this
     * number.
     */
    int mTotalCourse = 0;//总计课程数
    int mIndexCourse = 0;//当前课程数
    Boolean isRest = false;//是否在休息的状态
    /**
     * Set true in onPause; onCreate reads it to choose between starting at once and deferring
     * Prepare to onResume.
     */
    Boolean isPause = false;//是否已切出
    Boolean isNeedStartPrepare = false;//是否去开始准备播放
    Boolean isSpeakPause = false;//音频是否暂停
    /**
     * False during the preview and the countdown, and true from the countdown's finish until the
     * next prepareVideo. The tick skips timing, ending, video restarts and spoken cues until it is
     * true.
     */
    Boolean isReady = false;//是否可以正常播放
    /**
     * True once playPrepareVideo has started the countdown, so resume knows there is a countdown
     * to restart.
     */
    Boolean isInitAnimation = false;//是否恢复星出初始化动画

    int mTimeCount = 0;//累计时间的秒数
    int mTotalTimeCount = 0;//累计时间的视频总体秒数

    /**
     * True while paused by the suspend button or onPause. It freezes the exercise clock, the total
     * clock and spoken cues.
     */
    Boolean isSuspend = false;
    PlayCourseVideoPresenter playCourseVideoPresenter;

    /**
     * Builds the views and players and reads the intent before anything starts, because Prepare
     * needs mSportCourseDataEntity and the players created in initView. If isPause is set, Prepare
     * is held back and onResume runs it instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_sport_course_video);
        StatService.onPageStart(this, "运动视频播放");
        initView();
        hiddenAllWidget();
        initReceive();
        initListen();
        if(!isPause){
            Prepare();
        }
            else {
            isNeedStartPrepare = true;
        }
    }
    /**
     * Counts exercises, starts SoundPlayer's music and effects, starts three Timers with no
     * initial delay, then enters the current entry through prepareStart. Each call adds to
     * mTotalCourse and schedules a new set of Timers.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void Prepare(){
        // Only entries whose rest logo is "1" are counted, so rests do not appear in the total;
        // for example, video, rest, video gives 2.
        for(int i = 0 ;i < mSportCourseDataEntity.getData().size();i++){
            if(mSportCourseDataEntity.getData().get(i).getCourseSource().getRestLogo().equals("1")){
                mTotalCourse ++ ;
            }
        }
        SoundPlayer.init(getBaseContext());
        SoundPlayer.setMusicSt(true);
        SoundPlayer.startMusic();
        SoundPlayer.startSoundEffects();
        // showAllWidget also shows the rest countdown and the exit text, so the next two lines
        // hide them again.
        showAllWidget();
        mCountDownView.setVisibility(View.GONE);
        mTvExit.setVisibility(View.GONE);
        // The task runs on the Timer's own thread, so it only posts FOR_TIME_PLAY and leaves all
        // view and player work to the Handler.
        mVideoTimer = new Timer();
        TimerTask VideoTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = FOR_TIME_PLAY;
                handler.sendMessage(message);
            }
        };
        mVideoTimer.schedule(VideoTask, 0, 1000);//每隔1秒发送一次消息
        mProgressBarTimer = new Timer();
        TimerTask ProgressTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = COUNT_PROGRESS_BAR;
                handler.sendMessage(message);
            }
        };
        // A 100 ms period drives the COUNT_PROGRESS_BAR check that keeps the announcement audio
        // paused while suspended.
        mProgressBarTimer.schedule(ProgressTask, 0, 100);

        // Unlike the other two tasks, this one updates the counter on the Timer thread before
        // posting. The count stops while isSuspend is set. Rest time is still counted, because
        // pausing during a rest leaves isSuspend unchanged.
        mTotalTimer = new Timer();
        TimerTask TotalTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                if (!isSuspend) {
                    mTotalTimeCount++;
                    mTotalPlayerTime = mTotalTimeCount * 1000;
                }
                Log.e("总播放时间", String.valueOf(mTotalPlayerTime));
                message.what = TOTAL_TIME;
                handler.sendMessage(message);
            }
        };
        mTotalTimer.schedule(TotalTask, 0, 1000);//每隔1秒发送一次消息
        prepareStart();
    }
    /**
     * Created during field initialization on the thread that builds the activity, so handleMessage
     * runs on that thread for all three message kinds.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {//handler用来接收消息，来发送View更新界面操作

        @SuppressLint("SetTextI18n")
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message message) {
            // Exercise tick, once per second. It advances the clock, ends by-duration exercises,
            // restarts a stopped video, fires spoken cues and refreshes the per-exercise label, in
            // that order.
            if (message.what == FOR_TIME_PLAY) {
                // The clock stands still while suspended or resting; for example, after 7 counting
                // ticks mPlayerTime is 7000.
                if (!isSuspend && !isRest) {
                    mTimeCount++;
                    mPlayerTime = mTimeCount * 1000;
                }
                if (!isSuspend && isPreSecondPlay) {
                    SoundPlayer.startSoundEffects();
                }
                // Only a ready by-duration exercise ends by time. With 30 course seconds,
                // mEndPlayerTime is 31000, so the 31st counting tick pauses the video, moves both
                // indexes on and calls prepareStart. That clears isReady, so the rest of this tick
                // does nothing for the new entry.
                if (!isRest && isReady) {
                    if (isPlayer) {
                        if (mPlayerType.equals(ParamsConstans.CourseTypeConstans.Companion.getReckonByDuration())) {
                            if (mPlayerTime >= mEndPlayerTime) {
                                if(!isRest) {
                                    Log.e("按照时间播放超时状态", "进入超时选择");
                                    mVideo.pause();
                                    mPlayerIndex++;
                                    mIndexCourse++;
                                    prepareStart();
                                }
                            }
                        }
                    }
                    // Restarts the exercise video whenever it is not playing and the screen is not
                    // suspended.
                    if (isPlayer) {
                        if (!mVideo.isPlaying()) {
                            if (!isSuspend) {
                                mVideo.start();
                            }
                        }
                    }
                }
                // A cue fires only on an exact match. Because mPlayerTime moves in steps of 1000,
                // a cue time of "5" plays on the tick where the clock reaches 5000. Its audio file
                // sits in the course folder named by mZip.
                if (mPlayerType != null && mSpeaker != null) {
                    if (isReady) {
                        for (int i = 0; i < mSpeaker.size(); i++) {
                            if (mPlayerTime == (Long.valueOf(mSpeaker.get(i).getWordDescribeTime())) * 1000) {
                                if (!isSuspend) {
                                    String myUri = PathConstans.Companion.getSport_video_path() + File.separator + mZip + "/" + mSpeaker.get(i).getAudioName();
                                    // Reset comes first because the same player is reused for
                                    // every cue.
                                    mediaPlayer.reset();
                                    try {
                                        mediaPlayer.setDataSource(myUri);
                                        mediaPlayer.prepare();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    mediaPlayer.start();
                                }
                            }
                        }
                    }
                }
                if (mPlayerType != null) {
                    if (!isRest) {
                        // The by-times label shows the current repeat; for example, 2/3次 on the
                        // second of three plays.
                        if (mPlayerType.equals(ParamsConstans.CourseTypeConstans.Companion.getReckonByTimes())) {
                            if (isReady) {
                                if (mPlayerIndex < mSportCourseDataEntity.getData().size()) {
                                    mSingleVideoTimer.setText(countRepeat + "/" + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes() + "次");
                                }
                            }
                        } else {
                            if (isReady) {
                                if (mPlayerIndex < mSportCourseDataEntity.getData().size()) {
                                    // The by-duration label clamps the shown seconds: 0 is shown
                                    // as 1, and anything above the course time is shown as the
                                    // course time. With 30 seconds, 0 gives 1/30, 12 gives 12/30
                                    // and 31 gives 30/30.
                                    if (mPlayerTime / 1000 == 0) {
                                        mSingleVideoTimer.setText("1/" + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes() + "秒");
                                    } else if (mPlayerTime / 1000 > Long.valueOf(mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes())) {
                                        mSingleVideoTimer.setText(mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes() + "/" + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes() + "秒");
                                    } else {
                                        mSingleVideoTimer.setText((mPlayerTime / 1000) + "/" + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes() + "秒");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every 100 ms while isPrepareMediaPlayerPause is set, this pauses the announcement
            // player and the countdown again and hides the countdown. The flag is cleared by
            // prepareVideo, or by resume when the exercise is not yet ready.
            if (message.what == COUNT_PROGRESS_BAR) {
                if (isPrepareMediaPlayerPause) {
                    Log.e("暂停","暂停");
                    mPrepareMediaPlayer.pause();
                    mPrepareTimerCountDown.suspendAnimator();
                    mPrepareTimerCountDown.setVisibility(View.GONE);
                }
            }

            // Formats the total time as mm:ss. For example, 125000 ms gives 125 s, so 5 seconds
            // and 2 minutes, shown as 02:05. Minutes do not wrap, so 100 minutes shows as 100:xx.
            if (message.what == TOTAL_TIME) {
                mTotalSecond = ((int) mTotalPlayerTime / 1000) % 60;
                mTotalMin = (int) mTotalPlayerTime / 1000 / 60;
                if (mTotalSecond < 10) {
                    mSecond = "0" + mTotalSecond;
                } else {
                    mSecond = String.valueOf(mTotalSecond);
                }
                if (mTotalMin < 10) {
                    mMin = "0" + mTotalMin;
                } else {
                    mMin = String.valueOf(mTotalMin);
                }
                mTotalTime.setText(mMin + ":" + mSecond);
            }

            super.handleMessage(message);
        }
    };

    /**
     * Stops any player still playing before releasing it, cancels the progress animator, and
     * cancels all four Timers so no new ticks are posted.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onDestroy() {
        StatService.onPageEnd(this, "运动视频播放");
        SoundPlayer.setMusicSt(false);
        if(mPrepareMediaPlayer.isPlaying()){
            mPrepareMediaPlayer.stop();
        }
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        if (restMediaPlayer != null){
            if(restMediaPlayer.isPlaying()){
                restMediaPlayer.stop();
            }
        }
        if(animator!=null){
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (restMediaPlayer != null) {
            restMediaPlayer.release();
            restMediaPlayer = null;
        }
        if (mPrepareMediaPlayer != null) {
            mPrepareMediaPlayer.release();
            mPrepareMediaPlayer = null;
        }
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
        }
        if (mProgressBarTimer != null) {
            mProgressBarTimer.cancel();
        }
        if (mSpeakTimer != null) {
            mSpeakTimer.cancel();
        }
        if (mTotalTimer != null) {
            mTotalTimer.cancel();
        }
        mTotalPlayerTime = 0;
        mTotalTimeCount = 0;
        if (mVideo != null) {
            mVideo.stopPlayback();
        }
        // Drops every queued message, so no tick already posted runs after the players above are
        // released.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Volume keys adjust the music stream with the system volume UI and consume the event. Back
     * finishes the activity, which leads through onPause to onDestroy. Other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    finish();
                    return true;
                }
                    return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Leaving the screen pauses exactly as the suspend button does; isPause records that the
     * activity went to the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("切出", "切出");
        isPause = true;
        pause();
    }

    /**
     * Normally this resumes whatever pause froze. Unless the first entry is a rest, the first
     * onResume after a normal onCreate finds neither isRest nor isSuspend set, so resume changes
     * nothing. When onCreate deferred Prepare, this clears the paused controls and runs Prepare
     * once.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("返回程序","返回程序");
        if (!isNeedStartPrepare) {
            resume();
        }else if (isNeedStartPrepare){
            isNeedStartPrepare = false;
            mStartPlayer.setVisibility(View.GONE);
            mBtnBack.setEnabled(true);
            mBtnNext.setEnabled(true);
            isSuspend = false;
            Prepare();
        }
    }

    /**
     * Only the announcement and cue players are created here; restMediaPlayer is created for each
     * rest in restVideo.
     */
    private void initView() {
        mVideo = (PLVideoView) findViewById(R.id.ply_video_view);
        mSuspend = (Button) findViewById(R.id.btn_suspend);
        mCountDownView = (CountDownProgressBar) findViewById(R.id.view_circle_timer);
        mPrepareTimerCountDown = (TimerCountDown)findViewById(R.id.view_count_down_timer);
        mRlyControl = (RelativeLayout) findViewById(R.id.layout_bottom);
        mStartPlayer = (Button) findViewById(R.id.img_start_player);
        mStartPlayer.setVisibility(View.GONE);
        mSingleVideoTimer = (TextView) findViewById(R.id.tv_total_timer);
        mSingleVideoCount = (TextView) findViewById(R.id.tv_total_count);
        mTotalTime = (TextView) findViewById(R.id.tv_total_sport_time);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_player);
        mTvExit = (TextView) findViewById(R.id.tv_exit);
        mPrepareMediaPlayer = new MediaPlayer();
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Both extras must be present: course is used at once, and mSportCourseDataEntity is used from
     * Prepare on.
     */
    private void initReceive() {
        final Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        course = (SportCourseDetailDataEntity) extra.getSerializable(IntentKeyConstans.Companion.getKey_course());
        Log.e("播放页面",course.getData().getIntroduce().getFilePath());
        //取文件路径第四段（去掉扩展名）作为资源目录名
        mZip = course.getData().getIntroduce().getFilePath().split("\\.")[0];
        mZip = mZip.split("/")[3];
        Log.e("截取到的Zip名字",mZip);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("courseId", course.getData().getIntroduce().getCourseId());
        mSportCourseDataEntity = (SportCourseDataEntity) extra.getSerializable("SportData");
    }

    /**
     * Wires video completion to onCompletion and the exit, suspend, resume, Back and Next controls
     * to the matching methods.
     */
    private void initListen() {
        mVideo.setOnCompletionListener(this);
        mVideo.setDisplayAspectRatio(2);
        mTvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSuspend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pause();
            }
        });
        mStartPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resume();
            }
        });
        // Acts only when FastClickUtils.isFastClick() returns true. It steps back one entry and
        // keeps stepping back past rest entries; with video 0, rest 1, video 2, pressing Back at 2
        // lands on 0. If it reaches index 0 on a rest entry, it restores the start index and
        // undoes the mIndexCourse decrement. It calls prepareVideo directly, and hiddenNextAndBack
        // hides this button at index 0.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastClick()) {
                    int startIndex = mPlayerIndex;
                    mPlayerIndex--;
                    mIndexCourse--;
                    while (!mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getRestLogo().equals("1")) {
                        if((mPlayerIndex-1)>=0){
                            mPlayerIndex = mPlayerIndex - 1;
                        } else {
                            mPlayerIndex = startIndex;
                            mIndexCourse++;
                            break;
                        }
                    }
                    prepareVideo();
                }
            }
        });
        // Steps forward past rest entries, so rest countdowns are skipped while mIndexCourse rises
        // by one. Running past the last entry makes prepareStart call endPlayer.
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastClick()) {
                    mPlayerIndex++;
                    mIndexCourse++;
                    while (mPlayerIndex < mSportCourseDataEntity.getData().size() && !mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getRestLogo().equals("1")) {
                        mPlayerIndex = mPlayerIndex + 1;
                    }
                    prepareStart();
                }
            }
        });
    }

    /**
     * Before isReady, it reloads and restarts the same file, so the preview loops while the
     * announcements play. In a by-times run each completion uses one remaining replay; with 3
     * repeats, mCirculateTime goes 2, 1, 0, and the third completion advances. In a by-duration
     * run it loops the video and leaves the ending to the tick. During a rest it does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCompletion() {

        if (!isRest) {
            if (!isReady){
                String video_path = PathConstans.Companion.getSport_video_path() + File.separator + mZip + "/" + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getVideo().getFileName();
                mVideo.setVideoPath(video_path);
                mVideo.start();
            }
            else {
                if(mPlayerType.equals(ParamsConstans.CourseTypeConstans.Companion.getReckonByTimes())){
                    if(mCirculateTime<=0){
                        mPlayerIndex++;
                        mIndexCourse++;
                        // The call is guarded by an SDK check matching prepareStart's API N
                        // annotation; on older devices this completion does not advance.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            prepareStart();
                        }
                    }
                    else {
                        String video_path = PathConstans.Companion.getSport_video_path() + File.separator + mZip + "/" + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getVideo().getFileName();
                        mVideo.setVideoPath(video_path);
                        mVideo.start();
                        mCirculateTime--;
                        countRepeat ++;
                    }
                }
                else {
                    String video_path = PathConstans.Companion.getSport_video_path() + File.separator + mZip + "/" + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getVideo().getFileName();
                    mVideo.setVideoPath(video_path);
                    mVideo.start();
                }
            }

        }
    }

    /**
     * Single entry point for moving to mPlayerIndex: inside the list it prepares that entry, and
     * past the end it finishes the course.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void prepareStart(){
        if (mPlayerIndex < mSportCourseDataEntity.getData().size()) {
            prepareVideo();
        }
        else if (mPlayerIndex >= mSportCourseDataEntity.getData().size()) {
            endPlayer();
        }
    }

    /**
     * Resets all per-entry state first (ready and pause flags, clock, announcement counter,
     * progress, animator, cue audio, sound effects), so it can be entered mid-exercise from Next,
     * Back or the tick.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void prepareVideo(){
        isReady = false;
        isPrepareMediaPlayerPause = false;
        isInitAnimation = false;
        isPreSecondPlay = false;
        mPrepareTimerCountDown.cancelAnimator();
        mPrepareMark = 0;
        progressBar.setVisibility(View.GONE);
        mTimeCount = 0;
        mPlayerTime = 0;
        if(animator!=null){
            animator.cancel();
        }
        if(mediaPlayer!=null){
            mediaPlayer.stop();
        }
        SoundPlayer.pauseSoundEffects();
        progressBar.setProgress(0, true);
        // Exercise branch: it sets the labels, starts the video as a looping preview and plays an
        // opening clip whose completion drives the rest of the announcement chain.
        if (mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getRestLogo().equals("1")) {
            // hiddenNextAndBack also calls showAllWidget, so the next lines hide the exit text and
            // both countdowns.
            hiddenNextAndBack();
            mTvExit.setVisibility(View.GONE);
            mCountDownView.setVisibility(View.GONE);
            mPrepareTimerCountDown.setVisibility(View.GONE);
            mPlayerType = mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseType();
            if (mPlayerType.equals(ParamsConstans.CourseTypeConstans.Companion.getReckonByTimes())) {
                countRepeat = 1;
                mSingleVideoTimer.setText(mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes() + "次");
            } else {
                mSingleVideoTimer.setText(mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes() + "秒");
            }

            // For example, the third exercise of 5 shows "3/5 " followed by the source name.
            mSingleVideoCount.setText(mIndexCourse + 1 + "/" + mTotalCourse + " " + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().sourceName);

            String video_path = PathConstans.Companion.getSport_video_path() + File.separator + mZip + "/" + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getVideo().getFileName();
            mVideo.setVideoPath(video_path);
            mVideo.start();
            // Path of the action-name audio, which plays after the opening clip.
            String namePath =PathConstans.Companion.getSport_video_path() + File.separator + mZip + "/" + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getSourceAudioName();
            // Index 0 gets the first-action clip; every later exercise gets the next-action clip.
            if (mPlayerIndex == 0) {
                AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.first_action);
                mPrepareMediaPlayer.reset();
                try {
                    mPrepareMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mPrepareMediaPlayer.prepare();
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mPrepareMediaPlayer.start();
            } else {
                AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.next_action);
                mPrepareMediaPlayer.reset();
                try {
                    mPrepareMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mPrepareMediaPlayer.prepare();
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mPrepareMediaPlayer.start();
            }
            // First completion plays the action name; the second plays the countdown sound and
            // starts the countdown. Later completions do nothing because mPrepareMark has passed
            // 2. The listener is replaced on each prepareVideo, and mPrepareMark restarts at 0.
            mPrepareMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @RequiresApi(api = Build.VERSION_CODES.O)
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPrepareMark++;
                    if(mPrepareMark == 1){
                        try {
                            mPrepareMediaPlayer.reset();
                            mPrepareMediaPlayer.setDataSource(namePath); //动作名称音频文件的具体路径

                            mPrepareMediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mPrepareMediaPlayer.start();
                    }
                    else if(mPrepareMark == 2){
                        try {
                            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.complete_count_down_number);
                            mPrepareMediaPlayer.reset();
                            mPrepareMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            mPrepareMediaPlayer.prepare();
                            afd.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mPrepareMediaPlayer.start();
                        playPrepareVideo();
                    }
                }
            });
            // Returning false lets MediaPlayer go on to call the completion listener, which still
            // advances mPrepareMark.
            mPrepareMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("错误","错误");
                    return false;
                }
            });
        } else {
            // Any entry whose rest logo is not "1" is treated as a rest.
            isReady = false;
            restVideo();
        }
    }
    /**
     * Starts the timed run after the countdown. It resets the clock, loads the cue list, computes
     * the target length and the progress-bar length, reloads the video from its start and starts
     * the progress animation.
     */
    @SuppressLint("SetTextI18n")
    private void playerVideo(){
        showAllWidget();
        mTvExit.setVisibility(View.GONE);
        mCountDownView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        mTimeCount = 0;
        mPlayerTime = 0;
        progressBar.setProgress(0);
        Log.e("第几个视频", String.valueOf(mPlayerIndex));
        mPlayerType = mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseType();
        Log.e("应播种类", mPlayerType);
        // This is the only place isPlayer is set; it is true when the entry's rest logo is "1".
        isPlayer = mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getRestLogo().equals("1");
        Log.e("是否是视频", String.valueOf(isPlayer));
        mSpeaker = mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getWordDescribe();
        mSingleVideoCount.setText(mIndexCourse + 1 + "/" + mTotalCourse + " " + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().sourceName);
        // By times: a video length of 4.5 s and 3 repeats give TotalTime 4500, mEndPlayerTime
        // 13500 and a 13500 ms progress bar.
        if (mPlayerType.equals(ParamsConstans.CourseTypeConstans.Companion.getReckonByTimes())) {
            double TotalTime = Double.valueOf(mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getVideo().getVideoLength()) * 1000;//时长转为毫秒
            mEndPlayerTime = TotalTime;
            Log.e("按次数单个视频时间", String.valueOf(mEndPlayerTime));
            mCirculateTime = Integer.valueOf(mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes());//循环次数
            Log.e("按次数应播循环次数", String.valueOf(mCirculateTime));
            mEndPlayerTime = mEndPlayerTime * mCirculateTime;
            Log.e("按次数应播放时长", String.valueOf(mEndPlayerTime));
            mTotalProgressBar = Math.round(TotalTime * Integer.valueOf(mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes()));//进度条总时长
            Log.e("按次数总进度条", String.valueOf(mTotalProgressBar));
            mSingleVideoTimer.setText(mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes() + "次");
            String video_path = PathConstans.Companion.getSport_video_path() + File.separator + mZip + "/" + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getVideo().getFileName();
            mVideo.setVideoPath(video_path);
            mVideo.start();
            // One play has just started, so for 3 repeats two replays remain.
            mCirculateTime = mCirculateTime - 1;
        } else {
            // By duration: 30 seconds gives a 31000 ms target for the tick and a 30000 ms progress
            // bar. With the extra second, the tick at 30000 shows 30/30 and the tick at 31000
            // switches.
            mEndPlayerTime = Double.valueOf(mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes()) * 1000 + 1000;//时间转为毫秒
            Log.e("按时间应播放时长", String.valueOf(mEndPlayerTime));
            // Turns on the per-second sound effects for this by-duration exercise.
            isPreSecondPlay = true;
            mTotalProgressBar = (long) (Double.valueOf(mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes()) * 1000);//进度条总时长
            mSingleVideoTimer.setText(mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseTimes() + "秒");
            String video_path = PathConstans.Companion.getSport_video_path() + File.separator + mZip + "/" + mSportCourseDataEntity.getData().get(mPlayerIndex).getCourseSource().getVideo().getFileName();
            mVideo.setVideoPath(video_path);
            mVideo.start();
        }
        setAnimation(progressBar, mTotalProgressBar);//进度条动画
    }
    /**
     * Sets isRest, which freezes the exercise clock, and pauses music and effects. It then plays
     * the rest clip and runs the circular countdown for timeOut seconds; for example, "20" gives
     * 20000 ms.
     */
    private void restVideo(){
        isRest = true;
        mTimeCount = 0;
        mPlayerTime = 0;
        SoundPlayer.pauseMusic();
        SoundPlayer.pauseSoundEffects();
        // Releases the previous rest player before creating a new one, so only one exists at a
        // time.
        if (restMediaPlayer != null) {
            restMediaPlayer.release();
        }
        restMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.rest);
        restMediaPlayer.start();
        int rest = Integer.valueOf(mSportCourseDataEntity.getData().get(mPlayerIndex).getTimeOut()) * 1000;//时间转为毫秒
        mPrepareEndPlayerTime = rest;
        hiddenAllWidget();
        mCountDownView.setVisibility(View.VISIBLE);
        mCountDownView.setDuration(rest, new CountDownProgressBar.OnFinishListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onFinish() {
                // Restores the music and widgets, leaves the rest and moves to the next entry.
                // mIndexCourse is unchanged because a rest is not an exercise.
                SoundPlayer.startMusic();
                showAllWidget();
                mCountDownView.emptyAnimator();
                isRest = false;
                mTvExit.setVisibility(View.GONE);
                mCountDownView.setVisibility(View.GONE);
                mPlayerIndex++;
                prepareStart();
            }
        });
    }
    /**
     * CountJump lets only the first call open the end screen, even if several paths reach the end.
     * It stops the video and the exercise timer and passes the course, the entry list and the
     * total milliseconds as a string before finishing this screen.
     */
    private void endPlayer(){
        CountJump++;
        Log.e("跳转次数",String.valueOf(CountJump));
        if(CountJump == 1){
            mVideo.stopPlayback();
            mVideoTimer.cancel();
            Intent mIntent = new Intent(PlayCourseVideoActivity.this, PlayCourseEndActivity.class);
            Bundle Bundle = new Bundle();
            Bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), course);
            Bundle.putSerializable("PlayCount", mSportCourseDataEntity);
            Bundle.putSerializable("TotalPlayerTime", String.valueOf(mTotalPlayerTime));
            Log.e("训练完成",String.valueOf(mTotalPlayerTime));
            mIntent.putExtras(Bundle);
            finish();
            startActivity(mIntent);
        }
    }
    /**
     * Hides the video, controls, labels, exit text and both countdowns; it is used before Prepare
     * and at the start of a rest.
     */
    private void hiddenAllWidget() {
        mVideo.setVisibility(View.GONE);
        mSuspend.setVisibility(View.GONE);
        mCountDownView.setVisibility(View.GONE);
        mRlyControl.setVisibility(View.GONE);
        mSingleVideoTimer.setVisibility(View.GONE);
        mSingleVideoCount.setVisibility(View.GONE);
        mTvExit.setVisibility(View.GONE);
        mPrepareTimerCountDown.setVisibility(View.GONE);
    }

    /**
     * Shows every widget that hiddenAllWidget hides; callers hide the countdowns and exit text
     * they do not need right after.
     */
    private void showAllWidget() {
        mVideo.setVisibility(View.VISIBLE);
        mSuspend.setVisibility(View.VISIBLE);
        mCountDownView.setVisibility(View.VISIBLE);
        mRlyControl.setVisibility(View.VISIBLE);
        mSingleVideoTimer.setVisibility(View.VISIBLE);
        mSingleVideoCount.setVisibility(View.VISIBLE);
        mTvExit.setVisibility(View.VISIBLE);
        mPrepareTimerCountDown.setVisibility(View.VISIBLE);
    }
    /**
     * Hides Next on the last entry and Back on the first; with 5 entries, Next is hidden at index
     * 4 and Back at index 0. Everything else is shown through showAllWidget.
     */
    private void hiddenNextAndBack() {
        if(mPlayerIndex == (mSportCourseDataEntity.getData().size() - 1)){
            mBtnNext.setVisibility(View.GONE);
        }else {
            mBtnNext.setVisibility(View.VISIBLE);
        }
        if(mPlayerIndex ==0){
            mBtnBack.setVisibility(View.GONE);
        }else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
        showAllWidget();
    }
    /**
     * Starts the fixed 3000 ms countdown, whose finish sets isReady and starts the timed run.
     * isInitAnimation marks that a countdown exists for resume to restart.
     */
    private void playPrepareVideo(){
        mPrepareTimerCountDown.setVisibility(View.VISIBLE);

        mPrepareTimerCountDown.setDuration(3000, new TimerCountDown.OnFinishListener() {
            @Override
           public void onFinish() {
//                除去等待时间动画
                mPrepareTimerCountDown.setVisibility(View.GONE);
                isReady = true;
                playerVideo();
            }
        });
        isInitAnimation = true;
    }


    /**
     * Animates the progress bar from 0 to 100 linearly over TotalTime milliseconds. A by-duration
     * run ends 500 ms early when it is longer than 500 ms, so 30000 becomes 29500; a by-times run
     * uses the full length. The animator is kept in a field so pause, resume, prepareVideo and
     * onDestroy can reach it.
     */
    private void setAnimation(final ProgressBar view, long TotalTime) {
        long time;
        if(mPlayerType.equals(ParamsConstans.CourseTypeConstans.Companion.getReckonByDuration()))
        {
            if (TotalTime > 500){
                time = TotalTime - 500;
            }else {
                time = TotalTime;
            }
        }
        else {
            time = TotalTime;
        }
         animator = ValueAnimator.ofInt(0, 100).setDuration(time);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setProgress((Integer) animation.getAnimatedValue(), true);
            }
        });
        animator.start();
    }
    /**
     * Music and effects pause in every case. During a rest, only the countdown is suspended and
     * isSuspend stays false. Otherwise the isSuspend guard makes a second call do nothing: the
     * video, announcement player, countdown, progress animator and any playing cue are paused,
     * Back and Next are disabled, and the resume and exit controls appear.
     */
    private void pause(){
        SoundPlayer.pauseMusic();
        SoundPlayer.pauseSoundEffects();
        if(isRest){
            mCountDownView.suspendAnimator();
        }else {
            if(!isSuspend){
                mVideo.pause();
                isSuspend = true;
                mPrepareMediaPlayer.pause();
                isPrepareMediaPlayerPause = true;
                Log.e("是否成功暂停",isPrepareMediaPlayerPause.toString());
                mPrepareTimerCountDown.suspendAnimator();
                mPrepareTimerCountDown.setVisibility(View.GONE);
                mBtnBack.setEnabled(false);
                mBtnNext.setEnabled(false);
                mStartPlayer.setVisibility(View.VISIBLE);
                mTvExit.setVisibility(View.VISIBLE);
                if(animator!=null&&animator.isRunning()){
                    animator.pause();
                }
                if(mediaPlayer != null&&mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    // Records that a cue was interrupted, so resume restarts only that player.
                    isSpeakPause = true;
                }
            }
        }
    }
    /**
     * Reverses pause. During a rest it restarts the countdown. Otherwise, only when suspended, it
     * restarts the music, the effects for a ready by-duration exercise, the announcement clip and
     * countdown if the exercise is not yet ready, the video, the progress animator if it had
     * started, and an interrupted cue.
     */
    private void resume(){
        if(isRest){
            mCountDownView.startAnimator();
        }else {
            if(isSuspend){
                SoundPlayer.startMusic();
                if(isReady&&mPlayerType.equals(ParamsConstans.CourseTypeConstans.Companion.getReckonByDuration())){
                    SoundPlayer.startSoundEffects();
                }
                if(isPrepareMediaPlayerPause&&!isReady){
                    // Clearing the flag here stops the 100 ms check from pausing the announcement
                    // player again.
                    mPrepareMediaPlayer.start();
                    isPrepareMediaPlayerPause = false;
                }
                if(isInitAnimation&&!isReady){
                    mPrepareTimerCountDown.setVisibility(View.VISIBLE);
                    mPrepareTimerCountDown.startAnimator();
                }
                isSuspend  = false;
                mBtnBack.setEnabled(true);
                mBtnNext.setEnabled(true);
                mStartPlayer.setVisibility(View.GONE);
                mTvExit.setVisibility(View.GONE);
                mVideo.start();
                    if (animator != null && animator.isStarted()) {
                        animator.resume();
                    }
                if (isSpeakPause) {
                    mediaPlayer.start();
                    isSpeakPause = false;
                }
            }
        }
    }
}
