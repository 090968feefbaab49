/*
 * Reply to saving the health record. It adds no fields to ErrorResponse, so the presenter reads
 * only its error code and message, and it is Serializable.
 */
package com.tj.sporthealthfinal.my_record;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class SetMyRecordEntity extends ErrorResponse implements Serializable {
}
