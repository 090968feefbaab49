/*
 * Lists past training sessions, one TrainHistory per row with course name, completion and training
 * time shown as stored text, and opens TrainHistoryDetailActivity for the tapped entry. Data
 * arrives only through replaceData, so the list stays empty until it is called. Each row's click
 * passes its TrainHistory as a Serializable extra under IntentKeyConstans.key_train_history.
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

import com.tj.androidres.system.IntentKeyConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.TrainHistory
import com.tj.sporthealthfinal.sportcourse.TrainHistoryDetailActivity

import java.io.Serializable

/**
 * The no-argument primary constructor leaves context and layoutInflater null. The Context
 * constructor sets both, and row inflation and the click handler depend on them.
 */
class TrainHistoryListAdapter() :RecyclerView.Adapter<TrainHistoryListAdapter.ItemViewHolder>() {
    private var datas: ArrayList<TrainHistory>? = null
    private var context: Context? = null
    private var layoutInflater: LayoutInflater?=null

    constructor(context: Context) : this() {
        this.context = context
        layoutInflater = LayoutInflater.from(context)
    }

    inner class ItemViewHolder(itemView:View?) : RecyclerView.ViewHolder(itemView){
        val view:View?=itemView
        val tx_course_name: TextView? =itemView?.findViewById(R.id.tx_course_Name)
        val tx_completion:TextView?=itemView?.findViewById(R.id.tx_completion)
        val tx_train_time:TextView?=itemView?.findViewById(R.id.tx_train_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        var view=layoutInflater?.inflate(R.layout.item_train_history,parent,false)

        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        var history=datas?.get(position)
        holder?.tx_course_name?.text=history?.courseName
        holder?.tx_completion?.text=history?.completion
        holder?.tx_train_time?.text=history?.trainTime

        // Each bind replaces this listener, so the captured history is the one bound last to this
        // row.
        holder?.view?.setOnClickListener{
            val intent = Intent(context, TrainHistoryDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(IntentKeyConstans.key_train_history,history as Serializable?)
            intent.putExtras(bundle)
            context?.startActivity(intent)
        }
    }

    /**
     * This list parameter is non-null. The reference is kept rather than copied, so later edits by
     * the caller appear after the next notify.
     */
    fun replaceData(newData: ArrayList<TrainHistory>) {
        datas= newData
        notifyDataSetChanged()
    }
}
