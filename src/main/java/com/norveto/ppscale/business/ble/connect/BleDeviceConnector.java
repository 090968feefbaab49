/*
 * Drives one BLE connection to a scale through a BluetoothClient and routes its traffic. connect
 * stops scanning, starts the connection and registers this object for status changes. The connect
 * response reaches onServiceDiscovered, which passes the GATT profile to GattProfileHandler with
 * this object as its listener. enableNotify and onCharacteristicWritable then subscribe, record
 * the service and characteristic UUIDs and send the first command chosen from BleOptions.
 * Notifications and reads go to the shared DataAnalyzer singleton, where this object is registered
 * as data listener. Every later command is built fresh by CommandBuilder against currentDevice and
 * the stored UUIDs.
 */
package com.norveto.ppscale.business.ble.connect;

import android.os.Handler;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.norveto.ppscale.callback.device.DeviceTypeCallback;
import com.norveto.ppscale.business.analysis.DataAnalyzer;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.ble.command.CommandCallback;
import com.norveto.ppscale.business.ble.command.builder.CommandBuilder;
import com.norveto.ppscale.business.ble.listener.PPBleStateInterface;
import com.norveto.ppscale.business.device.DeviceManager;
import com.norveto.ppscale.business.device.PPDeviceType;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.util.ByteUtil;
import com.norveto.ppscale.util.Logger;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.UUID;

public class BleDeviceConnector extends BleConnectStatusListener implements DeviceTypeListener, DeviceTypeCallback, BleConnectResponse {

    /**
     * Read by nearly every command builder and by the notify routing. Most paths dereference it
     * without a null check, so setOptions must be called before a connection is used.
     */
    BleOptions options;

    private BluetoothClient client;

    private final BleConnectOptions connectOptions;

    BleDeviceController.BleDeviceCallback connectCallback;

    /**
     * Set together with currentDevice in connect. It is copied back into currentDevice when the
     * status callback reports a connection.
     */
    private SearchResult pendingDevice;

    /**
     * The device every command targets. Disconnect callbacks clear it, and most public methods
     * then return early.
     */
    private SearchResult currentDevice;

    private PPUserModel userModel;

    /**
     * Filled by onCharacteristicWritable, or by enableNotify for BMDJ scales. Commands sent before
     * either runs are built with whatever values these hold.
     */
    UUID serviceUuid;

    UUID characteristicUuid;

    /**
     * Guard against overlapping connect calls. Service discovery, subscription, a writable
     * characteristic and non-connected status changes clear it; the status-33 branch leaves it as
     * it is.
     */
    public boolean connecting = false;

    private boolean deviceTypeLocked = false;

    private PPBleStateInterface stateListener;

    private DataAnalyzer analyzer;

    /**
     * Registers this object as the singleton analyzer's data listener. A newer connector replaces
     * an older one because the analyzer is shared. The client retries connection and service
     * discovery 5 times each, with a 7 second timeout for each.
     */
    public BleDeviceConnector() {
        analyzer = DataAnalyzer.getInstance();
        analyzer.setDataListener(this);
        connectOptions = new BleConnectOptions.Builder()
                .setConnectRetry(5)
                .setConnectTimeout(7 * 1000)
                .setServiceDiscoverRetry(5)
                .setServiceDiscoverTimeout(7 * 1000)
                .build();
    }

    private boolean isConnected(String mac) {
        // Treats client status code 2 as connected; isDeviceConnected applies the same test.
        return client.getConnectStatus(mac) == 2;
    }

    @Override
    public void startMeasurement() {
        // The command below inherits the stored UUIDs and the options unit and type, and asks for
        // disconnection after the measurement.
        if (currentDevice == null) return;
        new CommandBuilder()
                .setDevice(currentDevice)
                .setServiceUuid(serviceUuid)
                .setCharacteristicUuid(characteristicUuid)
                .setClient(client)
                .setUnitType(options.getUnitType())
                .setDeviceType(options.getDeviceType())
                .build().setAutoDisconnect(true).startMeasure();
    }

    @Override
    public void onDeviceTypeChanged(int newType) {
        // Unless the type is locked, the new type is stored in options. If the current device is
        // known but not connected, a reconnect is started with the saved callback.
        if (!deviceTypeLocked) {
            if (options != null) {
                options.setDeviceType(newType);
            }
            if (currentDevice != null && !isConnected(currentDevice.getAddress())) {
                connect(currentDevice, connectCallback);
            }
        }
    }

    public void onServiceDiscovered(int code, BleGattProfile profile) {
        // Any non-zero code skips profile handling, but connecting is still reset so a later
        // connect call is not blocked.
        Logger.e("liyp_ code = " + code);
        if (code == 0) {
            // BMDJ scales use a separate profile handler. Both handlers receive this object so
            // they can call back into the listener methods below.
            if (PPDeviceType.Scale.isBMDJScale(options.getDeviceType()))
                GattProfileHandler.handleBmdjProfile(profile, this);
            else GattProfileHandler.handleProfile(profile, this);
        }
        connecting = false;
    }

    public void setClient(BluetoothClient client) {
        this.client = client;
    }

    public void connect(SearchResult curDevice, BleDeviceController.BleDeviceCallback callback) {
        if (curDevice != null) {
            // Devices with no name, or whose name is on the broadcast-only list, are never
            // connected.
            if (TextUtils.isEmpty(curDevice.getName()) || DeviceManager.DeviceList.DeviceListPureBroadCastScale.contains(curDevice.getName())) return;
        }
        Logger.d("isConnecting = " + connecting);
        if (connecting) {
            return;
        }
        connecting = true;
        if (stateListener != null) {
            // The Connecting state is reported before the client null check, so listeners hear it
            // even if no connection starts.
            PPDeviceModel deviceModel = new PPDeviceModel(curDevice.getAddress(), curDevice.getName(), -1);
            stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateConnecting, deviceModel);
        }
        if (client != null) {
            if (callback != null) {
                callback.onStopSearch();
            }
            // Scanning is stopped before connecting, and the caller is told through onStopSearch
            // first.
            client.stopSearch();
            Logger.d("连接状态 " + isConnected(curDevice.getAddress()));
            // A device that is already connected is not reconnected, and currentDevice keeps its
            // previous value.
            if (!isConnected(curDevice.getAddress())) {
                this.currentDevice = curDevice;
                pendingDevice = curDevice;
                client.connect(curDevice.getAddress(), connectOptions, this);//连接
                //先反注册一下再注册
                client.unregisterConnectStatusListener(curDevice.getAddress(), this);
                client.registerConnectStatusListener(curDevice.getAddress(), this);
            }
        }
    }

    public void setOptions(BleOptions options) {
        this.options = options;
    }

    public void setCallback(BleDeviceController.BleDeviceCallback callback) {
        this.connectCallback = callback;
    }

    public void setStateListener(PPBleStateInterface stateInterface) {
        this.stateListener = stateInterface;
    }

    /**
     * The target unit goes to the sender, while the builder still gets the unit from options. The
     * connection is kept open afterwards.
     */
    public void setUnit(PPUnitType unitType) {
        if (currentDevice == null) return;
        new CommandBuilder()
                .setDevice(currentDevice)
                .setServiceUuid(serviceUuid)
                .setCharacteristicUuid(characteristicUuid)
                .setClient(client)
                .setUnitType(options.getUnitType())
                .setDeviceType(options.getDeviceType())
                .build()
                .setAutoDisconnect(false)
                .getSender()
                .sendUnit(unitType);
    }

    public void setUserModel(PPUserModel userModel) {
        this.userModel = userModel;
    }

    public void sendUserId(String userId) {
        if (currentDevice == null) return;
        new CommandBuilder()
                .setDevice(currentDevice)
                .setServiceUuid(serviceUuid)
                .setCharacteristicUuid(characteristicUuid)
                .setClient(client)
                .setUnitType(options.getUnitType())
                .setDeviceType(options.getDeviceType())
                .build()
                .setAutoDisconnect(false)
                .getSender()
                .sendUserId(userId);
    }

    @Override
    public void enableNotify(UUID service, UUID character) {
        if (currentDevice == null) return;
        // Subscribing counts as the end of the connect phase, so further connect calls are no
        // longer blocked.
        connecting = false;

        client.notify(currentDevice.getAddress(), service, character, new BleNotifyResponse() {

            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                Logger.d("connected " + " mac = " + currentDevice.getAddress() + " value = " + ByteUtils.byteToString(value));
                // Routing is decided on each notification from the current options. BMDJ data goes
                // raw to the analyzer. A Wi-Fi configuration scale with an SSID set goes through
                // analyzeSearchResult with the scan result. Everything else is parsed as bytes
                // against a model whose third argument is -1.
                if (PPDeviceType.Scale.isBMDJScale(options.getDeviceType())) {
                    analyzer.analyzeRaw(value);
                } else if (PPDeviceType.Scale.isConfigWifiScale(options.getDeviceType()) && !TextUtils.isEmpty(options.getSsid())) {
                    analyzer.analyzeSearchResult(options, value, currentDevice);
                } else {
                    PPDeviceModel deviceModel = new PPDeviceModel(currentDevice.getAddress(), currentDevice.getName(), -1);
                    analyzer.analyzeBytes(value, deviceModel);
                }
            }

            @Override
            public void onResponse(int code) {
                Logger.d("reciveDataCode--------- " + code);
            }
        });
        // Only BMDJ scales take their UUIDs from the notify path. They also get an init command
        // right after subscribing, with the connection left open.
        if (PPDeviceType.Scale.isBMDJScale(options.getDeviceType())) {
            serviceUuid = service;
            characteristicUuid = character;
            new CommandBuilder()
                    .setDevice(currentDevice)
                    .setServiceUuid(service)
                    .setCharacteristicUuid(character)
                    .setClient(client)
                    .setUnitType(options.getUnitType())
                    .setDeviceType(options.getDeviceType())
                    .build()
                    .setAutoDisconnect(false)
                    .sendInitCommand();
        }
    }

    @Override
    public void disconnectDevice() {
        if (currentDevice != null) {
            Logger.d("disconnect device start");
            // Wi-Fi configuration devices and the name "Kitchen Scale" are disconnected by sending
            // a disconnect command. All others are dropped by the client after a delay.
            if (DeviceManager.DeviceList.DeviceListBleConfigWifi.contains(currentDevice.getName())
                    || PPDeviceType.Scale.isConfigWifiScale(options.getDeviceType())
                    || currentDevice.getName().equals("Kitchen Scale")) {
                disconnectWifi();
            } else {
                delayDisconnect();
            }
        } else {
            // With no device there is nothing to disconnect, so only the connect guard is reset.
            connecting = false;
        }
    }

    public void sendDeviceId(String deviceId) {
        if (currentDevice == null) return;
        new CommandBuilder()
                .setDevice(currentDevice)
                .setServiceUuid(serviceUuid)
                .setCharacteristicUuid(characteristicUuid)
                .setClient(client)
                .setUnitType(options.getUnitType())
                .setDeviceType(options.getDeviceType())
                .build()
                .setAutoDisconnect(false)
                .getSender()
                .sendDeviceId(deviceId);
    }

    @Override
    public void onCharacteristicWritable(UUID service, UUID character) {
        Logger.d("发现可写特征值 curentDevice " + (currentDevice == null ? " is null " : currentDevice.getAddress()));
        if (currentDevice == null) return;
        this.serviceUuid = service;
        this.characteristicUuid = character;
        connecting = false;
        // The device type used for the commands below comes from the device name, not from
        // options.
        int deviceType = DeviceManager.getDeviceType(currentDevice.getName());
        PPDeviceModel deviceModel;
        // searchTag selects the first command. 0 sends Wi-Fi configuration or binding, 2 sends a
        // measure command without analyzeDevice, and any other value sends a measure command and
        // then reports the device.
        if (options.getSearchTag() == 0) {
            if (PPDeviceType.Scale.isConfigWifiScale(options.getDeviceType()) && !TextUtils.isEmpty(options.getSsid())) {
                new CommandBuilder()
                        .setDevice(currentDevice)
                        .setServiceUuid(service)
                        .setCharacteristicUuid(character)
                        .setClient(client)
                        .setWifiInfo(options.getSsid(), options.getPassword())
                        .build()
                        .setAutoDisconnect(false)
                        .setCallback(new CommandCallback() {

                            @Override
                            public void onSuccess() {
                                // Success and failure both end in onDisconnected for the caller,
                                // and analyzeDevice is not called for this path.
                                if (connectCallback != null) {
                                    connectCallback.onDisconnected();
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (connectCallback != null) {
                                    connectCallback.onDisconnected();
                                }
                            }
                        })
                        .sendWifiConfig();
                return;
            }
            new CommandBuilder()
                    .setDevice(currentDevice)
                    .setServiceUuid(service)
                    .setCharacteristicUuid(character)
                    .setClient(client)
                    .setUnitType(options.getUnitType())
                    .setDeviceType(deviceType)
                    .setUserModel(userModel)
                    .build()
                    .setAutoDisconnect(options.getSearchTag() == 1 ? false : DeviceManager.isDisconnect(deviceType))
                    .sendBindCommand();
            deviceModel = new PPDeviceModel(currentDevice.getAddress(), currentDevice.getName(), -1);
        } else if (options.getSearchTag() == 2) {
            new CommandBuilder()
                    .setDevice(currentDevice)
                    .setServiceUuid(service)
                    .setCharacteristicUuid(character)
                    .setClient(client)
                    .setUnitType(options.getUnitType())
                    .setDeviceType(deviceType)
                    .setUserModel(userModel)
                    .build()
                    .setAutoDisconnect(false)
                    .sendMeasureCommand();
            return;
        } else {
            new CommandBuilder()
                    .setDevice(currentDevice)
                    .setServiceUuid(service)
                    .setCharacteristicUuid(character)
                    .setClient(client)
                    .setUnitType(options.getUnitType())
                    .setDeviceType(deviceType)
                    .setUserModel(userModel)
                    .build()
                    .setAutoDisconnect(false)
                    .sendMeasureCommand();
            deviceModel = new PPDeviceModel(currentDevice.getAddress(), currentDevice.getName(), -1);
        }
        // Both branches that reach this line assign deviceModel first.
        analyzer.analyzeDevice(deviceModel);
    }

    @Override
    public void onDeviceReady() {
        if (connectCallback != null) {
            connectCallback.onDeviceReady();
        }
    }

    @Override
    public void readBattery(UUID service, UUID character) {
        // The reply bytes become a string that ByteUtil.hexToTen turns into an int. That int is
        // passed as the model's third argument to updateDevice.
        client.read(currentDevice.getAddress(), service, character, new BleReadResponse() {
            @Override
            public void onResponse(int code, byte[] data) {
                String batteryValue = ByteUtils.byteToString(data);
                Logger.d("batteryRead = " + batteryValue);
                int batteryInt = ByteUtil.hexToTen(batteryValue);
                PPDeviceModel deviceModel = new PPDeviceModel(currentDevice.getAddress(), currentDevice.getName(), batteryInt);
                analyzer.updateDevice(deviceModel);
            }
        });
    }

    public void delayDisconnect() {
        if (currentDevice != null) {
            // The new Handler posts to the looper of the calling thread. After 300 ms
            // currentDevice is checked again, because a status callback may have cleared it during
            // the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentDevice != null) {
                        client.disconnect(currentDevice.getAddress());
                    }
                }
            }, 300);
        } else {
            connecting = false;
        }
    }

    @Override
    public void readFirmwareVersion(UUID service, UUID character) {
        // The version text comes from ByteUtil.byteArrayToStr. The hex form is only logged.
        client.read(currentDevice.getAddress(), service, character, new BleReadResponse() {
            @Override
            public void onResponse(int code, byte[] data) {
                String softWareRevisionValue = ByteUtils.byteToString(data);
                String str = ByteUtil.byteArrayToStr(data);
                Logger.d("softWareRevisionRead = " + softWareRevisionValue + " version = " + str);
                PPDeviceModel deviceModel = new PPDeviceModel(currentDevice.getAddress(), currentDevice.getName(), -1);
                deviceModel.setFirmwareVersion(str);
                analyzer.updateDevice(deviceModel);
            }
        });
    }

    public void disconnectWifi() {
        if (currentDevice != null) {
            Logger.d("disconnect wifi device start");
            // No unit or device type is set on this builder. Auto-disconnect is requested after
            // the disconnect command.
            new CommandBuilder()
                    .setDevice(currentDevice)
                    .setServiceUuid(serviceUuid)
                    .setCharacteristicUuid(characteristicUuid)
                    .setClient(client)
                    .build()
                    .setAutoDisconnect(true)
                    .sendDisconnect();
        }
    }

    public boolean isDeviceConnected() {
        boolean isConnected = false;
        if (client != null && currentDevice != null) {
            Logger.d(" address =  " + currentDevice.getAddress() + "connect state " + client.getConnectStatus(currentDevice.getAddress()));
            if (client.getConnectStatus(currentDevice.getAddress()) == 2) isConnected = true;
        }
        return isConnected;
    }

    public void switchToWeighing() {
        if (options != null) {
            // The type is overwritten in options before the command is built, so the command below
            // uses 19. If the device is gone, only options change.
            options.setDeviceType(19);
        }
        if (currentDevice == null) return;
        new CommandBuilder()
                .setDevice(currentDevice)
                .setServiceUuid(serviceUuid)
                .setCharacteristicUuid(characteristicUuid)
                .setClient(client)
                .setUnitType(options.getUnitType())
                .setDeviceType(options.getDeviceType())
                .build()
                .setAutoDisconnect(true)
                .sendSwitchWeighing();
    }

    /**
     * Like the other sender commands below, this reuses the stored UUIDs and options and keeps the
     * connection open.
     */
    public void sendZero() {
        if (currentDevice == null) return;
        new CommandBuilder()
                .setDevice(currentDevice)
                .setServiceUuid(serviceUuid)
                .setCharacteristicUuid(characteristicUuid)
                .setClient(client)
                .setUnitType(options.getUnitType())
                .setDeviceType(options.getDeviceType())
                .build()
                .setAutoDisconnect(false)
                .getSender()
                .sendZero();
    }

    public void sendHold() {
        if (currentDevice == null) return;
        new CommandBuilder()
                .setDevice(currentDevice)
                .setServiceUuid(serviceUuid)
                .setCharacteristicUuid(characteristicUuid)
                .setClient(client)
                .setUnitType(options.getUnitType())
                .setDeviceType(options.getDeviceType())
                .build()
                .setAutoDisconnect(false)
                .getSender()
                .sendHold();
    }

    public void sendUnitSwitch() {
        if (currentDevice == null) return;
        new CommandBuilder()
                .setDevice(currentDevice)
                .setServiceUuid(serviceUuid)
                .setCharacteristicUuid(characteristicUuid)
                .setClient(client)
                .setUnitType(options.getUnitType())
                .setDeviceType(options.getDeviceType())
                .build()
                .setAutoDisconnect(false)
                .getSender()
                .sendUnitSwitch();
    }

    public void sendMemory() {
        if (currentDevice == null) return;
        new CommandBuilder()
                .setDevice(currentDevice)
                .setServiceUuid(serviceUuid)
                .setCharacteristicUuid(characteristicUuid)
                .setClient(client)
                .setUnitType(options.getUnitType())
                .setDeviceType(options.getDeviceType())
                .build()
                .setAutoDisconnect(false)
                .getSender()
                .sendMemory();
    }

    @Override
    public void onConnectStatusChanged(String address, int status) {
        // Status 16 is handled as connected. pendingDevice becomes currentDevice, listeners get
        // the Connected state and scanning is stopped again.
        if (status == 16) {
            connecting = false;
            currentDevice = pendingDevice;
            if (stateListener != null) {
                Logger.d("connect device success");
                PPDeviceModel deviceModel = new PPDeviceModel(currentDevice.getAddress(), currentDevice.getName(), -1);
                stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateConnected, deviceModel);
            }
            if (connectCallback != null) {
                connectCallback.onStopSearch();
            }
            if (client != null) {
                client.stopSearch();
            }
        } else if (status == 33) {
            if (stateListener != null) {
                if (currentDevice != null) {
                    Logger.d("disconnect device end status = " + status);
                    PPDeviceModel deviceModel = new PPDeviceModel(currentDevice.getAddress(), currentDevice.getName(), -1);
                    stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateDisconnected, deviceModel);
                    currentDevice = null;
                }
                if (connectCallback != null) {
                    connectCallback.onDisconnected();
                }
            }
        } else {
            // Any other status resets connecting. The device is reported disconnected and cleared
            // only when a state listener is set.
            connecting = false;
            if (stateListener != null) {
                Logger.d("disconnect device end status = " + status);
                if (currentDevice != null) {
                    PPDeviceModel deviceModel = new PPDeviceModel(currentDevice.getAddress(), currentDevice.getName(), -1);
                    stateListener.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateDisconnected, deviceModel);
                    currentDevice = null;
                }
            }
        }
    }

    @Override
    public void onResponse(int code, Object data) {
        // The connect response always carries a BleGattProfile in data, so it is cast and handled
        // as a service discovery result.
        onServiceDiscovered(code, (BleGattProfile) data);
    }
}
