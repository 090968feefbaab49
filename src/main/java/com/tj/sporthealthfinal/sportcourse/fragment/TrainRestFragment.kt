/*
 * Shows a rest countdown between exercises. It announces the rest length, counts down once per
 * second on a text label over a progress ring, and notifies the host activity through
 * onPlayCompleted when time runs out. The countdown timer is created with the view and stopped
 * with it, and showing the fragment again restarts the rest.
 */
package com.tj.sporthealthfinal.sportcourse.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tj.androidres.BaiduTTSUtilsSingleton
import com.tj.androidres.utils.countdowntimer.CountDownTimerSupport
import com.tj.androidres.utils.countdowntimer.OnCountDownTimerListener
import com.tj.androidres.weight.CircleBarView
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.system.Singleton

@SuppressLint("ValidFragment")
class TrainRestFragment() : Fragment(), OnCountDownTimerListener {

    private var txRestCountDownSecond: TextView? = null
    private var cbvCountDownProgress: CircleBarView? = null

    /**
     * Rest length in seconds; it sets the timer duration, the spoken text and the maximum of the
     * progress ring.
     */
    private var restSeconds = 0
    private var countDownTimer: CountDownTimerSupport? = null
    private var ttsControllse: BaiduTTSUtilsSingleton? = null

    private var listener: OnFragmentPlayListener? = null


    constructor(totalSecond: Int): this() {
        this.restSeconds = totalSecond
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ttsControllse = Singleton.ttsController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Duration and interval are in milliseconds; for example, 30 seconds gives 30000 ms
        // ticking every 1000 ms. The duration is fixed here, when the view is created.
        countDownTimer = CountDownTimerSupport(restSeconds * 1000L, 1000L)
        countDownTimer?.setOnCountDownTimerListener(this)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_train_rest, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cbvCountDownProgress = view?.findViewById(R.id.cbv_count_down_progress) as CircleBarView
        txRestCountDownSecond = view?.findViewById(R.id.tx_rest_count_down_second) as TextView

        initFragmentState()

        startRest()
    }



    override fun onDestroyView() {
        // Stops the countdown together with the view it updates.
        countDownTimer?.stop()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 29500 ms remaining shows 29.
        txRestCountDownSecond?.text = (millisUntilFinished / 1000).toInt().toString()
    }

    /**
     * Tells the host that the rest is over so it can continue.
     */
    override fun onFinish() {
        listener?.onPlayCompleted()
    }

    private fun startRest()  {
        ttsControllse?.speak("休息" + restSeconds + "秒")
        countDownTimer?.start()
    }

    /**
     * Changes the rest length used for speech and for the ring; the timer keeps the duration it
     * was built with in onCreateView.
     */
    fun updateCourseSource(totalSecond: Int) {

        this.restSeconds = totalSecond

        initFragmentState()

    }

    private fun initFragmentState() {
        cbvCountDownProgress?.setMaxNum(restSeconds)
        // Starts the ring full: the progress equals the maximum, restSeconds.
        cbvCountDownProgress?.setProgressNum(restSeconds, restSeconds * 1000)
    }


    //界面重新显示时重新开始休息
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Speaks the rest length and starts the timer again each time the fragment becomes
        // visible.
        if (!hidden) {
            startRest()
        }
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

}
