/*
 * Holds a sport course's picture path, course type and course ID as strings, and extends
 * ErrorResponse so the same object can also carry error fields. It nests an instance of its own
 * type in data, so an outer wrapper and its inner payload share one class. The fields are
 * package-private, so code in this package can also reach them without the accessors.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class IndexSportCourseEntity extends ErrorResponse implements Serializable {
    IndexSportCourseEntity data;
    String PICTURE_PATH;
    String COURSE_TYPE;
    String COURSE_ID;

    public String getPICTURE_PATH() {
        return PICTURE_PATH;
    }

    public IndexSportCourseEntity getData() {
        return data;
    }

    public void setData(IndexSportCourseEntity data) {
        this.data = data;
    }

    public void setPICTURE_PATH(String PICTURE_PATH) {
        this.PICTURE_PATH = PICTURE_PATH;
    }

    public String getCOURSE_TYPE() {
        return COURSE_TYPE;
    }

    public void setCOURSE_TYPE(String COURSE_TYPE) {
        this.COURSE_TYPE = COURSE_TYPE;
    }

    public String getCOURSE_ID() {
        return COURSE_ID;
    }

    public void setCOURSE_ID(String COURSE_ID) {
        this.COURSE_ID = COURSE_ID;
    }
}
