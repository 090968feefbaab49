/*
 * Lists the finished parts of a training course, one SportCourseDetail per row, with the source
 * name, a count or duration, and a fixed 完成 label. The list comes in through the constructor and
 * can be swapped later with replaceData, which redraws every row. Rows have no click handling.
 */
package com.tj.sporthealthfinal.sportcourse.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.SportCourseDetail

class EndTrainListAdapter(context: Context, data:ArrayList<SportCourseDetail>?) :RecyclerView.Adapter<EndTrainListAdapter.ItemViewHolder>(){
    var mContext:Context?=context
    var sportCourseDetailList:ArrayList<SportCourseDetail>?=data
    var layoutInflater: LayoutInflater?= LayoutInflater.from(context)

    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView){
        val view:View?=itemView
        val tx_source_name:TextView?=itemView?.findViewById(R.id.tx_source_name)
        val tx_times:TextView?=itemView?.findViewById(R.id.tx_times)
        val tx_degree:TextView?=itemView?.findViewById(R.id.tx_degree)


    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        var view=layoutInflater?.inflate(R.layout.item_end_train_list,parent,false)

        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return sportCourseDetailList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        var sportCourseDetail=sportCourseDetailList?.get(position)
        holder?.tx_source_name?.text=sportCourseDetail?.sportCourseSource?.sourceName
        // a positive timeOut takes precedence over the course type
        if (!(sportCourseDetail?.timeOut).isNullOrEmpty()&&sportCourseDetail?.timeOut?.toInt()!!>0){
            holder?.tx_times?.text="    x"+sportCourseDetail?.timeOut+"秒"
        }else{
            // Both course types print courseTimes and differ only in the unit: courseTimes 12
            // gives x12次 when counted by times and x12秒 when counted by duration. Any other type
            // leaves tx_times unset in this bind.
            if (sportCourseDetail?.courseType==ParamsConstans.CourseTypeConstans.reckonByTimes)
                holder?.tx_times?.text="    x"+sportCourseDetail?.courseTimes+"次"
            else if (sportCourseDetail?.courseType==ParamsConstans.CourseTypeConstans.reckonByDuration)
                holder?.tx_times?.text="    x"+sportCourseDetail?.courseTimes+"秒"
        }
        holder?.tx_degree?.text="完成"
    }
    fun replaceData(newData: ArrayList<SportCourseDetail>?) {
        sportCourseDetailList= newData
        notifyDataSetChanged()
    }
}
