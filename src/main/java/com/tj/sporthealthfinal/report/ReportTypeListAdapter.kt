/*
 * Renders report types by name, and a tap opens ReportListActivity for the tapped type. The type
 * travels serialized under key_report_type, which ReportListActivity.onCreate reads back.
 * updateData replaces the whole list and redraws it.
 */
package com.tj.sporthealthfinal.report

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
import com.tj.sporthealthfinal.entity.ReportType

import java.util.ArrayList

class ReportTypeListAdapter(context: Context, datas: ArrayList<ReportType>?) : RecyclerView.Adapter<ReportTypeListAdapter.ItemViewHolder>() {
    var context: Context? = context
    var datas: ArrayList<ReportType>? = datas

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_report_type, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // No list yet means zero rows.
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        val type = datas?.get(position)
        holder?.tx_report_name?.text = type?.report_type_name
        // The listener is rebound on every bind, so recycled rows open the type they currently
        // show.
        holder?.view?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(context, ReportListActivity::class.java)
                val bundle = Bundle()
                // This key must match the one ReportListActivity reads, or that screen fails its
                // non-null cast.
                bundle.putSerializable(IntentKeyConstans.key_report_type, type)
                intent.putExtras(bundle)
                context?.startActivity(intent)
            }
        })
    }

    fun updateData(datas: ArrayList<ReportType>?){
        this.datas = datas
        notifyDataSetChanged()
    }


    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val view: View? = itemView
        /**
         * The cast throws if item_report_type has no tx_report_name view.
         */
        val tx_report_name: TextView = itemView?.findViewById(R.id.tx_report_name) as TextView
    }
}
