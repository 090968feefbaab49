/*
 * Holds one course resource: its ids, action type, name, rest and audio labels, an attached video
 * record and a list of timed voice prompts, plus an optional nested entity of the same type. It
 * extends ErrorResponse, so an instance also carries the error fields of a server response, and it
 * is Serializable so it can be passed between components. Every value, including times and
 * lengths, is kept as a String, so callers parse numbers themselves. Both inner classes are
 * non-static, so each MyVideo or MyWordDescribe holds a hidden reference to an enclosing entity
 * and can only be constructed through one, and serializing it writes that entity too.
 */
package com.tj.sporthealthfinal.sport_player;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程资源内容
 */
public class CourseSourceDataEntity extends ErrorResponse implements Serializable {
    /**
     * sourceId	资源唯一标识
     * actionType	动作类型
     * voiceId	口令ID
     * videoId	视频ID
     * sourceName	资源名称
     */
    String sourceId, actionType, voiceId, videoId, sourceName;
    /**
     * Package-private like the other top-level fields, so code in this package can read them
     * without the getters; null until set.
     */
    MyVideo video;
    /**
     * Voice prompt entries, each with its time point stored as text rather than a number.
     */
    ArrayList<MyWordDescribe> wordDescribe;
    /**
     * Nested entity of the same type, so these can chain; the chain ends where this is null.
     */
    CourseSourceDataEntity courseSourcel;

    // 内部类
    public class MyVideo implements Serializable {
        /**
         * videoId	视频id
         * videoName	视频标题
         * photoPath	视频截图路径
         * videoLength	视频总长度
         * fileName	视频文件名
         * videoPath	视频存储地址
         * deleteLogo	删除标识
         */

        private String videoId,videoName,photoPath,videoLength,fileName,videoPath,deleteLogo;

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public void setVideoLength(String videoLength) {
            this.videoLength = videoLength;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getDeleteLogo() {
            return deleteLogo;
        }

        public void setDeleteLogo(String deleteLogo) {
            this.deleteLogo = deleteLogo;
        }
    }

    // 内部类
    public class MyWordDescribe implements Serializable {
        /**
         * wordDescribeId	口令ID
         * wordDescribeTime	口令出现时间点
         * wordDescribe	口令内容
         * audioName	音频资源名
         * sourceId	课程资源唯一标识
         * deleteLogo	删除标识
         */

        private String wordDescribeId,wordDescribeTime,wordDescribe,audioName,sourceId,deleteLogo;

        public String getAudioName() {
            return audioName;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        /**
         * Separate from the outer entity's sourceId; nothing here keeps the two in step.
         */
        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getWordDescribeId() {
            return wordDescribeId;
        }

        public void setWordDescribeId(String wordDescribeId) {
            this.wordDescribeId = wordDescribeId;
        }

        public String getWordDescribeTime() {
            return wordDescribeTime;
        }

        public void setWordDescribeTime(String wordDescribeTime) {
            this.wordDescribeTime = wordDescribeTime;
        }

        public String getWordDescribe() {
            return wordDescribe;
        }

        public void setWordDescribe(String wordDescribe) {
            this.wordDescribe = wordDescribe;
        }

        public String getDeleteLogo() {
            return deleteLogo;
        }

        public void setDeleteLogo(String deleteLogo) {
            this.deleteLogo = deleteLogo;
        }
    }

    /**
     * Reads a field declared further down, which Java permits inside methods.
     */
    public String getSourceAudioName() {
        return sourceAudioName;
    }

    public void setSourceAudioName(String sourceAudioName) {
        this.sourceAudioName = sourceAudioName;
    }

    /**
     * Declared after the inner classes but, like the other fields, starts as null.
     */
    String restLogo,sourceAudioName;

    public String getRestLogo() {
        return restLogo;
    }

    public void setRestLogo(String restLogo) {
        this.restLogo = restLogo;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public MyVideo getVideo() {
        return video;
    }

    public void setVideo(MyVideo video) {
        this.video = video;
    }

    public ArrayList<MyWordDescribe> getWordDescribe() {
        return wordDescribe;
    }

    public void setWordDescribe(ArrayList<MyWordDescribe> wordDescribe) {
        this.wordDescribe = wordDescribe;
    }

    public CourseSourceDataEntity getCourseSourcel() {
        return courseSourcel;
    }

    public void setCourseSourcel(CourseSourceDataEntity courseSourcel) {
        this.courseSourcel = courseSourcel;
    }
}
