/*
 * Shows sport courses as RecyclerView rows, each with a name, an approximate duration and a fixed
 * picture, and opens SportCourseDetailActivity for the tapped course. The caller supplies data
 * through replaceData, which swaps the list reference and redraws every row. RecyclerView then
 * calls getItemCount, onCreateViewHolder and onBindViewHolder against that list. Each bind
 * attaches a click listener that puts the bound SportCourse into an Intent bundle under
 * IntentKeyConstans.key_course.
 */
package com.tj.sporthealthfinal.sportcourse.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tj.androidres.system.IntentKeyConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.SportCourse
import com.tj.sporthealthfinal.sportcourse.SportCourseDetailActivity

import java.io.Serializable

/**
 * Rows of SportCourse. The list stays null, and the adapter shows no rows, until replaceData
 * is called.
 */
class CourseListAdapter(context:Context) : RecyclerView.Adapter<CourseListAdapter.ItemViewHolder>() {
    var mContext:Context?=context
    var sportCourseList:ArrayList<SportCourse>?=null
    var layoutInflater:LayoutInflater?=LayoutInflater.from(context)

    /**
     * Finds the three row views once per inflated row, so each bind only assigns values.
     */
    inner class ItemViewHolder(itemView:View?) :RecyclerView.ViewHolder(itemView){
        val view:View?=itemView
        val tx_course_name: TextView? =itemView?.findViewById(R.id.tx_course_Name)
        var tx_course_time:TextView?=itemView?.findViewById(R.id.tx_course_time)
        val img_course: SimpleDraweeView? =itemView?.findViewById(R.id.img_course)

    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder{

        var view=layoutInflater?.inflate(R.layout.item_course, null, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sportCourseList?.size ?: 0
    }

    override  fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        var course= sportCourseList?.get(position)
        holder?.tx_course_name?.text=course?.courseName

        // totalTime is given in seconds; longer courses are shown in minutes
        if (course?.totalTime?.toInt()!! >60){
            holder?.tx_course_time?.text="约"+course?.totalTime?.toInt()!!/60+"分"
        }else {
            holder?.tx_course_time?.text="约"+course?.totalTime?.toInt()+"秒"
        }

        holder?.img_course?.setImageResource(R.mipmap.appointment_3)
        holder?.img_course?.aspectRatio=3.6258993f

        // The listener captures this bind's course, and rebinding a recycled row replaces the
        // listener, so a tap opens the course the row currently shows.
        holder?.view?.setOnClickListener{
            val intent = Intent(mContext, SportCourseDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(IntentKeyConstans.key_course, course as Serializable?)
            intent.putExtras(bundle)
            mContext?.startActivity(intent)
        }
    }

    fun replaceData(newData: ArrayList<SportCourse>?) {
        sportCourseList=newData
        notifyDataSetChanged()
    }
}
