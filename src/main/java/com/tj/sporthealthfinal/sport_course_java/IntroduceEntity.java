package com.tj.sporthealthfinal.sport_course_java;

import com.tj.sporthealthfinal.sport_java.SportTrainEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 运动课程详情-课程介绍
 * The introduce part of the course detail; it travels in the Bundle inside SportCourseDetailDataEntity.
 */
public class IntroduceEntity implements Serializable {

    private String courseId;
    //课程名称
    private String courseName;
    //课程类型
    private String courseType;
    //课程描述
    private String courseDescribe;
    //难度
    private String difficultyName;
    //大卡数
    private String kcal;
    //时长(秒)
    private String totalTime;
    //图片地址-对应背景图
    private String picture_path;
    //课程资源压缩包地址
    private String filePath;
    //查看更多文章地址
    private String articleUrl;
    //器械
    private ArrayList<SportTrainEntity.Apparatus> apparatusList;
    //训练部位
    private ArrayList<SportTrainEntity.Position> positionList;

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

    public String getCourseDescribe() {
        return courseDescribe;
    }

    public void setCourseDescribe(String courseDescribe) {
        this.courseDescribe = courseDescribe;
    }

    public String getDifficultyName() {
        return difficultyName;
    }

    public void setDifficultyName(String difficultyName) {
        this.difficultyName = difficultyName;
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

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public ArrayList<SportTrainEntity.Apparatus> getApparatusList() {
        return apparatusList;
    }

    public void setApparatusList(ArrayList<SportTrainEntity.Apparatus> apparatusList) {
        this.apparatusList = apparatusList;
    }

    public ArrayList<SportTrainEntity.Position> getPositionList() {
        return positionList;
    }

    public void setPositionList(ArrayList<SportTrainEntity.Position> positionList) {
        this.positionList = positionList;
    }
}
