/*
 * Holds one set of blood-glucose baseline readings as the presenter parses it from a reply: four
 * readings (before breakfast, two and four hours after breakfast, early hours), an ID and a record
 * time, all kept as strings. Extending ErrorResponse supplies the error code that the presenter
 * checks before choosing the success or error path.
 */
package com.tj.sporthealthfinal.mine.BGLineSetting;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class BGBaselineEntity extends ErrorResponse implements Serializable{
    private String BREAKFAST_BEFORE;
    private String ID;
    private String WEE_HOURS;
    private String BREAKFAST_AFTER_TWO;
    private String BREAKFAST_AFTER_FOUR;
    private String GMT_RECORD;
    /**
     * Holds a second instance of this same type, so one object can carry the reply code at the top
     * and a set of readings one level down; nothing here links the outer fields to the nested
     * ones.
     */
    private BGBaselineEntity data;

    public String getBREAKFAST_BEFORE() {
        return BREAKFAST_BEFORE;
    }

    public void setBREAKFAST_BEFORE(String BREAKFAST_BEFORE) {
        this.BREAKFAST_BEFORE = BREAKFAST_BEFORE;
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

    public String getBREAKFAST_AFTER_TWO() {
        return BREAKFAST_AFTER_TWO;
    }

    public void setBREAKFAST_AFTER_TWO(String BREAKFAST_AFTER_TWO) {
        this.BREAKFAST_AFTER_TWO = BREAKFAST_AFTER_TWO;
    }

    public String getBREAKFAST_AFTER_FOUR() {
        return BREAKFAST_AFTER_FOUR;
    }

    public void setBREAKFAST_AFTER_FOUR(String BREAKFAST_AFTER_FOUR) {
        this.BREAKFAST_AFTER_FOUR = BREAKFAST_AFTER_FOUR;
    }

    public String getGMT_RECORD() {
        return GMT_RECORD;
    }

    public void setGMT_RECORD(String GMT_RECORD) {
        this.GMT_RECORD = GMT_RECORD;
    }

    public BGBaselineEntity getData() {
        return data;
    }

    public void setData(BGBaselineEntity data) {
        this.data = data;
    }
}
