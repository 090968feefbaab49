package com.tj.sporthealthfinal.SmartBand.bandSDK.measure;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One real-time measurement session from the history list: its start and end times and the
 * samples taken. Error fields come from ErrorResponse.
 */
public class RealGauge extends ErrorResponse implements Serializable {
    private String start_time;
    private String end_time;
    private List<Gauge> datas;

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

    public List<Gauge> getDatas() {
        return datas;
    }

    public void setDatas(List<Gauge> datas) {
        this.datas = datas;
    }
}
