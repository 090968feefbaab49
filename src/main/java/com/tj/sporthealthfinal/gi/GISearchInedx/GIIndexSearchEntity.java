/*
 * Response body for the hot-word request: the error fields come from ErrorResponse, and data holds
 * a list of this same type, of which only foodName is read for each entry.
 */
package com.tj.sporthealthfinal.gi.GISearchInedx;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class GIIndexSearchEntity extends ErrorResponse implements Serializable {
    String foodName;

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public ArrayList<GIIndexSearchEntity> getData() {
        return data;
    }

    public void setData(ArrayList<GIIndexSearchEntity> data) {
        this.data = data;
    }

    ArrayList<GIIndexSearchEntity> data;

}
