/*
 * A plain holder with one getter and setter per field and no validation, so an unset string reads
 * as null and an unset coursesTime reads as 0.
 */
package com.tj.androidres.db;

/**
 * A downloaded course, as a row of the SportCourses table.
 */
public class DBBeanSportCourse {

    private String coursesId;
    private String coursesName;
    /**
     * Kept as a long, with no unit or meaning applied here; the setter stores whatever the caller
     * passes.
     */
    private long coursesTime;
    private String coursesPath;
    private String memberId;
    /**
     * Held as an opaque string: this class never parses or checks it, so any value comes back
     * unchanged.
     */
    private String courseJson;

    public String getCoursesId() {
        return coursesId;
    }

    public void setCoursesId(String coursesId) {
        this.coursesId = coursesId;
    }

    public String getCoursesName() {
        return coursesName;
    }

    public void setCoursesName(String coursesName) {
        this.coursesName = coursesName;
    }

    public long getCoursesTime() {
        return coursesTime;
    }

    public void setCoursesTime(long coursesTime) {
        this.coursesTime = coursesTime;
    }

    public String getCoursesPath() {
        return coursesPath;
    }

    public void setCoursesPath(String coursesPath) {
        this.coursesPath = coursesPath;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getCourseJson() {
        return courseJson;
    }

    public void setCourseJson(String courseJson) {
        this.courseJson = courseJson;
    }
}
