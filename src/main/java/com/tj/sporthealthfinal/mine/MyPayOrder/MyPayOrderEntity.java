/*
 * Order record that also serves as the list response wrapper: the response's rows arrive in data,
 * and error fields come from ErrorResponse. Every field is a String, so the adapter parses PAYMENT
 * as a number and compares STATUS as text.
 */
package com.tj.sporthealthfinal.mine.MyPayOrder;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPayOrderEntity extends ErrorResponse implements Serializable {

    /**
     * ORDER_ID identifies the order for deletion, while SN and NAME are what the payment request
     * sends.
     */
    private String ORDER_ID;
    private String IMG;
    // 价格的100倍
    private String PAYMENT;
    private String PRODUCT_TYPE;
    /**
     * The adapter shows the pay button only when this equals "1".
     */
    private String STATUS;
    private String GMT_CREATE;
    private String MEMBER_ID;
    private String SN;
    private String PRODUCT_ID;
    private String STATUS_NAME;
    private String NAME;
    private String ROW_ID;
    /**
     * Filled on the response wrapper; the activity appends these rows to its list, and a null or
     * empty list adds nothing.
     */
    private ArrayList<MyPayOrderEntity> data;

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getIMG() {
        return IMG;
    }

    public void setIMG(String IMG) {
        this.IMG = IMG;
    }

    public String getPAYMENT() {
        return PAYMENT;
    }

    public void setPAYMENT(String PAYMENT) {
        this.PAYMENT = PAYMENT;
    }

    public String getPRODUCT_TYPE() {
        return PRODUCT_TYPE;
    }

    public void setPRODUCT_TYPE(String PRODUCT_TYPE) {
        this.PRODUCT_TYPE = PRODUCT_TYPE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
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

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(String PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public String getSTATUS_NAME() {
        return STATUS_NAME;
    }

    public void setSTATUS_NAME(String STATUS_NAME) {
        this.STATUS_NAME = STATUS_NAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(String ROW_ID) {
        this.ROW_ID = ROW_ID;
    }

    public ArrayList<MyPayOrderEntity> getData() {
        return data;
    }

    public void setData(ArrayList<MyPayOrderEntity> data) {
        this.data = data;
    }
}
