/*
 * Holds one day's blood glucose record as plain strings: a date, a reading for each of eight times
 * of day, a status string beside each reading, creation and record times, and a member id. It
 * extends ErrorResponse, so the same object can also carry error information, and it can nest
 * another instance of itself in data. Getters and setters only store and return references;
 * nothing is parsed, validated or copied.
 */
package com.tj.sporthealthfinal.bloodGlucose.add_blood_glucose;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

/**
 * Because data has this same type, Java serialization writes any nested instance along with the
 * outer one.
 */
public class GetBloodGlucoseDataEntity extends ErrorResponse implements Serializable {

    /**
     * Values stay raw strings and are null until set, so callers must parse numbers or dates
     * themselves.
     */
    private String DAY;//日期
    private String WEE_HOURS;//凌晨
    /**
     * Each reading has a _STANDARD partner holding its status; the pair is set through separate
     * setters, so one can be present without the other.
     */
    private String WEE_HOURS_STANDARD;//凌晨状态
    private String BREAKFAST_BEFORE;//早餐前
    private String BREAKFAST_BEFORE_STANDARD;//状态
    private String BREAKFAST_AFTER;//早餐后
    private String BREAKFAST_AFTER_STANDARD;//状态
    private String LUNCH_BEFORE;//午餐前
    private String LUNCH_BEFORE_STANDARD;//状态
    private String LUNCH_AFTER;//午餐后
    private String LUNCH_AFTER_STANDARD;//状态
    private String DINNER_BEFORE;//晚餐前
    private String DINNER_BEFORE_STANDARD;//状态
    private String DINNER_AFTER;//晚餐后
    private String DINNER_AFTER_STANDARD;//状态
    private String SLEEP_BEFORE;//睡前
    private String SLEEP_BEFORE_STANDARD;//状态
    /**
     * Both timestamps are kept in whatever text form the supplier gives; this class applies no
     * time zone or format.
     */
    private String GMT_CREATE;//创建时间
    private String MEMBER_ID;//会员ID
    private String GMT_RECORD;//记录时间

    /**
     * Accessors follow the field names exactly, including upper case and underscores, so code that
     * relies on these names must keep them unchanged.
     */
    public String getDAY() {
        return DAY;
    }

    public void setDAY(String DAY) {
        this.DAY = DAY;
    }

    public String getWEE_HOURS() {
        return WEE_HOURS;
    }

    public void setWEE_HOURS(String WEE_HOURS) {
        this.WEE_HOURS = WEE_HOURS;
    }

    public String getWEE_HOURS_STANDARD() {
        return WEE_HOURS_STANDARD;
    }

    public void setWEE_HOURS_STANDARD(String WEE_HOURS_STANDARD) {
        this.WEE_HOURS_STANDARD = WEE_HOURS_STANDARD;
    }

    public String getBREAKFAST_BEFORE() {
        return BREAKFAST_BEFORE;
    }

    public void setBREAKFAST_BEFORE(String BREAKFAST_BEFORE) {
        this.BREAKFAST_BEFORE = BREAKFAST_BEFORE;
    }

    public String getBREAKFAST_BEFORE_STANDARD() {
        return BREAKFAST_BEFORE_STANDARD;
    }

    public void setBREAKFAST_BEFORE_STANDARD(String BREAKFAST_BEFORE_STANDARD) {
        this.BREAKFAST_BEFORE_STANDARD = BREAKFAST_BEFORE_STANDARD;
    }

    public String getBREAKFAST_AFTER() {
        return BREAKFAST_AFTER;
    }

    public void setBREAKFAST_AFTER(String BREAKFAST_AFTER) {
        this.BREAKFAST_AFTER = BREAKFAST_AFTER;
    }

    public String getBREAKFAST_AFTER_STANDARD() {
        return BREAKFAST_AFTER_STANDARD;
    }

    public void setBREAKFAST_AFTER_STANDARD(String BREAKFAST_AFTER_STANDARD) {
        this.BREAKFAST_AFTER_STANDARD = BREAKFAST_AFTER_STANDARD;
    }

    public String getLUNCH_BEFORE() {
        return LUNCH_BEFORE;
    }

    public void setLUNCH_BEFORE(String LUNCH_BEFORE) {
        this.LUNCH_BEFORE = LUNCH_BEFORE;
    }

    public String getLUNCH_BEFORE_STANDARD() {
        return LUNCH_BEFORE_STANDARD;
    }

    public void setLUNCH_BEFORE_STANDARD(String LUNCH_BEFORE_STANDARD) {
        this.LUNCH_BEFORE_STANDARD = LUNCH_BEFORE_STANDARD;
    }

    public String getLUNCH_AFTER() {
        return LUNCH_AFTER;
    }

    public void setLUNCH_AFTER(String LUNCH_AFTER) {
        this.LUNCH_AFTER = LUNCH_AFTER;
    }

    public String getLUNCH_AFTER_STANDARD() {
        return LUNCH_AFTER_STANDARD;
    }

    public void setLUNCH_AFTER_STANDARD(String LUNCH_AFTER_STANDARD) {
        this.LUNCH_AFTER_STANDARD = LUNCH_AFTER_STANDARD;
    }

    public String getDINNER_BEFORE() {
        return DINNER_BEFORE;
    }

    public void setDINNER_BEFORE(String DINNER_BEFORE) {
        this.DINNER_BEFORE = DINNER_BEFORE;
    }

    public String getDINNER_BEFORE_STANDARD() {
        return DINNER_BEFORE_STANDARD;
    }

    public void setDINNER_BEFORE_STANDARD(String DINNER_BEFORE_STANDARD) {
        this.DINNER_BEFORE_STANDARD = DINNER_BEFORE_STANDARD;
    }

    public String getDINNER_AFTER() {
        return DINNER_AFTER;
    }

    public void setDINNER_AFTER(String DINNER_AFTER) {
        this.DINNER_AFTER = DINNER_AFTER;
    }

    public String getDINNER_AFTER_STANDARD() {
        return DINNER_AFTER_STANDARD;
    }

    public void setDINNER_AFTER_STANDARD(String DINNER_AFTER_STANDARD) {
        this.DINNER_AFTER_STANDARD = DINNER_AFTER_STANDARD;
    }

    public String getSLEEP_BEFORE() {
        return SLEEP_BEFORE;
    }

    public void setSLEEP_BEFORE(String SLEEP_BEFORE) {
        this.SLEEP_BEFORE = SLEEP_BEFORE;
    }

    public String getSLEEP_BEFORE_STANDARD() {
        return SLEEP_BEFORE_STANDARD;
    }

    public void setSLEEP_BEFORE_STANDARD(String SLEEP_BEFORE_STANDARD) {
        this.SLEEP_BEFORE_STANDARD = SLEEP_BEFORE_STANDARD;
    }

    public String getGMT_CREATE() {
        return GMT_CREATE;
    }

    public void setGMT_CREATE(String GMT_CREATE) {
        this.GMT_CREATE = GMT_CREATE;
    }

    public String getMEMBER_ID() {
        return MEMBER_ID;
    }

    public void setMEMBER_ID(String MEMBER_ID) {
        this.MEMBER_ID = MEMBER_ID;
    }

    public String getGMT_RECORD() {
        return GMT_RECORD;
    }

    public void setGMT_RECORD(String GMT_RECORD) {
        this.GMT_RECORD = GMT_RECORD;
    }
    /**
     * Package-private nested instance of the same class, null until setData is called; the outer
     * object and data expose identical getters, so readers must know which level holds the values.
     */
    GetBloodGlucoseDataEntity data;

    public GetBloodGlucoseDataEntity getData() {
        return data;
    }

    /**
     * The reference is stored as given, with no null check or copy, so later changes to the passed
     * object show through getData.
     */
    public void setData(GetBloodGlucoseDataEntity data) {
        this.data = data;
    }
}
