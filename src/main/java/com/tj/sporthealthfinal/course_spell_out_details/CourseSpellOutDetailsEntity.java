/*
 * Holds one course-details response as Serializable text fields, with two nested list types for
 * the course's episodes and its recommended lectures. The same class serves as both the response
 * wrapper and its payload: the nested data field holds another instance, and the index adapter
 * reads the course charge type through getData(). Every value, including price, view counts and
 * video length, is a String, so callers compare or parse them as text. The object and its lists
 * travel between screens inside Bundle extras as Serializable values.
 */
package com.tj.sporthealthfinal.course_spell_out_details;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseSpellOutDetailsEntity extends ErrorResponse implements Serializable {
    String lectureId;
    /**
     * On the getData() instance, the index adapter compares this with "1", "2" or "3" to decide
     * which episodes need a purchase before playing.
     */
    String chargeType;
    String picturePath;
    String updatePeriods;
    String lectureType;
    String detail;
    String price;
    String sumPageView;
    String lectureName;
    String brief;
    /**
     * Episodes of the course; the index adapter shows them and forwards the whole list to the
     * player.
     */
    ArrayList<LectureListSource> lectureSourceList;
    /**
     * Items for the recommendation list adapter.
     */
    ArrayList<RecommendLecture> recommendLectureList;

    /**
     * Set on the outer wrapper object; the index adapter's click handler calls
     * getData().getChargeType() on every tap, so a wrapper without it throws there.
     */
    CourseSpellOutDetailsEntity data;

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSumPageView() {
        return sumPageView;
    }

    public void setSumPageView(String sumPageView) {
        this.sumPageView = sumPageView;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public ArrayList<LectureListSource> getLectureSourceList() {
        return lectureSourceList;
    }

    public void setLectureSourceList(ArrayList<LectureListSource> lectureSourceList) {
        this.lectureSourceList = lectureSourceList;
    }

    public CourseSpellOutDetailsEntity getData() {
        return data;
    }

    public void setData(CourseSpellOutDetailsEntity data) {
        this.data = data;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getUpdatePeriods() {
        return updatePeriods;
    }

    public void setUpdatePeriods(String updatePeriods) {
        this.updatePeriods = updatePeriods;
    }

    public String getLectureType() {
        return lectureType;
    }

    public void setLectureType(String lectureType) {
        this.lectureType = lectureType;
    }

    public ArrayList<RecommendLecture> getRecommendLectureList() {
        return recommendLectureList;
    }

    public void setRecommendLectureList(ArrayList<RecommendLecture> recommendLectureList) {
        this.recommendLectureList = recommendLectureList;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }



    /**
     * An inner, non-static class, so each episode holds a hidden reference to the entity that
     * created it, and Java serialization writes that entity along with the episode.
     */
    public class LectureListSource implements Serializable {
        String lectureId;
        String sourceSeq;
        String sourceName;
        String videoPath;
        /**
         * The index adapter parses this with Integer.valueOf as a count of seconds, so it must be
         * a decimal integer; null or other text throws NumberFormatException during bind.
         */
        String videoLength;
        /**
         * Per-episode charge flag: "0" gets the trial label, "1" clears it, and under course type
         * "2" an episode marked "1" needs a purchase.
         */
        String chargeType;
        String bz;
        String picturePath;
        String updateTime;
        /**
         * Shown as-is in the row's play-count text.
         */
        String pageView;
        String lectureSourceId;

        public String getLectureSourceId() {
            return lectureSourceId;
        }

        public void setLectureSourceId(String lectureSourceId) {
            this.lectureSourceId = lectureSourceId;
        }

        public String getLectureId() {
            return lectureId;
        }

        public void setLectureId(String lectureId) {
            this.lectureId = lectureId;
        }

        public String getSourceSeq() {
            return sourceSeq;
        }

        public void setSourceSeq(String sourceSeq) {
            this.sourceSeq = sourceSeq;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public void setVideoLength(String videoLength) {
            this.videoLength = videoLength;
        }

        public String getChargeType() {
            return chargeType;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public String getPicturePath() {
            return picturePath;
        }

        public void setPicturePath(String picturePath) {
            this.picturePath = picturePath;
        }

        public String getPageView() {
            return pageView;
        }

        public void setPageView(String pageView) {
            this.pageView = pageView;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

    }


    /**
     * Also inner and non-static, with the same hidden link to its enclosing entity.
     */
    public class RecommendLecture implements Serializable {
        /**
         * Passed on tap as the course key extra to the next screen.
         */
        String recommendLectureId;
        String recommendLectureName;
        String recommendBrief;
        String recommendDetail;
        /**
         * Relative path appended after the service base and a slash to form the cover URI.
         */
        String recommendPicturePath;
        String recommendLectureType;
        /**
         * "1" shows the play icon and opens the details screen; "2" hides it and opens the web
         * article.
         */
        String sourceType;

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getRecommendLectureId() {
            return recommendLectureId;
        }

        public void setRecommendLectureId(String recommendLectureId) {
            this.recommendLectureId = recommendLectureId;
        }

        public String getRecommendLectureName() {
            return recommendLectureName;
        }

        public void setRecommendLectureName(String recommendLectureName) {
            this.recommendLectureName = recommendLectureName;
        }

        public String getRecommendBrief() {
            return recommendBrief;
        }

        public void setRecommendBrief(String recommendBrief) {
            this.recommendBrief = recommendBrief;
        }

        public String getRecommendDetail() {
            return recommendDetail;
        }

        public void setRecommendDetail(String recommendDetail) {
            this.recommendDetail = recommendDetail;
        }

        public String getRecommendPicturePath() {
            return recommendPicturePath;
        }

        public void setRecommendPicturePath(String recommendPicturePath) {
            this.recommendPicturePath = recommendPicturePath;
        }

        public String getRecommendLectureType() {
            return recommendLectureType;
        }

        public void setRecommendLectureType(String recommendLectureType) {
            this.recommendLectureType = recommendLectureType;
        }

    }
}
