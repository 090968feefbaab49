// Stands in for the PP scale SDK's BleOptions, which no registry here serves.
package com.norveto.ppscale.business.ble;

import com.norveto.ppscale.business.device.PPUnitType;

/** Search options: which scale features to take readings from, and the unit the app shows. */
public class BleOptions {

    private final int featuresFlag;
    private final PPUnitType unitType;

    private BleOptions(Builder builder) {
        featuresFlag = builder.featuresFlag;
        unitType = builder.unitType;
    }

    int getFeaturesFlag() {
        return featuresFlag;
    }

    public static class ScaleFeatures {
        /** Readings from weight-only scales. */
        public static final int FEATURES_WEIGHT = 0x01;
        /** Readings from body-fat scales. */
        public static final int FEATURES_FAT = 0x02;
        public static final int FEATURES_ALL = FEATURES_WEIGHT | FEATURES_FAT;
    }

    public static class Builder {
        private int featuresFlag = ScaleFeatures.FEATURES_ALL;
        private PPUnitType unitType = PPUnitType.Unit_KG;

        public Builder setFeaturesFlag(int featuresFlag) {
            this.featuresFlag = featuresFlag;
            return this;
        }

        public Builder setUnitType(PPUnitType unitType) {
            this.unitType = unitType;
            return this;
        }

        public BleOptions build() {
            return new BleOptions(this);
        }
    }
}
