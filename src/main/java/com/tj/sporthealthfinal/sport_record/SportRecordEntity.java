/*
 * Parses one page of training history. The ErrorResponse fields sit at the top level, and data
 * lists one SportRecord per training session. Each session's id, course, time, length, calories
 * and difficulty all arrive as strings.
 */
package com.tj.sporthealthfinal.sport_record;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 运动记录-Entity: one page of the member's training history in data.
 */
public class SportRecordEntity extends ErrorResponse implements Serializable {

    /**
     * Null when the reply carried no list; pass it to SportRecordAdapter.replaceData only after a
     * null check.
     */
    private ArrayList<SportRecord> data;

    public ArrayList<SportRecord> getData() {
        return data;
    }

    public void setData(ArrayList<SportRecord> data) {
        this.data = data;
    }

    /**
     * 一次训练记录
     */
    public static class SportRecord implements Serializable {
        /**
         * Identifies this history entry, separate from course_id.
         */
        String trainhistory_id;
        String course_id;
        /**
         * Shown as the row title by SportRecordAdapter.
         */
        String course_name;
        //训练时间 yyyy-MM-dd HH:mm:ss
        String train_time;
        //训练时长(秒)
        String total_time;
        /**
         * Shown by the adapter with a " kcal" suffix; the value itself is not parsed.
         */
        String kcal;
        /**
         * Kept as text; the adapter does not display it.
         */
        String difficulty;

        public String getTrainhistory_id() {
            return trainhistory_id;
        }

        public void setTrainhistory_id(String trainhistory_id) {
            this.trainhistory_id = trainhistory_id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getTrain_time() {
            return train_time;
        }

        public void setTrain_time(String train_time) {
            this.train_time = train_time;
        }

        /**
         * Parsed by SportRecordAdapter as whole seconds, e.g. "90" shows as "1分30秒".
         */
        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        public String getKcal() {
            return kcal;
        }

        public void setKcal(String kcal) {
            this.kcal = kcal;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }
    }
}
