/*
 * Binds device category rows: each row gets the category name, and an image picked by comparing
 * its id with the scale and glucose meter constants. Tapping the scale row checks the profile in
 * Singleton.user: if height, weight, birthdate or sex is null or empty, a toast is shown and
 * MyDataActivity opens, otherwise YKBDataActivity opens. Tapping the glucose meter row starts
 * nothing. Only the secondary constructor sets types and context; with the no-argument constructor
 * the count is 0 and onCreateViewHolder would throw at context!!.
 */
package com.tj.sporthealthfinal.devices.devicetype

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tj.androidres.system.ParamsConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.YKB.YKBDataActivity
import com.tj.sporthealthfinal.entity.DeviceType
import com.tj.sporthealthfinal.mine.MyData.MyDataActivity
import com.tj.sporthealthfinal.system.Singleton

class DeviceTypeAdapter() : RecyclerView.Adapter<DeviceTypeAdapter.ItemViewHolder>() {

    /**
     * Null until the secondary constructor runs, which makes getItemCount return 0.
     */
    private var types: ArrayList<DeviceType>? = null
    private var context:Context?=null


    constructor(context: Context?, types: ArrayList<DeviceType>) : this() {
        this.types = types
        this.context = context
    }

    override fun getItemCount(): Int {
        return types?.size ?: 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        // Stays null when types is null; the name is then set to null and neither the click nor
        // the image branch matches.
        var type: DeviceType? = null
        if (types!=null){
            type = types!![position]
        }

        holder?.tx_device_type?.setText(type?.deviceType)


        holder?.view?.setOnClickListener(object : View.OnClickListener{

            override fun onClick(p0: View?) {
               // Compares the type captured when this row was bound, not when it is tapped.
               if (type?.id==ParamsConstans.DeviceParams.DEIVCE_TYPE_YKB_TZC){

                   // A null user makes the first check, user?.height==null, true, so the toast
                   // path runs without reading the other fields.
                   var user = Singleton.user
                   // The scale needs height, weight, birthdate and sex; otherwise ask the user to complete them
                   if(user?.height==null||user.height==""||user.weight==null||user.weight==""||user.birthdate==null||user.birthdate==""||user.sex==null||user.sex==""){
                       // Throws if the adapter was built without a context or the string resource
                       // is missing.
                       ToastManager.showShort(context!!,context?.resources?.getString(R.string.toast_error_perfect_health_info)!!)
                       var YKB_intent = Intent(context, MyDataActivity::class.java)
                       context?.startActivity(YKB_intent)
                   }else{
                       var YKB_intent = Intent(context, YKBDataActivity::class.java)
                       context?.startActivity(YKB_intent)

                   }



               }else if (type?.id==ParamsConstans.DeviceParams.DEVICE_TYPE_YT_XTY){

               }

            }
        })

        // An id matching neither constant sets no image here.
        if (type?.id==ParamsConstans.DeviceParams.DEIVCE_TYPE_YKB_TZC){
            holder?.img_device?.setImageResource(R.mipmap.pro_ykb)
        }else if (type?.id==ParamsConstans.DeviceParams.DEVICE_TYPE_YT_XTY){
            holder?.img_device?.setImageResource(R.mipmap.ut_xty)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        // Inflating with attachToRoot false takes the parent's layout params but leaves attaching
        // the row to the RecyclerView.
        val view = LayoutInflater.from(context!!).inflate(R.layout.item_device_type, parent,false)
        return ItemViewHolder(view)
    }


    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val view = itemView
        val img_device = itemView?.findViewById<SimpleDraweeView>(R.id.img_device)
        val tx_device_type = itemView?.findViewById<TextView>(R.id.tx_device_type)
    }



}
