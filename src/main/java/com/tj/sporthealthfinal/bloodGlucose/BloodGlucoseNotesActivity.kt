/*
 * Displays the result of one blood glucose reading passed in through Intent extras: its date, its
 * measurement period, a judgement with advice, and an arc bar colored by that judgement. onCreate
 * copies the extras into the fields before inflating the layout, and initView then reads those
 * fields to fill the views, so the extras must be read first. The top-right button opens the
 * history screen. The continue button opens the add screen and closes this one.
 */
package com.tj.sporthealthfinal.bloodGlucose

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.tj.androidres.system.IntentKeyConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.utils.DateUtils
import kotlinx.android.synthetic.main.activity_blood_glucose_notes.*

class BloodGlucoseNotesActivity : BaseActivity() {

    // The judgement code: "1" is low, "2" normal and "3" high; any other value is shown as
    // unknown.
    var standardType: String? = null //血糖指标判定
    var standardMessage: String? = null //判定建议信息
    var bgType: String? = null
    var bloodValue: String? = null
    var addDate: String? = null
    var addTime: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        // With no extras every field stays null.
        bundle?.run {
            standardType = getString(IntentKeyConstans.key_standard_type)
            standardMessage = getString(IntentKeyConstans.key_standard_message)
            bgType = getString(IntentKeyConstans.key_bg_type)
            bloodValue = getString(IntentKeyConstans.key_blood_value)
            addDate = getString(IntentKeyConstans.key_add_date)
            addTime = getString(IntentKeyConstans.key_add_time)
        }
        setContentView(R.layout.activity_blood_glucose_notes)

        initView()
    }

    private fun initView() {
        setTitle("血糖记录")

        btn_right_top.visibility = View.VISIBLE
        setRightTopImag(R.mipmap.icon_history)

        btn_back.setOnClickListener { finish() }
        btn_right_top.setOnClickListener {
            startActivity(Intent(BloodGlucoseNotesActivity@ this, BloodGlucoseHistoryActivity::class.java))
        }

        makeArcProgress(standardType)

        tv_date.text = DateUtils.convertToChinese(addDate)
        tv_type.text = makeGlucoseType(bgType)
        tv_standard_msg.text = standardMessage
        tv_standard_type.text = when (standardType) {
            "1" -> {
                "血糖偏低"
            }
            "2" -> {
                "血糖正常"
            }
            "3" -> {
                "血糖偏高"
            }
            else -> {
                "未知"
            }
        }

        // Finishing here removes this result screen from the back stack once the user moves on to
        // add another reading.
        iv_continue.setOnClickListener {
            val intent = Intent(BloodGlucoseNotesActivity@ this, AddBloodGlucoseActivity::class.java)
            startActivity(intent)
            finish()
        }
    }


    /**
     * 血糖进度条
     */
    private fun makeArcProgress(type: String?) {
        // An unknown or missing code falls back to the normal color, although the label then reads
        // unknown.
        val color = when (type) {
            "1" -> {
                resources.getColor(R.color.color_glucose_low)
            }
            "2" -> {
                resources.getColor(R.color.color_glucose_normal)
            }
            "3" -> {
                resources.getColor(R.color.color_glucose_high)
            }
            else -> {
                resources.getColor(R.color.color_glucose_normal)
            }
        }

        arc_bar?.setFrontColor(color)
        // Throws if the blood value extra is missing or is not a number.
        arc_bar?.setCurrentValues(bloodValue!!.toFloat())
    }

    private fun makeGlucoseType(tag: String?): String {
        // Codes "1" to "8" name the measurement periods through the day, from early morning to
        // bedtime; any other code reads as an unknown type.
        return when (tag) {
            "1" -> "凌晨"
            "2" -> "早餐前（空腹）"
            "3" -> "早餐后"
            "4" -> "午餐前"
            "5" -> "午餐后"
            "6" -> "晚餐前"
            "7" -> "晚餐后"
            "8" -> "睡前"
            else -> "未知类型"
        }

    }


}
