/*
 * Runs one training session by stepping through the course details passed in the intent and
 * showing a rest, count-based or duration-based fragment in a single container for each step. A
 * Handler message drives every step: onPlayCompleted records finished exercise steps, advances
 * currentCount and posts the next message, and once the index passes the end of the list the
 * handler opens TrainResultActivity with the completed steps. The active exercise fragment is kept
 * as a PlayController so the pause button, onPause/onResume and the back-key dialog can pause and
 * resume it. onDestroy speaks a closing phrase through the shared TTS controller, picking the text
 * by whether the user chose to quit.
 */
package com.tj.sporthealthfinal.sportcourse

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Button

import cn.pedant.SweetAlert.SweetAlertDialog

import com.tj.androidres.BaiduTTSUtilsSingleton
import com.tj.androidres.db.DBBeanSportCourse
import com.tj.androidres.db.SportCoursesDB
import com.tj.androidres.system.IntentKeyConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.entity.SportCourse
import com.tj.sporthealthfinal.entity.SportCourseDetail
import com.tj.sporthealthfinal.sportcourse.fragment.OnFragmentPlayListener
import com.tj.sporthealthfinal.sportcourse.fragment.PlayByDurationFragment
import com.tj.sporthealthfinal.sportcourse.fragment.PlayByTimesFragment
import com.tj.sporthealthfinal.sportcourse.fragment.PlayController
import com.tj.sporthealthfinal.sportcourse.fragment.TrainRestFragment
import com.tj.sporthealthfinal.system.Singleton

import java.util.ArrayList

/**
 * 播放训练活动
 */
class PlaySportCourseVideoActivity : BaseActivity(), OnFragmentPlayListener {

    /**课程实体类  */
    private var sportCourse: SportCourse? = null
    /**[SportCourseDetail] 课程实体类本组详细课表列表  */
    private var sportCourseDetailList: ArrayList<SportCourseDetail>? = null
    /**[用于存储本次训练完成的各个子项单元] */
    private var endCourseList = ArrayList<SportCourseDetail>()
    /**[DBBeanSportCourse] 数据库课程实体类  */
    private var dbBeanSportCourse: DBBeanSportCourse? = null
    /**当前播放到的组 */
    private var currentCount: Int = 0
    private var fragmentManager: FragmentManager? = null
    /**
     * A fresh transaction is taken for each step because a FragmentTransaction can only be
     * committed once.
     */
    private var ft: FragmentTransaction? = null

    /**[计时训练fragment] */
    private var durationFragment: PlayByDurationFragment? = null
    /**[计次训练fragment] */
    private var timesFragment: PlayByTimesFragment? = null
    /**[休息fragment] */
    private var restFragment: TrainRestFragment? = null

    /**
     * True while the current step is a rest; rest steps are not added to endCourseList, and the
     * back key does nothing during them.
     */
    private var isRest = false
    /**
     * Set only when the user confirms quitting in the back-key dialog; onDestroy uses it to choose
     * the spoken text.
     */
    private var isInitiativeFinish = false

    /**[PlayController] 控制视频播放fragment实现  */
    private var playController: PlayController? = null

    /**[Handler] 播放训练消息队列, 用于调用切换播放视频*/
    private val playHandler =  object : Handler() {
        // The message content is ignored; the step to show comes entirely from currentCount.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // For example, with 3 details the third completion makes currentCount 3, so results
            // are shown. The activity's own intent is redirected with setClass, so its original
            // extras travel along with the completed list.
            if (currentCount >= sportCourseDetailList!!.size) {//播放完毕，需要结束训练
                intent.setClass(this@PlaySportCourseVideoActivity, TrainResultActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable(IntentKeyConstans.key_end_train_list, endCourseList)
                intent.putExtras(bundle)
                startActivity(intent)
                finish()
            } else {//切换播放视频
                ft = fragmentManager?.beginTransaction()
                val detail = sportCourseDetailList!![currentCount]

                // A positive timeOut marks a rest step, e.g. "30" gives a 30-unit rest fragment;
                // toInt throws on non-numeric text because only null or empty is checked here.
                if (!TextUtils.isEmpty(detail.timeOut) && detail.timeOut!!.toInt() > 0) {
                    isRest = true
                    restFragment = TrainRestFragment(detail.timeOut!!.toInt())
                    ft?.replace(R.id.video_container, restFragment as Fragment)
                    // The pause button is hidden during rest, since rest has no video to pause.
                    findViewById<Button>(R.id.btn_play_controller).visibility = View.GONE
                } else {
                    isRest = false
                    // If courseType matches neither constant, no replace is queued and the
                    // previous fragment stays on screen.
                    if (detail.courseType == ParamsConstans.CourseTypeConstans.reckonByTimes) {//计次
                        timesFragment = PlayByTimesFragment(detail,
                                dbBeanSportCourse!!.coursesPath!!,
                                sportCourseDetailList!!.size,
                                currentCount)
                        // Storing the fragment as the controller is what lets the pause button,
                        // onPause and the dialog act on the current video.
                        playController = timesFragment as PlayController?
                        ft?.replace(R.id.video_container, timesFragment!!)
                    } else if (detail.courseType == ParamsConstans.CourseTypeConstans.reckonByDuration) {//计时
                        durationFragment = PlayByDurationFragment(detail,
                                dbBeanSportCourse!!.coursesPath!!,
                                sportCourseDetailList!!.size,
                                currentCount)
                        playController = durationFragment as PlayController?
                        ft?.replace(R.id.video_container, durationFragment!!)
                    }
                    findViewById<Button>(R.id.btn_play_controller).visibility = View.VISIBLE
                }
                // The commit is asynchronous; the new fragment appears after the handler returns.
                ft?.commit()
            }
        }
    }

    /**
     * Order matters: initVideo must load dbBeanSportCourse before the first message, because the
     * handler dereferences its coursesPath with !!. The casts of the extras throw if either extra
     * is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_course_video)
        sportCourse = intent.getSerializableExtra(IntentKeyConstans.key_course) as SportCourse
        sportCourseDetailList = intent.extras?.getSerializable(IntentKeyConstans.key_course_detail_list) as ArrayList<SportCourseDetail>
        fragmentManager = supportFragmentManager
        ft = fragmentManager?.beginTransaction()
        initView()
        initVideo()
        initFragment()
        // Posting rather than calling directly means the first step is shown after onCreate
        // returns.
        playHandler.sendEmptyMessage(0)
    }

    /**
     * Shows the given fragment, adding it under a tag if it is not attached yet, and hides
     * whichever of the other two kinds is attached; it only queues operations on the shared ft, so
     * the caller must commit.
     */
    private fun fragmentController(showFragment: Fragment) {
        if (showFragment is PlayByTimesFragment) {
            if (showFragment.isAdded)
                ft?.show(showFragment)
            else
                ft?.add(R.id.video_container, showFragment, "timesFragment")

            if (this.restFragment != null && this.restFragment!!.isAdded)
                ft?.hide(this.restFragment!!)
            if (this.durationFragment != null && this.durationFragment!!.isAdded)
                ft?.hide(this.durationFragment!!)

        } else if (showFragment is PlayByDurationFragment) {
            if (showFragment.isAdded)
                ft?.show(showFragment)
            else
                ft?.add(R.id.video_container, showFragment, "durationFragment")

            if (this.timesFragment != null && this.timesFragment!!.isAdded)
                ft?.hide(this.timesFragment!!)
            if (this.restFragment != null && this.restFragment!!.isAdded)
                ft?.hide(this.restFragment!!)
        } else if (showFragment is TrainRestFragment) {
            if (showFragment.isAdded)
                ft?.show(showFragment)
            else
                ft?.add(R.id.video_container, showFragment, "trainFragment")

            if (this.timesFragment != null && this.timesFragment!!.isAdded)
                ft?.hide(this.timesFragment!!)
            if (this.durationFragment != null && this.durationFragment!!.isAdded)
                ft?.hide(this.durationFragment!!)
        }

    }

    /**
     * 指定播发视频完成回调接口 [PlayByTimesFragment]
     */
    override fun onPlayCompleted() {
        // Rest steps also end here but are skipped, so details [A, rest, B] yield endCourseList
        // [A, B].
        if (!isRest) {
            endCourseList.add(sportCourseDetailList!![currentCount])
        }
        currentCount++
        playHandler.sendEmptyMessage(0)
    }

    /**
     * 指定播出视频失败回调 [PlayByTimesFragment]
     */
    override fun onPlayError() {
        // Only a toast is shown; currentCount is not advanced, so the session stays on the failing
        // step.
        ToastManager.showShort(this,"播放错误")
    }

    /**
     * 初始化UI
     */
    fun initView() {
        // Toggles playback and keeps the button in step: green with the resume label while paused,
        // orange with the pause label while playing.
        findViewById<Button>(R.id.btn_play_controller).setOnClickListener {
            if (!playController!!.isPause()) {
                playController?.playPause()
                findViewById<Button>(R.id.btn_play_controller).setBackgroundColor(resources.getColor(R.color.color_1EBC72))
                findViewById<Button>(R.id.btn_play_controller).text = "继续"
            } else {
                findViewById<Button>(R.id.btn_play_controller).setBackgroundColor(resources.getColor(R.color.color_F8B54B))
                playController?.playResume()
                findViewById<Button>(R.id.btn_play_controller).text = "暂停"
            }
        }

    }

    fun initFragment() {

    }

    /**
     * 初始化视频
     */
    private fun initVideo() {
        // Looks up the stored course by course id and the logged-in member id; its coursesPath is
        // passed to every exercise fragment.
        dbBeanSportCourse = SportCoursesDB.query(this,
                sportCourse?.courseId,
                Singleton.user?.member_id)
    }

    /**
     * Resyncs the button's colour and label with the controller's state, since onPause pauses
     * playback while the activity is away.
     */
    override fun onResume() {
        super.onResume()
        if (playController != null) {
            if (!playController!!.isPause()) {
                findViewById<Button>(R.id.btn_play_controller).setBackgroundColor(resources.getColor(R.color.color_F8B54B))
                findViewById<Button>(R.id.btn_play_controller).text = "暂停"
            } else if (playController!!.isPause()) {
                findViewById<Button>(R.id.btn_play_controller).setBackgroundColor(resources.getColor(R.color.color_1EBC72))
                findViewById<Button>(R.id.btn_play_controller).text = "继续"
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Playback is paused whenever the activity leaves the foreground.
        playController?.playPause()
    }

    /**
     * 退出训练
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed; during a rest it does nothing, otherwise it asks
        // whether to quit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isRest) {
                val confirmDialog =  SweetAlertDialog(this@PlaySportCourseVideoActivity, SweetAlertDialog.WARNING_TYPE)
                confirmDialog.setContentText("退出后本次训练结果不会被保存，是否退出训练？")
                        .setCancelText("继续")
                        .setCancelClickListener {
                            confirmDialog.dismissWithAnimation()
                            playController?.playResume()
                            findViewById<Button>(R.id.btn_play_controller).setBackgroundColor(resources.getColor(R.color.color_F8B54B))
                            findViewById<Button>(R.id.btn_play_controller).text = "暂停"
                        }
                        .setConfirmText("退出训练")
                        .setConfirmClickListener {
                            confirmDialog.dismissWithAnimation()
                            // Quitting finishes directly without opening TrainResultActivity, so
                            // endCourseList is discarded.
                            isInitiativeFinish = true
                            finish()
                        }
                        .setOnShowListener {
                            // Playback pauses as soon as the dialog appears, and the cancel button
                            // resumes it.
                            playController?.playPause()
                            findViewById<Button>(R.id.btn_play_controller).setBackgroundColor(resources.getColor(R.color.color_1EBC72))
                            findViewById<Button>(R.id.btn_play_controller).text = "继续"
                        }
                confirmDialog.show()
            }
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Runs both after a normal finish from the handler and after quitting; the flag picks the
     * ending phrase or the congratulation.
     */
    override fun onDestroy() {
        super.onDestroy()
        ft = null
        val ttsController = Singleton.ttsController
        if (isInitiativeFinish){
            ttsController?.speak("训练结束")
        }else{
            ttsController?.speak("恭喜你，完成训练！！！")
        }

        ttsController?.setBsListener(object : BaiduTTSUtilsSingleton.BaiduSpeakListener {
            override fun speakBegin() {
            }

            // Once the spoken phrase ends, the current controller's onDestory is called to release
            // its player.
            override fun speakComplete() {
                playController?.onDestory()
            }
        })

    }
}
