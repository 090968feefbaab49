/*
 * Shows a list of appointment history entries in a RecyclerView. onCreateViewHolder inflates
 * item_appointment_history, ItemViewHolder looks up the row's views once, and onBindViewHolder
 * copies the fields of the entry at a position into those views. The list in datas is the shared
 * state: updateData replaces it and addData appends to it, and both call notifyDataSetChanged so
 * every visible row is rebound. A null datas is treated as an empty list.
 */
package com.tj.sporthealthfinal.appointment.AppiontmentHistory

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tj.androidres.common.MessageFactory
import com.tj.lib.commonui.TJFontIconTextView
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.AppointmentHistory

/**
 * 预约历史记录adapter
 */
class AppointmentHistoryListAdapter : RecyclerView.Adapter<AppointmentHistoryListAdapter.ItemViewHolder> {

    var context: Context?
    var datas: ArrayList<AppointmentHistory>?

    constructor(context: Context, datas:ArrayList<AppointmentHistory>?){
        this.context = context
        this.datas =datas
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(this.context)
        val view = inflater.inflate(R.layout.item_appointment_history, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list reports zero rows, so RecyclerView never calls onBindViewHolder for it.
        return if (this.datas != null) this.datas!!.size else 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        // The position comes from RecyclerView within 0..getItemCount()-1, so get(position) stays
        // within the list's bounds.
        val history: AppointmentHistory? = if (this.datas != null) this.datas!!.get(position) else null
        holder?.tx_scheduling_type_text?.text = history?.schedulingTypeText
        holder?.tx_scheduling_time?.text = history?.schedulingTime
        // The title is the type text followed by "已提交". If history or its type text is null,
        // Kotlin's nullable string plus produces "null已提交".
        holder?.tx_scheduling_type_title?.text = history?.schedulingTypeText+"已提交"
        holder?.tx_tip_message?.text = history?.tipMessage

        holder?.tx_is_accept_text?.text = history?.isAcceptText
        // isAcceptTextColor's result is passed to Resources.getColor as a colour resource id. The
        // !! throws if context or its resources are null.
        holder?.tx_icon_is_accept?.setTextColor(this.context?.resources?.getColor(MessageFactory.isAcceptTextColor(history?.isAccept))!!)

        holder?.tx_name?.text = history?.name
        holder?.tx_address?.text = history?.address
        holder?.tx_tel?.text = history?.tel

    }

    /**
     * Stores the caller's list reference as is, so a later addData appends into that same
     * caller-owned list.
     */
    fun updateData(datas: ArrayList<AppointmentHistory>?){
        this.datas = datas
        notifyDataSetChanged()
    }

    /**
     * When a list already exists, the incoming items are appended one by one, and a null argument
     * then throws at !!. When no list exists, the incoming list itself is adopted, even if it is
     * null.
     */
    fun addData(datas: ArrayList<AppointmentHistory>?){
        if(this.datas != null){
            datas!!.forEach {
                this.datas?.add(it)
            }
        }else{
            this.datas = datas
        }
        notifyDataSetChanged()
    }

    /**
     * Holds the row's view references so that each bind sets text without searching the view tree
     * again.
     */
    inner class ItemViewHolder : RecyclerView.ViewHolder{

        val tx_scheduling_type_text: TextView
        val tx_scheduling_time: TextView
        val tx_scheduling_type_title: TextView
        val tx_tip_message:TextView

        val tx_is_accept_text: TextView
        val tx_icon_is_accept: TJFontIconTextView

        val tx_name:TextView
        val tx_address:TextView
        val tx_tel:TextView

        constructor(itemView: View?) : super(itemView){
            // Each cast throws if the id is absent from the inflated layout, because casting a
            // null to TextView fails.
            tx_scheduling_type_text = itemView?.findViewById<TextView>(R.id.tx_scheduling_type_text) as TextView
            tx_scheduling_time = itemView?.findViewById<TextView>(R.id.tx_scheduling_time) as TextView
            tx_scheduling_type_title = itemView?.findViewById<TextView>(R.id.tx_scheduling_type_title) as TextView
            tx_tip_message = itemView?.findViewById<TextView>(R.id.tx_tip_message) as TextView

            tx_icon_is_accept  = itemView?.findViewById<TJFontIconTextView>(R.id.tx_icon_is_accept) as TJFontIconTextView
            tx_is_accept_text = itemView?.findViewById<TextView>(R.id.tx_is_accept_text) as TextView

            tx_name = itemView?.findViewById<TextView>(R.id.tx_name) as TextView
            tx_address  = itemView?.findViewById<TextView>(R.id.tx_address) as TextView
            tx_tel = itemView?.findViewById<TextView>(R.id.tx_tel) as TextView
        }

    }
}
