/*
 * Drives the pairing screen for a blood glucose meter over Bluetooth Low Energy through the
 * FastBle BleManager. initView configures the manager and its scan rule. It then wires the search
 * button either to switch Bluetooth on or to start a scan whose results fill the RecyclerView
 * adapter, and tapping a listed device connects to it. The three status checkboxes are ticked from
 * these callbacks, and onCheckedChanged reacts by ticking the matching step indicator and filling
 * its circle background. On a successful connection the device is handed to
 * BloodGlucoseUpLoadActivity and this screen finishes.
 */
package com.tj.sporthealthfinal.blood_sugar_machine;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.tj.lib.commonui.TJFontIconCheckbox;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BloodSugarConnectActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * The service, notify and write UUID strings are reused from BloodGlucoseUpLoadActivity, so
     * both screens address the same GATT profile. UUID.fromString throws IllegalArgumentException
     * on a malformed string, which would make this class fail to initialise.
     */
    public static final String STR_SERVICE = BloodGlucoseUpLoadActivity.STR_SERVICE;
    public static final String STR_NOTFI = BloodGlucoseUpLoadActivity.STR_NOTFI;
    public static final String STR_WRITE = BloodGlucoseUpLoadActivity.STR_WRITE;
    public static final UUID SERVICE = UUID.fromString(STR_SERVICE);
    public static final UUID NOTFI = UUID.fromString(STR_NOTFI);
    public static final UUID WRITE = UUID.fromString(STR_WRITE);
    private AALDeviceListAdapter aalDeviceListAdapter;
    private CommandManager commandManager;
    private TJFontIconCheckbox cbBluetooth, cbOne, cbTow,
            cbConnectDevice, cbConnectSuccess;
    private LinearLayout bgCbBluetooth,
            bgCbConnectDevice, bgCbConnectSuccess;
    RecyclerView recycler_devices_list;
    Button mBtnSearch;
    private Button mBtnQuestion, mBtnIntroduction;
    List<BluetoothGattCharacteristic> characteristicList;
    private BleDevice myDevice;
    private UUID uuid_service, uuid_chara;
    /**
     * Assigned only in onConnectSuccess, so it is null until a device has connected.
     */
    BluetoothGatt bluetoothGatt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_connect);


        // Opens a StatService page session that onPageEnd closes in onDestroy; both calls pass the
        // same page name so the two ends match.
        StatService.onPageStart(this, "");
        initView();


    }

    private void initView() {
        // init must run before the other BleManager calls here. The chained settings retry a
        // dropped connection once after 5000 ms, split writes into 20-byte packets, abandon a
        // connect attempt after 10000 ms and give other GATT operations 5000 ms.
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setSplitWriteNum(20)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);

        cbBluetooth = findViewById(R.id.cb_bluetooth);
        mBtnSearch = findViewById(R.id.btn_scan_device);
        cbOne = findViewById(R.id.cb_one);
        bgCbBluetooth = findViewById(R.id.bg_cb_bluetooth);
        cbConnectDevice = findViewById(R.id.cb_connect_device);
        cbTow = findViewById(R.id.cb_tow);
        bgCbConnectDevice = findViewById(R.id.bg_cb_connect_device);
        cbConnectSuccess = findViewById(R.id.cb_connect_success);
        bgCbConnectSuccess = findViewById(R.id.bg_cb_connect_success);
        recycler_devices_list = findViewById(R.id.recycler_devices_list);
        commandManager = CommandManager.getInstance(getBaseContext());
        mBtnQuestion = findViewById(R.id.btn_question);
        mBtnQuestion.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                ToastManager.showShort(BloodSugarConnectActivity.this, "");
            }
        });
        mBtnIntroduction = findViewById(R.id.btn_introduction);
        mBtnIntroduction.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                ToastManager.showShort(BloodSugarConnectActivity.this, "");
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_devices_list.setLayoutManager(linearLayoutManager/* 布局管理器 */);
        // create adapter
        aalDeviceListAdapter = new AALDeviceListAdapter(getApplicationContext(), new ArrayList<BleDevice>());
        //设置适配器
        recycler_devices_list.setAdapter(aalDeviceListAdapter);
        // Every scan started from the search button stops by itself after 10000 ms, at which point
        // onScanFinished runs.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        aalDeviceListAdapter.setItemClickListener(new AALDeviceListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final BleDevice device) {
                ToastManager.showShort(getApplicationContext(), "");
                // Progress arrives through the callbacks in order: onStartConnect ticks the second
                // step, then onConnectSuccess or onConnectFail runs, and onDisConnected runs later
                // if the link drops.
                BleManager.getInstance().connect(device, new BleGattCallback() {
                    @Override
                    public void onStartConnect() {
                        Toast.makeText(BloodSugarConnectActivity.this, "", Toast.LENGTH_LONG).show();
                        cbConnectDevice.setChecked(true);
                    }

                    @Override
                    public void onConnectFail(BleDevice bleDevice, BleException exception) {

                    }

                    @Override
                    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                        Toast.makeText(BloodSugarConnectActivity.this, "", Toast.LENGTH_LONG).show();
                        cbConnectSuccess.setChecked(true);
                        bluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
                        myDevice = bleDevice;
                        //遍历得到所有的服务和特性
                        for (BluetoothGattService service : bluetoothGatt.getServices()) {
                            uuid_service = service.getUuid();
                            characteristicList = service.getCharacteristics();
                            for (BluetoothGattCharacteristic characteristic : characteristicList) {
                                uuid_chara = characteristic.getUuid();
                            }
                        }
                        // 跳入到的界面
                        Intent intent = new Intent(BloodSugarConnectActivity.this,
                                BloodGlucoseUpLoadActivity.class);
                        Bundle bundle = new Bundle();
                        // BleDevice is Parcelable, so it travels inside the Bundle under the key
                        // "device"; anything reading this Intent needs that same key.
                        bundle.putParcelable("device", myDevice);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // finish removes this screen from the back stack, so pressing back on the
                        // upload screen does not return here.
                        finish();
                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                        Toast.makeText(BloodSugarConnectActivity.this, "", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        //搜索的点击
        mBtnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When Bluetooth is off, a tap only turns it on and marks step one; no scan
                // starts. The user must tap again, and that second tap takes the else branch and
                // scans.
                if (!BleManager.getInstance().isBlueEnable()) {
                    BleManager.getInstance().enableBluetooth();
                    cbBluetooth.setChecked(true);
                } else {
                    cbBluetooth.setChecked(true);
                    // Each device found is delivered to onScanning as it appears, so the list
                    // grows while scanning; the final list passed to onScanFinished is not used.
                    BleManager.getInstance().scan(new BleScanCallback() {
                        @Override
                        public void onScanFinished(List<BleDevice> scanResultList) {
                        }

                        @Override
                        public void onScanStarted(boolean success) {
                            Toast.makeText(BloodSugarConnectActivity.this, "开始寻找蓝牙", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onScanning(BleDevice result) {
                            //把搜索到的设备放到list里面
                            if (result != null) {
                                aalDeviceListAdapter.addDevice(result);
                            }
                        }
                    });
                }
            }
        });
        // Listeners are attached last, after every view has been found. Only these three boxes are
        // watched, so ticking cbOne or cbTow inside onCheckedChanged does not call it again.
        cbBluetooth.setOnCheckedChangeListener(this);
        cbConnectDevice.setOnCheckedChangeListener(this);
        cbConnectSuccess.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on any state change, checked or unchecked, because isChecked is never read. Each
        // case fills its circle background, and the first two also tick a step indicator. For
        // example, cbConnectDevice being checked in onStartConnect ticks cbTow and fills
        // bgCbConnectDevice. The third step has no separate indicator box.
        switch (buttonView.getId()) {
            case R.id.cb_bluetooth:
                cbOne.setChecked(true);
                bgCbBluetooth.setBackgroundResource(R.drawable.cb_bg_circle_checked);
                break;
            case R.id.cb_connect_device:
                cbTow.setChecked(true);
                bgCbConnectDevice.setBackgroundResource(R.drawable.cb_bg_circle_checked);
                break;
            case R.id.cb_connect_success:
                bgCbConnectSuccess.setBackgroundResource(R.drawable.cb_bg_circle_checked);
                break;

        }
    }


    @SuppressLint("ShowToast")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is inspected, so the grant of the first requested permission
        // decides. An empty array, as when the request is interrupted, falls to the else branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openBluetooth();
            cbBluetooth.setChecked(true);
        } else {
            // A duration of 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(getApplicationContext(), "请在设置中开启蓝牙权限", 0).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatService.onPageEnd(this, "");
    }

    public void openBluetooth() {
        // Asks the system to show its enable-Bluetooth dialog; the outcome returns to
        // onActivityResult tagged with REQUEST_CODE_OPEN_BLUETOOTH.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, Constans.REQUEST_CODE_OPEN_BLUETOOTH);
    }

}
