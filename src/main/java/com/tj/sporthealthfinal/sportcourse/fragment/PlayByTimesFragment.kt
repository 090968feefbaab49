/*
 * Plays one repetition-based exercise clip as a spoken preview followed by counted repetitions,
 * then reports to the host activity. Two main-thread handlers drive the cycle: previewHandler
 * announces the move and plays the clip, and when that speech ends speakComplete switches to
 * trainHandler, which counts one repetition and replays the clip. Each clip completion either
 * replays the preview, starts the next repetition, or calls onPlayCompleted once playTimes reaches
 * courseTimes. The isTrain flag is the shared state that tells the speech and video callbacks
 * which phase they are in, and PlayController lets the host pause, resume and stop playback.
 */
package com.tj.sporthealthfinal.sportcourse.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.widget.PLVideoView
import com.tj.androidres.BaiduTTSUtilsSingleton
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.SportCourseDetail
import com.tj.sporthealthfinal.system.Singleton

import java.io.File

@SuppressLint("ValidFragment")
class PlayByTimesFragment() : Fragment(), BaiduTTSUtilsSingleton.BaiduSpeakListener, PLOnCompletionListener, PLOnErrorListener, PlayController {

    private var txCourseSourceName: TextView? = null
    private var txTimes: TextView? = null
    /**
     * False during the spoken preview and true once repetitions are being counted; speakComplete
     * and onCompletion branch on it.
     */
    private var isTrain = false
    private var videoView: PLVideoView? = null

    /**
     * Repetitions played for the current course; reset by initFragmentState and compared with
     * courseTimes in onCompletion.
     */
    private var playTimes = 0
    private var ttsController: BaiduTTSUtilsSingleton? = null
    /**
     * Picks the wording by position in the course. For example, with totalCount 5 the first-move
     * wording is used at currentCount 0, the next-move wording at 1 to 3, and the last-move
     * wording at 4; with totalCount 1 and currentCount 0 the first branch wins. It then states the
     * per-set count in repetitions or seconds, ends with a countdown, and restarts the clip.
     */
    private val previewHandler: Handler  = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            isTrain = false
            val sb = StringBuffer("")
            when {
                currentCount == 0 -> {
                    sb.append("第一个动作，${sportCourseDetail?.sportCourseSource?.sourceName}。")
                }
                currentCount < totalCount - 1 -> {
                    sb.append("下一个动作，${sportCourseDetail?.sportCourseSource?.sourceName}。")
                }
                currentCount == totalCount - 1 -> {
                    sb.append("最后一个动作，${sportCourseDetail?.sportCourseSource?.sourceName}。")
                }
            }

            if (sportCourseDetail?.courseType == ParamsConstans.CourseTypeConstans.reckonByTimes) {
                sb.append("每组${sportCourseDetail?.courseTimes}次。")
            } else {
                sb.append("每组${sportCourseDetail?.courseTimes}秒。")
            }

            sb.append("3，2，1，开始！")

            ttsController?.speak(sb.toString())



            videoView?.setVideoPath(videoPath)
            videoView?.setVideoArea(-200, -200,
                    -100, -100)
            videoView?.start()
        }
    }

    /**
     * Enters the training phase, counts and speaks the new repetition, then restarts the clip from
     * the same path.
     */
    private val trainHandler: Handler  = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            isTrain = true
            countPlus()
            videoView?.setVideoPath(videoPath)
            videoView?.start()
        }
    }

    private var listener: OnFragmentPlayListener? = null

    private var sportCourseDetail: SportCourseDetail? = null
    private var videoPath: String? = null
    private var totalCount = 0
    private var currentCount = 0


    /**
     * Used by the host to pass in the course. If the system rebuilds the fragment through the
     * no-argument constructor, these fields stay null and zero, so checkVideo fails and
     * onPlayError is raised.
     */
    constructor(sportCourseDetail: SportCourseDetail,
                courseNativePath: String,
                totalCount: Int,
                currentCount: Int) : this() {
        this.sportCourseDetail = sportCourseDetail
        videoPath = "${courseNativePath}/${sportCourseDetail.sportCourseSource?.video?.fileName}"
        this.totalCount = totalCount
        this.currentCount = currentCount
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("PlayByTimesFragment", "次数播放创建")
        ttsController = Singleton.ttsController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_play_by_times, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoView = view?.findViewById(R.id.video_play_by_times) as PLVideoView
        txTimes = view?.findViewById(R.id.tx_times) as TextView
        txCourseSourceName = view?.findViewById(R.id.tx_course_source_name) as TextView


        // Order matters: the labels need the views found above, and the listeners are registered
        // before playback starts so that speech and clip-completion events reach this fragment.
        initFragmentState()
        initPlayerOptions()
        playCourseVideo()
    }

    /**
     * Only the preview speech moves the cycle forward; the number spoken by countPlus also ends
     * here but is ignored because isTrain is already true.
     */
    override fun speakComplete() {
        if (!isTrain) {
            //1.先去做动作
            trainHandler.sendEmptyMessage(0)
        }
        Log.e("speakComplete", "话说完了！！！！！！！")
    }

    override fun speakBegin() {

    }

    /**
     * Example with courseTimes 3: after the preview, repetitions 1, 2 and 3 each replay the clip,
     * and the completion that follows with playTimes 3 reports onPlayCompleted. During the preview
     * phase the clip keeps replaying until the speech finishes.
     */
    override fun onCompletion() {
        //2.前后都有提示音，该哪个播放哪个
        if (isTrain) {
            //4.该课程播放完毕 就告诉总控制器
            if (playTimes == sportCourseDetail?.courseTimes?.toInt()) {
                listener?.onPlayCompleted()
            } else {
                trainHandler.sendEmptyMessage(0)
            }
        } else {
            previewHandler.sendEmptyMessage(0)
        }
    }

    /**
     * Any player error ends this course early through onPlayCompleted so the host can move on.
     */
    override fun onError(errorCode: Int): Boolean {
        Log.e("PlayByTimesFragment", "播放错误 错误代码：$errorCode")
        //1.播放错误就告诉总控制器，让别的课去播
        listener?.onPlayCompleted()
        return false
    }

    /**
     * Increments first, so the label and the spoken number run from 1 up to courseTimes.
     */
    fun countPlus() {
        playTimes++
        txTimes?.text = "$playTimes/${sportCourseDetail?.courseTimes}"
        if (playTimes > 0 ) {
            ttsController?.speak(playTimes.toString())
        }
    }

    private fun checkVideo(): Boolean {
        // A null path counts as missing; only an existing regular file passes.
        val file = File(videoPath ?: return false)
        return if (file.isFile && file.exists()) {
            true
        } else {
            Log.e("PlayByTimesFragment", "${videoPath}不存在")
            false
        }
    }

    fun playCourseVideo() {
        if (checkVideo()) {
            previewHandler.sendEmptyMessage(0)
        } else {
            listener?.onPlayError()
        }
    }

    override fun playResume() {
        ttsController?.resume()
        videoView?.start()
        pause = false
    }

    override fun playPause() {
        ttsController?.pause()
        videoView?.pause()
        pause = true
    }

    /**
     * Set only by playPause and playResume; isPause reports it to the host.
     */
    var pause = false

    override fun isPause(): Boolean {
        return pause
    }

    /**
     * Stops the video only; the speech listener stays registered until onDestroy.
     */
    override fun onDestory() {
        videoView?.stopPlayback()
    }

    /**
     * Swaps in another course and resets the counter and labels. It does not start playback, so
     * playCourseVideo must follow for the new clip to play.
     */
    fun updateCourseSource(sportCourseDetail: SportCourseDetail,
                           courseNativePath: String,
                           totalCount: Int,
                           currentCount: Int) {


        this.sportCourseDetail = sportCourseDetail
        videoPath = "${courseNativePath}/${sportCourseDetail.sportCourseSource?.video?.fileName}"
        this.totalCount = totalCount
        this.currentCount = currentCount

        initFragmentState()

    }



    private fun initPlayerOptions() {
        videoView?.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT)
        // The clip plays muted, so the only sound comes from the speech engine.
        videoView?.setVolume(0F, 0F)

        videoView?.setOnCompletionListener(this)
        videoView?.setOnErrorListener(this)
        ttsController?.setBsListener(this)
    }

    private fun initFragmentState() {
        playTimes = 0
        txCourseSourceName?.text = sportCourseDetail?.sportCourseSource?.sourceName
        txTimes?.text = "0/${sportCourseDetail?.courseTimes}"
    }




    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement OnFragmentPlayListener; otherwise attaching fails with a
        // RuntimeException.
        if (context is OnFragmentPlayListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentPlayListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this fragment from the shared speech singleton so its speech callbacks stop
        // arriving here.
        Singleton.ttsController?.setBsListener(null)
        videoView?.stopPlayback()
        Log.e("PlayByTimesFragment", "PlayByTimesFragment销毁")
    }

}
