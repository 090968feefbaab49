/*
 * Screen that finds and talks to a glucose meter over BLE through BleManager. The search button
 * turns Bluetooth on, or, if it is already on, starts a scan whose hits fill the adapter. Tapping
 * a row connects to that device, stores it and its GATT, and subscribes to notifications on the
 * fixed service and notify characteristics; incoming bytes are only logged. Two buttons write
 * CommandManager frames to the write characteristic. The steps must run in order: search, pick a
 * device, wait for the connection to succeed, and only then press a command button, because
 * myDevice is set only on connect.
 */
package com.tj.sporthealthfinal.blood_sugar_machine;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.common.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class AALXTYInstrumentActivity extends BaseActivity {

    /**
     * Null until onConnectSuccess runs. The two command buttons and onDestroy read it.
     */
    private BleDevice myDevice;//当前连接的设备
    /**
     * Filled from BleManager on connect and walked once to fill the UUID fields below.
     */
    BluetoothGatt bluetoothGatt;
    List<BluetoothGattCharacteristic> characteristicList;
    //蓝牙的三个important的值
    public final static String STR_SERVICE = "00001000-0000-1000-8000-00805F9B34FB";
    public final static String STR_NOTFI = "00001002-0000-1000-8000-00805F9B34FB";
    public final static String STR_WRITE = "00001001-0000-1000-8000-00805F9B34FB";
    public final static UUID SERVICE = UUID.fromString(STR_SERVICE);
    public final static UUID NOTFI = UUID.fromString(STR_NOTFI);
    public final static UUID WRITE = UUID.fromString(STR_WRITE);

    /**
     * After each connection these fields hold the UUIDs of the last service and the last
     * characteristic walked.
     */
    private UUID uuid_service;
    private UUID uuid_chara;

    private AALDeviceListAdapter aalDeviceListAdapter;

    RecyclerView recycler_devices_list;
    Button mBtnSearch;
    Button mBtnInstrument;//获取仪器信息
    Button mBtnXtInfo;

    //蓝牙数据协议管理类单例
    private CommandManager commandManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aalxtyinstrument);

        //百度统计：页面开始计时
        StatService.onPageStart(AALXTYInstrumentActivity.this, "选择血糖设备");

        initView();

        // Fetched after initView, which is fine because the button handlers use commandManager
        // only when clicked.
        commandManager = CommandManager.getInstance(getBaseContext());
    }

    private void initView() {

        // BleManager must be initialised before it is configured and before any scan or connect.
        BleManager.getInstance().init(getApplication());

        // Allows one reconnect attempt after 5000 ms, splits writes into 20-byte packets, gives up
        // on a connect after 10 s and times out other operations after 5 s.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);

        mBtnInstrument = findViewById(R.id.btn_instrument_info);

        mBtnXtInfo = findViewById(R.id.btn_xt_info);

        mBtnSearch = findViewById(R.id.btn_search);

        recycler_devices_list = findViewById(R.id.recycler_devices_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_devices_list.setLayoutManager(linearLayoutManager);

        // Starts with a fresh empty list, so the first hit goes through the adapter's
        // no-duplicate-check branch.
        aalDeviceListAdapter = new AALDeviceListAdapter(getApplicationContext(), new ArrayList<BleDevice>());

        recycler_devices_list.setAdapter(aalDeviceListAdapter);

        // Each scan stops by itself after 10 s, after which onScanFinished fires.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)              // 扫描超时时间
                .build();

        //扫描配置
        BleManager.getInstance().initScanRule(scanRuleConfig);

        //设备列表的点击;
        aalDeviceListAdapter.setItemClickListener(new AALDeviceListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BleDevice device) {

                //连接设备
                ToastManager.showShort(getApplicationContext(), "连接设备");

                // Tapping a row again starts a new connect call for that device.
                BleManager.getInstance().connect(device, new BleGattCallback() {
                    @Override
                    public void onStartConnect() {

                        Toast.makeText(AALXTYInstrumentActivity.this, "开始连接", Toast.LENGTH_LONG).show();
                    }

                    // A failed connect shows nothing and leaves myDevice as it was.
                    @Override
                    public void onConnectFail(BleDevice bleDevice, BleException exception) {

                    }

                    @Override
                    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {

                        Toast.makeText(AALXTYInstrumentActivity.this, "连接成功", Toast.LENGTH_LONG).show();

                        // Takes the GATT from the manager for this device rather than using the
                        // gatt parameter.
                        bluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);

                        myDevice = bleDevice;

                        // Only records UUIDs. The notify and write calls use the fixed STR_
                        // constants, not these values.
                        for (BluetoothGattService service : bluetoothGatt.getServices()) {

                            uuid_service = service.getUuid();

                            //获取设备相应的所有特征值
                            characteristicList = service.getCharacteristics();

                            for (BluetoothGattCharacteristic chara : characteristicList) {

                                //获取每个特征值UUID
                                uuid_chara = chara.getUuid();
                            }
                        }

                        //监听通知
                        BleManager.getInstance().notify(bleDevice, STR_SERVICE, STR_NOTFI, new BleNotifyCallback() {
                            // The subscription below uses STR_SERVICE and STR_NOTFI. The meter's
                            // replies to the command buttons arrive in onCharacteristicChanged.
                            @Override
                            public void onNotifySuccess() {

                                Log.e("通知", "打开notify成功");
                            }

                            @Override
                            public void onNotifyFailure(BleException exception) {

                                Log.e("通知", "打开notify失败");
                            }

                            @Override
                            public void onCharacteristicChanged(byte[] data) {

                                // Received bytes are logged only. They are neither parsed nor
                                // shown.
                                Log.e("爱奥乐数据接收", Arrays.toString(data));
                            }
                        });
                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {

                        Toast.makeText(AALXTYInstrumentActivity.this, "连接中断", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        //扫描设备
        mBtnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // If Bluetooth is off, this tap only asks to enable it, and the user must tap
                // again to scan.
                if (!BleManager.getInstance().isBlueEnable()) {

                    BleManager.getInstance().enableBluetooth();

                } else {

                    //开始扫描
                    BleManager.getInstance().scan(new BleScanCallback() {
                        @Override
                        public void onScanStarted(boolean success) {

                            Toast.makeText(AALXTYInstrumentActivity.this, "开始寻找蓝牙", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onScanning(BleDevice result) {

                            if (result != null) {

                                // The adapter's duplicate check keeps repeated hits from one
                                // device to a single row.
                                aalDeviceListAdapter.addDevice(result);
                            }
                        }

                        // The final list is ignored because every hit was already added in
                        // onScanning.
                        @Override
                        public void onScanFinished(List<BleDevice> scanResultList) {

                        }

                    });
                }

            }

        });

        //获取仪器信息
        mBtnInstrument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Requests device information. Writes go to the most recently connected device,
                // and the reply comes back through the notify callback.
                BleManager.getInstance().write(
                        myDevice,
                        STR_SERVICE,
                        STR_WRITE,
                        commandManager.getAALInfo(),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                Log.e("发送数据到设备", "成功");
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                Log.e("发送数据到设备", "失败");
                            }
                        });
            }
        });

        //获取血糖信息
        mBtnXtInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Requests the stored glucose data, with the same target device and reply path as
                // the information request.
                BleManager.getInstance().write(
                        myDevice,
                        STR_SERVICE,
                        STR_WRITE,
                        commandManager.getAALData(),
                        new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                Log.e("发送数据到设备", "成功");
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                                Log.e("发送数据到设备", "失败");
                            }
                        });
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopNotify is skipped when no connection ever succeeded. disconnectAllDevice then closes
        // any connection that remains.
        if (myDevice != null) {
            BleManager.getInstance().stopNotify(myDevice, STR_SERVICE, STR_NOTFI);
        }
        BleManager.getInstance().disconnectAllDevice();
        // Ends the statistics page timing that onCreate started with the same page name.
        StatService.onPageEnd(AALXTYInstrumentActivity.this, "选择血糖设备");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
