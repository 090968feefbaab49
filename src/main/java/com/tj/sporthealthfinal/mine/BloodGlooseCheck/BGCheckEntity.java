/*
 * Describes the blood glucose baseline list reply and also each baseline row inside it. The outer
 * object carries the error code inherited from ErrorResponse plus a data list of the same type,
 * and each element of that list fills the ID, the eight per-slot baseline values and the record
 * time. BGCheckPresenter builds it from the JSON reply with JsonUtils and checks its error code.
 * BGLineListAdapter shows each element's record time and passes its ID on when that row is tapped.
 */
package com.tj.sporthealthfinal.mine.BloodGlooseCheck;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 血糖基线列表的返回
 */
public class BGCheckEntity extends ErrorResponse implements Serializable {
  /**
   * Set on the outer reply object. Each element is itself a BGCheckEntity whose row fields, not
   * this one, are read by the adapter.
   */
  private ArrayList<BGCheckEntity> data;
  /**
   * This is the value the adapter puts into the intent extra when the row is tapped.
   */
  private String ID; //血糖基线ID
  private String WEE_HOURS; //凌晨
  private String BREAKFAST_AFTER;//早餐后
  private String BREAKFAST_BEFORE;//早餐前
  private String LUNCH_BEFORE; //午餐前
  private String LUNCH_AFTER;//午餐后
  private String DINNER_BEFORE;//晚餐前
  private String DINNER_AFTER;//晚餐后
  private String SLEEP_BEFORE;//睡前
  /**
   * Kept as the raw string from the reply and shown as-is as the row's date text; nothing here
   * parses it.
   */
  private String GMT_RECORD;//记录时间

  public ArrayList<BGCheckEntity> getData() {
    return data;
  }

  public void setData(ArrayList<BGCheckEntity> data) {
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
}
