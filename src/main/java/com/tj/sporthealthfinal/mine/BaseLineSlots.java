package com.tj.sporthealthfinal.mine;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * The eight time slots of a blood-glucose baseline curve, in x order: a slot's x is its index.
 */
public class BaseLineSlots {
    public static final String[] LABELS = {"晨起", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};

    /**
     * Adds slot x's reading, carrying the slot's name as its data. A non-null reading must parse
     * as a float; a slot with no reading is left out.
     */
    public static void addEntry(List<Entry> entries, int x, String value) {
        if (value != null) {
            entries.add(new Entry(x, Float.valueOf(value), LABELS[x]));
        }
    }
}
