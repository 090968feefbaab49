/*
 * Models the baseline-list response and each record in it with one class. The outer object carries
 * the error fields inherited from ErrorResponse plus the data list. Each element of that list
 * fills ID, the four segment values and GMT_RECORD. The presenter builds it from JSON through
 * JsonUtils, and being Serializable lets it be placed in a Bundle.
 */
package com.tj.sporthealthfinal.mine.BGLineCheck;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class BGBaseLineListEntity extends ErrorResponse implements Serializable {
    /**
     * Only the outer response object uses this list; its elements are records of the same class
     * and normally leave it empty.
     */
    private ArrayList<BGBaseLineListEntity> data;
    private String ID;
    private String WEE_HOURS;
    private String BREAKFAST_BEFORE;
    private String BREAKFAST_AFTER_TWO;
    private String BREAKFAST_AFTER_FOUR;
    /**
     * Record time text; the adapter shows this string unchanged as the row label.
     */
    private String GMT_RECORD;

    public ArrayList<BGBaseLineListEntity> getData() {
        return data;
    }

    public void setData(ArrayList<BGBaseLineListEntity> data) {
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
}
