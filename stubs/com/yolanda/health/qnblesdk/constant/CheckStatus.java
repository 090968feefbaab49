// Stands in for the QN scale SDK's CheckStatus, which no registry here serves.
package com.yolanda.health.qnblesdk.constant;

/** The result codes the SDK hands to QNResultCallback and onConnectError. */
public enum CheckStatus {
    OK(0, "success"),
    ERROR_APPID_OR_KEY_FILE(1001, "app id or key file not accepted"),
    ERROR_NOT_INIT(1002, "SDK not initialised"),
    ERROR_USER_INFO(1005, "user information invalid"),
    ERROR_BLE_CONNECT_OVERTIME(1007, "connection timed out");

    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
