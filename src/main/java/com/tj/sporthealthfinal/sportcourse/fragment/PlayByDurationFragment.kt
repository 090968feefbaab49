/*
 * Plays one course action as a muted, looping video timed by a countdown, with spoken prompts from
 * a shared TTS controller. onViewCreated builds or resets the timer from courseTimes, wires the
 * player and TTS callbacks, checks the video file, starts it and speaks an intro. The first
 * speakComplete while isTrain is false goes through trainHandler, which reloads and starts the
 * video and starts the timer. onTick speaks and shows the seconds left, and onFinish tells the
 * host through OnFragmentPlayListener. The host drives pause, resume and teardown through
 * PlayController.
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
import com.tj.androidres.utils.countdowntimer.CountDownTimerSupport
import com.tj.androidres.utils.countdowntimer.OnCountDownTimerListener
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.SportCourseDetail
import com.tj.sporthealthfinal.system.Singleton
import java.io.File

class PlayByDurationFragment : Fragment,BaiduTTSUtilsSingleton.BaiduSpeakListener,
        PLOnCompletionListener,PLOnErrorListener,OnCountDownTimerListener,PlayController{
    private var videoView : PLVideoView? = null
    private var sportCourseDetail : SportCourseDetail? = null
    private var listener : OnFragmentPlayListener? = null
    private var videoPath : String? = null
    private var totalCount : Int = 0            //训练动作数
    private var currentCount : Int = 0          //当前训练动作位置
    /**
     * Set only by trainHandler. Once true, later speech completions, such as the numbers spoken in
     * onTick, no longer restart the video and timer.
     */
    private var isTrain : Boolean = false       //训练开始标志，防止重复调用
    private var ttsController : BaiduTTSUtilsSingleton? = null
    private var txCourseSourceName : TextView? = null     //动作名称显示
    private var txTimes : TextView? = null                //动作训练时长显示
    private var countDownTimer : CountDownTimerSupport? = null
    private var playSeconds : Int = 0  //训练剩余时间
    var pause : Boolean = false
    
    @SuppressLint("ValidFragment")
    constructor(sportCourseDetail: SportCourseDetail, courseNativePath : String, totalCount: Int, currentCount: Int) : this(){
        this.sportCourseDetail = sportCourseDetail
        this.videoPath = courseNativePath+"/"+sportCourseDetail.sportCourseSource?.video?.fileName
        this.totalCount = totalCount
        this.currentCount = currentCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("PlayByDurationFragment","计时播放创建")
        ttsController = Singleton.ttsController
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_play_by_duration,container,false)
    }
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoView  = view?.findViewById(R.id.video_play_by_duration) as PLVideoView
        txCourseSourceName = view?.findViewById(R.id.tx_course_source_name) as TextView
        txTimes = view?.findViewById(R.id.tx_times) as TextView
        // Order matters here. The timer must exist before speech can finish, and the TTS listener
        // must point at this fragment before playCourseVideo speaks.
        initFragmentState()
        initPlayerOptions()
        playCourseVideo()
    }

    constructor()

    fun initPlayerOptions(){
        videoView?.setDisplayAspectRatio(2)
        videoView?.setVolume(0f,0f)   //设置播放时不播放视频音量
        videoView?.setOnCompletionListener(this)
        videoView?.setOnErrorListener(this)
        // Looping keeps the clip running for the whole countdown, so the timer decides when the
        // action ends and onCompletion does nothing.
        videoView?.setLooping(true)
        ttsController?.setBsListener(this)  //设置ttscontroller回调接口
    }

    override fun speakComplete() {
        if(!isTrain){
            // Handler() binds to the looper of the thread that constructs the fragment, so
            // playback and the timer start there rather than on the TTS callback's thread.
            trainHandler.sendEmptyMessage(0)
        }
    }
    private val trainHandler = object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            isTrain = true
            videoView?.setVideoPath(videoPath)
            videoView?.start()
            // The timer is null if sportCourseDetail was null in initFragmentState; then onFinish
            // never fires.
            countDownTimer?.start()
        }
    }

    override fun onError(errorCode: Int): Boolean {
        Log.e("PlayByDurationFragment","PlayByDurationFragment播放错误 错误代码："+errorCode)
        listener?.onPlayError()
        return false
    }

    override fun onCompletion() {   //播放器播放完成的回调

    }
    override fun onTick(millisUntilFinished: Long) {
        // Integer division: 7400 ms gives 7, which speaks the five-seconds warning. Values of 5
        // and below speak the number itself.
        playSeconds = (millisUntilFinished/1000).toInt()
        if(playSeconds==7) ttsController?.speak("还有5秒")
        if(playSeconds<=5) ttsController?.speak(playSeconds.toString())
        // Shows seconds left over the total, e.g. "12/30".
        txTimes?.text = "$playSeconds/"+sportCourseDetail?.courseTimes
        Log.e("PlayByDurationFragment","播放："+playSeconds+" 秒")
    }
    override fun onFinish() {   //计时播放结束
        listener?.onPlayCompleted()
    }
    override fun playResume(){
        ttsController?.resume()
        videoView?.start()
        countDownTimer?.resume()
        pause = false
    }
    override fun playPause(){
        ttsController?.pause()
        videoView?.pause()
        countDownTimer?.pause()
        pause = true
    }
    override fun isPause() : Boolean{   return pause }
    /**
     * This is the PlayController teardown, separate from the lifecycle onDestroy. Nulling the
     * timer makes the next initFragmentState create a fresh one.
     */
    override fun onDestory(){
        ttsController?.stop()
        videoView?.stopPlayback()
        countDownTimer?.stop()
        countDownTimer = null
    }

    override fun speakBegin() {

    }
    private fun checkVideo() : Boolean{
        // A null path counts as a missing video.
        val file = File(videoPath ?: return false)
        if(file.isFile && file.exists()) return true
        Log.e("PlayByDurationFragment", "$videoPath"+"不存在")
        return false
    }
    private fun playCourseVideo(){
        if(checkVideo()){
            videoView?.setVideoPath(videoPath)
            videoView?.start()
            val speakText = StringBuffer("")
            // With totalCount 3, position 0 is announced as first, 1 as next and 2 as last. With
            // totalCount 1, position 0 matches the first branch, and a position at or past
            // totalCount adds no prefix.
            when {
                currentCount==0 -> speakText.append("第一个动作，"+sportCourseDetail?.sportCourseSource?.sourceName+"。")
                currentCount<totalCount-1 -> speakText.append("下一个动作，"+sportCourseDetail?.sportCourseSource?.sourceName+"。")
                currentCount==totalCount-1-> speakText.append("最后一个动作，"+sportCourseDetail?.sportCourseSource?.sourceName+"。")
            }
            // The unit wording depends on whether the course counts repetitions or seconds.
            if(sportCourseDetail?.courseType ==ParamsConstans.CourseTypeConstans.reckonByTimes)
                speakText.append("每组"+sportCourseDetail?.courseTimes+"次。")
            else
                speakText.append("每组"+sportCourseDetail?.courseTimes+"秒。")
            speakText.append("3，2，1，开始！")
            // When this speech finishes, speakComplete triggers trainHandler.
            ttsController?.speak(speakText.toString())
        }else{
            // Nothing is spoken in this case, so training never starts.
            listener?.onPlayError()
        }
    }

    private fun initFragmentState(){
        playSeconds = 0
        txCourseSourceName?.text = sportCourseDetail?.sportCourseSource?.sourceName
        txTimes?.text = sportCourseDetail?.courseTimes.toString() + "/" + sportCourseDetail?.courseTimes.toString()
        // Labels are filled before this check. The timer is only set up when a detail exists.
        if(sportCourseDetail==null) return
        if(countDownTimer==null) {
            // Duration is courseTimes seconds, so 30 gives 30000 ms with 1000 ms ticks. The !!
            // throws if courseTimes is null.
            countDownTimer = CountDownTimerSupport(sportCourseDetail?.courseTimes!!.toLong()*1000, 1000)
            countDownTimer?.setOnCountDownTimerListener(this)
        }
        else{
            // Reusing the timer keeps its listener; only the duration and interval are reset.
            countDownTimer?.setMillisInFuture(sportCourseDetail?.courseTimes!!.toLong()*1000)
            countDownTimer?.setCountDownInterval(1000)
            countDownTimer?.reset()
        }
    }
    /**
     * Switches to another action in the same fragment. It does not call playCourseVideo, so no
     * video starts and no intro is spoken here, and isTrain is left as it is.
     */
    fun updateCourseSource(sportCourseDetail: SportCourseDetail, courseNativePath : String, totalCount: Int, currentCount: Int){
        this.sportCourseDetail = sportCourseDetail
        this.videoPath = courseNativePath+"/"+sportCourseDetail.sportCourseSource?.video?.fileName
        this.totalCount = totalCount
        this.currentCount = currentCount
        initFragmentState()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement the listener, or attaching fails.
        if(context is OnFragmentPlayListener) listener = context
        else throw RuntimeException(context.toString()+" must implement OnFragmentPlayListener")
    }
    override fun onDetach() {
        super.onDetach()
        listener = null
    }
    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared controller's listener so that later speech cannot call back into this
        // destroyed fragment.
        Singleton.ttsController?.setBsListener(null)
        videoView?.stopPlayback()
        Log.e("PlayByDurationFragment","PlayByTimesFragment销毁")
    }
}
