/*
 * Holds one sport course record: text fields, a nested course source object and a list of further
 * records of the same class. A single type can therefore serve both as the wrapper for a whole
 * response and as each entry in its list. Getters and setters only store and return references,
 * with no validation or conversion.
 */
package com.tj.sporthealthfinal.sport_player;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable means Java serialization also writes courseSource and every element of
 * data, so their runtime classes must be serializable too or writing fails.
 */
public class SportCourseDataEntity extends ErrorResponse implements Serializable {

    String courseDetailId;
    String courseId;
    CourseSourceDataEntity courseSource;
    String deleteLogo;
    /**
     * Kept as text, like courseTimes and sourceSeq, so callers must parse any numeric value
     * themselves.
     */
    String timeOut;
    String courseType;
    String courseTimes;
    String sourceId;
    String sourceSeq;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceSeq() {
        return sourceSeq;
    }

    public void setSourceSeq(String sourceSeq) {
        this.sourceSeq = sourceSeq;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseTimes() {
        return courseTimes;
    }

    public void setCourseTimes(String courseTimes) {
        this.courseTimes = courseTimes;
    }

    public String getCourseDetailId() {
        return courseDetailId;
    }

    public void setCourseDetailId(String courseDetailId) {
        this.courseDetailId = courseDetailId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public CourseSourceDataEntity getCourseSource() {
        return courseSource;
    }

    public void setCourseSource(CourseSourceDataEntity courseSource) {
        this.courseSource = courseSource;
    }

    public String getDeleteLogo() {
        return deleteLogo;
    }

    public void setDeleteLogo(String deleteLogo) {
        this.deleteLogo = deleteLogo;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Null until set, so callers must check it before iterating.
     */
    ArrayList<SportCourseDataEntity> data;

    public ArrayList<SportCourseDataEntity> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getData.
     */
    public void setData(ArrayList<SportCourseDataEntity> data) {
        this.data = data;
    }
}
