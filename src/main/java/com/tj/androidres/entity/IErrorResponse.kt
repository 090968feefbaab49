package com.tj.androidres.entity

/**
 * 服务器返回结果的基类接口
 */
interface IErrorResponse {

    /**
     * 通过预先定义code获得错误信息
     */
    fun ErrorText(): String

    /**
     * 服务器直接返回的错误信息
     */
    fun ErrorTextReal(): String

    /**
     * 错误码
     */
    fun ErrorCode(): String
}
