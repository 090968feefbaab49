/*
 * Runs BLE scanning for scales and decides, for each scan result, whether and how to connect. A
 * caller gets the process-wide instance with getInstance, calls configure with a PPScale.Builder,
 * then calls search. search turns Bluetooth on if needed; otherwise it starts a scan, first
 * closing any existing connection. Each result the library reports is filtered on one worker
 * thread, by the device name list or the bound address list. handleSearchResult then either
 * connects at once through BleClientHolder or hands the scan record to DataAnalyzer and connects
 * once it resolves a device type. Connection outcomes return through connectListener, and the
 * remaining operations forward to the shared BleDeviceController.
 */
package com.norveto.ppscale.business.ble.search;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.norveto.ppscale.business.analysis.DataAnalyzer;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.ble.PPScale;
import com.norveto.ppscale.business.ble.connect.BleClientHolder;
import com.norveto.ppscale.business.ble.connect.BleDeviceController;
import com.norveto.ppscale.business.ble.listener.PPBleStateInterface;
import com.norveto.ppscale.business.device.DeviceManager;
import com.norveto.ppscale.business.device.PPDeviceType;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.base.callback.DeviceTypeCallback;
import com.norveto.ppscale.base.model.AdvertisedData;
import com.norveto.ppscale.util.BleUtil;
import com.norveto.ppscale.util.Logger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleSearchManager implements SearchResponse,BleController {

    /**
     * Set when a scan starts and cleared when it stops or is cancelled; queued executor tasks
     * check it and drop results that arrive after the scan ended. It is volatile because the
     * executor thread reads it.
     */
    private volatile boolean searching = false;
    // 没有 addressList 时按设备名匹配搜索结果
    private boolean matchByName;

    /**
     * handleSearchResult acts only while this is true. onConnected clears it, and onDeviceFounded
     * sets it back to true on every result before queuing the work.
     */
    private volatile boolean resultsEnabled = true;

    /**
     * True while connecting to a Wi-Fi-config scale with an SSID, so a failed connect restarts the
     * scan instead of disconnecting; resetWifiConfig clears it.
     */
    private boolean wifiConfigMode = false;
    /**
     * Scan length in milliseconds: 5 * 60 * 1000 = 300000, five minutes; it applies only on API 21
     * and above.
     */
    public static int searchTimeout = 5 * 60 * 1000;
    private static volatile BleSearchManager instance = null;
    private BluetoothClient client;
    //蓝牙连接
    private BleDeviceController bleConnection;
    private DataAnalyzer protocolManager ;
    private BleOptions options ;
    private PPBleStateInterface stateListener ;
    private List<String> addressList;
    /**
     * A single thread, so results are filtered and handled in the order the library reports them
     * and never in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Private; instances come only from getInstance.
     */
    private BleSearchManager(Context context){
        protocolManager = DataAnalyzer.getInstance();
        bleConnection = BleClientHolder.getInstance();
        initClient(context);
    }

    /**
     * Below API 21 the time argument is ignored and the request uses fixed 1000 values; from API
     * 21 on it is one LE scan of the given length.
     */
    private SearchRequest buildSearchRequest(int time){
        SearchRequest request;
        if (Build.VERSION.SDK_INT < 21) {
            request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(1000, 1000)
                    .build();
        } else {
            request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(time)
                    .build();
        }
        return request;
    }

    /**
     * Double-checked locking over the volatile field builds one instance. Only the first call uses
     * the context, and initClient keeps only its application context.
     */
    public static BleSearchManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BleSearchManager.class) {
                if (instance == null) {
                    instance = new BleSearchManager(context);
                }
            }
        }
        return instance;
    }

    private void setClient(BluetoothClient client) {
        this.client = client;
        bleConnection.setBluetoothClient(client);
    }

    /**
     * Shared by every connect call in this class, so all connections report back to the same
     * handlers.
     */
    BleDeviceController.BleDeviceCallback connectListener = new BleDeviceController.BleDeviceCallback() {
        @Override
        public void onConnected() {
            resultsEnabled = false;
        }

        @Override
        public void onConnectFailed() {
            if (wifiConfigMode) {
                //wifi 配置模式下连接失败则重新搜索
                Logger.d("connect fail retry search");
               startSearch(false);
            }else{
                Logger.d("stop wifi config diconnect");
                disconnect();
            }

        }

        @Override
        public void onWifiConfigFinished() {
            resetWifiConfig();
        }
    };

    /**
     * Connects only after DataAnalyzer reports a device type, which is stored in options before
     * they go to the controller. A cancel disconnects, a failure aborts the pending connect, and a
     * finished Wi-Fi config leaves config mode.
     */
    private void connectDevice(final SearchResult  result) {
        protocolManager.resolveDeviceType(new DeviceTypeCallback() {
            @Override
            public void onDeviceType(int deviceType) {
                if (result != null){
                    Logger.d("start connect device mac = " + result.getAddress()+" deviceType = "+deviceType);
                }
                options.setDeviceType(deviceType);
                bleConnection.setBleOptions(options);
                bleConnection.connect(result, connectListener);

            }

            @Override
            public void onCancel() {
                bleConnection.disconnect();

            }

            @Override
            public void onWifiConfigFinished() {
                resetWifiConfig();
            }

            @Override
            public void onFailed() {
                bleConnection.abortConnect();
            }
        });
    }

//   绑定蓝牙模块的搜索 || 连接蓝牙模块的搜索
    private void handleSearchResult(final SearchResult  result,String deviceName){
        // Every branch reads options, so configure must have run. There are three outcomes:
        // connect directly with options as they stand, connect directly after setting the type
        // from the device name, or analyze the scan record and let connectDevice resolve the type
        // first. The name-typed direct connects are skipped when a connection already exists.
        if (resultsEnabled) {
            Logger.d("searchResult deviceName = " + deviceName + " deviceMac = " + result.getAddress()+ByteUtils.byteToString(result.scanRecord));

            // A BMDJ scale connects directly only when options carry the BMDJ features flag and
            // its address is in the bound list; that path keeps whatever device type options
            // already hold.
            if (PPDeviceType.Scale.isBMDJScale(DeviceManager.getDeviceType(deviceName))) {
                if (options.getFeaturesFlag() != BleOptions.ScaleFeatures.FEATURES_BMDJ){
                    protocolManager.analyzeScanRecord(result.scanRecord, result.getAddress(), deviceName);
                    connectDevice(result);
                    return;
                }

                if (addressList!=null && addressList.contains(result.getAddress())){
                    bleConnection.setBleOptions(options);
                    bleConnection.connect(result, connectListener);
                }else {
                    protocolManager.analyzeScanRecord(result.scanRecord, result.getAddress(), deviceName);
                    connectDevice(result);
                    Logger.e(" Please bind the device first about BMDJ Scale");
                }
                return;
            }
            if (PPDeviceType.Scale.isConfigWifiScale(DeviceManager.getDeviceType(deviceName))){
                // With an SSID set this is a Wi-Fi setup connection, so config mode is entered
                // before connecting, which makes a failed connect restart the scan.
                if (options!=null && !TextUtils.isEmpty(options.getSsid())){
                    if(!BleClientHolder.getInstance().hasConnection()){
                        enableWifiConfigMode();
                        options.setDeviceType(DeviceManager.getDeviceType(deviceName));
                        bleConnection.setBleOptions(options);
                        bleConnection.connect(result, connectListener);
                    }else{
                        Logger.e("ppScale_ Device is connected");
                    }
                }else if (options.getSearchTag() != 0 && options.getSearchTag() == 1){
                    if(!BleClientHolder.getInstance().hasConnection()){
                        options.setDeviceType(DeviceManager.getDeviceType(deviceName));
                        bleConnection.setBleOptions(options);
                        bleConnection.connect(result, connectListener);
                    }else{
                        Logger.e("ppScale_ Device is connected");
                    }
                }else{
                    protocolManager.analyzeScanRecord(result.scanRecord,result.getAddress(),deviceName);
                    connectDevice(result);
                }


            }else if(options.getSearchTag() == 1 && !DeviceManager.DeviceList.DeviceListPureBroadCastScale.contains(deviceName)){
                if(!BleClientHolder.getInstance().hasConnection()){
                    options.setDeviceType(DeviceManager.getDeviceType(deviceName));
                    bleConnection.setBleOptions(options);
                    bleConnection.connect(result, connectListener);
                }else{
                    Logger.e("ppScale_ Device is connected");
                }

            }else if (DeviceManager.DeviceList.DeviceListNeedConnect.contains(deviceName)){
                if(!BleClientHolder.getInstance().hasConnection()){
                    options.setDeviceType(DeviceManager.getDeviceType(deviceName));
                    bleConnection.setBleOptions(options);
                    bleConnection.connect(result, connectListener);
                }else{
                    Logger.e("ppScale_ Device is connected");
                }

            }else{
                // Fallback for results no branch above matched: the scan record is analyzed, and
                // the connection waits for the resolved type.
                protocolManager.analyzeScanRecord(result.scanRecord,result.getAddress(),deviceName);
                connectDevice(result);
            }

        }
    }


    /**
     * Bluetooth switch changes are handled only when a state listener is configured; the
     * controller is then marked disconnected before On or Off is reported.
     */
    private void initClient(Context context) {
        client = new BluetoothClient(context.getApplicationContext());
        setClient(client);
        client.registerBluetoothStateListener(new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean openOrClosed) {
                if (stateListener != null) {
                    bleConnection.setConnected(false);
                    PPBleSwitchState state = openOrClosed ? PPBleSwitchState.PPBleSwitchStateOn : PPBleSwitchState.PPBleSwitchStateOff;
                    stateListener.monitorBluetoothSwitchState(state);
                }
            }
        });
    }



    @Override
    public BluetoothClient getClient(){
        return client;
    }

    /**
     * Must run before searching: it supplies the options and address list that onDeviceFounded and
     * handleSearchResult read, and passes the listener, protocol filter and user model to the
     * controller and analyzer.
     */
    @Override
    public void configure(PPScale.Builder builder){
        addressList = builder.addressList;
        options = builder.bleOptions;
        stateListener = builder.bleStateInterface;
        bleConnection.setBleStateInterface(stateListener);
        protocolManager.setProtocolFilter(builder.protocalFilterImpl,builder.userModel);
        bleConnection.setUserModel(builder.userModel);

    }

    @Override
    public void search() {
      search(false);
    }

    @Override
    public void syncTime() {
        bleConnection.syncTime();
    }

    @Override
    public void requestHistoryData() {
        bleConnection.requestHistoryData();
    }

    @Override
    public void queryWifiStatus() {
        bleConnection.queryWifiStatus();
    }
    @Override
    public boolean isConnected() {
        return bleConnection.isConnected();
    }
    @Override
    public void disconnect() {
        Logger.d("disConnect");
        bleConnection.disconnect();
    }

    @Override
    public void resetDevice() {
        bleConnection.resetDevice();
    }

    @Override
    public void clearWifiConfig() {
        bleConnection.clearWifiConfig();
    }


    @Override
    public void resetWifiConfig() {
        wifiConfigMode = false;
    }
    public void enableWifiConfigMode() {
        wifiConfigMode = true;
    }
    @Override
    public void setUnitType(PPUnitType type) {
        bleConnection.setUnitType(type);
    }

    @Override
    public void setDeviceName(String deviceName) {
        bleConnection.setDeviceName(deviceName);
    }

    @Override
    public void setMac(String mac) {
        bleConnection.setMac(mac);

    }

    /**
     * Reports the searching state first, even when the scan itself waits. If a connection is open,
     * it is closed and the scan starts 1500 ms later on the main looper, so it follows the close;
     * bind mode is set just before the scan on both paths.
     */
    private void startSearch(final boolean isBind) {
        onSearchStarted();
        if (!bleConnection.hasConnection()){
            Logger.e("ppScale_ Device is not connected About to search");
            protocolManager.setBindMode(isBind);
            client.search(buildSearchRequest(searchTimeout), BleSearchManager.this);
        }else{
            Logger.e("ppScale_ Device is connected About to disconnect");
            bleConnection.closeConnection();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    protocolManager.setBindMode(isBind);
                    client.search(buildSearchRequest(searchTimeout), BleSearchManager.this);
                }
            }, 1500);
        }

    }

    /**
     * Returns false when there is no client and when Bluetooth is off. In the second case it asks
     * the system to turn Bluetooth on but starts no scan, so the caller must call search again.
     */
    private boolean ensureBluetoothOpen() {
        if (client == null ) return false;
        if (!client.isBluetoothOpened()) {
            client.openBluetooth();
            return false;
        }
        return true;
    }


    @Override
    public void search(boolean isBind) {
        if (ensureBluetoothOpen()) {
            startSearch(isBind);
        }
    }

    @Override
    public void stopSearch() {
        getClient().stopSearch();
    }

    @Override
    public void onSearchStarted() {
        searching = true;
        if (stateListener != null) {
            stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateSearching, null);
        }
    }

    /**
     * Runs on the library's callback thread and only queues work; filtering and handleSearchResult
     * run on the executor. With no bound addresses, a result passes only if its name is in the
     * device list for the configured features; otherwise only its address counts. Example: with an
     * empty addressList the name is checked, and with an addressList holding the result's address
     * the name is ignored.
     */
    @Override
    public void onDeviceFounded(final SearchResult result) {
        resultsEnabled = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    Logger.d("bind searchResult deviceName 111 = " + result.getName() + " deviceMac = " + result.getAddress() + " byte = " + ByteUtils.byteToString(result.scanRecord));
                    if (!searching) return;
                    matchByName = ((addressList == null) || (addressList.isEmpty()));
                    String deviceName = result.getName();
                    // Uses the name parsed from the raw scan record when the reported name is
                    // empty or the literal "NULL"; if parsing yields nothing, the original value
                    // stays.
                    if (TextUtils.isEmpty(deviceName) || deviceName.equals("NULL")) {
                        AdvertisedData advertisedData = BleUtil.parseAdertisedData(result.scanRecord);
                        if (advertisedData != null) {
                            deviceName = advertisedData.getName();
                        }
                    }
                    if (matchByName) {
                        Logger.d("bind searchResult deviceName = " + result.getName() + " deviceMac = " + result.getAddress() + " byte = " + ByteUtils.byteToString(result.scanRecord));

                        Logger.d("bind searchResult name = " + deviceName + " deviceAdress = " + result.getAddress());
                        //这里只对数据列表中的秤进行连接操作
                        if (!DeviceManager.getDeviceList(options.getFeaturesFlag(),options.getDeviceListCustorm()).contains(deviceName)) return;
                    } else {
                        if (!addressList.contains(result.getAddress())) return;
                        //这里只对绑定的秤才有连接操作
                    }
                    handleSearchResult(result, deviceName);
                }
            }
        });
    }

    /**
     * Called when the scan period ends, so it is reported as a timeout; clearing searching makes
     * queued results be ignored.
     */
    @Override
    public void onSearchStopped() {
        searching = false;
        if (stateListener != null) {
            stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkSearchTimeOut, null);
        }
    }

    /**
     * Clears searching as a stop does, but reports a cancellation instead of a timeout.
     */
    @Override
    public void onSearchCanceled() {
        searching = false;
        if (stateListener != null) {
            stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleStateSearchCanceled, null);
        }
    }

}
