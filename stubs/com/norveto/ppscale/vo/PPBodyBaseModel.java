// Stands in for the PP scale SDK's PPBodyBaseModel, which no registry here serves.
package com.norveto.ppscale.vo;

/** A weight reading while the member is still stepping on (not yet locked). */
public class PPBodyBaseModel {

    protected final double ppWeightKg;

    public PPBodyBaseModel(double ppWeightKg) {
        this.ppWeightKg = ppWeightKg;
    }

    public double getPpWeightKg() {
        return ppWeightKg;
    }
}
