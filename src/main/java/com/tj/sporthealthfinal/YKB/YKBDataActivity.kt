/*
 * Shows body-composition readings from a scale that talks through QNBleApi, and passes finished
 * measurements on for upload. onCreate gets the Bluetooth adapter and the QNBleApi instance, then
 * registers the connection and data listeners before any view is wired. Connection events show
 * toasts and hide the loading overlay. Unsteady weights show the overlay with the live value, and
 * a final QNScaleData fills every text view and goes to UploadYKBDataService. The device-list link
 * opens BleConnectionActivity only when fine location is granted and Bluetooth is on. onDestroy
 * clears both listeners again.
 */
package com.tj.sporthealthfinal.YKB

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import com.tj.androidres.system.IntentKeyConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.devices.device.BleConnectionActivity
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.PermissionManager
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener
import com.yolanda.health.qnblesdk.listener.QNDataListener
import com.yolanda.health.qnblesdk.out.QNBleApi
import com.yolanda.health.qnblesdk.out.QNBleDevice
import com.yolanda.health.qnblesdk.out.QNScaleData
import com.yolanda.health.qnblesdk.out.QNScaleStoreData
import kotlinx.android.synthetic.main.activity_ykbdata.*

//瘦身秤-数据页面
class YKBDataActivity : BaseActivity() {

    private var bluetoothAdapter: BluetoothAdapter? = null
    private var qnBleApi: QNBleApi? = null
    // Both flags start true and are set false after their first toast, and nothing resets them, so
    // each toast shows at most once per activity instance.
    private var connectSuccess: Boolean = true
    private var disConnectSuccess: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ykbdata)

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        qnBleApi = QNBleApi.getInstance(this)

        // Listeners are registered before initView, so they already exist by the time the user can
        // tap through to the connection screen.
        initYKB()
        initView()
    }

    override fun onDestroy() {
        // Nulling both listeners drops the anonymous objects that capture this activity and its
        // views, so they are not called after destruction.
        qnBleApi?.setBleConnectionChangeListener(null)
        qnBleApi?.setDataListener(null)
        super.onDestroy()
    }

    fun initView() {
        btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        tx_to_device_type_list.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Fast path: with location granted and Bluetooth on, it opens the connection
                // screen with the YKB scale device type and returns early.
                var checkPermission = PermissionManager.checkPermission(this@YKBDataActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                if (checkPermission) {
                    if (bluetoothAdapter!!.isEnabled) {
                        val intent = Intent(this@YKBDataActivity, BleConnectionActivity::class.java)
                        intent.putExtra(IntentKeyConstans.key_device_type, ParamsConstans.DeviceParams.DEIVCE_TYPE_YKB_TZC)
                        startActivity(intent)
                        return
                    }
                }
                // Fallthrough: permission is checked again. If it is missing, it is requested;
                // otherwise Bluetooth must be off, and the system enable dialog is launched with
                // request code 0. The user then taps again to reach the connection screen.
                if (!PermissionManager.checkPermission(this@YKBDataActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //检查权限
                    checkBluetoothPremission()
                } else {
                    if (!bluetoothAdapter!!.isEnabled) {
                        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        this@YKBDataActivity.startActivityForResult(enableBtIntent, 0)
                    }
                }
            }
        })

        img_head.setImageURI(Singleton.user?.head_portrait)

    }

    private fun checkBluetoothPremission() {
        //兼容android6.0系统 动态获取位置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionManager.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionManager.acceptPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    fun initYKB() {
        if (qnBleApi != null) {
            qnBleApi!!.setBleConnectionChangeListener(object : QNBleConnectionChangeListener {
                override fun onConnected(qnBleDevice: QNBleDevice?) {
                    // The toast appears only on the first connection; later reconnects in the same
                    // instance stay silent.
                    if (connectSuccess) {
                        ToastManager.showShort(this@YKBDataActivity, "连接体脂秤成功")
                        connectSuccess = false
                    }
                }

                override fun onServiceSearchComplete(p0: QNBleDevice?) {

                }

                override fun onDisconnected(p0: QNBleDevice?) {
                    if (disConnectSuccess) {
                        ToastManager.showShort(this@YKBDataActivity, "断开连接")
                        disConnectSuccess = false
                    }
                    // Every disconnect hides the overlay, even after the single toast has been
                    // used up.
                    view_load_ykb_data.visibility = View.GONE
                    view_loading.hide()
                }

                override fun onScaleStateChange(device: QNBleDevice?, state: Int) {
                    // Only state value 9 hides the overlay here; every other state is ignored.
                    if (state == 9) {
                        view_load_ykb_data.visibility = View.GONE
                        view_loading.hide()
                    }
                }

                override fun onConnectError(p0: QNBleDevice?, p1: Int) {
                    ToastManager.showShort(this@YKBDataActivity, "连接错误")
                    view_load_ykb_data.visibility = View.GONE
                    view_loading.hide()
                }

                override fun onConnecting(p0: QNBleDevice?) {
                    ToastManager.showShort(this@YKBDataActivity, "正在连接")
                }

                override fun onDisconnecting(qnBleDevice: QNBleDevice?) {
                    ToastManager.showShort(this@YKBDataActivity, "正在断开")
                    view_load_ykb_data.visibility = View.GONE
                    view_loading.hide()
                }

            })
        }

        if (qnBleApi != null) {
            qnBleApi!!.setDataListener(object : QNDataListener {
                override fun onGetUnsteadyWeight(p0: QNBleDevice?, p1: Double) { //加载
                    // With 62.3 the overlay is shown and the text reads "62.3". With 0.0 the
                    // overlay is set GONE, but view_loading.hide() is not called and the text
                    // reads "0.0". A negative value only updates the text.
                    if (p1 > 0) {
                        view_load_ykb_data.visibility = View.VISIBLE
                        view_loading.show();
                    }
                    if (p1 == 0.0) {
                        if (view_load_ykb_data.visibility == View.VISIBLE) {
                            view_load_ykb_data.visibility = View.GONE
                        }
                    }

                    tx_loading_weight.setText(p1.toString())
                }

                override fun onGetStoredScale(p0: QNBleDevice?, p1: MutableList<QNScaleStoreData>?) {

                }

                override fun onGetElectric(p0: QNBleDevice?, p1: Int) {

                }

                override fun onGetScaleData(p0: QNBleDevice?, p1: QNScaleData?) {
                    // Each text view reads a fixed item index, for example index 1 for weight and
                    // 13 for muscle mass. If p1 or an item is null, toString() on null yields
                    // "null", so the view shows "null" or "null%".
                    tx_weight.setText(p1?.getItem(1)?.value.toString())
                    tx_bmi.setText(p1?.getItem(2)?.value.toString())
                    tx_body_fat.setText(p1?.getItem(3)?.value.toString() + "%")
                    tx_muscle_mass.setText(p1?.getItem(13)?.value.toString() + "KG")
                    val bodyShape = p1?.getItem(10)?.value
                    // The body-shape value is truncated to Int and mapped through
                    // generatorBodySape. When it is missing, the view gets the literal "null".
                    if (bodyShape != null) tx_body_shape.setText(ParamsConstans.BodyShapeConstant.generatorBodySape(bodyShape.toInt())) else tx_body_shape.setText("null")
                    tx_sub_fat.setText(p1?.getItem(4)?.value.toString() + "%")
                    // The visceral fat value is truncated, not rounded: 9.8 becomes 9, so the view
                    // shows "9级".
                    tx_vis_fat.setText(p1?.getItem(5)?.value?.toInt().toString() + "级")
                    tx_lbm.setText(p1?.getItem(12)?.value.toString() + "KG")
                    tx_bmr.setText(p1?.getItem(9)?.value?.toInt().toString() + "kcal")
                    tx_water.setText(p1?.getItem(6)?.value.toString() + "%")
                    tx_muscle.setText(p1?.getItem(7)?.value.toString() + "%")
                    tx_bone.setText(p1?.getItem(8)?.value.toString() + "KG")
                    tx_protein.setText(p1?.getItem(11)?.value.toString() + "%")
                    tx_age.setText(p1?.getItem(14)?.value?.toInt().toString() + "岁")
                    tx_heart_rate.setText(p1?.getItem(16)?.value?.toInt().toString() + "次/分")
                    tx_heart_index.setText(p1?.getItem(17)?.value.toString())
                    tx_score.setText(p1?.getItem(15)?.value.toString() + "分")

                    // A complete result always closes the overlay, whatever the earlier unsteady
                    // readings showed.
                    view_load_ykb_data.visibility = View.GONE
                    view_loading.hide()

                    //上传数据
                    if (p1 != null) UploadYKBDataService.startUploadYKBData(this@YKBDataActivity, Singleton.storeKey, Singleton.user?.member_id!!, p1)
                }

            })
        }
    }
}
