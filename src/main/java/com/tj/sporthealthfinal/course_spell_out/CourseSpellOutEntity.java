package com.tj.sporthealthfinal.course_spell_out;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the course spell-out request: the banner pictures and the lecture sections, in the
 * order hot, recommended, topics.
 */
public class CourseSpellOutEntity extends ErrorResponse implements Serializable {

    Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Banner pages, in display order.
         */
        ArrayList<Picture> pictureList;
        ArrayList<TypeList> subjectTypeList;

        public ArrayList<TypeList> getSubjectTypeList() {
            return subjectTypeList;
        }
    }

    public static class Picture implements Serializable {
        /**
         * Relative path under SERVICE.
         */
        String picturePath;
        /**
         * "1" to "5"; picks the screen a banner tap opens.
         */
        String triggerType;
        /**
         * What that screen is given: a lecture or course id, or a URL for types "4" and "5".
         */
        String triggerContent;

        public String getTriggerType() {
            return triggerType;
        }

        public String getTriggerContent() {
            return triggerContent;
        }
    }
}
