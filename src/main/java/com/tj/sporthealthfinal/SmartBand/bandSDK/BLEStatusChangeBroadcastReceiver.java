/*
 * Receives BLE broadcasts, tracks the connection state in the SingleClass singleton and decodes
 * band data packets into calls on the shared Listeners instance. It is registered with the filter
 * from makeGattUpdateIntentFilter. Connect and disconnect actions update the flag before
 * notifying, while data actions hand the raw byte array to filterData. filterData picks a packet
 * type from byte 4 and a subtype from byte 5, and checks the length before each read. It masks
 * most bytes with 0xff so they read as 0 to 255, and reformats device timestamps through two date
 * formats.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet.Listeners;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class BLEStatusChangeBroadcastReceiver extends BroadcastReceiver {

    /**
     * sdf2 parses the unpadded month-day hour:minute text built from packet bytes, and sdf writes
     * it back zero-padded, e.g. "3-5 7:9" becomes "03-05 07:09".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("M-d H:m");
    private Listeners listeners;
    public BLEStatusChangeBroadcastReceiver(){
        listeners=Listeners.getInstance();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        SingleClass singleClass = SingleClass.getInstance();
        switch (action) {
            case "com.example.lq.bledemo.ACTION_GATT_CONNECTED":
                // The flag is updated before notifying, so listeners called here already see the
                // new state.
                singleClass.setConnected(true);
                listeners.notifyBluetoothSuccess();
                break;
            case "com.example.lq.bledemo.ACTION_GATT_DISCONNECTED":
                singleClass.setConnected(false);
                listeners.notifyBluetoothDisconnect();
                break;

            case "com.example.lq.bledemo.ACTION_DATA_AVAILABLE":

                // May be null or short; filterData returns without notifying in both cases.
                byte[] data = intent.getByteArrayExtra("EXTRA_RECEIVED_DATA_FROM_BLE");
                System.out.println("正在获取数据");
                Log.e("蓝牙返回原始数据", Arrays.toString(data));
                filterData(data);
                break;
        }
    }

    private void filterData(byte[] data) {
        // Five bytes is the minimum to read the type at index 4; each branch below adds its own
        // bound so the highest index it reads exists.
        if (data == null || data.length < 5) {
            return;
        }
        // 睡眠状态
        if (data[4] == (byte) 0x11 ) {
        }
        // 实时数据
        else if (data[4] == 0x31 && data.length > 6) {
            // 心率
            if (data[5] == 0x09) {
                // Subtypes 0x09 and 0x0a both carry one unsigned value in byte 6, but they go to
                // the once and real-time notifications respectively.
                int heartRate = data[6] & 0xff;
                listeners.notifyHeartRateOnce(heartRate);
            } else if (data[5] == 0x0a) {
                int heartRate = data[6] & 0xff;
                Log.e("heheda","=======>===>"+heartRate);
                listeners.notifyHeartRateReal(heartRate);
            } else if (data[5] == 0x11) {
                int spo = data[6] & 0xff;
                listeners.notifySpoOnce(spo);
            } else if (data[5] == 0x12) {
                int spo = data[6] & 0xff;
                listeners.notifySpoReal(spo);
            } else if (data[5] == 0x21 && data.length > 7) {
                // Two-value subtypes read index 7, hence the length > 7 guard; byte 6 is passed as
                // min and byte 7 as max.
                int min = data[6] & 0xff;
                int max = data[7] & 0xff;
                listeners.notifyBloodPussureOnce(min,max);
            } else if (data[5] == 0x22 && data.length > 7) {
                int min = data[6] & 0xff;
                int max = data[7] & 0xff;
                listeners.notifyBloodPussureReal(min,max);
            }
            //计步数据
        } else if (data[4] == 0x32 && data.length > 9) {
            // Bytes 6 to 9 each hold a single unsigned value from 0 to 255. Distance comes from
            // byte 7 but is passed last to notifyAll.
            int cal = (data[6] & 0xff);
            int distance = (data[7] & 0xff);
            int step = (data[8] & 0xff);
            int totalStep = (data[9] & 0xff);
            listeners.notifyAll(cal, step, totalStep, distance);
        } else if (data[4] == 0x51 && data.length > 5) {
            // 同步心率
            if (data[5] == 0x11 && data.length > 11) {
                int year = data[6] & 0xff;
                int month = data[7] & 0xff;
                int day = data[8] & 0xff;
                int hour = data[9] & 0xff;
                int minute = data[10] & 0xff;
                int hr = data[11] & 0xff;
                String time;
                try {
                    // A ParseException leaves the time empty, and the value is still delivered
                    // with that empty string.
                    time = sdf.format(sdf2.parse(month + "-" + day + " " + hour + ":" + minute));
                } catch (ParseException e) {
                    e.printStackTrace();
                    time = "";
                }
                listeners.notifySyncHrValue(time,hr);
                // 同步血氧
            } else if (data[5] == 0x12 && data.length > 11) {
                int year = data[6] & 0xff;
                int month = data[7] & 0xff;
                int day = data[8] & 0xff;
                int hour = data[9] & 0xff;
                int minute = data[10] & 0xff;
                int spo = data[11] & 0xff;
                String time;
                try {
                    time = sdf.format(sdf2.parse(month + "-" + day + " " + hour + ":" + minute));
                } catch (ParseException e) {
                    e.printStackTrace();
                    time = "";
                }
                listeners.notifySyncSpoValue(time,spo);
                // 同步血压
            } else if (data[5] == 0x14 && data.length > 12) {
                int year = data[6] & 0xff;
                int month = data[7] & 0xff;
                int day = data[8] & 0xff;
                int hour = data[9] & 0xff;
                int minute = data[10] & 0xff;
                int min = data[11] & 0xff;
                int max = data[12] & 0xff;
                String time;
                try {
                    time = sdf.format(sdf2.parse(month + "-" + day + " " + hour + ":" + minute));
                } catch (ParseException e) {
                    e.printStackTrace();
                    time = "";
                }
                listeners.notifySyncBpValue(time,min,max);
                // 同步计步
            } else if (data[5] == 0x08 && data.length > 11) {
                // This packet carries no device time, so the phone's current time is used. Step
                // counts are 24-bit big-endian across three bytes, e.g. 0x01 0x02 0x03 gives 65536
                // + 512 + 3 = 66051.
                String time = sdf.format(new Date());
                int step = ((data[6] & 0xff) << 16) + ((data[7] & 0xff) << 8) + (data[8] & 0xff);
                int totalStep = ((data[9] & 0xff) << 16) + ((data[10] & 0xff) << 8) + (data[11] & 0xff);
                listeners.notifySyncWalkData(time,step,totalStep);
            } else if (data[5] == 0x10 && data.length > 19) {
                // 设置自动测量参数
                int HRint = data[6];
                int HRinterval = data[7];
                int BPint = data[8];
                int BPinterval = data[9];
                int SpOint = data[10];
                int WeatherOpt = data[10];
                int height = data[11];
                int weight = data[12];
                int age = data[13];
                int sex = data[14];
                int step1 = data[15];
                int step2 = data[16];
                int step3 = data[17];
                int goal1 = data[18];
                int goal2 = data[19];

            }
            // 测量结束命令
        } else if (data[4] == 0x52 && data.length > 12) {

            int heartRate = data[6];
            int spo = data[7];
            int min = data[8];
            int max = data[9];
            int broRate = data[10];
            int small = data[11];
            int large = data[12];

            // 表结束心率测试
        } else if (data[4] == 0x79 && data.length > 6) {

            int err = data[6];

            // 移动
        } else if ((data[4] & 0xff) == 0x91 && data.length > 7) {
            // 0x91 and 0x92 exceed 127, so byte 4 is masked before comparing; a signed byte value
            // would never equal them.
            byte ifUp = data[6];
            byte ifShake = data[7];
        } else if ((data[4] & 0xff) == 0x92 && data.length > 8) {
            byte flip = data[6];
            byte type = data[7];
            byte ifAccept = data[8];
        }
    }

    /**
     * Matches exactly the three actions onReceive handles, so no other action reaches it.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.lq.bledemo.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.lq.bledemo.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.lq.bledemo.ACTION_GATT_DISCONNECTED");
        return intentFilter;
    }
}
