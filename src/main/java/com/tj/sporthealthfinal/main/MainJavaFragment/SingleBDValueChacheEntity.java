/*
 * Result of saving a single blood-glucose value. It inherits the error code from ErrorResponse,
 * which the presenter checks to choose a callback. It adds a standard message and a standard type.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class SingleBDValueChacheEntity extends ErrorResponse implements Serializable{
    String standardMessage;
    String standardType;

    public String getStandardMessage() {
        return standardMessage;
    }

    public void setStandardMessage(String standardMessage) {
        this.standardMessage = standardMessage;
    }

    public String getStandardType() {
        return standardType;
    }

    public void setStandardType(String standardType) {
        this.standardType = standardType;
    }
}
