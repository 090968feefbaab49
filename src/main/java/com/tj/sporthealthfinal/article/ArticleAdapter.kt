/*
 * Shows a list of articles in a RecyclerView, each row with a title, a thumbnail loaded from a URI
 * and a date. Tapping a row opens ArticleDetailActivity with that article's URL as an intent
 * extra. Rows come from one backing list: updateData replaces it, addData appends to it, and both
 * redraw the whole list.
 */
package com.tj.sporthealthfinal.article

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tj.androidres.system.IntentKeyConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.Article

class ArticleAdapter(private var context: Context? = null) : RecyclerView.Adapter<ArticleAdapter.ItemViewHolder>() {
    /**
     * Null stands for an empty list, so getItemCount reports 0 until data arrives; addData appends
     * into this same list object.
     */
    private var datas: ArrayList<Article>? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas?.size ?: 0
    }

    /**
     * The click listener captures this position's article, so each rebind replaces the listener
     * with the current row's URL.
     */
    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        val article = datas?.get(position)
        holder?.tx_article_title?.text = article?.basicTitle
        holder?.img_article?.setImageURI(article?.basicThumbnails)
        holder?.tx_date?.text = article?.basicDatetime
        holder?.view?.setOnClickListener {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra(IntentKeyConstans.key_article_url, article?.articleUrl)
            context?.startActivity(intent)
        }
    }

    /**
     * Passing null clears the list; notifyDataSetChanged redraws every row because no changed
     * range is tracked.
     */
    fun updateData(newDatas: ArrayList<Article>?) {
        datas = newDatas
        notifyDataSetChanged()
    }

    fun addData(newDatas: ArrayList<Article>?) {
        // The first page is adopted as the backing list and later pages are appended, e.g. 10 rows
        // plus addData of 10 gives 20.
        if (datas == null) datas = newDatas else datas?.addAll(newDatas!!)
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once per holder so binding does not repeat findViewById; view keeps the
     * row root for the click listener.
     */
    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val tx_article_title = itemView?.findViewById(R.id.tx_article_title) as TextView
        val img_article = itemView?.findViewById(R.id.img_article) as SimpleDraweeView
        val tx_date = itemView?.findViewById(R.id.tx_date) as TextView
        var view: View? = itemView
    }
}
