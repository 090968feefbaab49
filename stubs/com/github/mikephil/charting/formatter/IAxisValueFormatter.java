// Stands in for the MPAndroidChart interface IAxisValueFormatter, which no registry here serves.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis value into its label. A single method, so callers may pass a lambda. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
