/*
 * Base class for server replies: holds an error code, message and record count, and serves them
 * through IErrorResponse to subclasses such as User.
 */
package com.tj.androidres.entity

import com.tj.androidres.common.MessageFactory

/**
 * 服务器返回结果基类
 */
open class ErrorResponse : IErrorResponse {

    /**错误代码 */
    var errorCode: String? = null

    /**错误的详细描述 */
    var errorMessage: String? = null


    /** 总条数  0-N; 非分页接口此参数无效*/
    var recCount: String? = null

    override fun ErrorText(): String {
        return MessageFactory.createErrorMessage(errorCode!!)
    }

    /**
     * A null errorMessage yields the text "null", not an empty string.
     */
    override fun ErrorTextReal(): String {

        // 显示服务器返回的具体内容
        return errorMessage.toString()
    }

    override fun ErrorCode(): String {

        // Throws if errorCode was never set.
        return errorCode!!
    }

}
