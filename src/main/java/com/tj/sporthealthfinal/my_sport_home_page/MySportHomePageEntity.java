/*
 * Holds the parsed JSON response for the sport home page: the error fields inherited from
 * ErrorResponse plus a nested data object of this same type. The presenter checks the outer
 * object's error code. The fragment reads the totals, the member's joined trainings and the
 * recommended courses through getData(). The nested classes mirror JSON objects field by field,
 * with all values kept as strings, and every class implements Serializable.
 */
package com.tj.sporthealthfinal.my_sport_home_page;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class MySportHomePageEntity extends ErrorResponse implements Serializable{

    /**
     * The fragment reads totals and both lists only from this nested object, never from the outer
     * object's own fields.
     */
    private MySportHomePageEntity data;
    /**
     * Summary pair shown at the top of the page; both strings are displayed as received, without
     * parsing.
     */
    private TotalTimeWeekKcal totalTimeWeekKcal;
    /**
     * Joined trainings; the fragment treats null and empty alike and shows an empty list for
     * either.
     */
    private ArrayList<MyTrainList> mytrainList;
    /**
     * Recommended courses feeding the recommend adapter; null is likewise shown as no rows.
     */
    private ArrayList<RecommendCourse> recommendCourse;

    public ArrayList<MyTrainList> getMytrainList() {
        return mytrainList;
    }

    public void setMytrainList(ArrayList<MyTrainList> mytrainList) {
        this.mytrainList = mytrainList;
    }

    public ArrayList<RecommendCourse> getRecommendCourse() {
        return recommendCourse;
    }

    public void setRecommendCourse(ArrayList<RecommendCourse> recommendCourse) {
        this.recommendCourse = recommendCourse;
    }

    public TotalTimeWeekKcal getTotalTimeWeekKcal() {
        return totalTimeWeekKcal;
    }

    public void setTotalTimeWeekKcal(TotalTimeWeekKcal totalTimeWeekKcal) {
        this.totalTimeWeekKcal = totalTimeWeekKcal;
    }

    public MySportHomePageEntity getData() {
        return data;
    }

    public void setData(MySportHomePageEntity data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing MySportHomePageEntity; it
     * holds the total_time and week_kcal strings shown in two text views.
     */
    public class TotalTimeWeekKcal implements Serializable {


        /**
         * Package-private fields with no initial values, so they stay null unless the parser sets
         * them.
         */
        String total_time;
        String week_kcal;

        public String getWeek_kcal() {
            return week_kcal;
        }

        public void setWeek_kcal(String week_kcal) {
            this.week_kcal = week_kcal;
        }

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }




    }

    /**
     * One entry of mytrainList; every field is a raw string from the response, including ids and
     * times.
     */
    public class MyTrainList implements Serializable{

        String course_id;
        String is_putaway;
        String picture_path;
        String train_time;
        String course_name;
        String total_time;
        String course_type;
        String difficulty;
        String file_path;
        String trainhistory_id;

        public String getIs_putaway() {
            return is_putaway;
        }

        public void setIs_putaway(String is_putaway) {
            this.is_putaway = is_putaway;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getPicture_path() {
            return picture_path;
        }

        public void setPicture_path(String picture_path) {
            this.picture_path = picture_path;
        }

        public String getTrain_time() {
            return train_time;
        }

        public void setTrain_time(String train_time) {
            this.train_time = train_time;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getTrainhistory_id() {
            return trainhistory_id;
        }

        public void setTrainhistory_id(String trainhistory_id) {
            this.trainhistory_id = trainhistory_id;
        }
    }

    /**
     * One recommended course. The adapter displays picture_path, course_name, difficulty,
     * apparatus and position, and passes course_id and course_type on when the row is tapped.
     */
    public class RecommendCourse implements Serializable{

        String course_id;
        String apparatus;
        String course_type;
        String position;
        String difficulty;
        String picture_path;
        String course_name;
        String total_time;
        /**
         * course_describe, total_time and kcal are mapped here but are not read by the adapter in
         * this package.
         */
        String course_describe;

        String kcal;

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getKcal() {
            return kcal;
        }

        public void setKcal(String kcal) {
            this.kcal = kcal;
        }

        public String getPicture_path() {
            return picture_path;
        }

        public void setPicture_path(String picture_path) {
            this.picture_path = picture_path;
        }

        public String getCourse_describe() {
            return course_describe;
        }

        public void setCourse_describe(String course_describe) {
            this.course_describe = course_describe;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getTotal_time() {
            return total_time;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        public String getApparatus() {
            return apparatus;
        }

        public void setApparatus(String apparatus) {
            this.apparatus = apparatus;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }
    }
}
