/*
 * Grid adapter that shows one cell for each Category in datas, with the category's small image and
 * its title. Cell count and items come straight from the list, so a position is valid from 0 up to
 * datas.size minus 1.
 */
package com.tj.sporthealthfinal.main.old_bak

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.Category
import java.util.ArrayList

class AgeGridAdapter(val contex: Context, val datas: ArrayList<Category>) : BaseAdapter() {
    var inflater=LayoutInflater.from(contex)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View = inflater.inflate(R.layout.item_age_gride,null)
        var img_age_category: SimpleDraweeView =view.findViewById(R.id.img_age)
        var tx_age_category_title: TextView =view.findViewById(R.id.tx_age_category_title)
        img_age_category.setImageURI(datas.get(position).categorySmallimg )
        tx_age_category_title.setText(datas.get(position).categoryTitle)
        // Sets a fixed width-to-height ratio, so the image height follows the cell width.
        img_age_category.setAspectRatio(1.2857143f)
        return view
    }

    override fun getItem(position: Int): Any {
        return datas.get(position)
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return datas.size
    }
}
