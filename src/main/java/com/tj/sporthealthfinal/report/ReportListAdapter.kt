/*
 * Binds report rows, each showing the report's test date and the shared reportName. Tapping a row
 * opens ReportDetailActivity with that report and its type. The list is either replaced by
 * updateData or extended by addData, and both redraw the whole list.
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
import com.tj.sporthealthfinal.entity.Report
import com.tj.sporthealthfinal.entity.ReportType

import java.util.ArrayList

class ReportListAdapter(context: Context?, reportType: ReportType, datas: ArrayList<Report>?) : RecyclerView.Adapter<ReportListAdapter.ItemViewHolder>() {
    var context: Context? = context
    var datas: ArrayList<Report>? = datas
    var reportType: ReportType? = reportType
    var reportName: String? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_report_list, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A list that has not been set yet counts as zero rows.
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        // The report read here is captured by the click listener below, so each tap carries the
        // row's own report.
        val report = datas?.get(position)
        holder?.tx_test_date?.text = report?.test_date
        holder?.tx_report_type_name?.text = reportName
        // The listener is set again on every bind, so a recycled view opens the report now shown
        // in it, not the one it held before.
        holder?.view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent: Intent = Intent(context, ReportDetailActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable(IntentKeyConstans.key_report, report)
                bundle.putSerializable(IntentKeyConstans.key_report_type, reportType)
                intent.putExtras(bundle)
                context?.startActivity(intent)
            }

        })
    }

    fun updateData(reportList: ArrayList<Report>?) {
        this.datas = reportList
        notifyDataSetChanged()
    }

    /**
     * The first call keeps the given list as it is, and later calls copy its items onto the end.
     * Once data exists, a null argument throws at the !!.
     */
    fun addData(reportList: ArrayList<Report>?) {
        if (datas == null) {
            datas = reportList
        } else {
            datas?.addAll(reportList!!)
        }
        notifyDataSetChanged()
    }

    /**
     * The casts throw when the inflated layout lacks either text view id.
     */
    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val view: View? = itemView
        val tx_test_date: TextView = itemView?.findViewById(R.id.tx_test_date) as TextView
        val tx_report_type_name: TextView = itemView?.findViewById(R.id.tx_report_type_name) as TextView
    }
}
