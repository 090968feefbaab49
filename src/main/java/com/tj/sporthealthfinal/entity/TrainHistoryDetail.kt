package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

/**
 * 功能：运动历史记录的实体类
 */
class TrainHistoryDetail : ErrorResponse() {
    /**运动记录ID*/
    var trainResultId: String? = null
    /**运动课程名称*/
    var courseName: String? = null
    /**完成情况*/
    var completion: String? = null
    /**训练时间*/
    var trainTime: String? = null
    /**简介*/
    var description: String? = null
    /**记录详情*/
    var data: TrainHistoryDetail? = null
    /**用户编号*/
    var memberId: String? = null

}
