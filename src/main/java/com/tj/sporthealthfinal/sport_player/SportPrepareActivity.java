/*
 * Two independent inputs are gathered in parallel. One is the motion list through
 * PlayCourseVideoPresenter, whose callbacks land in the IPlayCourseVideoInterface methods. The
 * other is the local course folder, either found through SportCoursesDB or produced by a download
 * on a worker thread followed by an unzip. Each path sets its own state (sportData or
 * isResourceReady) and then calls startCountDown, which proceeds only when both are set, so the
 * countdown starts once, whichever finishes last. Each reported failure shows a toast and closes
 * the screen, and isFinished keeps late callbacks from starting the countdown or the player
 * afterwards.
 */
package com.tj.sporthealthfinal.sport_player;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.tj.androidres.db.DBBeanSportCourse;
import com.tj.androidres.db.SportCoursesDB;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.HttpConstans;
import com.tj.androidres.system.IntentKeyConstans;
import com.tj.androidres.system.PathConstans;
import com.tj.androidres.system.SPConstans;
import com.tj.androidres.utils.ZipUtils;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.lib.tjjsonkit.JsonUtils;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.sport_course_java.SportCourseDetailDataEntity;
import com.tj.sporthealthfinal.system.Singleton;

import java.io.File;
import java.sql.Timestamp;
import java.util.Objects;

/**
 * 运动准备页: opened from the course detail with the whole SportCourseDetailDataEntity under
 * key_course. It makes the course resources local (download UPLOAD_URL + filePath, unzip into
 * sport_video_path, record the course in SportCoursesDB), fetches the motion list, counts down and
 * then opens PlayCourseVideoActivity with key_course and "SportData".
 */
public class SportPrepareActivity extends AppCompatActivity implements IPlayCourseVideoInterface {

    /**
     * The views are changed only on the main thread; every download and unzip callback below posts
     * its view changes with runOnUiThread.
     */
    ImageView mBackBtn;
    ImageView mImgBg;
    TextView mCourseName;
    TextView mPrepareState;
    TextView mCountDown;
    ProgressBar mProgressBar;

    SportCourseDetailDataEntity course;//课程详情
    SportCourseDataEntity sportData;//课程动作列表
    PlayCourseVideoPresenter playCourseVideoPresenter;
    /**
     * Kept so onDestroy can cancel a running download; taskEnd leaves a CANCELED end cause without
     * toast or finish.
     */
    DownloadTask downloadTask;
    /**
     * Non-null once the countdown has been created; startCountDown checks it so a second caller
     * cannot start another timer.
     */
    MyCountTimer myCountTimer;
    String zipName;//压缩包文件名, e.g. "lesson.zip"
    String courseDir;//解压后的资源目录, sport_video_path + "lesson"
    boolean isResourceReady = false;//资源已下载并解压
    /**
     * Set by finish and onDestroy; startCountDown and the timer's inFinish check it, so a callback
     * arriving after the screen began closing neither starts a countdown nor opens the player.
     */
    boolean isFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_prepare);
        // Paired with onPageEnd in onDestroy under the same page name.
        StatService.onPageStart(this, "运动准备");

        mBackBtn = findViewById(R.id.img_back);
        mImgBg = findViewById(R.id.img_prepare_bg);
        mCourseName = findViewById(R.id.tv_prepare_course_name);
        mPrepareState = findViewById(R.id.tv_prepare_state);
        mCountDown = findViewById(R.id.tv_prepare_count_down);
        mProgressBar = findViewById(R.id.progress_bar_prepare);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The same object is forwarded unchanged to PlayCourseVideoActivity under this key when
        // the countdown ends.
        course = (SportCourseDetailDataEntity) getIntent().getExtras().getSerializable(IntentKeyConstans.Companion.getKey_course());
        // The detail page sends null when start is pressed before its detail has loaded.
        if (course == null || course.getData() == null || course.getData().getIntroduce() == null) {
            ToastManager.showShort(this, "课程尚未加载完成，请稍候再试");
            finish();
            return;
        }
        mCourseName.setText(course.getData().getIntroduce().getCourseName());
        mImgBg.setImageURI(Uri.parse(HttpConstans.Companion.getSERVICE() + "/" + course.getData().getIntroduce().getPicture_path()));

        // The resource folder is the zip's base name, the name PlayCourseVideoActivity reads
        // from: "a/b/c/lesson.zip" gives "lesson".
        String filePath = course.getData().getIntroduce().getFilePath();
        String[] segments = filePath.split("/");
        zipName = segments[segments.length - 1];
        // Only the part before the first dot is kept, so "lesson.v2.zip" would also give "lesson",
        // and a name without a dot is used whole.
        courseDir = PathConstans.Companion.getSport_video_path() + zipName.split("\\.")[0];

        playCourseVideoPresenter = new PlayCourseVideoPresenter(new PlayCourseVideoNetModel(), this);
        // The motion list is requested right away, before and independent of the resource check,
        // so the network call overlaps the download.
        playCourseVideoPresenter.getPlayCourseVideo(Singleton.INSTANCE.getStoreKey(),
                Singleton.INSTANCE.getUser().getMember_id(),
                course.getData().getIntroduce().getCourseId());

        if (isCourseExist()) {
            isResourceReady = true;
            mProgressBar.setProgress(100);
            mPrepareState.setText("课程资源已下载");
        } else {
            // The download runs synchronously, so it is started off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadCourseZip();
                }
            }).start();
        }
    }

    /**
     * True when this member's copy of the course is recorded, not older than the course's
     * updateTime, and its folder is still there.
     */
    private boolean isCourseExist() {
        // The record is keyed by course id and member id, so another member on the same device
        // gets a separate download.
        DBBeanSportCourse dbBeanSportCourse = SportCoursesDB.query(this,
                course.getData().getIntroduce().getCourseId(), Singleton.INSTANCE.getUser().getMember_id());
        if (dbBeanSportCourse == null || dbBeanSportCourse.getCoursesPath() == null) {
            return false;
        }
        // coursesTime is the updateTime saved at unzip, so an equal value counts as current and
        // only a newer server updateTime forces a new download; Timestamp.valueOf throws
        // IllegalArgumentException unless the string has the yyyy-mm-dd hh:mm:ss[.f...] form.
        if (dbBeanSportCourse.getCoursesTime() < Timestamp.valueOf(course.getData().getIntroduce().getUpdateTime()).getTime()) {
            return false;
        }
        // The record alone is not enough: if the folder was deleted from storage, the course is
        // downloaded again.
        File file = new File(dbBeanSportCourse.getCoursesPath());
        return file.exists() && file.isDirectory();
    }

    /**
     * 下载课程zip压缩包
     */
    private void downloadCourseZip() {
        // The zip is saved into sport_video_path as zipName; setPassIfAlreadyCompleted(false)
        // fetches it again even when a finished file with that name exists, and progress callbacks
        // come at most every 30 ms.
        downloadTask = new DownloadTask.Builder(HttpConstans.Companion.getUPLOAD_URL() + course.getData().getIntroduce().getFilePath(),
                new File(PathConstans.Companion.getSport_video_path()))
                .setFilename(zipName)
                .setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(false)
                .build();
        // execute runs the task on the calling thread, here the worker started in onCreate, and
        // returns when the task has ended.
        downloadTask.execute(new DownloadListener1() {
            @Override
            public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPrepareState.setText("正在下载");
                    }
                });
            }

            @Override
            public void retry(DownloadTask task, ResumeFailedCause cause) {
            }

            @Override
            public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(DownloadTask task, final long currentOffset, final long totalLength) {
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // Percent of bytes received, e.g. 512 of 2048 gives 25.
                        if (totalLength > 0) {
                            int percent = (int) (currentOffset * 100 / totalLength);
                            mProgressBar.setProgress(percent);
                            mPrepareState.setText("正在下载 " + percent + "%");
                        }
                    }
                });
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
                // Only a completed download is unzipped; CANCELED comes from a cancel such as
                // onDestroy's, when the screen is already going, so it stays silent, and any other
                // cause toasts and closes.
                if (cause == EndCause.COMPLETED) {
                    unzip();
                } else if (cause != EndCause.CANCELED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.showShort(SportPrepareActivity.this, "课程资源下载失败，请稍候再试");
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * 解压课程文件, then records the course so the joined list shows it as downloaded.
     */
    private void unzip() {
        // The archive is unpacked into sport_video_path itself, so courseDir, stored below, points
        // at the resources only when the archive's top folder carries the zip's base name.
        ZipUtils.UnZipFolder(PathConstans.Companion.getSport_video_path() + zipName,
                PathConstans.Companion.getSport_video_path(),
                new ZipUtils.UnZipListener() {
                    @Override
                    public void unZioStart() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setProgress(0);
                                mPrepareState.setText("正在解压");
                            }
                        });
                    }

                    @Override
                    public void unZipProgress(final int progress) {
                        runOnUiThread(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                mProgressBar.setProgress(progress);
                                mPrepareState.setText("正在解压 " + progress + "%");
                            }
                        });
                    }

                    @Override
                    public void unZipComplete() {
                        // Only the unpacked folder is kept.
                        new File(PathConstans.Companion.getSport_video_path() + zipName).delete();
                        // This row is what isCourseExist reads next time: coursesPath must be the
                        // unpacked folder and coursesTime the same millis value it compares
                        // against.
                        DBBeanSportCourse sportCourse = new DBBeanSportCourse();
                        sportCourse.setCoursesId(course.getData().getIntroduce().getCourseId());
                        sportCourse.setCoursesName(course.getData().getIntroduce().getCourseName());
                        sportCourse.setCoursesPath(courseDir);
                        // the course's updateTime in millis, as the Kotlin flow compares it (isCourseExist)
                        sportCourse.setCoursesTime(Timestamp.valueOf(course.getData().getIntroduce().getUpdateTime()).getTime());
                        sportCourse.setCourseJson(JsonUtils.object2Json(course.getData().getIntroduce()));
                        sportCourse.setMemberId(Singleton.INSTANCE.getUser().getMember_id());
                        // Querying first makes a re-download overwrite the stale row for this
                        // course and member instead of adding a second one.
                        if (SportCoursesDB.query(getApplicationContext(), sportCourse.getCoursesId(), sportCourse.getMemberId()) != null) {
                            SportCoursesDB.update(sportCourse, getApplicationContext());
                        } else {
                            SportCoursesDB.add(sportCourse, getApplicationContext());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Set on the main thread, together with the views, before
                                // startCountDown reads it there.
                                isResourceReady = true;
                                mProgressBar.setProgress(100);
                                mPrepareState.setText("课程资源已下载");
                                // If the motion list is still missing this call returns at once,
                                // and getSportCourseDataEntitySuccess starts the countdown later.
                                startCountDown();
                            }
                        });
                    }

                    @Override
                    public void unZipFail() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastManager.showShort(SportPrepareActivity.this, "课程资源解压失败，请稍候再试");
                                finish();
                            }
                        });
                    }
                });
    }

    @Override
    public void getSportCourseDataEntitySuccess(SportCourseDataEntity entity) {
        // Example: the motion list arrives at 1 s while unzip ends at 8 s; this call returns
        // without starting, and the call from unZipComplete starts the countdown.
        sportData = entity;
        startCountDown();
    }

    @Override
    public void getSportCourseDataEntityError(ErrorResponse entity) {
        ToastManager.showShort(this, "没拿到课程动作数据");
        // Only "402" logs the user out, as on the other course screens.
        if (Objects.equals(entity.getErrorCode(), "402")) {
            Singleton.INSTANCE.cleanCache();
            new TJSharedPreferencesUtil(this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO()).clear();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // The screen closes on every motion-list error; for "402" the login screen has already
        // been started with the old task cleared.
        finish();
    }

    /**
     * Starts the countdown once both the resources and the motion list are there; whichever
     * arrives last starts it.
     */
    private void startCountDown() {
        // All four conditions must hold: resources ready, motion list present, no timer yet and
        // the screen not closing; the myCountTimer check keeps a second call from starting a
        // second countdown.
        if (!isResourceReady || sportData == null || myCountTimer != null || isFinished) {
            return;
        }
        mPrepareState.setText("准备开始");
        mCountDown.setVisibility(View.VISIBLE);
        myCountTimer = new MyCountTimer(MyCountTimer.TIME_COUNT, 1000, mCountDown, "");
        myCountTimer.setTimerOnClickListener(new MyCountTimer.TimerOnClickListener() {
            @Override
            public void inFinish() {
                // The timer can still finish after back was pressed; this check keeps it from
                // opening the player over a closed screen.
                if (isFinished) {
                    return;
                }
                Intent intent = new Intent(SportPrepareActivity.this, PlayCourseVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKeyConstans.Companion.getKey_course(), course);
                bundle.putSerializable("SportData", sportData);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
        myCountTimer.start();
    }

    @Override
    public void finish() {
        // Set before super.finish so callbacks still queued for the main thread already see it.
        isFinished = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also set here because the system can destroy the screen without finish being called.
        isFinished = true;
        if (myCountTimer != null) {
            // Stops the countdown so inFinish is not reached after destruction.
            myCountTimer.cancel();
        }
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        StatService.onPageEnd(this, "运动准备");
    }
}
