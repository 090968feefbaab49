/*
 * Holds the balance chart reply that JsonUtils parses in BalanceChartPresenter. The same class
 * serves two roles. As the top-level reply, it inherits the error code from ErrorResponse and
 * holds the list in data. Each list element is another instance carrying one set of body
 * measurements and a time. It implements Serializable, and the nested list is an ArrayList, which
 * is serializable too.
 */
package com.tj.sporthealthfinal.balance_chart;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class BalanceChartEntity extends ErrorResponse implements Serializable{
    /**
     * Every measurement is kept as the string from the JSON, so a missing key leaves null and any
     * numeric parsing falls to the reader.
     */
    private String typeWeight;
    private String typeBmi;
    private String typeBodyfats;
    private String typeWater;
    private String typeMuscleMass;
    private String typeVisfat;
    private String typeBone;
    private String typeBmr;
    private String time;
    /**
     * A list of the same type, so each element also has its own data and inherited error fields,
     * normally left unset by the parser.
     */
    private ArrayList<BalanceChartEntity> data;

    public String getTypeWeight() {
        return typeWeight;
    }

    public void setTypeWeight(String typeWeight) {
        this.typeWeight = typeWeight;
    }

    public String getTypeBmi() {
        return typeBmi;
    }

    public void setTypeBmi(String typeBmi) {
        this.typeBmi = typeBmi;
    }

    public String getTypeBodyfats() {
        return typeBodyfats;
    }

    public void setTypeBodyfats(String typeBodyfats) {
        this.typeBodyfats = typeBodyfats;
    }

    public String getTypeWater() {
        return typeWater;
    }

    public void setTypeWater(String typeWater) {
        this.typeWater = typeWater;
    }

    public String getTypeMuscleMass() {
        return typeMuscleMass;
    }

    public void setTypeMuscleMass(String typeMuscleMass) {
        this.typeMuscleMass = typeMuscleMass;
    }

    public String getTypeVisfat() {
        return typeVisfat;
    }

    public void setTypeVisfat(String typeVisfat) {
        this.typeVisfat = typeVisfat;
    }

    public String getTypeBone() {
        return typeBone;
    }

    public void setTypeBone(String typeBone) {
        this.typeBone = typeBone;
    }

    public String getTypeBmr() {
        return typeBmr;
    }

    public void setTypeBmr(String typeBmr) {
        this.typeBmr = typeBmr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<BalanceChartEntity> getData() {
        return data;
    }

    public void setData(ArrayList<BalanceChartEntity> data) {
        this.data = data;
    }
}
