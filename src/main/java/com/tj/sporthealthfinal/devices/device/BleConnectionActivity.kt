/*
 * Scans for nearby Bluetooth scales through the QN BLE SDK and lists them so the user can connect
 * one. onCreate builds the list and reads the device type from the intent. It starts a scan only
 * for the YKB scale type, then creates the scanning progress dialog. The discovery listener adds a
 * found device to the adapter, hides the dialog and stops scanning. Tapping a list item builds a
 * QNUser from the cached user info, asks the SDK to connect and finishes the activity. Both finish
 * and onDestroy stop discovery, and onDestroy also detaches the listener.
 */
package com.tj.sporthealthfinal.devices.device

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import com.baidu.mobstat.StatService
import com.tj.androidres.entity.User
import com.tj.androidres.system.IntentKeyConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.androidres.system.SPConstans
import com.tj.lib.commonui.TJFontIconTextView
import com.tj.lib.tjjsonkit.JsonUtils
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.entity.DeviceList
import com.tj.sporthealthfinal.utils.DateUtils
import com.tj.sporthealthfinal.utils.DialogUtils
import com.tj.sporthealthfinal.utils.MyProgressDialog
import com.tj.sporthealthfinal.utils.SharedPreferencesUtil
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener
import com.yolanda.health.qnblesdk.listener.QNResultCallback
import com.yolanda.health.qnblesdk.out.QNBleApi
import com.yolanda.health.qnblesdk.out.QNBleDevice
import com.yolanda.health.qnblesdk.out.QNConfig
import com.yolanda.health.qnblesdk.out.QNUser

/**
 * 连接设备列表
 */

class BleConnectionActivity : AppCompatActivity() {

    private var deviceAdapter: DeviceListAdapter? = null
    private var qnBleApi: QNBleApi? = null
    private var deviceType:String? = null
    private var progressDialog: MyProgressDialog? = null
    private var spUtils: SharedPreferencesUtil? = null
    /**
     * The adapter receives this object by reference in initView; deviceType is set on it later in
     * onCreate, after the adapter already exists.
     */
    private var deviceList: DeviceList = DeviceList()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ble_connection)
        StatService.onPageStart(this, "连接设备列表")
        spUtils = SharedPreferencesUtil(this, SPConstans.SPFILE.SPFILE_USERINFO)

        initView()

        //获取添加设备类型
        deviceType = intent.getStringExtra(IntentKeyConstans.key_device_type)

            // The SDK instance is fetched for every device type, but scanning starts only for the
            // YKB scale type.
            qnBleApi = QNBleApi.getInstance(this)
        if (deviceType.equals(ParamsConstans.DeviceParams.DEIVCE_TYPE_YKB_TZC)){
            deviceList?.deviceType = deviceType
            //扫描并添加优康宝台秤
            scanYKB()
        }


        progressDialog = DialogUtils.showProgressDialog(this, resources.getString(R.string.toast_scanning))
    }

    fun initView() {
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        var recy = findViewById<RecyclerView>(R.id.recycler_device_list)
        recy.layoutManager = linearLayoutManager
        deviceAdapter = DeviceListAdapter(deviceList, this)
        recy.adapter = deviceAdapter
        recy?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        deviceAdapter?.onQNItemClickListener = object : DeviceListAdapter.OnQNItemClickListener {
            override fun onClick(device: QNBleDevice) {
                val qUser = createQNUser()
                // The connect result callback is empty and the activity finishes at once, so
                // connection progress is not observed here.
                qnBleApi?.connectDevice(device,qUser!!, object : QNResultCallback {
                    override fun onResult(code: Int, msg: String) {
                    }
                })
                this@BleConnectionActivity.finish()
            }
        }
        findViewById<TJFontIconTextView>(R.id.btn_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
    }

    fun scanYKB() {
        // Scan settings: duplicate advertisements are not reported, scanning does not require the
        // screen to be on, and a duration of 10000 is set.
        val config: QNConfig? = qnBleApi?.config
        config?.setAllowDuplicates(false)
        config?.setOnlyScreenOn(false)
        config?.setDuration(10000)
        qnBleApi?.setBleDeviceDiscoveryListener(object : QNBleDeviceDiscoveryListener {
            override fun onDeviceDiscover(device: QNBleDevice?) {
                if (progressDialog?.isShowing!!)
                    progressDialog?.dismiss()
                Log.e("呵呵", device?.name)
                // Stopping discovery right after adding a device means a scan ends at its first
                // reported device.
                deviceAdapter?.addQNDevice(device!!)
                qnBleApi?.stopBleDeviceDiscovery(null)
            }

            override fun onStartScan() {
                progressDialog?.show()
            }

            override fun onStopScan() {
                progressDialog?.dismiss()
            }

            override fun onScanFail(errorCode: Int) {
                progressDialog?.dismiss()
            }

        })
        qnBleApi?.startBleDeviceDiscovery(object : QNResultCallback {
            override fun onResult(code: Int, msg: String?) {
            }
        })

    }

    fun createQNUser(): QNUser? {

        // User info is read as a JSON string stored under SPKEY_USERINFO. Height is converted to
        // Int and birthdate is parsed by DateUtils, and both are passed to buildUser along with
        // the value from getSexForYKB.
        var user:User = JsonUtils.json2Object(spUtils?.getValue(SPConstans.SPKEY.SPKEY_USERINFO, "").toString(), User::class.java) as User
        var tempUesr: QNUser?=null
        tempUesr = qnBleApi?.buildUser("123456789", user.height?.toInt()!!, user.getSexForYKB(), DateUtils.stringToDate(user.birthdate), 0, object : QNResultCallback {
            override fun onResult(code: Int, msg: String) {
                Log.e("ConnectActivity", "创建用户信息返回:" + msg)
            }
        })
        return tempUesr
    }

    /**
     * Discovery is stopped on every finish, including the one that follows a device tap, not only
     * on destroy.
     */
    override fun finish() {
        super.finish()
        qnBleApi?.stopBleDeviceDiscovery(object :QNResultCallback{
            override fun onResult(p0: Int, p1: String?) {
            }
        })
    }


    /**
     * Detaching the listener drops the callbacks that reference this activity's adapter and
     * dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        qnBleApi?.stopBleDeviceDiscovery(null)
        qnBleApi?.setBleDeviceDiscoveryListener(null)
        StatService.onPageEnd(this, "连接设备列表")
    }

}
