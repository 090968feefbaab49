/*
 * Groups weight, height, age, sex, sportsman flag and impedance into one immutable record.
 */
package com.dornenex.body_sl

import androidx.annotation.Keep

@Keep
data class BodyInput(
    val weight: Short,
    val height: Char, //身高
    val age: Char,
    val sex: Char, //性别
    val sportsman: Char, //是否运动员
    val impedance: Short
)
