/*
 * Shows the body-fat scales found during a scan as RecyclerView rows, reading the device type and
 * the QNBleDevice list from one shared DeviceList. Rows appear only when that list's deviceType
 * equals DEIVCE_TYPE_YKB_TZC; any other type gives zero rows. addQNDevice appends to the same list
 * and redraws every row. A tap hands that row's QNBleDevice to onQNItemClickListener, if one is
 * set.
 */
package com.tj.sporthealthfinal.devices.device

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.DeviceList
import com.yolanda.health.qnblesdk.out.QNBleDevice

class DeviceListAdapter(private var deviceList: DeviceList?, private var context: Context?) : RecyclerView.Adapter<DeviceListAdapter.ItemViewHolder>() {

    var onQNItemClickListener: OnQNItemClickListener?=null

    interface OnQNItemClickListener {
        fun onClick(device: QNBleDevice)
    }


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_device_list, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null deviceList or null qnDevices also gives a count of 0.
        if (deviceList?.deviceType == ParamsConstans.DeviceParams.DEIVCE_TYPE_YKB_TZC){
            return deviceList?.qnDevices?.size ?: 0
        }

        return 0
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {


        if (deviceList?.deviceType == ParamsConstans.DeviceParams.DEIVCE_TYPE_YKB_TZC){
            // Binding happens only after getItemCount reported rows, which needs this same type
            // match and a non-null list; the !! throws if the list was cleared to null in between.
            val devices = deviceList?.qnDevices!!
            holder?.tx_device_name?.setText("康尼奥乐健康体脂秤")
            // Every row shows the same fixed name, and the signal label has the raw rssi appended,
            // so an rssi of -60 ends in "-60".
            holder?.tx_rssi?.setText("信号强度"+devices[position].rssi)

            // The listener is replaced on each bind because holders are recycled; it uses the list
            // and position captured at this bind.
            holder?.view?.setOnClickListener(object : View.OnClickListener{

                override fun onClick(v: View?) {
                    onQNItemClickListener?.onClick(devices[position])
                }
            })

        }



    }

    fun addQNDevice(device: QNBleDevice) {
        // Nothing is de-duplicated, so adding one device twice gives two rows; if the list is null
        // the add is skipped but the redraw still runs.
        deviceList?.qnDevices?.add(device)
        notifyDataSetChanged()
    }


    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var view = itemView
        val tx_device_name = itemView?.findViewById<TextView>(R.id.tx_device_name)
        val tx_rssi = itemView?.findViewById<TextView>(R.id.tx_rssi)
    }


}
