/*
 * Device category screen: it builds a fixed list of two DeviceType entries, the scale and the
 * blood glucose meter, and gives it to DeviceTypeAdapter, which draws the rows and handles taps.
 * The back button only finishes the activity.
 */
package com.tj.sporthealthfinal.devices.devicetype

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.tj.androidres.system.ParamsConstans
import com.tj.lib.commonui.TJFontIconTextView
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.entity.DeviceType

class DeviceTypeActivity : BaseActivity() {

    private var typeAdapter: DeviceTypeAdapter?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_type)
        initView()
    }

    fun initView(){
        var btn_back = findViewById<TJFontIconTextView>(R.id.btn_back)
        btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })


        // Adding order is display order, so the scale row is first and the glucose meter row
        // second; each id is the constant that DeviceTypeAdapter compares against.
        var datas = ArrayList<DeviceType>()
        var data1 = DeviceType()
        data1.id = ParamsConstans.DeviceParams.DEIVCE_TYPE_YKB_TZC
        data1.deviceType = "体脂秤"
        datas.add(data1)

        var data2 = DeviceType()
        data2.id = ParamsConstans.DeviceParams.DEVICE_TYPE_YT_XTY
        data2.deviceType = "血糖仪"
        datas.add(data2)

        typeAdapter = DeviceTypeAdapter(this, datas)
        var layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // The same RecyclerView is looked up three times; each lookup returns the one view from
        // activity_device_type, which gets the adapter, the vertical layout manager and a vertical
        // divider between rows.
        findViewById<RecyclerView>(R.id.recycler_device_type).adapter = typeAdapter
        findViewById<RecyclerView>(R.id.recycler_device_type).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_device_type)?.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))

    }
}
