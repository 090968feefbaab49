/*
 * Speaks a get-ready prompt through the shared TTS controller from Singleton, then moves on to
 * PlaySportCourseVideoActivity once speech completes. The listener is cleared when the activity
 * leaves, whether by completion or by the back key. Otherwise the shared controller would keep
 * calling into a finished activity.
 */
package com.tj.sporthealthfinal.sportcourse

import android.os.Bundle
import android.view.KeyEvent

import com.tj.androidres.BaiduTTSUtilsSingleton
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.system.Singleton

class SportCourseReadyActivity : BaseActivity() {
    private var ttsController: BaiduTTSUtilsSingleton? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_ready)
        ttsController = Singleton.ttsController
        ttsController?.setBsListener(object : BaiduTTSUtilsSingleton.BaiduSpeakListener {
            override fun speakComplete() {
                // Reuses the incoming intent with only its target class changed, so any extras
                // passed to this screen reach the video activity.
                intent.setClass(this@SportCourseReadyActivity, PlaySportCourseVideoActivity::class.java)
                startActivity(intent)
                ttsController?.setBsListener(null)
                finish()

            }

            override fun speakBegin() {
            }

        })
        ttsController?.speak("训练即将开始，请调整好呼吸")

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            // Stopping speech and dropping the listener here keeps speakComplete from starting the
            // video after the user has backed out.
            ttsController?.stop()
            ttsController?.setBsListener(null)
        }
        return super.onKeyDown(keyCode, event)
    }
}
