/*
 * Shows blood glucose history in a RecyclerView, one row per day, with eight time-slot readings in
 * each row. The list comes in through updateData, which swaps in the new list and redraws
 * everything. onBindViewHolder then fills each row's text and colours each reading by its standard
 * code. It also makes each reading cell open AddBloodGlucoseActivity, prefilled with that slot's
 * type code, its value, and the date and time of the row's record. The same context is used for
 * inflating rows, looking up colours and starting the activity, so it has to be set through the
 * secondary constructor.
 */
package com.tj.sporthealthfinal.bloodGlucose

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tj.androidres.system.IntentKeyConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.GlucoseHistoryData
import com.tj.sporthealthfinal.utils.DateUtils

class GlucoseHistoryAdapter() : RecyclerView.Adapter<GlucoseHistoryAdapter.ItemViewHolder>() {
    /**
     * Null until updateData runs; getItemCount then reports 0, so no row is bound.
     */
    private var datas: ArrayList<GlucoseHistoryData.DataBean>? = null
    /**
     * Set only by the secondary constructor. After the no-argument constructor it stays null, and
     * makeTextColorWithType throws through its !! on the first bind.
     */
    private var context: Context? = null

    constructor(context: Context?) : this() {
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets its layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_glucose_history, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int = datas?.size ?: 0


    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        val bean = datas?.get(position)
        holder?.tv_day?.text = bean?.DAY
        // A missing reading shows as empty text rather than the word null.
        holder?.tv_wee_hours?.text = bean?.WEE_HOURS?.toString() ?: ""
        holder?.tv_breakfast_before?.text = bean?.BREAKFAST_BEFORE?.toString() ?: ""
        holder?.tv_breakfast_after?.text = bean?.BREAKFAST_AFTER?.toString() ?: ""
        holder?.tv_lunch_before?.text = bean?.LUNCH_BEFORE?.toString() ?: ""
        holder?.tv_lunch_after?.text = bean?.LUNCH_AFTER?.toString() ?: ""
        holder?.tv_dinner_before?.text = bean?.DINNER_BEFORE?.toString() ?: ""
        holder?.tv_dinner_after?.text = bean?.DINNER_AFTER?.toString() ?: ""
        holder?.tv_sleep_before?.text = bean?.SLEEP_BEFORE?.toString() ?: ""

        // Colours are set again on every bind because holders are recycled and would otherwise
        // keep the previous row's colour.
        holder?.tv_wee_hours?.setTextColor(makeTextColorWithType(bean?.WEE_HOURS_STANDARD))
        holder?.tv_breakfast_before?.setTextColor(makeTextColorWithType(bean?.BREAKFAST_BEFORE_STANDARD))
        holder?.tv_breakfast_after?.setTextColor(makeTextColorWithType(bean?.BREAKFAST_AFTER_STANDARD))
        holder?.tv_lunch_before?.setTextColor(makeTextColorWithType(bean?.LUNCH_BEFORE_STANDARD))
        holder?.tv_lunch_after?.setTextColor(makeTextColorWithType(bean?.LUNCH_AFTER_STANDARD))
        holder?.tv_dinner_before?.setTextColor(makeTextColorWithType(bean?.DINNER_BEFORE_STANDARD))
        holder?.tv_dinner_after?.setTextColor(makeTextColorWithType(bean?.DINNER_AFTER_STANDARD))
        holder?.tv_sleep_before?.setTextColor(makeTextColorWithType(bean?.SLEEP_BEFORE_STANDARD))

        // Slot codes run from "1" for wee hours to "8" for before sleep, in the same order as the
        // holder's fields. Every slot sends the same row timestamp.
        holder?.tv_wee_hours?.setOnClickListener {
            jumpToAddGlucose("1", bean?.WEE_HOURS.toString(), bean?.GMT_RECORD!!)
        }
        holder?.tv_breakfast_before?.setOnClickListener {
            jumpToAddGlucose("2", bean?.BREAKFAST_BEFORE.toString(), bean?.GMT_RECORD!!)
        }
        holder?.tv_breakfast_after?.setOnClickListener {
            jumpToAddGlucose("3", bean?.BREAKFAST_AFTER.toString(), bean?.GMT_RECORD!!)
        }
        holder?.tv_lunch_before?.setOnClickListener {
            jumpToAddGlucose("4", bean?.LUNCH_BEFORE.toString(), bean?.GMT_RECORD!!)
        }
        holder?.tv_lunch_after?.setOnClickListener {
            jumpToAddGlucose("5", bean?.LUNCH_AFTER.toString(), bean?.GMT_RECORD!!)
        }
        holder?.tv_dinner_before?.setOnClickListener {
            jumpToAddGlucose("6", bean?.DINNER_BEFORE.toString(), bean?.GMT_RECORD!!)
        }
        holder?.tv_dinner_after?.setOnClickListener {
            jumpToAddGlucose("7", bean?.DINNER_AFTER.toString(), bean?.GMT_RECORD!!)
        }
        holder?.tv_sleep_before?.setOnClickListener {
            jumpToAddGlucose("8", bean?.SLEEP_BEFORE.toString(), bean?.GMT_RECORD!!)
        }
    }


    /**
     * Keeps the caller's list itself, not a copy; passing null empties the adapter.
     */
    fun updateData(newData: ArrayList<GlucoseHistoryData.DataBean>?) {
        datas = newData
        notifyDataSetChanged()
    }

    /**
     * Maps the standard code to a colour: 1 gives low, 2 gives normal and 3 gives high. Any other
     * value, including null, gives normal, so 0 or 4 also shows in the normal colour.
     */
    private fun makeTextColorWithType(standard: Int?): Int {
        val colorRes = when (standard) {
            1 -> R.color.color_glucose_low
            2 -> R.color.color_glucose_normal
            3 -> R.color.color_glucose_high
            else -> R.color.color_glucose_normal
        }
        return context?.resources!!.getColor(colorRes)
    }

    /**
     * Both the date extra and the time extra come from the same timestamp, formatted separately by
     * DateUtils; bgType and bloodValue are passed through as strings.
     */
    private fun jumpToAddGlucose(bgType: String, bloodValue: String, timeStamp: Long) {
        val intent = Intent(context, AddBloodGlucoseActivity::class.java)
        intent.putExtra(IntentKeyConstans.key_bg_type, bgType)
        intent.putExtra(IntentKeyConstans.key_blood_value, bloodValue)
        intent.putExtra(IntentKeyConstans.key_add_date, DateUtils.getDateStrWithStamp(timeStamp))
        intent.putExtra(IntentKeyConstans.key_add_time, DateUtils.getTimeStrWithStamp(timeStamp))
        context?.startActivity(intent)
    }

    /**
     * Each lookup is cast to a non-null TextView, so a view id missing from item_glucose_history
     * throws when the holder is created, before any bind.
     */
    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val tv_day = itemView?.findViewById<TextView>(R.id.tv_day) as TextView
        val tv_wee_hours = itemView?.findViewById<TextView>(R.id.tv_wee_hours) as TextView
        val tv_breakfast_before = itemView?.findViewById<TextView>(R.id.tv_breakfast_before) as TextView
        val tv_breakfast_after = itemView?.findViewById<TextView>(R.id.tv_breakfast_after) as TextView
        val tv_lunch_before = itemView?.findViewById<TextView>(R.id.tv_lunch_before) as TextView
        val tv_lunch_after = itemView?.findViewById<TextView>(R.id.tv_lunch_after) as TextView
        val tv_dinner_before = itemView?.findViewById<TextView>(R.id.tv_dinner_before) as TextView
        val tv_dinner_after = itemView?.findViewById<TextView>(R.id.tv_dinner_after) as TextView
        val tv_sleep_before = itemView?.findViewById<TextView>(R.id.tv_sleep_before) as TextView
    }
}
