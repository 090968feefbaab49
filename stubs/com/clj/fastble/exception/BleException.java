// Stands in for FastBle's BleException, which no registry here serves.
package com.clj.fastble.exception;

/** A failed BLE step: a code (a GATT status, or -1 for a local failure or timeout) and a description. */
public class BleException extends Exception {

    private final int code;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return getMessage();
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description=" + getMessage() + "}";
    }
}
