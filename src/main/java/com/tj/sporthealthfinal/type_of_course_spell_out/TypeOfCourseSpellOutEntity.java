package com.tj.sporthealthfinal.type_of_course_spell_out;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the lecture type request. As with TOCSpellOutEntity, one class serves both the response,
 * whose data holds the types, and each type inside data.
 */
public class TypeOfCourseSpellOutEntity extends ErrorResponse implements Serializable {
    /**
     * Sent back as the lectureType of the list request of this type's page.
     */
    private String LECTURE_TYPE_ID;
    /**
     * Shown as the tab title.
     */
    private String LECTURE_TYPE_NAME;
    private ArrayList<TypeOfCourseSpellOutEntity> data;

    public String getLECTURE_TYPE_ID() {
        return LECTURE_TYPE_ID;
    }

    public String getLECTURE_TYPE_NAME() {
        return LECTURE_TYPE_NAME;
    }

    public ArrayList<TypeOfCourseSpellOutEntity> getData() {
        return data;
    }
}
