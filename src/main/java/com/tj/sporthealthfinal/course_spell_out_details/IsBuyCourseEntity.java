/*
 * Parsed purchase-status response that inherits its error code from ErrorResponse. Its data field
 * has this same type, so a nested JSON data object is read with the same isbuy field.
 */
package com.tj.sporthealthfinal.course_spell_out_details;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class IsBuyCourseEntity extends ErrorResponse implements Serializable {

    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public IsBuyCourseEntity getData() {
        return data;
    }

    public void setData(IsBuyCourseEntity data) {
        this.data = data;
    }

    String isbuy;
    IsBuyCourseEntity data ;
}
