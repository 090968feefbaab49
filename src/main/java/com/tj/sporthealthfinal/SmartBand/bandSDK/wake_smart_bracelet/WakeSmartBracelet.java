/*
 * Screen that walks the user through pairing a band in three ticked steps: Bluetooth on, device
 * chosen, connection made. onCreate builds the device list, registers a BLE status receiver,
 * fetches the Bluetooth adapter and CommandManager, registers itself as the Listeners Bluetooth
 * listener and binds BleService. Each onResume starts an LE scan when Bluetooth is enabled, and
 * results reach DeviceListAdapter on the UI thread. Tapping a row asks mBleService to connect to
 * that address; when Listeners later reports success, connectSuccess returns result code 1 and
 * finishes, while onStop and onDestroy stop a running scan.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.lib.commonui.TJFontIconCheckbox;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.SmartBand.bandSDK.BLEStatusChangeBroadcastReceiver;
import com.tj.sporthealthfinal.SmartBand.bandSDK.manager.CommandManager;
import com.tj.sporthealthfinal.SmartBand.bandSDK.service.BleService;
import com.tj.sporthealthfinal.utils.DialogUtils;
import com.tj.sporthealthfinal.utils.MyProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class WakeSmartBracelet extends BaseActivity implements Listeners.BluetoothListener, CompoundButton.OnCheckedChangeListener {

    /**
     * CCCD is the standard GATT Client Characteristic Configuration descriptor (0x2902 on the
     * Bluetooth base UUID); the other three share one base and differ only in their first segment.
     */
    public final static UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
            RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
            RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
            TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    private Button mBtnQuestion;
    private Button mBtnIntroduction;
    private Button mScanButton;
    private TextView mBtnFinish;
    private boolean isScanning;
    private BluetoothAdapter bluetoothAdapter;
    private DeviceListAdapter deviceListAdapter;
    private SharedPreferences sharedPreferences;
    private MyProgressDialog progressDialog;
    private BLEStatusChangeBroadcastReceiver mBLEStatusChangeReceiver;
    private CommandManager commandManager;
    private Listeners listeners;
    private boolean isFistTimeConnect = true;
    /**
     * Null until onServiceConnected runs, and again after onServiceDisconnected; the row click
     * handler dereferences it.
     */
    private BleService mBleService;

    private TJFontIconCheckbox cbBluetooth, cbConnectDevice, cbConnectSuccess, cbOne, cbTow;
    private LinearLayout  bgCbBluetooth, bgCbConnectDevice, bgCbConnectSuccess;

    //这里的handler只要是关于获取手环数据的操作
    private Handler syncDataHandler = new Handler();
    /**
     * runnable compares these two every 6000 ms and copies resultDataCount into
     * resultDataCountTemp when they differ.
     */
    private int resultDataCount = 0;
    private int resultDataCountTemp = 0;


    //获得蓝牙Service绑定服务
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes BleService hands back its LocalBinder from onBind.
            mBleService = ((BleService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service's process is lost, not on unbind.
            mBleService = null;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wake_smart_bracelet);
        isFistTimeConnect = true;

        initView();

        // Calls this class's private no-argument registerReceiver below, not
        // Context.registerReceiver.
        registerReceiver();

        initBluetooth();
        commandManager = CommandManager.getInstance(getBaseContext());
        listeners = Listeners.getInstance();
        listeners.setBluetoothListener(this);

        // Binds in every state, also while a band is connected: a device picked from the list
        // connects through mBleService.
        bindService(new Intent(this, BleService.class), mServiceConnection, BIND_AUTO_CREATE);

        progressDialog = DialogUtils.showProgressDialog(this, getResources().getString(R.string.waiting_message_connecting));

        //打开蓝牙
        if (!isBluetoothOpen()) {
            openBluetooth();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        // Only checking a box has an effect; unchecking leaves icons and backgrounds as they are.
        // cbOne and cbTow do not have this listener, so checking them here does not re-enter the
        // method.
        if (isChecked) {
            switch (checkbox.getId()) {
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
    }

    private void registerReceiver() {
        try {
            if (mBLEStatusChangeReceiver == null) {
                mBLEStatusChangeReceiver = new BLEStatusChangeBroadcastReceiver();
            }

            // LocalBroadcastManager delivers only broadcasts sent through it inside this process.
            // Any exception is printed and swallowed, and the screen then goes on without the
            // receiver.
            LocalBroadcastManager.getInstance(WakeSmartBracelet.this).registerReceiver(mBLEStatusChangeReceiver,
                    BLEStatusChangeBroadcastReceiver.makeGattUpdateIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectSuccess() {
        Log.e("连接成功", "连接成功");
        progressDialog.dismiss();

        cbConnectSuccess.setChecked(true);

        Intent intent = new Intent();
        intent.putExtra("back", "connect_success");
        // The calling screen receives result code 1 with extra "back" set to "connect_success" in
        // onActivityResult, after finish() closes this one.
        setResult(1, intent);
        finish();
    }

    @Override
    public void disconnect() {
        // Only a dialog that is showing is dismissed; the step boxes stay as they are.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //request For Permissions  recall
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; an empty array, as Android returns when the
        // request is interrupted, leads to the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openBluetooth();
            cbBluetooth.setChecked(true);
        } else {
            Toast.makeText(getApplicationContext(), "请在设置中开启蓝牙权限", Toast.LENGTH_SHORT).show();
        }
    }


    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            // onLeScan may run off the main thread, while the adapter's list and
            // notifyDataSetChanged must be touched on it, so each result is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (device != null) {
                        MyBluetoothDevice myBluetoothDevice = new MyBluetoothDevice();
                        myBluetoothDevice.setDevice(device);
                        myBluetoothDevice.setRssi(rssi);
                        deviceListAdapter.addDevice(myBluetoothDevice);
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop normally stops the scan first, so this check keeps stopLeScan from being called a
        // second time.
        if (isScanning) {
            scanDevice(false);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (isScanning) {
            scanDevice(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning restarts each time the screen comes back to the foreground with Bluetooth on;
        // with it off, the scan button is the way to start.
        if (bluetoothAdapter.isEnabled()) {
            scanDevice(true);
            cbBluetooth.setChecked(true);
        }
    }

    /**
     * 初始化蓝牙所需内容
     */
    public void initBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * @param enable is scan
     */
    private void scanDevice(boolean enable) {
        // isScanning and the button label ("停止" while scanning, "搜索" otherwise) follow each
        // request.
        if (enable) {
            bluetoothAdapter.startLeScan(leScanCallback);
            isScanning = true;
            mScanButton.setText("停止");
        } else {
            bluetoothAdapter.stopLeScan(leScanCallback);
            isScanning = false;
            mScanButton.setText("搜索");
        }
    }

    //Layout View Init
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_devices_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WakeSmartBracelet.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mBtnFinish = (TextView) findViewById(R.id.tx_cancel);
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnQuestion = (Button) findViewById(R.id.btn_question);
        mBtnQuestion.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                ToastManager.showShort(WakeSmartBracelet.this, "请联系官方客服寻求帮助");
            }
        });

        mBtnIntroduction = (Button) findViewById(R.id.btn_introduction);
        mBtnIntroduction.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                ToastManager.showShort(WakeSmartBracelet.this, "请联系官方客服寻求帮助");
                Toast.makeText(getApplicationContext(), "请联系官方客服寻求帮助", Toast.LENGTH_SHORT);
            }
        });

        cbBluetooth = (TJFontIconCheckbox) findViewById(R.id.cb_bluetooth);
        mScanButton = (Button) findViewById(R.id.btn_scan_device);
        cbOne = (TJFontIconCheckbox) findViewById(R.id.cb_one);
        bgCbBluetooth = (LinearLayout) findViewById(R.id.bg_cb_bluetooth);
        cbConnectDevice = (TJFontIconCheckbox) findViewById(R.id.cb_connect_device);
        cbTow = (TJFontIconCheckbox) findViewById(R.id.cb_tow);
        bgCbConnectDevice = (LinearLayout) findViewById(R.id.bg_cb_connect_device);
        cbConnectSuccess = (TJFontIconCheckbox) findViewById(R.id.cb_connect_success);
        bgCbConnectSuccess = (LinearLayout) findViewById(R.id.bg_cb_connect_success);
        //设置数据源，注册Adapter
        deviceListAdapter = new DeviceListAdapter(getApplicationContext(), new ArrayList<MyBluetoothDevice>());
        recyclerView.setAdapter(deviceListAdapter);

        //设置监听
        deviceListAdapter.setItemClickListener(new DeviceListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(MyBluetoothDevice device) {
                progressDialog.show();
                cbConnectDevice.setChecked(true);
                // Needs mBleService to be bound already. The scan is stopped directly rather than
                // through scanDevice, so isScanning stays true and the label is unchanged, and
                // onStop later calls scanDevice(false) again.
                mBleService.connect(device.getDevice().getAddress(), true);
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        });

        mScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With Bluetooth on the button toggles the scan; with it off it asks to open
                // Bluetooth instead.
                if (isBluetoothOpen()) {
                    if (isScanning) {
                        scanDevice(false);
                    } else {
                        scanDevice(true);
                    }
                } else {
                    openBluetooth();
                }
            }
        });

        // The three step boxes share onCheckedChanged, which tells them apart by view id.
        cbBluetooth.setOnCheckedChangeListener(this);
        cbConnectDevice.setOnCheckedChangeListener(this);
        cbConnectSuccess.setOnCheckedChangeListener(this);
    }

    /**
     * 异步智能手环所有的数据
     */
    private void asyncSmartBandData() {
        // Builds today's midnight in the default time zone: at 14:35:20, hours, minutes and
        // seconds become 00:00:00 on the same date, and that instant in epoch milliseconds is
        // passed to setSyncData.
        Calendar calendar = Calendar.getInstance();//获得当前系统时间
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date dateTemp = calendar.getTime();
        commandManager.setSyncData(dateTemp.getTime());
        ToastManager.showShort(getBaseContext(),"开始同步数据");

        // The first count check runs 6000 ms after the sync request.
        syncDataHandler.postDelayed(runnable, 6000);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Equal counts mean resultDataCount did not change since the previous tick, and
            // pending posts on syncDataHandler are then removed; otherwise the new count is kept
            // for the next comparison.
            if (resultDataCountTemp == resultDataCount) {
                syncDataHandler.removeCallbacksAndMessages(null);
                syncDataHandler.removeCallbacks(this);
            } else {
                resultDataCountTemp = resultDataCount;
            }
            syncDataHandler.postDelayed(this, 6000);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler asyncTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            commandManager = CommandManager.getInstance(getBaseContext());
            commandManager.setTimeSync();
        }
    };
}
