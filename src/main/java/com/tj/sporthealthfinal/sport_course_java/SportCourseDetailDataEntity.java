/*
 * Models the course-detail response and is used at two levels. The outer object carries the
 * ErrorResponse fields and a nested data object of this same class, and that inner object holds
 * the introduction, the motion list and the related courses. Callers therefore read everything
 * through getData(). Being Serializable lets the whole object be put into a Bundle when the course
 * is handed to another screen.
 */
package com.tj.sporthealthfinal.sport_course_java;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.sporthealthfinal.sport_java.SportTrainEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 运动课程详情-Entity
 */
public class SportCourseDetailDataEntity extends ErrorResponse implements Serializable {

    //详情数据
    private SportCourseDetailDataEntity data;
    /**
     * Holds the course's name, picture path, difficulty, apparatus and position lists, duration,
     * kcal, description and article URL, which the activity reads to fill the header.
     */
    private IntroduceEntity introduce;
    private ArrayList<SportActionListEntity> motionList;
    //相关推荐
    private ArrayList<SportTrainEntity> relatedList;

    public ArrayList<SportActionListEntity> getMotionList() {
        return motionList;
    }

    public void setMotionList(ArrayList<SportActionListEntity> motionList) {
        this.motionList = motionList;
    }

    /**
     * May be null or empty when the server has no related courses; callers check both cases before
     * using element 0.
     */
    public ArrayList<SportTrainEntity> getRelatedList() {
        return relatedList;
    }

    public void setRelatedList(ArrayList<SportTrainEntity> relatedList) {
        this.relatedList = relatedList;
    }

    public SportCourseDetailDataEntity getData() {
        return data;
    }

    public void setData(SportCourseDetailDataEntity data) {
        this.data = data;
    }

    public IntroduceEntity getIntroduce() {
        return introduce;
    }

    public void setIntroduce(IntroduceEntity introduce) {
        this.introduce = introduce;
    }
}
