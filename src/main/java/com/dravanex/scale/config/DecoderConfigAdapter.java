/*
 * Contract for setting a scale's unit and light time and for reading back its current scale
 * details.
 */
package com.dravanex.scale.config;

import android.support.annotation.IntRange;

import com.dravanex.scale.model.ScaleInfo;

public interface DecoderConfigAdapter {

    boolean setupUnit(int unit);

    boolean setupLightTime(@IntRange(from = 10, to = 20) int time);

    ScaleInfo fetchScaleInfo();
}
