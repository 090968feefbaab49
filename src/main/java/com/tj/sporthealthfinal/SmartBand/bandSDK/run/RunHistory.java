package com.tj.sporthealthfinal.SmartBand.bandSDK.run;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One month of a member's runs inside RunHistoryCollect (mileage, record count and the runs in
 * datas), and also the reply of the single-run detail request, whose run is in data. Error fields
 * come from ErrorResponse.
 */
public class RunHistory extends ErrorResponse implements Serializable {

    private String mileage;
    private String record;
    private List<RunInfo> datas;
    private RunInfo data;

    public String getMileage() {
        return mileage;
    }

    public String getRecord() {
        return record;
    }

    public List<RunInfo> getDatas() {
        return datas;
    }

    public RunInfo getData() {
        return data;
    }

    /**
     * One run as the server keeps it. All values are kept as strings, as received; photo is the
     * URL of the run's map image.
     */
    public static class RunInfo implements Serializable {
        private String id;
        private String start_time;
        private String end_time;
        private String time;
        private String distance;
        private String speed;
        private String pace;
        private String photo;

        public String getId() {
            return id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getTime() {
            return time;
        }

        public String getDistance() {
            return distance;
        }

        public String getSpeed() {
            return speed;
        }

        public String getPace() {
            return pace;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
