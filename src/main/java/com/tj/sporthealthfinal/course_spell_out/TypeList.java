package com.tj.sporthealthfinal.course_spell_out;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One section of the course spell-out reply, holding its lectures.
 */
public class TypeList implements Serializable {

    ArrayList<LectureList> subjectLectureList;

    public ArrayList<LectureList> getSubjectLectureList() {
        return subjectLectureList;
    }

    /**
     * One lecture row. All values are strings.
     */
    public static class LectureList implements Serializable {
        String lectureId;
        String leName;
        String brief;
        /**
         * Relative path under SERVICE.
         */
        String picturePath;
        /**
         * "yyyy-MM-dd HH:mm:ss"; the lists show the first ten characters.
         */
        String createTime;
        String sumPageView;
        /**
         * "1" video, "2" article.
         */
        String sourceType;

        public String getLectureId() {
            return lectureId;
        }

        public String getLeName() {
            return leName;
        }

        public String getBrief() {
            return brief;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSumPageView() {
            return sumPageView;
        }

        public String getSourceType() {
            return sourceType;
        }
    }
}
