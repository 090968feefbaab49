/*
 * Binds GI search results to RecyclerView rows: each row shows the food name followed by a rounded
 * "GI" badge whose background colour depends on the GI level, a picture loaded from the server,
 * and the GI and KJ values, and a tap opens GIResultActivity. The list is set through updateData,
 * which replaces it, or addData, which appends to it; both call notifyDataSetChanged, so the whole
 * list is redrawn.
 */
package com.tj.sporthealthfinal.gi

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.IntentKeyConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.GISearchResultData
import com.tj.sporthealthfinal.gi.GISearchResult.GIResultActivity

class GISearchAdapter(context: Context) : RecyclerView.Adapter<GISearchAdapter.ItemViewHolder>() {
    /**
     * Null until updateData or addData supplies a list; getItemCount then reports 0, so the !! in
     * onBindViewHolder is only reached once a list exists.
     */
    private var datas: ArrayList<GISearchResultData.DataBean>? = null
    private var context: Context? = null

    companion object {
        const val GI_LEVEL_LOW: String = "1"
        const val GI_LEVEL_NORMAL: String = "2"
        const val GI_LEVEL_HIGH: String = "3"
    }

    init {
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        var view: View = LayoutInflater.from(context).inflate(R.layout.item_gi_search_result, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        var data: GISearchResultData.DataBean = datas!![position]
        // Level "1" keeps color_glucose_normal, "2" uses color_glucose_low and "3" uses
        // color_glucose_high; any other value, including null, keeps this default.
        var gi_level_color: Int? = context?.resources?.getColor(R.color.color_glucose_normal)
        when (data.GI_LEVEL) {
            GI_LEVEL_LOW -> {
                gi_level_color = context?.resources?.getColor(R.color.color_glucose_normal)
            }
            GI_LEVEL_NORMAL -> {
                gi_level_color = context?.resources?.getColor(R.color.color_glucose_low)
            }
            GI_LEVEL_HIGH -> {
                gi_level_color = context?.resources?.getColor(R.color.color_glucose_high)
            }
        }
        val infoSpan = SpannableString("GI")
        val fontColor = context?.resources?.getColor(R.color.color_FFFFFF)
        val span = RoundBackgroundColorSpan(gi_level_color!!, fontColor!!, 5)
        // The span covers both characters of "GI", offsets 0 to 2.
        infoSpan.setSpan(span, 0, "GI".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Setting the text first clears whatever a recycled row showed, then the appends give for
        // example "Rice GI" with only the last two characters styled.
        holder?.tv_name?.text = data.FOOD_NAME ?: ""
        holder?.tv_name?.append(" ")
        holder?.tv_name?.append(infoSpan)
        // The URL is the server base, a slash and the relative path; a null PICTURE_PATH is
        // concatenated as the text "null".
        holder?.iv_content?.setImageURI(HttpConstans.SERVICE + "/" + data.PICTURE_PATH)

        holder?.tv_gi_value?.text = data.FOOD_GI ?: "-"
        holder?.tv_cal_value?.text = data.KJ ?: "-"
        holder?.view?.setOnClickListener {
            val intent: Intent = Intent(context, GIResultActivity::class.java)
            // A missing article URL is passed on as the string "null" rather than being left out
            // of the extras.
            if (data.ARTICLE_URL == null) {
                intent.putExtra(IntentKeyConstans.key_article_url, "null")
            } else {
                intent.putExtra(IntentKeyConstans.key_article_url, data.ARTICLE_URL)
            }
            intent.putExtra(IntentKeyConstans.key_food_name, data.FOOD_NAME)
            context?.startActivity(intent)
        }

    }

    fun updateData(newData: ArrayList<GISearchResultData.DataBean>?) {
        this.datas = newData
        notifyDataSetChanged()
    }

    fun addData(newData: ArrayList<GISearchResultData.DataBean>?) {
        if (this.datas == null) {
            this.datas = newData
        } else {
            // Once a list exists, newData must be non-null because of the !!; when no list exists,
            // the caller's list itself is stored, so later appends add to that same object.
            this.datas?.addAll(newData!!)
        }
        notifyDataSetChanged()
    }

    /**
     * The four views are looked up once per holder; the casts throw if the row layout lacks any of
     * these ids.
     */
    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val view: View? = itemView
        val tv_name: TextView = itemView?.findViewById(R.id.tv_name) as TextView
        val iv_content: SimpleDraweeView = itemView?.findViewById(R.id.iv_content) as SimpleDraweeView
        val tv_gi_value: TextView = itemView?.findViewById(R.id.tv_gi_value) as TextView
        val tv_cal_value: TextView = itemView?.findViewById(R.id.tv_cal_value) as TextView
    }
}
