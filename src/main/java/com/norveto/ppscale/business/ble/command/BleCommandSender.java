/*
 * Queues BLE write commands for a scale on an Android Handler and writes them one at a time
 * through a BluetoothClient, to the address, service and characteristic stored by setTarget.
 * setTarget and setClient must both be called before any send. Public send methods build byte
 * packets with ScaleCommands and post them with a 300 ms delay, either as a single packet (message
 * 3) or as a list (message 2); the handler then calls sendPacket or sendBatch. Both share
 * retryCount, so each packet gets up to three write attempts. When a sequence finishes or gives
 * up, both call disconnectLater, which disconnects only if disconnectAfter is set. buildCommands
 * chooses the packet sequence from the device type.
 */
package com.norveto.ppscale.business.ble.command;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.norveto.ppscale.business.ble.connect.BleClientHolder;
import com.norveto.ppscale.business.device.DeviceManager;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.util.Logger;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleCommandSender {

    public static boolean isBusy = false;
    private BluetoothClient client;
    String deviceAddress;
    UUID serviceUuid;
    UUID characteristicUuid;
    String deviceName = "";
    int deviceType;

    PPUserModel userModel;
    PPUnitType unit;
    /**
     * When true, disconnectLater drops the link 200 ms after a send sequence ends or gives up;
     * when false the connection stays open.
     */
    private boolean disconnectAfter;

    String wifiSsid;
    String wifiPassword;

    CommandCallback callback;

    /**
     * Attempt counter shared by sendPacket, sendBatch and handler case 1: the first and second
     * failures retry, and the third gives up, so a packet is written at most three times. Only
     * sendCommands, sendSyncCommand and sendWifiConfig reset it before sending.
     */
    int retryCount = 0;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs this object, and every write and retry is dispatched through it. Message 1 writes
     * the delete-history packet with its own retry, 2 sends the list in obj, 3 sends the single
     * packet in obj, and 4 only runs disconnectLater.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    final byte[] bytes = ScaleCommands.deleteHistoryCommand();
                    client.write(deviceAddress, serviceUuid, characteristicUuid, bytes, new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {
                            Log.d("BleManager", " deleteAdoreHistoryData code = " + code);
                            // A non-zero code is a failed write; it is resent at once, with no
                            // delay, until retryCount reaches 3, and then it falls through to
                            // disconnectLater as a success would.
                            if (code != 0) {
                                retryCount++;
                                if (retryCount < 3) {
                                    handler.sendEmptyMessage(1);
                                    return;
                                }
                            }
                            disconnectLater();
                        }
                    });
                    break;
                case 2:
                    final List<byte[]> batch = (List<byte[]>) msg.obj;
                    sendBatch(batch);
                    break;
                case 3:
                    final byte[] packet = (byte[]) msg.obj;
                    sendPacket(packet);
                    break;
                case 4:
                    disconnectLater();
                    break;
            }
        }
    };

    /**
     * Waits 300 ms before the handler writes, which spaces out consecutive writes; the same list
     * object is reposted at every step, so sendBatch can remove sent items from it.
     */
    private void postBatch(List<byte[]> batch) {
        Message message = handler.obtainMessage();
        message.obj = batch;
        message.what = 2;
        handler.sendMessageDelayed(message, 300);
    }

    private void postSingle(byte[] packet) {
        Message message = handler.obtainMessage();
        message.obj = packet;
        message.what = 3;
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * Returns packets in send order, and the last one is appended after the branches unless a
     * Wi-Fi branch returns early. Example: 0x1B gives [unit, auxiliary, end], 0x13 gives [unit],
     * and 0x21 or 0xA0 (bit 0x80 set) gives [userModel]. Only the first branch uses the userModel
     * argument; the others read this.userModel. Branch order matters: 0x0B also has bit 0x08 set,
     * but the explicit list catches it first.
     */
    public List<byte[]> buildCommands(int deviceType, PPUnitType unit, PPUserModel userModel, String ssid) {
        List<byte[]> commands = new ArrayList<>();
        Logger.e("deviceType = " + deviceType);
        byte[] last;
        if (deviceType == 0x21 || ((deviceType & 0x80) == 0x80)) {
            last = ScaleCommands.userModelCommand(userModel, unit);
        } else if (deviceType == 0x1F || deviceType == 0x1B || deviceType==0x17 ) {
            commands.add(ScaleCommands.unitCommand(unit, this.userModel, deviceName));
            commands.add(ScaleCommands.auxiliaryCommand());
            last = ScaleCommands.endCommand();
        } else if (deviceType == 0x13) {
             last = ScaleCommands.unitCommand(unit, this.userModel, deviceName);
        } else if (deviceType == 0x0F
                || deviceType == 0x0B
                ||deviceType == 0x09
                || deviceType == 0x07
                || deviceType == 0x4B) {
            // 有 ssid 时不发送指令
            if (!TextUtils.isEmpty(ssid)){
                // The empty list makes sendCommands go through postBatch, where sendBatch finds
                // nothing and only calls disconnectLater.
                return commands;
            }
            commands.add(ScaleCommands.unitCommand(unit, this.userModel, deviceName));
            commands.add(ScaleCommands.auxiliaryCommand());
            last = ScaleCommands.endCommand();
        } else if (deviceType == 0x03 || deviceType == 0x01 ) {
            last = ScaleCommands.unitCommand(unit, this.userModel, deviceName);
        } else if ((deviceType & 0x08) == 0x08) {
            commands.add(ScaleCommands.unitCommand(unit, this.userModel, deviceName));
            commands.add(ScaleCommands.auxiliaryCommand());
            last = ScaleCommands.endCommand();
        } else {
            last = ScaleCommands.unitCommand(unit, this.userModel, deviceName);
        }
        commands.add(last);
        return commands;
    }

    /**
     * Sends the delete-history packet as one batch, followed by a status query when the device
     * name is in the BLE Wi-Fi config list; an empty name skips the list lookup.
     */
    public void sendSyncCommand() {
        retryCount = 0;
        byte[] last = ScaleCommands.deleteHistoryCommand();
        List<byte[]> batch = new ArrayList<>();
        batch.add(last);
        if (!TextUtils.isEmpty(deviceName)) {
            if (DeviceManager.DeviceList.DeviceListBleConfigWifi.contains(deviceName)) {
                batch.add(ScaleCommands.statusQueryCommand());
            }
        }
        postBatch(batch);

    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setClient(BluetoothClient client) {
        this.client = client;
    }

    /**
     * Must run before any send: every write uses the address and UUIDs stored here, and the name
     * feeds unitCommand and the Wi-Fi list check.
     */
    public void setTarget(SearchResult result,UUID serviceUuid,UUID characteristicUuid) {
        this.deviceName = result.getName();
        this.deviceAddress = result.getAddress();
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    public void setCallback(CommandCallback callback) {
        this.callback = callback;
    }

    public void setUnit(PPUnitType unit) {
        this.unit = unit;
    }

    public void setUserModel(PPUserModel userModel) {
        this.userModel = userModel;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setDisconnectAfter(boolean disconnectAfter) {
        this.disconnectAfter = disconnectAfter;
    }


    /**
     * A single packet goes through sendPacket, which does not check the connection. Two or more
     * packets, or none, go through sendBatch, which reports onNotConnected when the link is down.
     */
    public void sendCommands() {
        List<byte[]> commands = buildCommands(deviceType, unit, userModel,wifiSsid);
        if (commands != null && commands.size() == 1) {
            retryCount = 0;
            postSingle(commands.get(0));
        } else {
            retryCount = 0;
            postBatch(commands);
        }
    }


    public void sendUnit(PPUnitType unitType) {
        byte[] bytes = ScaleCommands.unitCommand(unitType, userModel,deviceName);
        postSingle(bytes);
    }

    public void sendUnitSetting() {
        byte[] bytes = ScaleCommands.unitCommand(unit, userModel,deviceName);
        postSingle(bytes);
    }

    public void sendSsid(String ssid) {
        byte[] bytes = ScaleCommands.ssidCommand(ssid);
        postSingle(bytes);
    }

    public void sendWifiConfig() {
        retryCount = 0;
        byte[] bytes = ScaleCommands.wifiConfigCommand(wifiSsid, wifiPassword);
        postSingle(bytes);
    }

    public void sendSettingString(String bt) {
        byte[] bytes = ScaleCommands.settingCommand(bt);
        postSingle(bytes);
    }


    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void sendStatusQuery() {
        byte[] bytes = ScaleCommands.statusQueryCommand();
        postSingle(bytes);
    }


    /**
     * After a successful write the list is one shorter; after a failed one it still holds the same
     * head, so reposting it retries that packet.
     */
    private void sendOrFinish(List<byte[]> batch) {
        if (!batch.isEmpty()) {
            postBatch(batch);
        } else {
            disconnectLater();
        }
    }

    /**
     * The conditions are checked before scheduling and again after the 200 ms delay, because
     * setClient or setTarget may have changed the fields in between.
     */
    public void disconnectLater() {
        if (disconnectAfter && client != null && !TextUtils.isEmpty(deviceAddress) && handler!=null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (client != null && !TextUtils.isEmpty(deviceAddress)) {
                        Logger.d("start disconnect");
                        client.disconnect(deviceAddress);
                    }
                }
            }, 200);

        }
    }

    public void sendCalibrate() {
        byte[] bytes = ScaleCommands.calibrateCommand();
        postSingle(bytes);
    }

    public void sendSleep() {
        byte[] bytes = ScaleCommands.sleepCommand();
        postSingle(bytes);
    }

    public void sendReset() {
        byte[] bytes = ScaleCommands.resetCommand();
        postSingle(bytes);
    }

    public void sendSetTime() {
        byte[] bytes = ScaleCommands.setTimeCommand();
        postSingle(bytes);
    }


    public void sendHeartbeat() {
        byte[] bytes = ScaleCommands.heartbeatCommand();
        postSingle(bytes);
    }

    public void sendClearHistory() {

        byte[] bytes = ScaleCommands.clearHistoryCommand();
        postSingle(bytes);
    }

    /**
     * A failed write is retried by reposting the same packet with the 300 ms delay. After the
     * third failure the counter is reset and, as on success, it ends in disconnectLater. Unlike
     * sendBatch, it reports no failure to the callback.
     */
    private void sendPacket(final byte[] packet) {
        final String text = String.format("%s", ByteUtils.byteToString(packet));
        Logger.d("ppScale_ sendMessage--------- " + text);
        client.write(deviceAddress, serviceUuid, characteristicUuid, packet, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    retryCount = 0;
                    Logger.d("sendMessage success --------- " + text);
                } else {
                    Logger.e("send fail code = " + code);
                    retryCount++;
                    if (retryCount < 3){
                        postSingle(packet);
                        return;
                    }else{
                        retryCount = 0;
                    }
                }
                disconnectLater();
            }
        });
    }

    /**
     * Only the head of the list is written; the response callback removes it on success and
     * reposts the rest, so packets go out strictly one after another. Example with three packets
     * that all succeed: three writes about 300 ms apart, then sendOrFinish sees an empty list and
     * calls disconnectLater.
     */
    private void sendBatch(final List<byte[]> batch) {
        if (BleClientHolder.getInstance().isConnected()) {
            if (batch!=null && !batch.isEmpty()){
                Logger.d("sendMessage--------- " + String.format("%s", ByteUtils.byteToString(batch.get(0))));
                client.write(deviceAddress, serviceUuid, characteristicUuid, batch.get(0), new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            Logger.d("sendMessage success --------- " + String.format("%s", ByteUtils.byteToString(batch.get(0))));
                            retryCount = 0;
                            // This changes the caller's list in place, so the list passed in must
                            // be modifiable.
                            batch.remove(0);
                            sendOrFinish(batch);
                        } else {
                            retryCount++;
                            if (retryCount < 3) {
                                sendOrFinish(batch);
                            } else {
                                retryCount = 0;
                                if (callback != null) {
                                    callback.onSendFailed();
                                }
                                disconnectLater();
                            }
                            Logger.e("sendMessage fail code = " + code + " num = " + retryCount);
                        }
                    }
                });

            }else {
                disconnectLater();
            }
        }else{
            Logger.e("sendMessage fail because ble not connected ");
            if (callback != null) {
                callback.onNotConnected();
            }
        }
    }

}
