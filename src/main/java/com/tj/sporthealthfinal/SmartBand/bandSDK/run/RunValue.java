/*
 * A serializable holder of mutable fields, with one getter and setter each and no logic. Every
 * derived value, such as the formatted strings beside their int parts, is computed and kept
 * consistent by whoever sets it.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import java.io.Serializable;

/**
 * The live state of one run, filled by RunService and carried in broadcasts and bundles to
 * RunActivity and RunResultActivity. Distance is in metres, speed in km/h, pace as M'S''.
 */
public class RunValue implements Serializable {

    private String speed;
    private String pace;
    /**
     * The pace is also stored as two ints beside the pace string; nothing here keeps the ints and
     * the string in step.
     */
    private int paceM;
    private int paceS;
    private String time;
    private int m;
    private int s;
    private int totalS;
    /**
     * A float, so distance can keep fractions of a metre; a new RunValue starts at 0.
     */
    private float distance;
    /**
     * Kept as text, so a reading is passed on in whatever form the setter gives.
     */
    private String heartRate;
    /**
     * False by default, so a fresh RunValue reads as not located until a setter says otherwise.
     */
    private boolean locationSuccess;
    /**
     * RunService.RUN_STATU_STOP (0), RUN_STATU_RUNNING (1) or RUN_STATU_PAUSE (2).
     */
    private int runStatu;
    /**
     * Start and end times are kept as strings, and no format is enforced here.
     */
    private String start_time;
    private String end_time;

    /**
     * Leaves every field at its default: null strings, 0 for numbers, false for locationSuccess,
     * and runStatu 0, which is the stop status.
     */
    public RunValue() {
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public int getPaceM() {
        return paceM;
    }

    public void setPaceM(int paceM) {
        this.paceM = paceM;
    }

    public int getPaceS() {
        return paceS;
    }

    public void setPaceS(int paceS) {
        this.paceS = paceS;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getTotalS() {
        return totalS;
    }

    public void setTotalS(int totalS) {
        this.totalS = totalS;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public boolean isLocationSuccess() {
        return locationSuccess;
    }

    public void setLocationSuccess(boolean locationSuccess) {
        this.locationSuccess = locationSuccess;
    }

    public int getRunStatu() {
        return runStatu;
    }

    public void setRunStatu(int runStatu) {
        this.runStatu = runStatu;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
