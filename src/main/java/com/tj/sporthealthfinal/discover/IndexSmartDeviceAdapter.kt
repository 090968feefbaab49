/*
 * Feeds a RecyclerView with smart-device cards that all show the same fixed title, keywords, price
 * and image address. The inflater is made once from the constructor's context. onCreateViewHolder
 * inflates the item layout, the holder looks up its four views, and onBindViewHolder fills them
 * the same way whatever the position. getItemCount fixes the list at two cards.
 */
package com.tj.sporthealthfinal.discover

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tj.sporthealthfinal.R

class IndexSmartDeviceAdapter(context: Context) : RecyclerView.Adapter<IndexSmartDeviceAdapter.ItemViewHolder>(){
    private var mLayoutInflater:LayoutInflater? = null
    private var mContext:Context? = null

    init {
        this.mLayoutInflater = LayoutInflater.from(context)
        this.mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): IndexSmartDeviceAdapter.ItemViewHolder {
        // Passing the parent with attachToRoot false gives the item the parent's layout params,
        // while the RecyclerView still adds the view itself.
        val view = mLayoutInflater?.inflate(R.layout.item_index_smart_device,parent,false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        holder?.txSmartDeviceTitle?.setText("蓝光智能血压仪")
        holder?.txSmartDeviceKeywords?.setText("智能连接/精准测量/实时分析")
        holder?.txSmartDevicePrice?.setText("389")
        // The SimpleDraweeView loads the image from this address string.
        holder?.imgRecyclerSmartDevice?.setImageURI("https://image.baidu.com/search/down?tn=download&ipn=dwnl&word=download&ie=utf8&fr=result&url=http%3A%2F%2Fwww.yp900.com%2Fuploadimages%2Ffenlei%2F2016121515552873.jpg&thumburl=https%3A%2F%2Fss1.bdstatic.com%2F70cFuXSh_Q1YnxGkpoWK1HF6hhy%2Fit%2Fu%3D2515258642%2C899385811%26fm%3D26%26gp%3D0.jpg")
    }

    override fun getItemCount(): Int {
        // The count is fixed at two, so two identical cards are shown.
        return 2
    }
    inner class ItemViewHolder(itemView:View?) :RecyclerView.ViewHolder(itemView){
        val view :View ?= itemView
        /**
         * Cast to a nullable type, so a missing id gives null and the safe calls in
         * onBindViewHolder skip that view.
         */
        val txSmartDeviceTitle = itemView?.findViewById(R.id.tx_smart_device_title) as TextView?
        val txSmartDeviceKeywords = itemView?.findViewById(R.id.tx_smart_device_keywords) as TextView?
        val txSmartDevicePrice = itemView?.findViewById(R.id.tx_smart_device_price) as TextView?

        val imgRecyclerSmartDevice = itemView?.findViewById(R.id.img_recycler_smart_device) as SimpleDraweeView?
    }
}
