/*
 * Holds the reply of the last-baseline request. The outer object carries the error fields from
 * ErrorResponse and wraps the record in a nested data field of the same class. That nested record
 * holds an ID, eight time-of-day values from early morning to before sleep, and GMT_RECORD. All
 * values are kept as strings, so no unit or number format is enforced.
 */
package com.tj.sporthealthfinal.mine.BGLineCheck;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class BGLastBaseLineEntity extends ErrorResponse implements Serializable {
    private String ID;
    private String WEE_HOURS;
    private String BREAKFAST_BEFORE;
    /**
     * A single after-breakfast value, whereas the list entity splits this into two- and four-hour
     * fields.
     */
    private String BREAKFAST_AFTER;
    private String LUNCH_BEFORE;
    private String LUNCH_AFTER;
    private String DINNER_BEFORE;
    private String DINNER_AFTER;
    private String SLEEP_BEFORE;
    private String GMT_RECORD;
    /**
     * Nested record of the same class; only the outer object's error code is checked by the
     * presenter, and the readings are read from here.
     */
    private BGLastBaseLineEntity data;

    public String getBREAKFAST_AFTER() {
        return BREAKFAST_AFTER;
    }

    public void setBREAKFAST_AFTER(String BREAKFAST_AFTER) {
        this.BREAKFAST_AFTER = BREAKFAST_AFTER;
    }

    public String getLUNCH_BEFORE() {
        return LUNCH_BEFORE;
    }

    public void setLUNCH_BEFORE(String LUNCH_BEFORE) {
        this.LUNCH_BEFORE = LUNCH_BEFORE;
    }

    public String getLUNCH_AFTER() {
        return LUNCH_AFTER;
    }

    public void setLUNCH_AFTER(String LUNCH_AFTER) {
        this.LUNCH_AFTER = LUNCH_AFTER;
    }

    public String getDINNER_BEFORE() {
        return DINNER_BEFORE;
    }

    public void setDINNER_BEFORE(String DINNER_BEFORE) {
        this.DINNER_BEFORE = DINNER_BEFORE;
    }

    public String getDINNER_AFTER() {
        return DINNER_AFTER;
    }

    public void setDINNER_AFTER(String DINNER_AFTER) {
        this.DINNER_AFTER = DINNER_AFTER;
    }

    public String getSLEEP_BEFORE() {
        return SLEEP_BEFORE;
    }

    public void setSLEEP_BEFORE(String SLEEP_BEFORE) {
        this.SLEEP_BEFORE = SLEEP_BEFORE;
    }

    public BGLastBaseLineEntity getData() {
        return data;
    }

    public void setData(BGLastBaseLineEntity data) {
        this.data = data;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getWEE_HOURS() {
        return WEE_HOURS;
    }

    public void setWEE_HOURS(String WEE_HOURS) {
        this.WEE_HOURS = WEE_HOURS;
    }

    public String getBREAKFAST_BEFORE() {
        return BREAKFAST_BEFORE;
    }

    public void setBREAKFAST_BEFORE(String BREAKFAST_BEFORE) {
        this.BREAKFAST_BEFORE = BREAKFAST_BEFORE;
    }

    public String getGMT_RECORD() {
        return GMT_RECORD;
    }

    public void setGMT_RECORD(String GMT_RECORD) {
        this.GMT_RECORD = GMT_RECORD;
    }
}
