// Stands in for the QN scale SDK's BleScaleData, which no registry here serves.
package com.dravanex.scale.model;

import java.util.Date;

/** One finished measurement as the scale gave it: weight, impedance and when it was taken. */
public class BleScaleData {

    private final double weight;
    private final int impedance;
    private final long measureTime;

    public BleScaleData(double weight, int impedance, long measureTime) {
        this.weight = weight;
        this.impedance = impedance;
        this.measureTime = measureTime;
    }

    /** Kilograms. */
    public double getWeight() {
        return weight;
    }

    /** Ohms; 0 when the scale measured none. */
    public int getImpedance() {
        return impedance;
    }

    public Date getMeasureTime() {
        return new Date(measureTime);
    }

    long getMeasureTimeMillis() {
        return measureTime;
    }
}
