/*
 * Declares the account and course operations that the app's screens call. Every operation hands
 * its result to the supplied TJDataResultListener instead of returning a value.
 */
package com.tj.sporthealthfinal.model.user

import com.tj.sporthealthfinal.utils.TJDataResultListener

/**
 * 用户模型接口
 */
interface IUserModel {
    fun getUserById(
        member_id: String, storeKey: String,
        tjDateResultListener: TJDataResultListener
    )

    /**
     * Takes a parameter map built by the caller rather than named arguments, so the caller chooses
     * which fields are sent and which keys they use.
     */
    fun updateDateUserInfo(
        params: HashMap<String, String>,
        tjDateResultListener: TJDataResultListener
    )
    /**
     * The password is passed in raw form; UserModelImpl transforms it before sending.
     */
    fun getUserByUserNameAndPassword(
        tel: String, password: String,
        tjDataResultListener: TJDataResultListener
    )

    fun addUser(
        tel: String, password: String, birthday: String, sex: String, smsCode: String,
        tjDataResultListener: TJDataResultListener
    )

    /**
     * Like updateDateUserInfo, this takes a ready-made parameter map, so the caller must supply
     * the correct keys.
     */
    fun updatePassword(
        params: HashMap<String, String>,
        tjDateResultListener: TJDataResultListener
    )
    fun updateUserNickName(
        member_id: String,
        storeKey: String,
        nickName:String,
        tjDataResultListener: TJDataResultListener
    )
    /**
     * Takes no inputs besides the callback; the request carries no fields.
     */
    fun getPicCode(tjDataResultListener: TJDataResultListener)
    /**
     * categoryId narrows the listing to one course category for the given member and store.
     */
    fun getCourseList(storeKey: String,memberId:String,categoryId:String,tjDataResultListener: TJDataResultListener)
    fun getCourseClassify(tjDataResultListener: TJDataResultListener)
    fun getCourseDetail(storeKey: String,memberId:String,courseId:String,tjDataResultListener: TJDataResultListener)
}
