/*
 * Shows stores as RecyclerView rows and returns the tapped store to the hosting activity.
 * onCreateViewHolder inflates item_store, and the holder looks up the name, address and phone
 * TextViews once. onBindViewHolder then fills those views and attaches a click handler.
 */
package com.tj.sporthealthfinal.store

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
import com.tj.sporthealthfinal.entity.Store
import com.tj.sporthealthfinal.report.Presenter.StoreListActivity

import java.util.ArrayList

/**
 * 功能：门店列表的适配器
 */
class StoreListAdapter(val context: Context, val datas: ArrayList<Store>?) : RecyclerView.Adapter<StoreListAdapter.ItemViewHolder>() {
    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        val data = datas?.get(position)
        holder?.tx_store_name?.text = data?.name
        holder?.tx_store_address?.text = data?.address
        holder?.tx_store_tel?.text = data?.tel
        // A tap puts the store into a Bundle under key_store, sets it as the result with
        // store_result_code and finishes the activity, so context must be a StoreListActivity or
        // the cast throws ClassCastException.
        holder?.view?.setOnClickListener {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putSerializable(IntentKeyConstans.key_store, data)
            intent.putExtras(bundle)
            (context as StoreListActivity).setResult(IntentKeyConstans.store_result_code, intent)
            (context as StoreListActivity).finish()
        }
    }

    /**
     * 功能：创建item
     */

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store, parent, false))
    }

    /**
     * 功能：ItemViewHolder
     */
    inner class ItemViewHolder(val view: View?) : RecyclerView.ViewHolder(view) {
        //todo>>>>>>>>>>>>门店名称
        val tx_store_name = view?.findViewById<TextView>(R.id.tx_store_name)
        //todo>>>>>>>>>>>>门店地址
        val tx_store_address = view?.findViewById<TextView>(R.id.tx_store_address)
        //todo>>>>>>>>>>>>门店电话
        val tx_store_tel = view?.findViewById<TextView>(R.id.tx_store_tel)
    }

    //todo>>>>>>>>>>>count的条数
    override fun getItemCount(): Int {
        // A null list counts as zero rows, which also keeps onBindViewHolder from running against
        // a null list.
        return if (null != datas) datas.size else 0
    }
}
