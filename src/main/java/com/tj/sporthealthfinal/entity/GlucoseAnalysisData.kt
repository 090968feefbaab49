/*
 * Holds a blood-glucose analysis result as an ErrorResponse subclass, with all content in one
 * DataBean: per-slot averages, high and low values, overall record statistics and four per-day
 * lists. The nested classes mirror the keys of the sample payload above. Every numeric field
 * defaults to 0 or 0.0, so an absent key reads the same as a recorded zero.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.util.List

class GlucoseAnalysisData : ErrorResponse(){

    /**
     * data : {"bloodGlucoseAvg":{"BREAKFAST_AFTER":0,"BREAKFAST_BEFORE":6,"DINNER_AFTER":0,"DINNER_BEFORE":4.53,"LUNCH_AFTER":0,"LUNCH_BEFORE":5.4,"MEAL_AFTER":0,"MEAL_BEFORE":4,"SLEEP_BEFORE":10.1,"WEE_HOURSE":10},"limosis":[],"mealAfter":[],"mealAfterHigh":0,"mealAfterLow":0,"mealBefore":[{"COUNT":4,"DINNER_BEFORE":3.8,"LUNCH_BEFORE":0,"RECORD_DATE":"周二"},{"COUNT":2,"DINNER_BEFORE":0,"LUNCH_BEFORE":2,"RECORD_DATE":"周三"},{"COUNT":5,"DINNER_BEFORE":4.67,"LUNCH_BEFORE":6,"RECORD_DATE":"周四"},{"COUNT":1,"DINNER_BEFORE":0,"LUNCH_BEFORE":5,"RECORD_DATE":"周日"}],"mealBeforeHigh":0,"mealBeforeLow":0,"recordStatistics":{"MAXHIGH":10.1,"MAXLOW":4,"TIMES":12,"TIMES_HIGH":1,"TIMES_LOW":10,"TIMES_NORMAL":1},"sleepBefore":[]}
     * status : 0000
     * statusinfo : success
     */

    var data: DataBean? = null

    class DataBean {
        /**
         * BREAKFAST_AFTER : 0.0
         * BREAKFAST_BEFORE : 6.0
         * DINNER_AFTER : 0.0
         * DINNER_BEFORE : 4.53
         * LUNCH_AFTER : 0.0
         * LUNCH_BEFORE : 5.4
         * MEAL_AFTER : 0.0
         * MEAL_BEFORE : 4.0
         * SLEEP_BEFORE : 10.1
         * WEE_HOURSE : 10.0
         */

        var bloodGlucoseAvg: BloodGlucoseAvgBean? = null
        /**
         * The sample sends all four high and low values as 0.
         */
        var mealAfterHigh: Double = 0.toDouble()
        var mealAfterLow: Double = 0.toDouble()
        var mealBeforeHigh: Double = 0.toDouble()
        var mealBeforeLow: Double = 0.toDouble()
        /**
         * MAXHIGH : 10.1
         * MAXLOW : 4.0
         * TIMES : 12
         * TIMES_HIGH : 1
         * TIMES_LOW : 10
         * TIMES_NORMAL : 1
         */

        var recordStatistics: RecordStatisticsBean? = null
        /**
         * These use java.util.List, as imported above, not Kotlin's List; in the sample only
         * mealBefore has rows, and the other three lists arrive empty.
         */
        var limosis: List<LimosisBean>? = null
        var mealAfter: List<MealAfterBean>? = null
        /**
         * COUNT : 4
         * DINNER_BEFORE : 3.8
         * LUNCH_BEFORE : 0.0
         * RECORD_DATE : 周二
         */

        var mealBefore: List<MealBeforeBean>? = null
        var sleepBefore: List<SleepBeforeBean>? = null

        /**
         * Averages per time slot; in the sample every after-meal slot is 0, while before-meal
         * slots hold values such as 4.53.
         */
        class BloodGlucoseAvgBean {
            var BREAKFAST_AFTER: Double = 0.toDouble()
            var BREAKFAST_BEFORE: Double = 0.toDouble()
            var DINNER_AFTER: Double = 0.toDouble()
            var DINNER_BEFORE: Double = 0.toDouble()
            var LUNCH_AFTER: Double = 0.toDouble()
            var LUNCH_BEFORE: Double = 0.toDouble()
            var MEAL_AFTER: Double = 0.toDouble()
            var MEAL_BEFORE: Double = 0.toDouble()
            var SLEEP_BEFORE: Double = 0.toDouble()
            var WEE_HOURSE: Double = 0.toDouble()
        }

        /**
         * In the sample, TIMES 12 equals TIMES_HIGH 1 plus TIMES_LOW 10 plus TIMES_NORMAL 1, and
         * MAXHIGH 10.1 and MAXLOW 4 match the SLEEP_BEFORE and MEAL_BEFORE averages.
         */
        class RecordStatisticsBean {
            var MAXHIGH: Double = 0.toDouble()
            var MAXLOW: Double = 0.toDouble()
            var TIMES: Int = 0
            var TIMES_HIGH: Int = 0
            var TIMES_LOW: Int = 0
            var TIMES_NORMAL: Int = 0
        }

        /**
         * Per-day bean with only a count and a day label; SleepBeforeBean has the same shape.
         */
        class LimosisBean {
            var COUNT: Double = 0.toDouble()
            var RECORD_DATE: String? = null
        }

        class MealAfterBean {
            var BREAKFAST_AFTER: Double = 0.toDouble()
            var COUNT: Double = 0.toDouble()
            var DINNER_AFTER: Double = 0.toDouble()
            var LUNCH_AFTER: Double = 0.toDouble()
            var RECORD_DATE: String? = null
        }

        class MealBeforeBean {
            /**
             * COUNT is a Double here, unlike the Int counters in RecordStatisticsBean, though the
             * sample sends whole numbers such as 4, 2, 5 and 1.
             */
            var COUNT: Double = 0.toDouble()
            var DINNER_BEFORE: Double = 0.toDouble()
            var LUNCH_BEFORE: Double = 0.toDouble()
            var RECORD_DATE: String? = null
        }

        class SleepBeforeBean {
            var COUNT: Double = 0.toDouble()
            var RECORD_DATE: String? = null
        }
    }
}
