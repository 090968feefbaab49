/*
 * Upload reply that has no fields beyond the inherited ErrorResponse status.
 */
package com.tj.sporthealthfinal.blood_sugar_machine;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class AALUpLoadEntity extends ErrorResponse implements Serializable {
}
