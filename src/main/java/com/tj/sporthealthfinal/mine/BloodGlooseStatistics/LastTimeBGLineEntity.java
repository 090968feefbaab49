/*
 * Holds a glucose record parsed from a JSON reply, along with the error code inherited from
 * ErrorResponse. Each reading is kept as a string, so any numeric handling is left to the view.
 * The data field holds another instance of the same class, so readings can sit at the top level or
 * one level down. Which level a reply fills depends on its JSON, and the presenter passes the
 * whole object on unchanged.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseStatistics;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

/**
 * Serializable lets instances be put into an Intent or Bundle, and the nested data field, being
 * the same type, is serialized with it.
 */
public class LastTimeBGLineEntity extends ErrorResponse implements Serializable{
    private String ID;
    private String WEE_HOURS;
    private String BREAKFAST_AFTER;
    private String BREAKFAST_BEFORE;
    private String LUNCH_BEFORE;
    private String LUNCH_AFTER;
    private String DINNER_BEFORE;
    private String DINNER_AFTER;
    private String SLEEP_BEFORE;
    private String GMT_RECORD;
    /**
     * Stays null unless the JSON has a data object, so getData() can return null and should be
     * checked before its readings are read.
     */
    private LastTimeBGLineEntity data;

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

    public String getBREAKFAST_AFTER() {
        return BREAKFAST_AFTER;
    }

    public void setBREAKFAST_AFTER(String BREAKFAST_AFTER) {
        this.BREAKFAST_AFTER = BREAKFAST_AFTER;
    }

    public String getBREAKFAST_BEFORE() {
        return BREAKFAST_BEFORE;
    }

    public void setBREAKFAST_BEFORE(String BREAKFAST_BEFORE) {
        this.BREAKFAST_BEFORE = BREAKFAST_BEFORE;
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

    public String getGMT_RECORD() {
        return GMT_RECORD;
    }

    public void setGMT_RECORD(String GMT_RECORD) {
        this.GMT_RECORD = GMT_RECORD;
    }

    public LastTimeBGLineEntity getData() {
        return data;
    }

    public void setData(LastTimeBGLineEntity data) {
        this.data = data;
    }
}
