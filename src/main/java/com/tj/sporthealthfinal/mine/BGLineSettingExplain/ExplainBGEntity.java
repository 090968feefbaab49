package com.tj.sporthealthfinal.mine.BGLineSettingExplain;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

/**
 * Reply for the baseline explanation. The error fields sit at the top level and the content sits
 * in data, which is another instance of this class. The picture and video paths are relative to
 * the server root.
 */
public class ExplainBGEntity extends ErrorResponse implements Serializable {
    private String inputExplain;
    private String picturePath;
    private String videoPath;
    private ExplainBGEntity data;

    public String getInputExplain() {
        return inputExplain;
    }

    public void setInputExplain(String inputExplain) {
        this.inputExplain = inputExplain;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public ExplainBGEntity getData() {
        return data;
    }

    public void setData(ExplainBGEntity data) {
        this.data = data;
    }
}
