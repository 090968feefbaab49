// Stands in for the QN scale SDK's QNScaleData, which no registry here serves; the figures are
// worked out here from weight, impedance and the member with published formulas, not the vendor's.
package com.yolanda.health.qnblesdk.out;

import com.dravanex.scale.model.BleScaleData;

import java.util.HashMap;
import java.util.Map;

/**
 * A finished measurement as figures by type number: 1 weight kg, 2 BMI, 3 body fat %,
 * 4 subcutaneous fat %, 5 visceral fat level, 6 water %, 7 muscle %, 8 bone kg, 9 BMR kcal,
 * 10 body shape (0 to 9, 0 = could not be measured), 11 protein %, 12 lean body mass kg,
 * 13 muscle mass kg, 14 body age, 15 score. 16 heart rate and 17 heart index come only from scales
 * that measure the heart; the advertising scales this stand-in reads do not, so they are absent.
 * Without an impedance only 1, 2 and 10 (as 0) are present. Lean mass comes from the impedance
 * (Sun et al. 2003 bioimpedance equations); water is 73.2 % of it, bone 5 %, protein the rest;
 * BMR is Katch-McArdle. Values are rounded to one decimal.
 */
public class QNScaleData {

    private final Map<Integer, QNScaleItemData> items = new HashMap<>();

    /** The figure of that type, or null when this measurement has none. */
    public QNScaleItemData getItem(int type) {
        return items.get(type);
    }

    public QNScaleData convertData(QNBleDevice device, BleScaleData data, QNUser user) {
        items.clear();
        double w = data.getWeight();
        double h = user.getHeight();
        double hm = h / 100.0;
        double bmi = w / (hm * hm);
        put(1, w);
        put(2, bmi);
        int z = data.getImpedance();
        if (z <= 0 || w <= 0) {
            put(10, 0);
            return this;
        }
        boolean male = user.isMale();
        int age = user.getAge();
        double ffm = male
                ? -10.68 + 0.65 * h * h / z + 0.26 * w + 0.02 * z
                : -9.53 + 0.69 * h * h / z + 0.17 * w + 0.02 * z;
        double bf = Math.max(3.0, Math.min(60.0, (w - ffm) / w * 100.0));
        ffm = w * (1.0 - bf / 100.0);
        double waterKg = ffm * 0.732;
        double boneKg = ffm * 0.05;
        double muscleKg = ffm - boneKg;
        double visfat = Math.max(1, Math.min(30, Math.round(bf * (male ? 0.45 : 0.3) + (age - 20) * 0.1 - (male ? 1 : 2))));
        double lowBf = male ? 10 : 20;
        double highBf = male ? 20 : 30;
        double targetBf = male ? 15 : 22;
        double standard = 22.0 * hm * hm;
        double muscleRatio = muscleKg / (standard * (male ? 0.797 : 0.724));
        int shape;
        if (bf > highBf) {
            shape = bmi >= 28 ? 6 : (bmi < 24 ? 1 : 7);
        } else if (bf >= lowBf) {
            shape = muscleRatio < 0.9 ? 2 : (muscleRatio <= 1.1 ? 4 : 8);
        } else {
            shape = muscleRatio < 0.9 ? 3 : (muscleRatio <= 1.1 ? 5 : 9);
        }
        double score = Math.max(50, Math.min(100, 100 - 2 * Math.abs(bmi - 22) - Math.max(0, bf - highBf) - 2 * Math.max(0, visfat - 9)));
        put(3, bf);
        put(4, bf * (male ? 0.85 : 0.9));
        put(5, visfat);
        put(6, waterKg / w * 100.0);
        put(7, muscleKg / w * 100.0);
        put(8, boneKg);
        put(9, Math.round(370 + 21.6 * ffm));
        put(10, shape);
        put(11, (ffm - waterKg - boneKg) / w * 100.0);
        put(12, ffm);
        put(13, muscleKg);
        put(14, Math.round(Math.max(Math.max(10, age - 10), Math.min(age + 10, age + (bf - targetBf) * 0.5))));
        put(15, Math.round(score));
        return this;
    }

    private void put(int type, double value) {
        items.put(type, new QNScaleItemData(type, Math.round(value * 10) / 10.0));
    }
}
