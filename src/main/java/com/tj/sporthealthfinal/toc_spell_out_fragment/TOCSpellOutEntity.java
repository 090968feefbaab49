/*
 * Holds one lecture row, and the same type also carries a whole list response. The presenter
 * parses the reply into it and reads the error code inherited from ErrorResponse. The fragment
 * then takes the rows from data. The type is Serializable. Getters and setters only read and write
 * their fields, with no checks.
 */
package com.tj.sporthealthfinal.toc_spell_out_fragment;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class TOCSpellOutEntity extends ErrorResponse implements Serializable {
    /**
     * The adapter compares this with "1" and "2" to choose the play icon and the screen opened on
     * tap.
     */
    private String SOURCE_TYPE;
    /**
     * Kept as text and shown after a views label, so it is never parsed as a number.
     */
    private String SUMPAGEVIEW;
    private String BRIEF;
    private String LECTURE_TYPE_NAME;
    private String LE_NAME;
    /**
     * Sent as the intent extra when a row is tapped.
     */
    private String LECTURE_COURSE_ID;
    private String LE_TYPE;
    /**
     * The adapter shows only its first ten characters.
     */
    private String CREATE_TIME;
    private String UPDATE_TIME;
    private String CHARGE_TYPE;
    private String DETAIL;
    private String ROW_ID;
    /**
     * Appended to the service base after a slash to form the image address.
     */
    private String PICTURE_PATH;
    /**
     * Rows of one page; the fragment treats null or empty as a page that adds no rows.
     */
    private ArrayList<TOCSpellOutEntity> data;

    public String getSOURCE_TYPE() {
        return SOURCE_TYPE;
    }

    public void setSOURCE_TYPE(String SOURCE_TYPE) {
        this.SOURCE_TYPE = SOURCE_TYPE;
    }

    public String getSUMPAGEVIEW() {
        return SUMPAGEVIEW;
    }

    public void setSUMPAGEVIEW(String SUMPAGEVIEW) {
        this.SUMPAGEVIEW = SUMPAGEVIEW;
    }

    public String getBRIEF() {
        return BRIEF;
    }

    public void setBRIEF(String BRIEF) {
        this.BRIEF = BRIEF;
    }

    public String getLECTURE_TYPE_NAME() {
        return LECTURE_TYPE_NAME;
    }

    public void setLECTURE_TYPE_NAME(String LECTURE_TYPE_NAME) {
        this.LECTURE_TYPE_NAME = LECTURE_TYPE_NAME;
    }

    public String getLE_NAME() {
        return LE_NAME;
    }

    public void setLE_NAME(String LE_NAME) {
        this.LE_NAME = LE_NAME;
    }

    public String getLECTURE_COURSE_ID() {
        return LECTURE_COURSE_ID;
    }

    public void setLECTURE_COURSE_ID(String LECTURE_COURSE_ID) {
        this.LECTURE_COURSE_ID = LECTURE_COURSE_ID;
    }

    public String getLE_TYPE() {
        return LE_TYPE;
    }

    public void setLE_TYPE(String LE_TYPE) {
        this.LE_TYPE = LE_TYPE;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public String getCHARGE_TYPE() {
        return CHARGE_TYPE;
    }

    public void setCHARGE_TYPE(String CHARGE_TYPE) {
        this.CHARGE_TYPE = CHARGE_TYPE;
    }

    public String getDETAIL() {
        return DETAIL;
    }

    public void setDETAIL(String DETAIL) {
        this.DETAIL = DETAIL;
    }

    public String getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(String ROW_ID) {
        this.ROW_ID = ROW_ID;
    }

    public String getPICTURE_PATH() {
        return PICTURE_PATH;
    }

    public void setPICTURE_PATH(String PICTURE_PATH) {
        this.PICTURE_PATH = PICTURE_PATH;
    }

    public ArrayList<TOCSpellOutEntity> getData() {
        return data;
    }

    public void setData(ArrayList<TOCSpellOutEntity> data) {
        this.data = data;
    }
}
