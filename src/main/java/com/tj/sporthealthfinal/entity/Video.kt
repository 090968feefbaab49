package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse
import java.io.Serializable

/**
 * 功能：运动课程动作数据中的视频数据的实体类
 */
class Video : ErrorResponse(), Serializable {
    /**视频ID*/
    var videoId: String? = null
    /**视频的Path*/
    var videoPath: String? = null
    /**视频名称*/
    var videoName: String? = null
    /**视频时长*/
    var videoLength: String? = null
    /**文件名称*/
    var fileName: String? = null
    /**删除标记*/
    var deleteLogo: String? = null
}
