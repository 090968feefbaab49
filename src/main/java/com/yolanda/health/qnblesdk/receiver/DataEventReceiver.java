/*
 * Turns scale data broadcasts into QNDataListener calls for one bound device and user: measured
 * results, battery level, live weight and stored records. onReceive ignores everything until both
 * device and user are set, and the setters can rebind either at any time. Only the measured-result
 * path checks that the broadcast's MAC matches the bound device. The other actions are reported
 * against the bound device whichever scale sent them.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;
import com.yolanda.health.qnblesdk.out.QNUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理数据返回的广播接收器
 *
 */
public class DataEventReceiver extends BroadcastReceiver {

    private QNBleDevice device;
    private QNUser user;
    private QNDataListener dataListener;

    public DataEventReceiver(@NonNull QNBleDevice device, @NonNull QNUser user, QNDataListener dataListener) {
        this.device = device;
        this.user = user;
        this.dataListener = dataListener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public void setUser(QNUser user) {
        this.user = user;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (device == null) {
            QNLogUtils.logAndWrite(DataEventReceiver.class.getSimpleName(), "当前绑定的设备为null");
            return;
        }

        if (user == null) {
            QNLogUtils.logAndWrite(DataEventReceiver.class.getSimpleName(), "当前绑定的用户为null");
            return;
        }

        String action = intent.getAction();
        // An intent without an action makes the String switch throw NullPointerException.
        switch (action) {
            //当体脂秤测量完成后通知用户
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA":
                ScaleMeasuredBean scaleMeasuredBean = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                String deviceMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // The parcel or its inner data may be absent; either case, or a missing MAC, drops
                // the broadcast silently.
                BleScaleData bleScaleData = scaleMeasuredBean == null ? null : scaleMeasuredBean.getData();
                if (bleScaleData != null && deviceMac != null) {
                    // Data from another scale is logged and discarded rather than reported for the
                    // bound device.
                    if (!device.getMac().equals(deviceMac)) {
                        QNLogUtils.logAndWrite(DataEventReceiver.class.getSimpleName(), "获取数据的当前设备和传递绑定的设备不同:" + deviceMac + ";mCurDevice:" + device.getMac());
                        return;
                    }
                    // convertData combines the raw reading with the user bound when the broadcast
                    // arrives.
                    QNScaleData scaleData = new QNScaleData().convertData(device, bleScaleData, user);
                    if (dataListener != null) {
                        dataListener.onGetScaleData(device, scaleData);
                    }
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA":
                int battery = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", 0);
                // A battery value of 0, which is also the default for a missing extra, is not
                // reported.
                if (battery != 0 && dataListener != null) {
                    dataListener.onGetElectric(device, battery);
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT":
                // A missing weight extra is reported as 0.0.
                double weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0);
                if (dataListener != null) {
                    dataListener.onGetUnsteadyWeight(device, weight);
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA":
                List<ScaleMeasuredBean> scaleMeasuredDatas = intent.getParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS");
                // A null or empty list reports nothing. A list whose entries are all null yields
                // an empty list passed to onGetStoredScale.
                if (scaleMeasuredDatas != null && !scaleMeasuredDatas.isEmpty()) {
                    List<QNScaleStoreData> scaleStoreDatas = new ArrayList<>();
                    for (ScaleMeasuredBean bean : scaleMeasuredDatas) {
                        // Null beans and beans without data are skipped; the rest keep their
                        // order.
                        if (bean == null || bean.getData() == null) continue;
                        scaleStoreDatas.add(new QNScaleStoreData().getStoreData(bean.getData(), device));
                    }
                    if (dataListener != null) {
                        dataListener.onGetStoredScale(device, scaleStoreDatas);
                    }
                }
                break;
        }

    }


}
