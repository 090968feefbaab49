/*
 * Builds time pickers on the Android-PickerView library that report the chosen value to a
 * PickerListener as text. Both builders use the same custom layout, whose confirm button calls
 * returnData; that fires onTimeSelect, which formats the Date through getTime and hands the string
 * to the listener.
 */
package com.tj.sporthealthfinal.utils

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.tj.sporthealthfinal.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class PickerUtils {

    interface PickerListener {
        fun selectedDate(result: String?)
    }

    companion object {
        fun buildDatePicker(context: Context, pickerListener: PickerListener): TimePickerView? {
            // Declared before build so the button lambda can capture it; the click only happens
            // after build has assigned it.
            var datePicker: TimePickerView? = null
            datePicker = TimePickerBuilder(context,object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    pickerListener.selectedDate(getTime(date!!, "yyyy-MM-dd"))
                }
            }).setLayoutRes(R.layout.layout_date_picker, object : CustomListener {
                override fun customLayout(v: View?) {
                    v!!.findViewById<Button>(R.id.btn_enter_date).setOnClickListener {
                        datePicker?.returnData()
                        datePicker?.dismiss()
                    }
                }
            }).setRangDate(null, Calendar.getInstance())
                    .setType(booleanArrayOf(true, true, true, false, false, false)).build()
            return datePicker
        }

        fun buildTimePiker(context: Context, pickerListener: PickerListener): TimePickerView? {
            var timerPicker: TimePickerView? = null
            timerPicker = TimePickerBuilder(context,object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    pickerListener.selectedDate(getTime(date!!, "HH:mm"))
                }
            }).setLayoutRes(R.layout.layout_date_picker, object : CustomListener {
                override fun customLayout(v: View?) {
                    v!!.findViewById<Button>(R.id.btn_enter_date).setOnClickListener {
                        timerPicker?.returnData()
                        timerPicker?.dismiss()
                    }
                }
            }).setType(booleanArrayOf(false, false, false, true, true, false)).build()
            return timerPicker
        }

        internal fun getTime(date: Date, format: String): String {
            Log.d("getTime()", "choice date millis: " + date.time)
            // A new SimpleDateFormat is made per call, using the default locale and time zone.
            val sdf = SimpleDateFormat(format)
            return sdf.format(date)
        }

    }
}
