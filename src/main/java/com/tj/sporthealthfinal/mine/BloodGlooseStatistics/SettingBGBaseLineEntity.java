/*
 * Reply to the baseline upload; carries only the inherited ErrorResponse fields.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseStatistics;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class SettingBGBaseLineEntity extends ErrorResponse implements Serializable{
}
