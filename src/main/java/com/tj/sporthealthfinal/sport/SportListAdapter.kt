/*
 * Feeds a RecyclerView with ten rows, each inflated from item_sport_list. Every row is bound to
 * the same fixed image address and the same name, level and type text. Each holder looks up its
 * four child views once when created, so binding only sets values. The position argument plays no
 * part in what a row shows.
 */
package com.tj.sporthealthfinal.sport

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tj.sporthealthfinal.R

class SportListAdapter(context: Context) : RecyclerView.Adapter<SportListAdapter.ItemViewHolder>() {

    private var mContext: Context? = null
    private var mLayoutInflater: LayoutInflater? = null

    init {
        mContext = context
        mLayoutInflater = LayoutInflater.from(mContext)
    }

    /**
     * Lookups are null-safe, so a field stays null if the view is null or an id is missing, and
     * binding then skips it.
     */
    inner class ItemViewHolder(view: View?): RecyclerView.ViewHolder(view) {

        val itemView: View? = view

        // 运动列表背景
        val imgSportBg: SimpleDraweeView? = view?.findViewById(R.id.img_sport_bg)

        // 运动名字
        val txSportName: TextView? = view?.findViewById(R.id.tx_sport_name)

        // 运动的等级
        val txSportLevel: TextView? = view?.findViewById(R.id.tx_sport_level)

        // 运动适合的类型
        val txSportType: TextView? = view?.findViewById(R.id.tx_sport_type)

    }

    override fun getItemCount(): Int {
        // The row count is fixed at ten, whatever data exists.
        return 10
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        holder?.imgSportBg?.setImageURI("https://image.baidu.com/search/down?tn=download&ipn=dwnl&word=download&ie=utf8&fr=result&url=http%3A%2F%2Fimg.alicdn.com%2Fimgextra%2Fi2%2F753125025%2FTB2lwVrd9vHfKJjSZFPXXbttpXa_%2521%2521753125025.jpg&thumburl=https%3A%2F%2Fss1.bdstatic.com%2F70cFvXSh_Q1YnxGkpoWK1HF6hhy%2Fit%2Fu%3D415808833%2C1309696254%26fm%3D26%26gp%3D0.jpg")
        holder?.txSportName?.text = "HIIT全身脂肪燃动 零基础"
        holder?.txSportLevel?.text = "H1"
        holder?.txSportType?.text = "徒手"
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching to RecyclerView.
        val view = mLayoutInflater?.inflate(R.layout.item_sport_list,parent,false)
        return ItemViewHolder(view)
    }

}
