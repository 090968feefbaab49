/*
 * Binds sport plans into item_sport_plan_list rows and opens SportPlanDetailActivity with the
 * plan's motionId when a row is tapped. The list can be null, which shows no rows. addData appends
 * a page to the list and updateData replaces it. Both also set count, the total that row numbers
 * are counted down from, and redraw every row.
 */
package com.tj.sporthealthfinal.sportplan.list

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tj.androidres.system.IntentKeyConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.SportPlan
import com.tj.sporthealthfinal.sportplan.detail.SportPlanDetailActivity

class SportPlanListAdapter(var mContext: Context?,var datas: ArrayList<SportPlan>?) : RecyclerView.Adapter<SportPlanListAdapter.ItemViewHolder>(){
    /**
     * Total record count given by the caller, not the list size. With count 25, the rows at
     * positions 0 and 4 show 25 and 21.
     */
    var count = 0
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder{
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_sport_plan_list,parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows.
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        val sportPlan = datas?.get(position)
        holder?.tx_objective?.setText(sportPlan?.objective)
        holder?.tx_cycle?.setText(sportPlan?.cycle)
        holder?.tx_project?.text = sportPlan?.project
        holder?.tx_createTime?.text = sportPlan?.createTime
        // Items are numbered downward from the total record count
        holder?.tx_num?.setText((count - position).toString())
        // A new listener is set on every bind and captures this position's plan, so a recycled row
        // opens the item it currently shows.
        holder?.view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, SportPlanDetailActivity::class.java)
                intent.putExtra(IntentKeyConstans.key_motionId,sportPlan?.motionId);
                mContext?.startActivity(intent)
            }
        })

    }

    /**
     * Looks up the five text views once per created row. The casts throw if the layout lacks any
     * of these ids.
     */
    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView){
        var view = itemView
        val tx_objective = itemView?.findViewById<TextView>(R.id.tx_objective) as TextView
        val tx_project = itemView?.findViewById<TextView>(R.id.tx_project) as TextView
        val tx_cycle = itemView?.findViewById<TextView>(R.id.tx_cycle) as TextView
        val tx_createTime = itemView?.findViewById<TextView>(R.id.tx_createTime) as TextView
        val tx_num = itemView?.findViewById<TextView>(R.id.tx_num) as TextView
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to it by the caller show
     * up here.
     */
    fun updateData(datas: ArrayList<SportPlan>,count: Int){
        this.datas = datas
        this.count = count
        notifyDataSetChanged()
    }

    fun addData(datas: ArrayList<SportPlan>,count: Int){
        if (this.datas == null){
            // The first page's list is kept by reference, so later pages are appended into that
            // same list object.
            this.datas = datas
        }else{
            this.datas?.addAll(datas)
        }

        this.count = count
        // A full redraw is needed because a new count changes the number shown on every row, not
        // only on the added ones.
        notifyDataSetChanged()
    }
}
