/*
 * Save reply type: only ErrorResponse's code and message, made serializable.
 */
package com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class AddBloodGlucoseSetDataEntity extends ErrorResponse implements Serializable {

}
