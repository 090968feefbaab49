/*
 * Shows one sport course passed in through the launching intent's extras, loads its detail list
 * and either starts training with a stored local copy or downloads the course's zip first.
 * onCreate reads the course, asks CourseDetailPresenter for details and shows a loading dialog
 * that getCourseDetailSuccess or getCourseDetailError dismisses. Pressing start calls
 * isCourseExist, which reads the database row and sets isUpdate. When no usable copy exists,
 * downloadCourseZip runs on a worker thread, then unzip extracts the archive, records it with
 * SportCoursesDB and reports the outcome through handler. Most view updates from worker threads go
 * through runOnUiThread.
 */
package com.tj.sporthealthfinal.sportcourse

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.drawee.view.DraweeView
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.tj.androidres.db.DBBeanSportCourse
import com.tj.androidres.db.SportCoursesDB
import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.IntentKeyConstans
import com.tj.androidres.system.PathConstans
import com.tj.androidres.utils.ZipUtils
import com.tj.lib.tjfoundation.ToastManager
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.entity.SportCourse
import com.tj.sporthealthfinal.entity.SportCourseDetail
import com.tj.sporthealthfinal.model.course.CourseModel
import com.tj.sporthealthfinal.sportcourse.presenter.CourseDetailPresenter
import com.tj.sporthealthfinal.sportcourse.view.ICourseDetailViewController
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.DialogUtils
import com.tj.sporthealthfinal.utils.MyProgressDialog
import java.io.File
import java.text.SimpleDateFormat

class SportCourseDetailActivity : BaseActivity(), ICourseDetailViewController {

    /**
     * Filled from the intent extras in onCreate; nearly every method dereferences it, so it must
     * be set before initView runs.
     */
    var sportCourse: SportCourse? = null
    /**
     * Stays null until getCourseDetailSuccess runs, so starting training before the detail request
     * returns passes a null list to the next screen.
     */
    var sportCourseDetailList: ArrayList<SportCourseDetail>? = null
    private var sportCourseDetailListAdapter: SportCourseDetailListAdapter? = null
    private var progressDialog: MyProgressDialog? = null
    private var courseDetailPresenter: CourseDetailPresenter? = null
    /**
     * Last row read by isCourseExist for this course and member, or null when none is stored.
     */
    private var dbBeanSportCourse: DBBeanSportCourse? = null
    /**
     * Set by isCourseExist whenever a database row exists for the course; unZipComplete reads it
     * to choose between updating that row and adding a new one, so isCourseExist must run before a
     * download starts.
     */
    var isUpdate = false
    /**
     * Message codes for handler, sent from the unzip and download callbacks.
     */
    val LOAD_COURSE_SUCCESS = 0
    val LOAD_COURSE_FAIL = 1

    /**
     * Created while the activity is constructed on the main thread, so messages sent from download
     * or unzip worker threads are handled there and the toasts appear on the UI thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                LOAD_COURSE_SUCCESS -> {
                    ToastManager.showShort(this@SportCourseDetailActivity, "课程下载完成")
                }
                LOAD_COURSE_FAIL -> {
                    ToastManager.showLong(this@SportCourseDetailActivity, "加载课程出现错误")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_detail)
        // The loading dialog is created here but only shown when a course is present; the
        // presenter callbacks dismiss it.
        progressDialog = DialogUtils.showProgressDialog(
                this@SportCourseDetailActivity,
                getString(R.string.toast_loading))
        var intent: Intent = getIntent()
        var bundle: Bundle? = intent.getExtras()
        if (bundle != null) {
            // The extra is cast without a null check, so a bundle lacking the course key fails
            // here rather than in initView.
            sportCourse = bundle.getSerializable(IntentKeyConstans.key_course) as SportCourse
            courseDetailPresenter = CourseDetailPresenter(CourseModel(), this)
            // The result arrives asynchronously through getCourseDetailSuccess or
            // getCourseDetailError.
            courseDetailPresenter?.getCourseDetail(Singleton.storeKey, Singleton.user?.member_id!!, sportCourse?.courseId!!)
            progressDialog?.show()
        } else {
            ToastManager.showLong(this, "获取课程失败")
            finish()
            // Returning skips initView, which would otherwise dereference the missing course.
            return
        }
        initView()
    }

    fun initView() {
        var txDiscribe = findViewById<TextView>(R.id.tx_discribe)
        txDiscribe.text = sportCourse?.courseDescribe
        var layoutManager = LinearLayoutManager(this@SportCourseDetailActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val sourceRecycler = findViewById<RecyclerView>(R.id.recycler_source)
        sourceRecycler.layoutManager = layoutManager

        var imgCourse = findViewById<DraweeView<*>>(R.id.img_course)
        imgCourse?.setImageResource(R.mipmap.bg_course_detail)
        imgCourse?.setAspectRatio(1.255814f)

        var txCourseName = findViewById<TextView>(R.id.tx_course_name)
        txCourseName.text = sportCourse?.courseName

        // totalTime is treated as seconds, and the strict comparison decides the unit: 150 gives
        // 150 / 60 = 2, shown as 约2分, while exactly 60 stays in seconds as 约60秒.
        val time = sportCourse?.totalTime?.toInt()
        val txCourseT = findViewById<TextView>(R.id.tx_course_time)
        if (time!! > 60) {
            txCourseT.text = "约" + (time / 60) + "分"
        } else {
            txCourseT.text = "约" + time + "秒"
        }

        var txDiscrible = findViewById<TextView>(R.id.tx_discribe)
        txDiscrible.text = sportCourse?.courseDescribe.toString()

        findViewById<Button>(R.id.btn_start_train).setOnClickListener {
            // isCourseExist also sets isUpdate as a side effect, which the later unzip step relies
            // on.
            if (isCourseExist()) {
                // Reuses the activity's own intent, so the original course extra travels along
                // with the detail list added below.
                intent.setClass(this@SportCourseDetailActivity, SportCourseReadyActivity::class.java)
                var bundle = Bundle()
                bundle.putSerializable(IntentKeyConstans.key_course_detail_list, sportCourseDetailList)
                intent.putExtras(bundle)
                startActivity(intent)
            } else {
                // Disabled to block repeated taps while the download runs; the completion, failure
                // and non-zip paths enable it again.
                findViewById<Button>(R.id.btn_start_train).isClickable = false
                Thread { downloadCourseZip() }.start()
            }
        }

        findViewById<Button>(R.id.btn_to_course_detail).setOnClickListener {
            var layCourse = LayoutInflater.from(this@SportCourseDetailActivity)//初始化布局
                    .inflate(R.layout.layout_course_info, null, false)
            // Builds a query string from the member id, store key and course id; the web page is
            // shown inside a full-screen dialog.
            var url = HttpConstans.BASE_URL + "/curricula/sportCourse/detail?" +
                    "member_id=" + Singleton.user?.member_id + "&&storeKey=" + Singleton.storeKey +
                    "&&courseId=" + sportCourse?.courseId
            layCourse.findViewById<WebView>(R.id.web_view_course).loadUrl(url)
            // This local name shadows the progressDialog field, so the loading dialog is not
            // touched here.
            val progressDialog = DialogPlus.newDialog(this@SportCourseDetailActivity)
                    .setContentHolder(ViewHolder(layCourse))
                    .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .create()
            progressDialog.show()

            layCourse.findViewById<Button>(R.id.btn_dismiss_dialog).setOnClickListener {
                progressDialog.dismiss()
            }
        }

    }

    /**
     * 解压课程文件
     */
    fun unzip(fileName: String) {
        // Extracts the archive into the same folder it was downloaded to; the listener callbacks
        // arrive off the UI thread, hence the runOnUiThread wrappers.
        ZipUtils.UnZipFolder(PathConstans.sport_video_path + fileName,
                PathConstans.sport_video_path.toString(),
                object : ZipUtils.UnZipListener {
                    override fun unZioStart() {
                        runOnUiThread {
                            findViewById<Button>(R.id.btn_start_train).text = "正在解压"
                            findViewById<ProgressBar>(R.id.progress_bar_download_unzip).progress = 0
                        }
                    }

                    override fun unZipProgress(progress: Int) {
                        runOnUiThread {
                            findViewById<Button>(R.id.btn_start_train).text = progress.toString() + "%"
                            findViewById<ProgressBar>(R.id.progress_bar_download_unzip).progress = progress
                        }
                    }

                    override fun unZipComplete() {
                        runOnUiThread {
                            findViewById<Button>(R.id.btn_start_train).isClickable = true
                            findViewById<Button>(R.id.btn_start_train).text = "开始训练"
                        }
                        // Deletes the archive once extraction succeeds, leaving only the extracted
                        // folder.
                        File(PathConstans.sport_video_path + fileName).delete()
                        var sportCourse = DBBeanSportCourse()
                        sportCourse.coursesId = this@SportCourseDetailActivity.sportCourse?.courseId
                        sportCourse.coursesName = this@SportCourseDetailActivity.sportCourse?.courseName
                        // The stored folder path is the file name up to its first dot, e.g.
                        // abc.zip gives abc and a.b.zip gives a.
                        sportCourse.coursesPath = PathConstans.sport_video_path + fileName.split('.')[0]
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        var date = sdf.parse(this@SportCourseDetailActivity.sportCourse?.updateTime!!)
                        // Saving the parsed updateTime as epoch milliseconds lets isCourseExist
                        // later compare it with the same parse of the course's current updateTime.
                        sportCourse.coursesTime = date.time
                        sportCourse.courseJson = JsonUtils.object2Json(this@SportCourseDetailActivity.sportCourse)
                        sportCourse.memberId = Singleton.user?.member_id
                        if (isUpdate) {
                            SportCoursesDB.update(sportCourse, MyApplication.mContext)
                        } else {
                            SportCoursesDB.add(sportCourse, MyApplication.mContext)
                        }
                        handler.sendEmptyMessage(LOAD_COURSE_SUCCESS)
                    }

                    override fun unZipFail() {
                        runOnUiThread {
                            findViewById<Button>(R.id.btn_start_train).isClickable = true
                        }
                        // On failure the row is left untouched, so the next tap downloads again.
                        handler.sendEmptyMessage(LOAD_COURSE_FAIL)
                    }
                })
    }

    /**
     * 下载课程zip压缩包
     */
    fun downloadCourseZip() {
        val filePath = sportCourse?.filePath
        // Only zip paths are downloaded; any other path just re-enables the button and nothing
        // else happens.
        if (filePath!!.endsWith(".zip")) {
            // The last path segment is the local file name: courses/abc.zip splits into courses
            // and abc.zip, and abc.zip is used.
            val fileName = filePath.split("/")
            val task = DownloadTask.Builder(HttpConstans.UPLOAD_URL + sportCourse?.filePath,
                    File(PathConstans.sport_video_path.toString()))
                    .setFilename(fileName[fileName.size - 1])
                    .setMinIntervalMillisCallbackProcess(30)
                    .setPassIfAlreadyCompleted(false)
                    .build()
            task.execute(object : DownloadListener1() {
                override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
                }

                override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                }

                override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                    findViewById<Button>(R.id.btn_start_train).isClickable = false
                    findViewById<Button>(R.id.btn_start_train).text = "正在下载"
                    // Percentage of bytes received, e.g. 512 of 2048 bytes gives 512 * 100 / 2048
                    // = 25.
                    findViewById<ProgressBar>(R.id.progress_bar_download_unzip).progress = (currentOffset * 100 / totalLength).toInt()
                }

                override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: java.lang.Exception?, model: Listener1Assist.Listener1Model) {
                    // Any end other than COMPLETED is logged with its cause, re-enables the button
                    // and reports failure; only a finished download moves on to extraction.
                    if (cause != EndCause.COMPLETED) {
                        Log.w("SportCourseDetail", "download ended: " + cause, realCause)
                        runOnUiThread {
                            findViewById<Button>(R.id.btn_start_train).isClickable = true
                        }
                        handler.sendEmptyMessage(LOAD_COURSE_FAIL)
                        return
                    }
                    // Extraction runs on a fresh thread and is handed the same last path segment
                    // used as the download file name.
                    Thread { unzip(fileName[fileName.size - 1]) }.start()
                }

                override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
                }
            })
        } else {
            runOnUiThread {
                findViewById<Button>(R.id.btn_start_train).isClickable = true
            }
        }
    }

    /**
     * 本地已有与当前更新时间一致的课程目录时返回true；本地版本过期时标记为需要更新
     */
    fun isCourseExist(): Boolean {
        // Looks up the row by course id together with member id, so each member keeps a separate
        // record.
        dbBeanSportCourse = SportCoursesDB.query(this@SportCourseDetailActivity, sportCourse?.courseId, Singleton.user?.member_id)
        if (dbBeanSportCourse != null && dbBeanSportCourse!!.coursesTime == SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sportCourse?.updateTime!!).time) {
            var file = File(dbBeanSportCourse!!.coursesPath)
            // When the times match but the directory is gone, false is returned and isUpdate is
            // set so the existing row is updated.
            isUpdate = true
            return file.exists() && file.isDirectory
        } else if (dbBeanSportCourse != null) {
            // A row with a different time means the stored copy is out of date, so it is replaced
            // by updating the row after download.
            isUpdate = true
            return false
        } else {
            return false
        }
    }

    override fun getCourseDetailSuccess(sportCourseDetail: SportCourseDetail) {
        sportCourseDetailList = sportCourseDetail.data
        // The adapter takes a non-null list, so a response without data fails here.
        sportCourseDetailListAdapter = SportCourseDetailListAdapter(this@SportCourseDetailActivity, sportCourseDetail.data!!)
        findViewById<RecyclerView>(R.id.recycler_source).adapter = sportCourseDetailListAdapter
        // Dismissed only after the list is attached to the recycler set up in initView.
        progressDialog?.dismiss()
    }

    override fun getCourseDetailError(error: ErrorResponse) {
        progressDialog?.dismiss()
        ToastManager.showShort(this@SportCourseDetailActivity,
                this@SportCourseDetailActivity.resources.getString(R.string.toast_error_network_error))
    }
}
