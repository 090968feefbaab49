package com.tj.sporthealthfinal.newBalance.util;

import com.norveto.ppscale.business.device.PPUnitType;

import java.util.Locale;

/**
 * Weight texts for the scale screen.
 */
public class PPUtil {

    /**
     * The weight in the given unit with one decimal and the unit's suffix, for example 62.5 kg gives
     * "62.5kg", "137.8lb", "9.8st" or "125.0斤". A null unit is taken as kilograms.
     */
    public static String getWeight(PPUnitType unitType, double weightKg) {
        if (unitType == PPUnitType.Unit_LB) {
            return String.format(Locale.US, "%.1flb", weightKg * 2.20462);
        } else if (unitType == PPUnitType.Unit_ST) {
            return String.format(Locale.US, "%.1fst", weightKg * 0.157473);
        } else if (unitType == PPUnitType.Unit_JIN) {
            return String.format(Locale.US, "%.1f斤", weightKg * 2);
        }
        return String.format(Locale.US, "%.1fkg", weightKg);
    }
}
