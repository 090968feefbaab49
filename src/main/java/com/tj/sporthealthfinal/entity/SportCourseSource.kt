package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse
import java.io.Serializable

/**
 * 功能：运动课程动作数据中的源语数据的实体类
 */
class SportCourseSource : ErrorResponse(), Serializable {
    /**源语ID*/
    var sourceId: String? = null
    /**动作名称*/
    var sourceName: String? = null
    /**视频ID*/
    var videoId: String? = null
    /**语音ID*/
    var voiceId: String? = null
    /**动作类型*/
    var actionType: String? = null
    /**删除标记*/
    var deleteLogo: String? = null
    /**休息时间*/
    var restLogo: String? = null
    /**视频实体类*/
    var video: Video? = null
    /**文字描述数组*/
    var wordDescribe: ArrayList<WordDescribe>? = null
}
