// Stands in for the MPAndroidChart class Legend, which no registry here serves.
package com.github.mikephil.charting.components;

/** The chart's legend; the app only switches it on or off. */
public class Legend extends ComponentBase {
}
