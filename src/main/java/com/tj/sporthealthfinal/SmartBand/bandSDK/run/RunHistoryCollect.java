/*
 * Holds a member's run history for one year as parsed from the server's JSON, with the error
 * fields inherited from ErrorResponse that RunController compares with the success code. The
 * totals arrive as strings, and datas holds the year's RunHistory entries. Every field stays null
 * when the object is built directly, as RunController does on a transport failure.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.List;

public class RunHistoryCollect extends ErrorResponse implements Serializable {

    private String member_id;
    private String year;
    /**
     * Both totals are kept as raw strings, and no arithmetic is done on them here.
     */
    private String total_record;
    private String total_mileage;
    private List<RunHistory> datas;


    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTotal_record() {
        return total_record;
    }

    public void setTotal_record(String total_record) {
        this.total_record = total_record;
    }

    public String getTotal_mileage() {
        return total_mileage;
    }

    public void setTotal_mileage(String total_mileage) {
        this.total_mileage = total_mileage;
    }

    public List<RunHistory> getDatas() {
        return datas;
    }

    public void setDatas(List<RunHistory> datas) {
        this.datas = datas;
    }
}
