/*
 * Reply to the totals request; carries only the inherited ErrorResponse fields.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseStatistics;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class SettingBGTotalLineEntity extends ErrorResponse implements Serializable{
}
