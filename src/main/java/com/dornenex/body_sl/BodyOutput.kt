/*
 * Carries an error type plus computed body metrics as a Serializable value; every metric defaults
 * to zero, so a result can be built from its error type alone.
 */
package com.dornenex.body_sl

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BodyOutput(
    val ERRORTYPE:ErrorType,
    val BMI: Short = 0,
    val MUSCLE: Short = 0,//肌肉
    val BDFAT: Short = 0,
    val WATER: Short = 0,
    val PROTEIN: Short = 0,//蛋白重
    val SKELETAL: Short = 0,//骨胳肌重
    val BMR: Short = 0,//基础代谢
    val SUBFAT: Short = 0,//皮下脂肪
    val BONE: Short = 0,//骨重
    val VFAL: Char = 0.toChar(),
    val AGE: Char = 0.toChar(),
    val NOFATWEIGHT: Short = 0
): Serializable
