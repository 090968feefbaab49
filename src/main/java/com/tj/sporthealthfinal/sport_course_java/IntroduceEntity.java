/*
 * Holds one sport course as the server describes it: text fields, related courses of the same
 * type, and lists of equipment, body parts and goals. Numbers such as kcal and totalTime are kept
 * as text. Position, Apparatus and Target are inner classes, so each instance belongs to an
 * enclosing IntroduceEntity.
 */
package com.tj.sporthealthfinal.sport_course_java;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 运动课程-Entity
 */
public class IntroduceEntity extends ErrorResponse implements Serializable {

    /**
     * Extends ErrorResponse so a parsed course can also carry the response error code.
     */
    private String deleteLogo;
    /**
     * Kept as a String. Compare it with equals, not as a number.
     */
    private String courseId;
    /**
     * The text as received. Nothing here parses it as a date.
     */
    private String updateTime;
    //视频存放地址
    private String filePath;
    //查看更多文章地址
    private String articleUrl;
    //课程名称
    private String courseName;
    //课程类型
    private String courseType;
    //大卡数
    private String kcal;
    //时长
    private String totalTime;
    //图片地址-对应背景图
    private String picture_path;
    //课程描述
    private String courseDescribe;
    //难度
    private String difficultyName;

    //相关推荐
    private ArrayList<IntroduceEntity> relatedList;

    //器械
    private ArrayList<Apparatus> apparatusList;
    //训练部位
    private ArrayList<Position> positionList;
    //训练目标
    private ArrayList<Target> targetList;

    /**
     * A link that is stored but not checked or opened here.
     */
    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getDifficultyName() {
        return difficultyName;
    }

    public void setDifficultyName(String difficultyName) {
        this.difficultyName = difficultyName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getDeleteLogo() {
        return deleteLogo;
    }

    public void setDeleteLogo(String deleteLogo) {
        this.deleteLogo = deleteLogo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    /**
     * Plain text with no unit conversion. An empty or missing value stays as it arrived.
     */
    public String getKcal() {
        return kcal;
    }

    public void setKcal(String kcal) {
        this.kcal = kcal;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * The underscore in the name runs through both the getter and the setter, getPicture_path and
     * setPicture_path.
     */
    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getCourseDescribe() {
        return courseDescribe;
    }

    public void setCourseDescribe(String courseDescribe) {
        this.courseDescribe = courseDescribe;
    }

    /**
     * Alias of getRelatedList; both read and write the same relatedList field.
     */
    public ArrayList<IntroduceEntity> getSportCourseEntities() {
        return relatedList;
    }

    /**
     * Replaces the same list that getRelatedList returns. Setting it through either name changes
     * both.
     */
    public void setSportCourseEntities(ArrayList<IntroduceEntity> sportCourseEntities) {
        this.relatedList = sportCourseEntities;
    }

    /**
     * Related courses use this same type, so they nest recursively.
     */
    public ArrayList<IntroduceEntity> getRelatedList() {
        return relatedList;
    }

    /**
     * A related course can carry its own relatedList, so code that walks these lists goes down as
     * deep as the data nests.
     */
    public void setRelatedList(ArrayList<IntroduceEntity> relatedList) {
        this.relatedList = relatedList;
    }

    /**
     * Stays null until it is set. Callers must handle null, and the element type Apparatus is only
     * visible inside this package.
     */
    public ArrayList<Apparatus> getApparatusList() {
        return apparatusList;
    }

    public void setApparatusList(ArrayList<Apparatus> apparatusList) {
        this.apparatusList = apparatusList;
    }

    /**
     * Like the apparatus list, null until set. Its elements are Position objects.
     */
    public ArrayList<Position> getPositionList() {
        return positionList;
    }

    public void setPositionList(ArrayList<Position> positionList) {
        this.positionList = positionList;
    }

    /**
     * Like the other lists, null until set. Its elements are Target objects.
     */
    public ArrayList<Target> getTargetList() {
        return targetList;
    }

    public void setTargetList(ArrayList<Target> targetList) {
        this.targetList = targetList;
    }

    /**
     * 部位对象
     */
    class Position implements Serializable{
        /**
         * Non-static inner class, so serializing a Position also serializes its enclosing
         * IntroduceEntity. The same applies to Apparatus.
         */
        private String POSITION_NAME;

        /**
         * The upper-case field name is also used in the getter and setter names.
         */
        public String getPOSITION_NAME() {
            return POSITION_NAME;
        }

        public void setPOSITION_NAME(String POSITION_NAME) {
            this.POSITION_NAME = POSITION_NAME;
        }
    }

    /**
     * 器械对象
     */
    class Apparatus implements Serializable{
        /**
         * Apparatus is package-private and not static. Outside this package, callers can get the
         * list but cannot name its element type, and creating a new Apparatus needs an existing
         * IntroduceEntity.
         */
        private String APPARATUS_NAME;

        public String getAPPARATUS_NAME() {
            return APPARATUS_NAME;
        }

        public void setAPPARATUS_NAME(String APPARATUS_NAME) {
            this.APPARATUS_NAME = APPARATUS_NAME;
        }
    }


    /**
     * 运动目标对象
     */
    class Target implements Serializable{
        /**
         * Like Position and Apparatus, Target implements Serializable.
         */
        private String TARGET_NAME;

        /**
         * Returns the goal name as text, or null if it was never set.
         */
        public String getTARGET_NAME() {
            return TARGET_NAME;
        }

        public void setTARGET_NAME(String TARGET_NAME) {
            this.TARGET_NAME = TARGET_NAME;
        }
    }
}
