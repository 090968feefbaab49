/*
 * Binds SportCourseDetail items to RecyclerView rows that each show a source name and a count or
 * duration. The adapter keeps the list from its constructor, and every row is inflated from
 * item_course_source. ItemViewHolder looks up the two TextViews once per row, so onBindViewHolder
 * only sets text.
 */
package com.tj.sporthealthfinal.sportcourse

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.SportCourseDetail

class SportCourseDetailListAdapter(context: Context,data:ArrayList<SportCourseDetail>) : RecyclerView.Adapter<SportCourseDetailListAdapter.ItemViewHolder>() {
    var mContext: Context? = context
    var data: ArrayList<SportCourseDetail>? = data
    var layoutInflater: LayoutInflater? = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        var view: View?
        view=layoutInflater?.inflate(R.layout.item_course_source,null,false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data?.size?:0
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        var sportCourseDetail:SportCourseDetail?=data?.get(position)
        holder?.tx_source_name?.setText(sportCourseDetail?.sportCourseSource?.sourceName)
        var times=sportCourseDetail?.timeOut
        // A positive timeOut wins over courseType: timeOut "45" shows "45秒" and returns, while a
        // null, empty or zero timeOut falls through to the courseType rule below.
        if(times!=null&&times!="") {
            if (times.toInt() > 0) {
                holder?.tx_course_times?.setText("${sportCourseDetail?.timeOut}秒")
                return
            }
        }
        // courseType "1" labels courseTimes as a count and "2" as seconds, so courseTimes 12 reads
        // "12次" or "12秒"; any other type sets no text on tx_course_times.
        sportCourseDetail?.courseType.let {
            when(it){
                "1"->{
                    holder?.tx_course_times?.setText("${sportCourseDetail?.courseTimes}次")

                }
                "2"->{
                    holder?.tx_course_times?.setText("${sportCourseDetail?.courseTimes}秒")

                }
                else->{}
            }
        }
    }

    inner class ItemViewHolder( itemView:View?):RecyclerView.ViewHolder(itemView){
        public val view=itemView
        public val tx_source_name=itemView?.findViewById<TextView>(R.id.tx_source_name)
        public val tx_course_times=itemView?.findViewById<TextView>(R.id.tx_course_times)

    }
}
