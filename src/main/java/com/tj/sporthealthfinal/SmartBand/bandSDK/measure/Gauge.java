/*
 * Holds one measurement record with every value as a string. Because it extends ErrorResponse, the
 * same class also parses a history reply: GaugeController reads the error code from it and takes
 * the record list from data. Which value fields are filled depends on gaugeType, as
 * CustomMarkerView shows.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.List;

public class Gauge extends ErrorResponse implements Serializable {
    private String gaugeType;
    private String member_id;
    private String date;
    private String hr_value;
    private String bo_value;
    private String highBpValue;
    private String lowBpValue;
    /**
     * In a history reply, the returned records; left unset in the single records that the screen
     * builds.
     */
    private List<Gauge> data;

    public String getGaugeType() {
        return gaugeType;
    }

    public void setGaugeType(String gaugeType) {
        this.gaugeType = gaugeType;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHr_value() {
        return hr_value;
    }

    public void setHr_value(String hr_value) {
        this.hr_value = hr_value;
    }

    public String getHighBpValue() {
        return highBpValue;
    }

    public void setHighBpValue(String highBpValue) {
        this.highBpValue = highBpValue;
    }

    public String getBo_value() {
        return bo_value;
    }

    public String getLowBpValue() {
        return lowBpValue;
    }

    public void setLowBpValue(String lowBpValue) {
        this.lowBpValue = lowBpValue;
    }

    public void setBo_value(String bo_value) {
        this.bo_value = bo_value;
    }

    public List<Gauge> getData() {
        return data;
    }

    public void setData(List<Gauge> data) {
        this.data = data;
    }
}
