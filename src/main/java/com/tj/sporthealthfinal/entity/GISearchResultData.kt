/*
 * Holds a food search result as an ErrorResponse subclass whose data list has one DataBean per
 * food row, with field names that mirror the upper-case keys of the sample payload.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.util.ArrayList

class GISearchResultData:ErrorResponse(){

    /**
     * data : [{"ARTICLE_URL":"","CAL":"112","FOOD_GI":"橙汁(新鲜,不加糖)>3410","FOOD_ID":"3410","FOOD_NAME":"橙汁(新鲜,不加糖)","FOOD_TYPE":"0000","GI_LEVEL":"0","KJ":"56","PICTURE_PATH":"0bcbcd59-3875-4980-b094-9e54172e52af","ROW_ID":7,"TYPE_NAME":"点心"},{"ARTICLE_URL":"","CAL":"146","FOOD_ID":"3410","FOOD_NAME":"橙汁(新鲜,不加糖)","FOOD_TYPE":"0000","GI":"83","GI_LEVEL":"0","KJ":"70","PICTURE_PATH":"0bcbcd59-3875-4980-b094-9e54172e52af","ROW_ID":9,"TYPE_NAME":"名楼点心"},{"CAL":"80","FOOD_ID":"5054","FOOD_NAME":"橙","FOOD_TYPE":"0000","GI_LEVEL":"0","KJ":"40","PICTURE_PATH":"8b95bf9b-ca4b-475a-ae6d-0c24dc43938c","ROW_ID":5,"TYPE_NAME":"水果"},{"CAL":"8","FOOD_ID":"5889","FOOD_NAME":"橙色素","FOOD_TYPE":"0000","GI_LEVEL":"0","KJ":"4","PICTURE_PATH":"9e1803d2-d66e-40fd-8cd5-cd2985f02251","ROW_ID":6,"TYPE_NAME":"其它"}]
     */

    var data: ArrayList<DataBean>?=null

    class DataBean{
        /**
         * ARTICLE_URL :
         * CAL : 112
         * FOOD_GI : 橙汁(新鲜,不加糖)>3410
         * FOOD_ID : 3410
         * FOOD_NAME : 橙汁(新鲜,不加糖)
         * FOOD_TYPE : 0000
         * GI_LEVEL : 0
         * KJ : 56
         * PICTURE_PATH : 0bcbcd59-3875-4980-b094-9e54172e52af
         * ROW_ID : 7
         * TYPE_NAME : 点心
         */

        var ARTICLE_URL: String? =null
        /**
         * CAL and KJ are text, such as "112" and "56" in the sample, so arithmetic needs parsing
         * first.
         */
        var CAL: String? =null
        /**
         * In the sample, FOOD_GI joins the food name and FOOD_ID with a > sign; other rows omit it
         * and send a GI key, which no field here mirrors.
         */
        var FOOD_GI: String? =null
        var FOOD_ID: String? =null
        var FOOD_NAME: String? =null
        var FOOD_TYPE: String? =null
        var GI_LEVEL: String? =null
        var KJ: String? =null
        var PICTURE_PATH: String? =null
        /**
         * ROW_ID is the only numeric field and defaults to 0; the sample rows come as 7, 9, 5, 6,
         * so list order need not follow ROW_ID.
         */
        var ROW_ID: Int = 0
        var TYPE_NAME: String? =null
    }
}
