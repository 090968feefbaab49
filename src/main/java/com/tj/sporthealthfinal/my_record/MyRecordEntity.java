/*
 * Holds the reply of the personal health-record request. ErrorResponse supplies the error code,
 * and data carries one MyRecord holding the body measures. Every measure is a String, so the
 * values keep exactly the text the server sends and are not parsed or converted here.
 */
package com.tj.sporthealthfinal.my_record;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

/**
 * 本人健康档案-Entity: the measures are in data, as the strings the server keeps.
 */
public class MyRecordEntity extends ErrorResponse implements Serializable {

    /**
     * Stays null until it is set, for example when the reply has no data object.
     */
    private MyRecord data;

    public MyRecord getData() {
        return data;
    }

    public void setData(MyRecord data) {
        this.data = data;
    }

    /**
     * Static nested class, so a MyRecord can be created and serialized without an enclosing
     * MyRecordEntity. Each field is plain text with no unit or range check. An empty or missing
     * measure is kept as the empty string or null, just as it arrives.
     */
    public static class MyRecord implements Serializable {
        //身高
        private String height;
        //体重
        private String weight;
        //胸围
        private String chest;
        //臂围
        private String arm;
        //腰围
        private String waist;
        //臀围
        private String hip;
        //大腿围
        private String thigh;
        //膝围
        private String patella;
        //小腿围
        private String shank;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getChest() {
            return chest;
        }

        public void setChest(String chest) {
            this.chest = chest;
        }

        public String getArm() {
            return arm;
        }

        public void setArm(String arm) {
            this.arm = arm;
        }

        public String getWaist() {
            return waist;
        }

        public void setWaist(String waist) {
            this.waist = waist;
        }

        public String getHip() {
            return hip;
        }

        public void setHip(String hip) {
            this.hip = hip;
        }

        public String getThigh() {
            return thigh;
        }

        public void setThigh(String thigh) {
            this.thigh = thigh;
        }

        public String getPatella() {
            return patella;
        }

        public void setPatella(String patella) {
            this.patella = patella;
        }

        public String getShank() {
            return shank;
        }

        public void setShank(String shank) {
            this.shank = shank;
        }
    }
}
