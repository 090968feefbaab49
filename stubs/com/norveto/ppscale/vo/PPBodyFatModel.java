// Stands in for the PP scale SDK's PPBodyFatModel, which no registry here serves; the figures are
// worked out here from weight, impedance and the member with published formulas, not the vendor's.
package com.norveto.ppscale.vo;

import java.util.Locale;

/**
 * A locked reading and the body figures worked out from it. Lean mass comes from the impedance
 * (Sun et al. 2003 bioimpedance equations); with no impedance (a weight-only scale) body fat comes
 * from BMI, age and sex (Deurenberg 1991). Water is 73.2 % of lean mass, bone 5 % of it, protein
 * what is left of it; BMR is Katch-McArdle; the standard weight is BMI 22 at the member's height.
 */
public class PPBodyFatModel extends PPBodyBaseModel {

    private final int ppHeartRate;
    private final boolean heartRateEnd;

    private double ppBMI;
    private double ppBodyfatPercentage;
    private double ppBodyfatKg;
    private double ppLoseFatWeightKg;
    private double ppMuscleKg;
    private double ppMusclePercentage;
    private double ppWaterPercentage;
    private double ppBoneKg;
    private double ppBonePercentage;
    private double ppProteinPercentage;
    private double ppVFPercentage;
    private int ppVFAL;
    private int ppBMR;
    private int ppBodyAge;
    private double ppBodystandard;
    private double ppFatControlKg;
    private int ppBodyType;
    private int ppBodyScore;
    private PPBodyGrade ppBodyHealth;
    private PPBodyGrade ppFatGrade;
    private PPBodyGrade ppBodyHealthGrade;

    /**
     * @param impedance    ohms, 0 when the scale measured none
     * @param heartRate    beats per minute, 0 when the scale measured none
     * @param heartRateEnd false while the scale is still measuring the heart rate
     */
    public PPBodyFatModel(double weightKg, int impedance, int heartRate, boolean heartRateEnd, PPUserModel user) {
        super(weightKg);
        this.ppHeartRate = heartRate;
        this.heartRateEnd = heartRateEnd;
        calculate(weightKg, impedance, user);
    }

    private void calculate(double w, int z, PPUserModel user) {
        boolean male = user.isMale();
        int age = user.getAge();
        double h = user.getHeight();
        double hm = h / 100.0;
        ppBMI = w / (hm * hm);

        double bf;
        if (z > 0) {
            double ffm = male
                    ? -10.68 + 0.65 * h * h / z + 0.26 * w + 0.02 * z
                    : -9.53 + 0.69 * h * h / z + 0.17 * w + 0.02 * z;
            bf = (w - ffm) / w * 100.0;
        } else {
            bf = 1.2 * ppBMI + 0.23 * age - 10.8 * (male ? 1 : 0) - 5.4;
        }
        bf = clamp(bf, 3.0, 60.0);
        double ffm = w * (1.0 - bf / 100.0);

        ppBodyfatPercentage = bf;
        ppBodyfatKg = w - ffm;
        ppLoseFatWeightKg = ffm;
        double waterKg = ffm * 0.732;
        ppBoneKg = ffm * 0.05;
        ppMuscleKg = ffm - ppBoneKg;
        ppWaterPercentage = waterKg / w * 100.0;
        ppBonePercentage = ppBoneKg / w * 100.0;
        ppMusclePercentage = ppMuscleKg / w * 100.0;
        ppProteinPercentage = (ffm - waterKg - ppBoneKg) / w * 100.0;
        ppVFPercentage = bf * (male ? 0.85 : 0.9);
        ppVFAL = (int) Math.round(clamp(bf * (male ? 0.45 : 0.3) + (age - 20) * 0.1 - (male ? 1 : 2), 1, 30));
        ppBMR = (int) Math.round(370 + 21.6 * ffm);

        double lowBf = male ? 10 : 20;
        double highBf = male ? 20 : 30;
        double targetBf = male ? 15 : 22;
        ppBodystandard = 22.0 * hm * hm;
        ppFatControlKg = ppBodyfatKg - ppBodystandard * targetBf / 100.0;
        ppBodyAge = (int) Math.round(clamp(age + (bf - targetBf) * 0.5, Math.max(10, age - 10), age + 10));

        int fatLevel = bf < lowBf ? 0 : (bf <= highBf ? 1 : 2);
        double muscleRatio = ppMuscleKg / (ppBodystandard * (male ? 0.797 : 0.724));
        int muscleLevel = muscleRatio < 0.9 ? 0 : (muscleRatio <= 1.1 ? 1 : 2);
        ppBodyType = fatLevel * 3 + muscleLevel;

        ppBodyHealth = new PPBodyGrade(ppBMI < 18.5 ? 0 : ppBMI < 24 ? 1 : ppBMI < 28 ? 2 : 3);
        double overWeight = (w - ppBodystandard) / ppBodystandard * 100.0;
        ppFatGrade = new PPBodyGrade(overWeight >= 50 ? 2 : overWeight >= 30 ? 1 : overWeight >= 20 ? 0 : -1);
        double score = 100 - 2 * Math.abs(ppBMI - 22) - Math.max(0, bf - highBf) - 2 * Math.max(0, ppVFAL - 9);
        ppBodyScore = (int) Math.round(clamp(score, 50, 100));
        ppBodyHealthGrade = new PPBodyGrade(ppBodyScore < 60 ? 0 : ppBodyScore < 70 ? 1 : ppBodyScore < 80 ? 2 : ppBodyScore < 90 ? 3 : 4);
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    public boolean isHeartRateEnd() {
        return heartRateEnd;
    }

    public int getPpHeartRate() {
        return ppHeartRate;
    }

    public double getPpBMI() {
        return ppBMI;
    }

    public double getPpBodyfatPercentage() {
        return ppBodyfatPercentage;
    }

    public double getPpBodyfatKg() {
        return ppBodyfatKg;
    }

    public double getPpLoseFatWeightKg() {
        return ppLoseFatWeightKg;
    }

    public double getPpMuscleKg() {
        return ppMuscleKg;
    }

    public double getPpMusclePercentage() {
        return ppMusclePercentage;
    }

    public double getPpWaterPercentage() {
        return ppWaterPercentage;
    }

    public double getPpBoneKg() {
        return ppBoneKg;
    }

    public double getPpBonePercentage() {
        return ppBonePercentage;
    }

    public double getPpProteinPercentage() {
        return ppProteinPercentage;
    }

    /** Subcutaneous fat, per cent of weight. */
    public double getPpVFPercentage() {
        return ppVFPercentage;
    }

    /** Visceral fat level, 1 to 30. */
    public int getPpVFAL() {
        return ppVFAL;
    }

    public int getPpBMR() {
        return ppBMR;
    }

    public int getPpBodyAge() {
        return ppBodyAge;
    }

    public double getPpBodystandard() {
        return ppBodystandard;
    }

    public double getPpFatControlKg() {
        return ppFatControlKg;
    }

    /** 0 to 8: fat low/standard/high times 3, plus muscle low/standard/high. */
    public int getPpBodyType() {
        return ppBodyType;
    }

    public int getPpBodyScore() {
        return ppBodyScore;
    }

    /** 0 thin, 1 standard, 2 overweight, 3 obese (by BMI). */
    public PPBodyGrade getPpBodyHealth() {
        return ppBodyHealth;
    }

    /** 0 to 2 for obesity grades 1 to 3 (weight over the standard), -1 when not obese. */
    public PPBodyGrade getPpFatGrade() {
        return ppFatGrade;
    }

    /** 0 to 4 by score, from "at risk" to "very good". */
    public PPBodyGrade getPpBodyHealthGrade() {
        return ppBodyHealthGrade;
    }

    @Override
    public String toString() {
        return String.format(Locale.US,
                "PPBodyFatModel{weightKg=%.2f, bmi=%.1f, bodyfat=%.1f%%, muscleKg=%.1f, water=%.1f%%, boneKg=%.2f, vfal=%d, bmr=%d, heartRate=%d, heartRateEnd=%b, bodyType=%d, score=%d}",
                ppWeightKg, ppBMI, ppBodyfatPercentage, ppMuscleKg, ppWaterPercentage, ppBoneKg, ppVFAL, ppBMR, ppHeartRate, heartRateEnd, ppBodyType, ppBodyScore);
    }
}
