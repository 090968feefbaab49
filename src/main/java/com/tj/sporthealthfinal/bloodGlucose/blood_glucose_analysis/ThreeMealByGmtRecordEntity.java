/*
 * Reply body for the three-meal record request. ErrorResponse supplies the error code that the
 * presenter checks, and data holds a list of RecentlyThreeMeals. Each RecentlyThreeMeals carries
 * three string readings: one before a meal and two after-meal values. The values stay strings, and
 * nothing here parses them.
 */
package com.tj.sporthealthfinal.bloodGlucose.blood_glucose_analysis;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class ThreeMealByGmtRecordEntity extends ErrorResponse implements Serializable{
    ArrayList<RecentlyThreeMeals> data;

    public ArrayList<RecentlyThreeMeals> getData() {
        return data;
    }

    public void setData(ArrayList<RecentlyThreeMeals> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing
     * ThreeMealByGmtRecordEntity.
     */
    public class RecentlyThreeMeals implements Serializable{
        public String MEAL_BEFORE;
        public String MEAL_AFTER_TWO;
        public String MEAL_AFTER_FOUR;

        public String getMEAL_BEFORE() {
            return MEAL_BEFORE;
        }

        public void setMEAL_BEFORE(String MEAL_BEFORE) {
            this.MEAL_BEFORE = MEAL_BEFORE;
        }

        public String getMEAL_AFTER_TWO() {
            return MEAL_AFTER_TWO;
        }

        public void setMEAL_AFTER_TWO(String MEAL_AFTER_TWO) {
            this.MEAL_AFTER_TWO = MEAL_AFTER_TWO;
        }

        public String getMEAL_AFTER_FOUR() {
            return MEAL_AFTER_FOUR;
        }

        public void setMEAL_AFTER_FOUR(String MEAL_AFTER_FOUR) {
            this.MEAL_AFTER_FOUR = MEAL_AFTER_FOUR;
        }
    }

}
