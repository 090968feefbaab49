/*
 * Reply to the training-record upload: inherits the error fields and adds the trainings count
 * shown as the completed-session number.
 */
package com.tj.sporthealthfinal.sport_player_end;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

/**
 * 视频播放结束实体类
*/

public class PlayCourseEndEntity extends ErrorResponse implements Serializable {
    String trainings;

    public String getTrainings() {
        return trainings;
    }

    public void setTrainings(String trainings) {
        this.trainings = trainings;
    }
}
