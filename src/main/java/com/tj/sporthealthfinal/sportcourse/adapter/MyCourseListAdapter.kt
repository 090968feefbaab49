/*
 * Lists courses saved in the local database as DBBeanSportCourse rows, showing only the name, and
 * opens SportCourseDetailActivity when a row is tapped. Each saved row keeps its course as JSON
 * text. The click handler turns that text back into a SportCourse before passing it on under
 * IntentKeyConstans.key_course, the same key and type CourseListAdapter sends. The list is set in
 * the constructor and can be replaced through replaceData.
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

import com.tj.androidres.db.DBBeanSportCourse
import com.tj.androidres.system.IntentKeyConstans
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.SportCourse
import com.tj.sporthealthfinal.sportcourse.SportCourseDetailActivity

class MyCourseListAdapter(context: Context, data:ArrayList<DBBeanSportCourse>?):RecyclerView.Adapter<MyCourseListAdapter.ItemViewHolder>() {
    var mContext:Context?=context
    var myCourseList:ArrayList<DBBeanSportCourse>?=data
    var layoutInflater: LayoutInflater? = LayoutInflater.from(context)

    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView){
        val view:View?=itemView
        val tx_course_name: TextView? =itemView?.findViewById(R.id.tx_course_Name)

    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        var view=layoutInflater?.inflate(R.layout.item_my_course,parent,false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return myCourseList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        var dbbs=myCourseList?.get(position)

        holder?.tx_course_name?.text=dbbs?.coursesName
        // Parsing runs on each tap rather than at bind time, so binding reads only coursesName and
        // never touches courseJson.
        holder?.view?.setOnClickListener {
            val intent = Intent(mContext, SportCourseDetailActivity::class.java)
            val bundle = Bundle()
            // The stored courseJson is parsed into a SportCourse only when the row is tapped.
            bundle.putSerializable(IntentKeyConstans.key_course, JsonUtils.json2Object(dbbs?.courseJson, SportCourse::class.java))
            intent.putExtras(bundle)
            mContext?.startActivity(intent)
        }
    }
    /**
     * A null list empties the view, since getItemCount then falls back to 0.
     */
    fun replaceData(newData: ArrayList<DBBeanSportCourse>?) {
        myCourseList=newData
        notifyDataSetChanged()
    }
}
