// Stands in for the QN scale SDK's QNScaleItemData, which no registry here serves.
package com.yolanda.health.qnblesdk.out;

/** One figure of a measurement: its type number and value. */
public class QNScaleItemData {

    private final int type;
    private final double value;

    QNScaleItemData(int type, double value) {
        this.type = type;
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
