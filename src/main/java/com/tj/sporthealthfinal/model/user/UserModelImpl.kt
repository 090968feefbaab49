/*
 * Performs each user, account and course operation as an HTTP POST to HttpConstans.BASE_URL joined
 * with a per-operation path, using MyApplication.mContext as the context. Every method follows the
 * same sequence: create a new TJNetwokingUtils, fill a string-to-string parameter map, start the
 * post, then register the caller's listener on that same helper, so the listener is the only way
 * the response reaches the caller. No state is shared between calls, because each helper handles
 * one request. Login and registration pass the password through EncrypSHA().stringToSHA1 first, so
 * the raw password never goes into the parameter map.
 */
package com.tj.sporthealthfinal.model.user

import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.ParamsConstans
import com.tj.sporthealthfinal.system.EncrypSHA
import com.tj.sporthealthfinal.system.MyApplication
import com.tj.sporthealthfinal.utils.TJDataResultListener
import com.tj.sporthealthfinal.utils.TJNetwokingUtils

class UserModelImpl : IUserModel {
    override fun getCourseDetail(
        storeKey: String,
        memberId: String,
        courseId: String,
        tjDataResultListener: TJDataResultListener
    ) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()

        // The URL is formed by plain concatenation, so any separator between BASE_URL and the path
        // must already be part of one of the two constants.
        val url = HttpConstans.BASE_URL+ HttpConstans.COURSE_DETAIL

        // All three keys are always put into the map, so an empty argument is sent as an empty
        // value rather than left out.
        params[ParamsConstans.GetCourseDetail.PARAM_STORE_KEY] = storeKey
        params[ParamsConstans.GetCourseDetail.PARAM_MEMBER_ID] = memberId
        params[ParamsConstans.GetCourseDetail.PARAM_COURSE_ID] = courseId

        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,url, params)
        // The listener has to go on this same helper instance; a listener attached to any other
        // TJNetwokingUtils would never see this response.
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }
    override fun getCourseClassify(tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()

        val url = HttpConstans.BASE_URL+ HttpConstans.COURSE_CLASSIFY

        // The map is still empty here, so the post goes out with no form fields; getPicCode does
        // the same.
        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,url, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)

    }
    override fun getCourseList(
        storeKey: String,
        memberId: String,
        categoryId: String,
        tjDataResultListener: TJDataResultListener
    ) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()
        // The same store key and member id pair appears in getCourseDetail, getUserById and
        // updateUserNickName, each under its own parameter-name constants.
        params[ParamsConstans.GetCourseList.PARAM_STORE_KEY] = storeKey
        params[ParamsConstans.GetCourseList.PARAM_MEMBER_ID] = memberId
        params[ParamsConstans.GetCourseList.PARAM_CATEGORY_ID] = categoryId

        val url = HttpConstans.BASE_URL+ HttpConstans.COURSE_LIST

        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,url, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

    override fun getPicCode(tjDataResultListener: TJDataResultListener) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()

        val url = HttpConstans.BASE_URL+ HttpConstans.PICCODE

        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,url, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

    /**
     * 修改用户基本信息
     */
    override fun updateDateUserInfo(
        params: HashMap<String, String>,
        tjDateResultListener: TJDataResultListener
    ) {
        // No map is built here: the caller's map is posted exactly as given, with nothing added or
        // removed, so its keys must already match the UPDATE_BASE_INFO endpoint's field names.
        val tjNetwokingUtils = TJNetwokingUtils()
        val url = HttpConstans.BASE_URL+ HttpConstans.UPDATE_BASE_INFO

        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,url, params)
        tjNetwokingUtils.setDataResultListener(tjDateResultListener)
    }

    override fun getUserByUserNameAndPassword(
        tel: String,
        password: String,
        tjDataResultListener: TJDataResultListener
    ) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val params = HashMap<String, String>()
        // The hashing happens here, so callers pass the raw password, and only the string that
        // stringToSHA1 returns is put into the map.
        val encryptPwd = EncrypSHA().stringToSHA1(password)
        params[ParamsConstans.LoginParamNames.PARAM_TEL] = tel
        params[ParamsConstans.LoginParamNames.PARAM_MEMBER_APP_PASSWORD] = encryptPwd
        // A fixed app value is added to every login, whatever the caller passes; registration does
        // not send it.
        params[ParamsConstans.LoginParamNames.PARAM_APP]="ljt"

        val url = HttpConstans.BASE_URL+ HttpConstans.LOGIN

        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,url, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

    override fun addUser(
        tel: String,
        password: String,
        birthday: String,
        sex: String,
        smsCode: String,
        tjDataResultListener: TJDataResultListener
    ) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val url = HttpConstans.BASE_URL+ HttpConstans.REGISTER
        // The same transform as at login, so registration and later logins send the password in
        // the same form.
        val encryptPwd = EncrypSHA().stringToSHA1(password)

        val params = HashMap<String, String>()
        params[ParamsConstans.RegisterParamNames.PARAM_TEL] = tel
        params[ParamsConstans.RegisterParamNames.PARAM_PASSWORD] = encryptPwd
        params[ParamsConstans.RegisterParamNames.PARAM_BIRTHDATE] = birthday
        params[ParamsConstans.RegisterParamNames.PARAM_SEX] = sex
        // Apart from the password, all registration fields are sent exactly as the caller gave
        // them.
        params[ParamsConstans.RegisterParamNames.PARAM_SMS_CODE] = smsCode

        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,url, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }

    override fun getUserById(
        member_id: String,
        storeKey: String,
        tjDateResultListener: TJDataResultListener
    ) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val url = HttpConstans.BASE_URL+ HttpConstans.USER_INFO
        val params = HashMap<String, String>()
        // The member id and store key are the same kind of pair that StoreModel sends, but they
        // are keyed here by the UserInfoParams constants.
        params[ParamsConstans.UserInfoParams.PARAM_MEMBER_ID] = member_id
        params[ParamsConstans.UserInfoParams.PARAM_STORE_KEY] = storeKey

        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,url, params)
        tjNetwokingUtils.setDataResultListener(tjDateResultListener)
    }

    override fun updatePassword(
        params: HashMap<String, String>,
        tjDateResultListener: TJDataResultListener
    ) {
        val tjNetwokingUtils = TJNetwokingUtils()
        // As with updateDateUserInfo, the caller-built map is forwarded unchanged, this time to
        // the RESET_PASSWORD path.
        val url = HttpConstans.BASE_URL + HttpConstans.RESET_PASSWORD

        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,url, params)
        tjNetwokingUtils.setDataResultListener(tjDateResultListener)
    }

    override fun updateUserNickName(
        member_id: String,
        storeKey: String,
        nickName:String,
        tjDataResultListener: TJDataResultListener
    ) {
        val tjNetwokingUtils = TJNetwokingUtils()
        val url = HttpConstans.BASE_URL + HttpConstans.UPDATE_NICKNAME
        val params = HashMap<String, String>()
        params[ParamsConstans.UserNickNameParams.PARAM_MEMBER_ID] = member_id
        params[ParamsConstans.UserNickNameParams.PARAM_STORE_KEY] = storeKey
        // The nickname is sent as given; the member id and store key above identify whose record
        // it applies to.
        params[ParamsConstans.UserNickNameParams.PARAM_NICK_NAME] = nickName

        tjNetwokingUtils.doPostStringRequest(MyApplication.mContext,url, params)
        tjNetwokingUtils.setDataResultListener(tjDataResultListener)
    }
}
