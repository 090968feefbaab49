// Stands in for the QN scale SDK's QNBleApi, which no registry here serves. The SDK checks its app id
// and key file, the maker's encrypted configuration, which can't be verified here: initSdk always
// refuses with its key error, so search and connect answer CheckStatus.ERROR_NOT_INIT.
package com.yolanda.health.qnblesdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

import java.util.Date;

/** The SDK's entry point. Nothing is found or connected without an accepted key, so no listener is called. */
public class QNBleApi {

    private static QNBleApi instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final QNConfig config = new QNConfig();

    private QNBleApi() {
    }

    public static synchronized QNBleApi getInstance(Context context) {
        if (instance == null) instance = new QNBleApi();
        return instance;
    }

    public void initSdk(String appId, String keyFilePath, QNResultCallback callback) {
        QNLogUtils.log("QNBleApi", "initSdk " + appId + ": the key can't be verified");
        result(callback, CheckStatus.ERROR_APPID_OR_KEY_FILE);
    }

    public QNConfig getConfig() {
        return config;
    }

    public void setBleConnectionChangeListener(QNBleConnectionChangeListener listener) {
    }

    public void setDataListener(QNDataListener listener) {
    }

    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
    }

    public void startBleDeviceDiscovery(QNResultCallback callback) {
        result(callback, CheckStatus.ERROR_NOT_INIT);
    }

    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        result(callback, CheckStatus.OK);
    }

    /** Null (with ERROR_USER_INFO) unless the id is set, the height is 40..240 cm, the gender "male" or "female" and the birthday in the past. */
    public QNUser buildUser(String userId, int height, String gender, Date birthday, int athleteType, QNResultCallback callback) {
        if (TextUtils.isEmpty(userId) || height < 40 || height > 240
                || !("male".equals(gender) || "female".equals(gender))
                || birthday == null || birthday.after(new Date())) {
            result(callback, CheckStatus.ERROR_USER_INFO);
            return null;
        }
        result(callback, CheckStatus.OK);
        return new QNUser(userId, height, gender, birthday, athleteType);
    }

    public void connectDevice(QNBleDevice device, QNUser user, QNResultCallback callback) {
        result(callback, CheckStatus.ERROR_NOT_INIT);
    }

    private void result(final QNResultCallback callback, final CheckStatus status) {
        if (callback == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(status.getCode(), status.getMsg());
            }
        });
    }
}
