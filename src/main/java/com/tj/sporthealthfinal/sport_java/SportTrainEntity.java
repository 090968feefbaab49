package com.tj.sporthealthfinal.sport_java;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 运动课程列表-Entity
 * One class is both the list response, holding the courses in data, and each course in that list.
 */
public class SportTrainEntity extends ErrorResponse implements Serializable {

    private String courseId;
    //课程名称
    private String courseName;
    //课程类型
    private String courseType;
    //难度
    private String difficultyName;
    //图片地址-对应背景图
    private String picture_path;
    //时长(秒)
    private String totalTime;
    //器械
    private ArrayList<Apparatus> apparatusList;
    //训练部位
    private ArrayList<Position> positionList;

    //课程列表
    private ArrayList<SportTrainEntity> data;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public String getDifficultyName() {
        return difficultyName;
    }

    public void setDifficultyName(String difficultyName) {
        this.difficultyName = difficultyName;
    }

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

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public ArrayList<Apparatus> getApparatusList() {
        return apparatusList;
    }

    public void setApparatusList(ArrayList<Apparatus> apparatusList) {
        this.apparatusList = apparatusList;
    }

    public ArrayList<Position> getPositionList() {
        return positionList;
    }

    public void setPositionList(ArrayList<Position> positionList) {
        this.positionList = positionList;
    }

    public ArrayList<SportTrainEntity> getData() {
        return data;
    }

    public void setData(ArrayList<SportTrainEntity> data) {
        this.data = data;
    }

    /**
     * 器械对象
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

    /**
     * 部位对象
     */
    public static class Position implements Serializable {
        private String POSITION_NAME;

        public String getPOSITION_NAME() {
            return POSITION_NAME;
        }

        public void setPOSITION_NAME(String POSITION_NAME) {
            this.POSITION_NAME = POSITION_NAME;
        }
    }
}
