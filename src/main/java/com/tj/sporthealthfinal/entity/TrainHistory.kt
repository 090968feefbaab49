package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse
import java.io.Serializable

/**
 * 功能：运动历史记录的实体类
 */
class TrainHistory : ErrorResponse(), Serializable {
    /**运动记录ID*/
    var trainResultId: String? = null
    /**运动课程名称*/
    var courseName: String? = null
    /**完成情况*/
    var completion: String? = null
    /**训练时间*/
    var trainTime: String? = null
    /**记录数组*/
    var data: ArrayList<TrainHistory>? = null
}
