/*
 * Serializable value holder for one step of a course's motion list, with no logic of its own;
 * every value, counts and seconds included, is kept as a String, so callers parse courseTimes and
 * timeOut themselves.
 */
package com.tj.sporthealthfinal.sport_course_java;

import java.io.Serializable;

/**
 * 运动课程详情-动作列表中的一项
 * restLogo "1" is an exercise; any other value is a rest of timeOut seconds.
 */
public class SportActionListEntity implements Serializable {

    //是否为动作, "1"为动作
    private String restLogo;
    //动作名称
    private String sourceName;
    //"1"按次数, 其他按秒
    private String courseType;
    //次数或秒数
    private String courseTimes;
    //动作图片地址
    private String photoPath;
    //休息秒数
    private String timeOut;

    /**
     * Nothing sets a default, so this can be null; comparing as "1".equals(getRestLogo()) then
     * treats the row as a rest instead of throwing.
     */
    public String getRestLogo() {
        return restLogo;
    }

    public void setRestLogo(String restLogo) {
        this.restLogo = restLogo;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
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

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getTimeOut() {
        return timeOut;
    }

    /**
     * Stored as given; a value such as "" or "abc" only fails where a caller parses it as a
     * number.
     */
    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }
}
