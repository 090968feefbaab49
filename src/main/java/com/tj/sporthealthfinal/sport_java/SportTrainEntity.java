/*
 * Holds recommended training courses as parsed from a server reply. The top-level object carries
 * the ErrorResponse fields and a data list of further SportTrainEntity items. Each item describes
 * one course: its name, difficulty, type, calories, length, picture and file paths, description,
 * and lists of apparatus, positions and targets. Every scalar value is kept as a String, so
 * callers parse numbers themselves. The class has plain getters and setters and no logic.
 */
package com.tj.sporthealthfinal.sport_java;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 项目：SportHealthFinal.
 * 相关推荐实体
 */

public class SportTrainEntity  extends ErrorResponse implements Serializable{
    /**
     * Identifies the course; stored as text like every other scalar field here.
     */
    private String courseId;
    private String difficultyName;
    private String courseName;
    private String courseType;
    /**
     * Calories as text; parse it before doing any arithmetic.
     */
    private String kcal;
    /**
     * Length as text; its unit is not fixed by this class.
     */
    private String totalTime;
    /**
     * One field behind two getters, getPicture_path and getPicture_Path, so both always return the
     * same value.
     */
    private String picture_path;
    private String filePath;
    private String deleteLogo;
    private String updateTime;

    private String courseDescribe;
    /**
     * The three lists stay null until set; the getters return the stored list itself rather than a
     * copy, so a caller's changes show up here.
     */
    private ArrayList<Apparatus> apparatusList;
    private ArrayList<Position> positionList;
    private ArrayList<Target> targetList;

    /**
     * Course list of a reply. Each element is again a SportTrainEntity, so every element also has
     * the ErrorResponse fields and its own data field.
     */
    private ArrayList<SportTrainEntity> data;
    /**
     * Apparatus, Position and Target each wrap a single upper-case name field. Target is non-static
     * and package-private, so outside this package its list getter can be called but the element
     * type cannot be named.
     */
    public static class Apparatus implements Serializable {
        private String APPARATUS_NAME;

        public String getAPPARATUS_NAME() {
            return APPARATUS_NAME;
        }

        public void setAPPARATUS_NAME(String APPARATUS_NAME) {
            this.APPARATUS_NAME = APPARATUS_NAME;
        }
    }

    public static class Position implements Serializable {
        private String POSITION_NAME;

        public String getPOSITION_NAME() {
            return POSITION_NAME;
        }

        public void setPOSITION_NAME(String POSITION_NAME) {
            this.POSITION_NAME = POSITION_NAME;
        }
    }
    class Target implements Serializable {
        private String TARGET_NAME;

        public String getTARGET_NAME() {
            return TARGET_NAME;
        }

        public void setTARGET_NAME(String TARGET_NAME) {
            this.TARGET_NAME = TARGET_NAME;
        }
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
     * Returns null when no path was set.
     */
    public String getPicture_path() {
        return picture_path;
    }

    /**
     * Same field as getPicture_path.
     */
    public String getPicture_Path() {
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
     * Returns the live list, not a copy, or null when the list was never set.
     */
    public ArrayList<Apparatus> getApparatusList() {
        return apparatusList;
    }

    public void setApparatusList(ArrayList<Apparatus> apparatusList) {
        this.apparatusList = apparatusList;
    }

    /**
     * Returns the live list, or null when it was never set.
     */
    public ArrayList<Position> getPositionList() {
        return positionList;
    }

    public void setPositionList(ArrayList<Position> positionList) {
        this.positionList = positionList;
    }

    /**
     * Returns the live list, or null when it was never set.
     */
    public ArrayList<Target> getTargetList() {
        return targetList;
    }

    public void setTargetList(ArrayList<Target> targetList) {
        this.targetList = targetList;
    }

    /**
     * Returns the list held by this object, or null when the reply had none; callers should check
     * for null before iterating.
     */
    public ArrayList<SportTrainEntity> getData() {
        return data;
    }

    /**
     * Replaces the reference; the given list is stored as is, not copied.
     */
    public void setData(ArrayList<SportTrainEntity> data) {
        this.data = data;
    }
}
