package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse
import java.io.Serializable

/**
 * 功能：运动课程动作数据中的文字描述信息的实体类
 */
class WordDescribe : ErrorResponse(), Serializable {
    /**文字描述ID*/
    var wordDescribeId: String? = null
    /**文字ID*/
    var wordBatId: String? = null
    /**描述的文字*/
    var wordDescribe: String? = null
    /**源语ID*/
    var sourceId: String? = null
    /**删除标记*/
    var deleteLogo: String? = null

}
