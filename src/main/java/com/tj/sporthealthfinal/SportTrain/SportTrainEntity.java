/*
 * Holds a course category, or a whole server reply whose data list carries the categories.
 * SportTrainPresenter builds it from JSON with JsonUtils, so the field names must match the
 * reply's keys. It extends ErrorResponse, which gives the reply object the error code that the
 * presenter checks before passing it on. It is Serializable, so it can be put into a Bundle or
 * Intent.
 */
package com.tj.sporthealthfinal.SportTrain;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目：SportHealthFinal.
 */

public class SportTrainEntity extends ErrorResponse implements Serializable {
    String courseName;
    String courseDescribtion;
    String courseTypeId;
    String deleteLogo;

    /**
     * The type nests in itself: on the reply object this list holds the categories, and
     * SportTrainFragment reads courseName and courseTypeId from each item.
     */
    ArrayList<SportTrainEntity> data;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDescribtion() {
        return courseDescribtion;
    }

    public void setCourseDescribtion(String courseDescribtion) {
        this.courseDescribtion = courseDescribtion;
    }

    public String getCourseTypeId() {
        return courseTypeId;
    }

    public void setCourseTypeId(String courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public String getDeleteLogo() {
        return deleteLogo;
    }

    public void setDeleteLogo(String deleteLogo) {
        this.deleteLogo = deleteLogo;
    }

    public ArrayList<SportTrainEntity> getData() {
        return data;
    }

    public void setData(ArrayList<SportTrainEntity> data) {
        this.data = data;
    }
}
