/*
 * Shows the smart-device list. The fragment inflates its layout, and onViewCreated then finds the
 * RecyclerView and calls initView, which gives it an IndexSmartDeviceAdapter and a vertical
 * LinearLayoutManager. The lookup must come before initView, because initView only sets properties
 * on that field through safe calls and would change nothing if it were still null.
 */
package com.tj.sporthealthfinal.discover

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tj.sporthealthfinal.R

/**
 *智能设备首页
 */
class SmartDeviceIndexFragment : Fragment() {

    private  var recyclerSmartDeivce:RecyclerView? = null
    private var indexSmartDeviceAdapter :IndexSmartDeviceAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance() = SmartDeviceIndexFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_smart_device_shop_index, container, false)



    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable cast leaves the field null when the id is missing, and initView's safe
        // calls then skip it.
        recyclerSmartDeivce = view?.findViewById<RecyclerView>(R.id.recycler_smart_device) as RecyclerView?
        initView()
    }

    fun initView(){
        // The host activity is the context from which the adapter builds its inflater.
        indexSmartDeviceAdapter = IndexSmartDeviceAdapter(this.activity)
        recyclerSmartDeivce?.adapter =indexSmartDeviceAdapter
        var linearLayoutManager = LinearLayoutManager(this.activity)
        // VERTICAL stacks the adapter's two cards from top to bottom.
        linearLayoutManager.orientation =LinearLayoutManager.VERTICAL
        recyclerSmartDeivce?.layoutManager = linearLayoutManager
    }
}
