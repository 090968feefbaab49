/*
 * Holds the string keys and fixed code values that other code uses to build request parameters,
 * with one nested class per request holding that request's field names. Every nested class is a
 * plain nested class, not inner, so its members are reached as
 * ParamsConstans.LoginParamNames.PARAM_TEL without any ParamsConstans instance. Most keys are
 * read-only vals in companion objects. GaugeTypeFlag and CommonlyUsedParam instead hold vars that
 * any caller can reassign at runtime, and every later reader sees the change. Many classes repeat
 * strings such as "member_id" and "storeKey" as separate fields, so editing one copy leaves the
 * others unchanged.
 */
package com.tj.androidres.system

/**
 * ParamsConstans has no fields or methods of its own and serves only as the enclosing name for the
 * nested classes.
 */
class ParamsConstans {
    /**
     * Login sends phone, password and app type. The password key is the string
     * "member_app_password", which registration and password recovery also use under the name
     * PARAM_PASSWORD.
     */
    class LoginParamNames{
        companion object {
            /**
             * These are plain vals rather than const, so they compile to getters on the companion.
             * Java callers reach them as LoginParamNames.Companion.getPARAM_TEL(), and Kotlin
             * cannot use them where a compile-time constant is required, such as an annotation
             * argument.
             */
            val PARAM_TEL = "tel"
            val PARAM_MEMBER_APP_PASSWORD = "member_app_password"
            val PARAM_APP = "app_type"
        }
    }

    /**
     * Registration adds birthdate, sex and smsCode to the phone and password keys, but unlike
     * login it has no "app_type" key.
     */
    class RegisterParamNames{
        companion object {
            val PARAM_TEL = "tel"
            val PARAM_PASSWORD = "member_app_password"
            val PARAM_BIRTHDATE = "birthdate"
            val PARAM_SEX = "sex"
            val PARAM_SMS_CODE = "smsCode"
        }
    }

    /**
     * ParamsValue holds the two smsType codes as PV_SMS_TYPE_REGISTER and PV_SMS_TYPE_FIND_PWD, so
     * a change to the codes must be made in both places.
     */
    class GetSMSCodeParamNames{
        companion object {
            val PARAM_TEL = "tel"
            val PARAM_SMS_TYPE = "smsType" //1=注册 2=忘记密码
            val PARAM_CIPHER = "cipher"
        }
    }

    /**
     * The key here is camelCase "memberId", not the "member_id" used by most classes. The strings
     * differ, so reusing another class's PARAM_MEMBER_ID would send a different key.
     */
    class GetBalanceChart{
        companion object{
            val PARAM_MEMBER_ID = "memberId"
        }
    }

    /**
     * Password recovery combines registration's tel, password and smsCode keys with login's
     * "app_type".
     */
    class FindPasswordParamNames{
        companion object {
            val PARAM_TEL = "tel"
            val PARAM_PASSWORD = "member_app_password"
            val PARAM_SMS_CODE = "smsCode"
            val PARAM_APP = "app_type"
        }
    }

    class HomePageParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
        }
    }

    /**
     * Holds the same two keys as HomePageParams in separate fields, so editing one class does not
     * update the other.
     */
    class HomeJavaPageParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
        }
    }

    class IndexSprotCourseParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
        }
    }

    /**
     * Besides the member and store keys, this class sends generic "value" and "type" keys, the
     * same strings as RecordBloodGlucoseParams.PARAM_VALUE and PARAM_TYPE.
     */
    class SingleBDValueParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val BD_VALUE = "value"
            val BD_TYPE = "type"
        }
    }

    class SportPlanListParams {
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            /**
             * Paged lists here send "currentPage". Some, such as GetBGLineList, also send
             * "showCount", and ArticleListParams uses "pageNum" instead, so each list's paging key
             * has to be taken from its own class.
             */
            val PARAM_CURRENT_PAGE = "currentPage"
        }
    }

    class SportPlanDetailParams {
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_MOTION_ID = "motionId"
        }
    }

    class AppointmentHistoryListParams {
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_CURRENT_PAGE = "currentPage"
            /**
             * Appointment history is the only paged list here that also sends the phone number.
             */
            val PARAM_TEL = "tel"
        }
    }

    class UserInfoParams {
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
        }
    }

    class ReportTypeListParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
        }
    }

    class ReportListParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_REPORT_TYPE = "report_type"
            val PARAM_CURRENT_PAGE = "currentPage"
        }
    }

    class JPushRegistrationIdSave {
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            /**
             * Sends a push-service registration id alongside the member and store keys.
             */
            val PARAM_REGISTRATION_ID = "registration_id"
        }
    }

    class ScheduleDayListParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_SCHEDULING_TYPE = "schedulingType"
        }
    }

    class ScheduleDetection{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_TEL = "tel"
            val PARAM_MEMBER_NAME = "memberName"
            val PARAM_START_TIME = "startTime"
            val PARAM_END_TIME = "endTime"
            /**
             * One request mixes snake_case ("center_id", "member_id") with camelCase
             * ("schedulingTimeId", "startTime"), so each key must be copied exactly and not
             * normalised to one style.
             */
            val PARAM_CENTER_ID = "center_id"
            val PARAM_SCHEDULING_TIME_ID = "schedulingTimeId"
        }
    }

    /**
     * Holds the same eight key strings as ScheduleDetection in separate fields.
     */
    class ScheduleTraining{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_TEL = "tel"
            val PARAM_MEMBER_NAME = "memberName"
            val PARAM_START_TIME = "startTime"
            val PARAM_END_TIME = "endTime"
            val PARAM_CENTER_ID = "center_id"
            val PARAM_SCHEDULING_TIME_ID = "schedulingTimeId"
        }
    }

    class UserNickNameParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_NICK_NAME = "nickname"
        }
    }

    /**
     * Article lists carry no member or store key, and they page with "pageNum" rather than
     * "currentPage".
     */
    class ArticleListParams{
        companion object{
            val PARAM_CATEGORY_ID = "categoryId"
            val PARAM_PAGE_NUM = "pageNum"
        }
    }

    class CategoryListParams{
        companion object{
            val PARAM_CATEGORY_PARENT_ID = "categoryParentId"
        }
    }

    class StoreListParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
        }
    }

    //参数值取值
    class ParamsValue{
        companion object {
            /**
             * These strings are compared as text, so "1" matches but the Int 1 or " 1" does not.
             */
            val PV_SMS_TYPE_REGISTER = "1"
            val PV_SMS_TYPE_FIND_PWD = "2"
            /**
             * The five appointment types are the strings "1" to "5", not numbers.
             */
            val appointment_type_jc = "1"  //约见类型 - 检测
            val appointment_type_yd = "2"  //约见类型 - 运动
            val appointment_type_zj = "3"
            val appointment_type_yy = "4"  //约见类型 - 营养
            val appointment_type_xl = "5"  //约见类型 - 心理
            /**
             * Each piece carries its own separators: the folder starts and ends with a slash, the
             * name starts with a slash, and the suffix includes its leading dot.
             */
            val HEAD_IMAGE_PATH = "/HeadImage/"
            val HEAD_IMAGE_NAME = "/kdxs_head_img"
            val HEAD_IMAGE_SUFFIX = ".jpeg"
        }
    }

    class ParamsSex{
        companion object {
            /**
             * Sex codes are strings, so "1" and "2" are sent as text.
             */
            val MAN = "1"
            val WOMAN = "2"
        }
    }

    class DeviceParams{
        companion object {
            /**
             * Two device-type codes, "1" and "2", held as strings.
             */
            val DEIVCE_TYPE_YKB_TZC = "1"
            val DEVICE_TYPE_YT_XTY = "2"
        }
    }

    /**
     * Height and weight use the same key strings as SetRecord and UploadYKBDataParams ("height",
     * "weight").
     */
    class PerfectUserInfoParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_SEX = "sex"
            val PARAM_BIRTHDATE = "birthdate"
            val PARAM_HEIGHT = "height"
            val PARAM_WEIGHT = "weight"
        }
    }

    class FeedBackParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            /**
             * The field is named after feedback, but the key actually sent is "content".
             */
            val PARAM_FEED_BACK = "content"
        }
    }

    /**
     * Holds seventeen "type_" keys for body-composition readings. GetUpLoadBalanceValue repeats
     * sixteen of them with identical strings, leaving out "type_heart_index", and adds grade,
     * control and "_value" variants.
     */
    class UploadYKBDataParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_TYPE_WEIGHT = "type_weight"
            val PARAM_TYPE_BMI = "type_bmi"
            val PARAM_TYPE_BODYFAT = "type_bodyfat"
            val PARAM_TYPE_SUBFAT = "type_subfat"
            val PARAM_TYPE_VISFAT = "type_visfat"
            val PARAM_TYPE_WATER = "type_water"
            val PARAM_TYPE_MUSCLE = "type_muscle"
            val PARAM_TYPE_BONE = "type_bone"
            val PARAM_TYPE_BMR = "type_bmr"
            val PARAM_TYPE_BODY_SHAPE = "type_body_shape"
            val PARAM_TYPE_PROTEIN = "type_protein"
            val PARAM_TYPE_LBM = "type_lbm"
            val PARAM_TYPE_MUSCLE_MASS = "type_muscle_mass"
            val PARAM_TYPE_BODY_AGE = "type_body_age"
            val PARAM_TYPE_SCORE = "type_score"
            val PARAM_TYPE_HEART_RATE = "type_heart_rate"
            val PARAM_TYPE_HEART_INDEX = "type_heart_index"
        }
    }

    class UploadUTDataParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            /**
             * "datas" is the same string as CommonlyUsedParam.DATAS.
             */
            val PARAM_DATAS = "datas"
        }
    }

    class GetRecord{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
        }
    }

    /**
     * Nine body measurement keys. No unit is stated here, so the value format depends on the
     * caller and the server.
     */
    class SetRecord{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_HEIGHT = "height" //身高
            val PARAM_WEIGHT = "weight"  //体重
            val PARAM_CHEST = "chest"  //胸围
            val PARAM_ARM = "arm"  //上臂围
            val PARAM_WAIST = "waist"  //腰围
            val PARAM_HIP = "hip"  //臀围
            val PARAM_THIGH = "thigh"  //大腿围
            val PARAM_PATELLA = "patella"  //髌上10cm围
            val PARAM_SHANK = "shank"  //小腿围
        }
    }

    /**
     * Eight time-of-day slots run from late night to before sleep, followed by gmtRecord for the
     * measurement time. SetBaseLineBloodGlucoseData repeats the eight slot keys but has no
     * gmtRecord.
     */
    class SetBloodGlucoseData{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
            /**
             * The field name says after dawn, but the key sent is "weeHours". The same pairing
             * appears in every blood-glucose class below.
             */
            val PARAM_AFTER_DAWN = "weeHours" //后夜
            val PARAM_BEFORE_BREAKFAST = "breakfastBefore" //早餐前
            val PARAM_AFTER_BREAKFAST = "breakfastAfter" //早餐后
            val PARAM_BEFORE_LUNCH = "lunchBefore" //午餐前
            val PARAM_AFTER_LUNCH = "lunchAfter" //午餐后
            val PARAM_BEFORE_DINNER = "dinnerBefore" //晚餐前
            val PARAM_AFTER_DINNER = "dinnerAfter" //晚餐后
            val PARAM_BEFORE_SLEEP = "sleepBefore" //睡前
            val PARAM_GMT_RECORD = "gmtRecord" //测量时间
        }
    }

    class SetBaseLineBloodGlucoseData{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
            val PARAM_AFTER_DAWN = "weeHours" //后夜
            val PARAM_BEFORE_BREAKFAST = "breakfastBefore" //早餐前
            val PARAM_AFTER_BREAKFAST = "breakfastAfter" //早餐后
            val PARAM_BEFORE_LUNCH = "lunchBefore" //午餐前
            val PARAM_AFTER_LUNCH = "lunchAfter" //午餐后
            val PARAM_BEFORE_DINNER = "dinnerBefore" //晚餐前
            val PARAM_AFTER_DINNER = "dinnerAfter" //晚餐后
            val PARAM_BEFORE_SLEEP = "sleepBefore" //睡前
        }
    }

    /**
     * Unlike the full-day slot classes, this one covers only "weeHours", before breakfast, and two
     * and four hours after breakfast.
     */
    class SetBaseBGLineData{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
            val PARAM_AFTER_DAWN = "weeHours" //后夜

            val PARAM_BEFORE_BREAKFAST = "breakfastBefore" //早餐前
            val PARAM_AFTER_BREAKFAST_TOW = "breakfastAfterTwo" //早餐后2小时
            val PARAM_AFTER_BREAKFAST_FOUR = "breakfastAfterFour" //早餐后4小时
        }
    }

    /**
     * From here to GetLastTimeBaseBGline, each class holds only the member and store keys with
     * identical strings, so the same two-entry parameter map fits any of them.
     */
    class ExplainBGData{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
        }
    }

    class SetTotalLineBloodGlucoseData{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
        }
    }

    class SetTotalBGLineData{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
        }
    }

    class GetLastTimeBloodGlucoseData{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
        }
    }

    class GetBGBaseLastTimeData{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
        }
    }

    class GetLastTimeBloodGlucose{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
        }
    }

    class GetLastTimeBaseBGline{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
        }
    }

    class GetHotWord{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
        }
    }

    class CacheHotWord{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
            /**
             * "foodName" is also the search key in GISearchParams.
             */
            val PARAM_FOOD_NAME = "foodName" //食物名称
        }
    }

    class GetIDBloodGlucoseLine{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
            /**
             * The bare key "id" is the same string as CommonlyUsedParam.RUNDETAILID.
             */
            val ID= "id"
        }
    }

    class GetIDBaseBGLine{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
            val ID= "id"
        }
    }

    class GetBGLineList{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
            val PARAM_CURRENT_PAGE = "currentPage"
            val PARAM_SHOW_COUNT = "showCount"
        }
    }

    class GetBGBaseLineList {
        companion object{
            val PARAM_MEMBER_ID = "member_id" //用户id
            val PARAM_STORE_KEY = "storeKey" //恒等式
            val PARAM_CURRENT_PAGE = "currentPage"
            /**
             * Both blood-glucose line lists page with "currentPage" plus "showCount".
             */
            val PARAM_SHOW_COUNT = "showCount"
        }
    }

    class GetBloodGlucoseData {
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            /**
             * Fetches readings by the single "date" key, unlike BloodGlucoseHistoryParams, which
             * takes "year" and "month".
             */
            val PARAM_DATE = "date"
        }
    }

    class GetCourseList{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_CATEGORY_ID = "categoryId"
            val PARAM_CURRENT_PAGE = "currentPage"
            val PARAM_SHOW_COUNT = "showCount"
        }
    }

    /**
     * Recommendations send both "courseId" and "categoryId" along with the paging keys.
     */
    class GetAboutRecommend{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_COURSE_ID = "courseId"
            val PARAM_CATEGORY_ID = "categoryId"
            val PARAM_CURRENT_PAGE = "currentPage"
            val PARAM_SHOW_COUNT = "showCount"
        }
    }

    /**
     * Like GetBalanceChart, this upload uses camelCase "memberId" and has no "storeKey".
     */
    class GetAALUpLoadData {
        companion object {
            val PARAM_MEMBER_ID= "memberId"
            val PARAM_VALUE= "value"
            val PARAM_MEAL_TYPE= "mealType"
            /**
             * The field is named for meal time, but the key sent is "meterTime".
             */
            val PARAM_MEAL_TIME= "meterTime"
            val PARAM_EQUIPMENT_TYPE = "equipmentType"
            val PARAM_APP_TYPE = "appType"
            /**
             * "afterExercise" is a separate key from "mealType", so a reading can carry both.
             */
            val PARAM_AFTER_SPORT = "afterExercise"
        }
    }

    class GetMyOrderList{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_CURRENT_PAGE = "currentPage"
            val PARAM_SHOW_COUNT = "showCount"
        }
    }

    /**
     * Course fields here are snake_case ("course_id", "total_time"), while
     * UploadCourseResultParams sends camelCase "courseName" and "trainTime". The two are different
     * keys.
     */
    class GetTrainHistoryEnd{
        companion object {
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_COURSE_ID = "course_id"  //课程ID
            val PARAM_COURSE_NAME = "course_name" //课程名称
            val PARAM_TOTAL_TIME = "total_time"  //总时长
            val PARAM_COURSE_TYPE = "course_type" //课程类型
            val PARAM_KCAL = "kcal"  //消耗
            val PARAM_TRAIN_TIME= "train_time" //训练时间
            val PARAM_DIFFICULTY = "difficulty" //课程难度
        }
    }

    class GetMySportHomePage {
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
        }
    }

    class GetCourseSpellOut{
        companion object {
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
        }
    }

    class GetTypeOfCourseSpellOut{
        companion object {
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
        }
    }

    class GetTOCSpellOutList{
        companion object {
            val PARAM_MEMBER_ID= "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_CURRENT_PAGE = "currentPage"
            /**
             * The spell-out list filters by "lectureType" and pages with "currentPage" only.
             */
            val PARAM_LECTURE_TYPE = "lectureType"
        }
    }

    class GetCourseSpellOutDetails{
        companion object {
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_LECTURE_ID = "lectureId"
            val PARAM_SOURCE_TYPE= "sourceType" //类型
        }
    }

    class GetIsBuy{
        companion object {
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            /**
             * The field is named PARAM_LECTURE_ID, but the key sent is "courseId". In GetOrderInfo
             * the field with the same name sends "productId", so the field name alone does not
             * tell which key goes out.
             */
            val PARAM_LECTURE_ID = "courseId"
        }
    }

    class GetOrderInfo{
        companion object {
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_LECTURE_ID = "productId" //课程ID
            val PARAM_PRODUCT_TYPE = "productType" //课程订单类型
            val PARAM_PAY_MENT_TYPE= "paymentType" //支付类型
            /**
             * The client IP is sent under the key "ip".
             */
            val PARAM_PAY_IP = "ip"
        }
    }

    class GetAgainOrderInfo{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_PAY_MENT_TYPE= "paymentType" //支付类型
            /**
             * Re-ordering sends "sn" and "name" in place of GetOrderInfo's product id and type.
             */
            val PARAM_SN = "sn"
            val PARAM_NAME = "name" //商品名称
        }
    }

    class DeleteOrderInfo{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            /**
             * Deleting an order needs only "orderId" beyond the member and store keys.
             */
            val PARAM_ORDER_ID = "orderId" //订单ID
        }
    }

    class GetCourseSpellOutChache{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            /**
             * "lectureSourceId" is a chapter id, distinct from GetCourseSpellOutDetails'
             * "lectureId".
             */
            val PARAM_LECTURE_SOURCE_ID = "lectureSourceId" // 章节ID
        }
    }

    class GetMySportRecord{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_CURRENT_PAGE = "currentPage"
        }
    }

    class GetCourseDetail {
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_COURSE_ID = "courseId"
        }
    }

    class GetCourseData{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_COURSE_ID = "courseId"
        }
    }

    class UploadCourseResultParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_COURSE_NAME = "courseName"
            /**
             * The trailing semicolons are optional in Kotlin and have no effect.
             */
            val PARAM_COMPLETION = "completion";
            val PARAM_TRAIN_TIME = "trainTime";
            val PARAM_DESCRIPTION = "description";
        }
    }

    class GetTrainHistory{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //会员ID
            val PARAM_STORE_KEY = "storeKey" //恒等式
        }
    }

    class GetTrainHistoryDetail{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //会员ID
            val PARAM_STORE_KEY = "storeKey" //恒等式
            /**
             * "trainResultId" selects one result from the list that GetTrainHistory fetches with
             * only the member and store keys.
             */
            val PARAM_TRAIN_RESULT_ID = "trainResultId" //训练结果ID
        }
    }

    class GetSportTrainList{
        companion object{
            val PARAM_MEMBER_ID = "member_id" //会员ID
            val PARAM_STORE_KEY = "storeKey" //恒等式
        }
    }

    class BodyShapeConstant{
        companion object{
            /**
             * Maps a body-shape number to a Chinese label. Any Int from 0 to 9 returns a label,
             * where 0 means measurement failed and 4 gives the standard label. Any other value,
             * such as 10 or -1, returns null, so callers must handle the nullable result.
             */
            fun generatorBodySape(value : Int) : String? {
                // The ten-entry map is rebuilt on every call, so no state is kept between calls.
                val map = HashMap<Int , String>()
                map.put(0 , "测量失败")
                map.put(1 , "隐形肥胖型")
                map.put(2 , "运动不足型")
                map.put(3 , "偏瘦型")
                map.put(4 , "标准型")
                map.put(5 , "偏瘦肌肉型")
                map.put(6 , "肥胖型")
                map.put(7 , "偏胖型")
                map.put(8 , "标准肌肉型")
                map.put(9 , "非常肌肉型")

                // HashMap.get returns null for a missing key rather than throwing.
                return map.get(value)
            }
        }
    }

    class CourseTypeConstans {
        companion object{
            /**
             * Course billing codes: "1" is charged per session and "2" by duration.
             */
            val reckonByTimes = "1" //按次
            val reckonByDuration = "2" //按时长
        }
    }

    class RecordBloodGlucoseParams{
        companion object{
            val PARAM_MEMBER_ID= "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_VALUE = "value" //数值
            /**
             * "type" holds the reading's state and "gmtRecord" its time, the same time key used in
             * SetBloodGlucoseData.
             */
            val PARAM_TYPE = "type" //血糖状态
            val PARAM_GMT_RECORD = "gmtRecord" //测量时间
        }
    }

    class BloodGlucoseHistoryParams{
        companion object{
            val PARAM_MEMBER_ID= "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_YEAR = "year" //年份
            /**
             * History is selected by year and month, sent as two separate keys.
             */
            val PARAM_MONTH = "month" //月份

        }
    }

    class BloodGlucoseAnalysisParams{
        companion object{
            val PARAM_MEMBER_ID= "member_id"
            val PARAM_STORE_KEY = "storeKey"
            /**
             * The analysis window is sent as a count of days.
             */
            val PARAM_DAYS = "days" //天数
        }
    }


    class BGAnalysisParams{
        companion object{
            val PARAM_MEMBER_ID= "member_id"
            val PARAM_STORE_KEY = "storeKey"
        }
    }

    class ThreeMealByGmtParams{
        companion object{
            val PARAM_MEMBER_ID= "member_id"
            val PARAM_STORE_KEY = "storeKey"
            /**
             * The key is "gmtRecord", the same string used as the measurement time elsewhere, but
             * here it selects a whole day.
             */
            val PARAM_GMT = "gmtRecord" //当天时间
        }
    }

    class GISearchParams{
        companion object{
            val PARAM_MEMBER_ID = "member_id"
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_FOOD_NAME = "foodName"
            val PARAM_CURRENT_PAGE = "currentPage"
            val PARAM_SHOW_COUNT = "showCount"
        }
    }

    /**
     * Declared as an object with vars, so the flags are one shared mutable instance. Kotlin reads
     * them as GaugeTypeFlag.HR, and Java reads them through GaugeTypeFlag.INSTANCE. Any
     * reassignment changes the value for every reader.
     */
    object GaugeTypeFlag {
        var HR = "1"//心率
        var BP = "2"//血压
        var BO = "3"//血氧
        /**
         * "4" is the value requesting all three gauge types together.
         */
        var ALL = "4"
    }

    /**
     * Most fields here are vars in a companion, so any code can reassign them at runtime, and the
     * change applies to all later requests that read them.
     */
    class CommonlyUsedParam{
        companion object {
            //常用字段
            var MEMBERID = "member_id"
            var GAUGETYPE = "gaugeType"
            /**
             * HRVALUE (val) and HR_VALUE (var) both hold "hr_value". Reassigning HR_VALUE does not
             * change HRVALUE.
             */
            val HRVALUE = "hr_value"
            var HIGHBPVALUE = "highBpValue"
            var LOWBPVALUE = "lowBpValue"
            var BOVALUE = "bo_value"
            var DATE = "date"
            var DATAS = "datas"

            /**
             * STARTTIME/RUNSTARTTIME and ENDTIME/RUNENDTIME hold the same strings as separate
             * fields, so changing one leaves its twin unchanged.
             */
            var STARTTIME = "start_time"
            var ENDTIME = "end_time"

            var SPEED = "speed"
            var PACE = "pace"
            var TIME = "time"
            var HR_VALUE = "hr_value"
            var DISTANCE = "distance"
            var LOCATION = "location"
            var RUNSTARTTIME = "start_time"
            var RUNENDTIME = "end_time"

            var PHOTO = "photo"
            var YEAR = "year"
            /**
             * RUNDETAILID sends the bare key "id".
             */
            var RUNDETAILID = "id"
            var DATA = "data"


        }
    }

    class GetUpLoadBalanceValue {
        /**
         * Upload keys for scale results. PARAM_TYPE_LMB sends "type_lbm", and several "_value"
         * keys pair a category key with its number.
         */
        companion object {
            //公共部分
            val PARAM_STORE_KEY = "storeKey"
            val PARAM_MEMBER_ID = "member_id"
            //体型
            val PARAM_TYPE_BODY_SHAPE = "type_body_shape"
            /**
             * "type_body_shape_value" is sent alongside "type_body_shape" as a separate key.
             */
            val PARAM_TYPE_BODY_SHAPE_VALUE = "type_body_shape_value"
            //皮下脂肪
            val PARAM_TYPE_SUBFAT = "type_subfat"
            //内脏脂肪
            val PARAM_TYPE_VISFAT = "type_visfat"
            //瘦体重
            val PARAM_TYPE_LMB = "type_lbm"
            //基础代谢
            val PARAM_TYPE_BMR = "type_bmr"
            //水分(含水率)
            val PARAM_TYPE_WATER = "type_water"
            //肌肉(率)
            val PARAM_TYPE_MUSCLE = "type_muscle"
            //骨量
            val PARAM_TYPE_BONE = "type_bone"
            //蛋白质
            val PARAM_TYPE_PROTEIN = "type_protein"
            //身体年龄
            val PARAM_TYPE_BODY_AGE = "type_body_age"
            //体测心率
            val PARAM_TYPE_HEART_RATE = "type_heart_rate"
            //肌肉率
            val PARAM_TYPE_MUSCLE_PERCENTAGE = "type_muscle_percentage"
            //脂肪率
            val PARAM_TYPE_BODY_FAT = "type_body_fat"
            //标准体重
            val PARAM_TYPE_BODY_STANDARD = "type_body_standard"
            //体重控制
            val PARAM_TYPE_BODY_CONTROL = "type_body_control"
            //体重控制的体重(体脂控制)
            val PARAM_TYPE_BODY_CONTROL_WEIGHT = "type_body_control_weight"
            //肌肉控制
            val PARAM_TYPE_BODY_MUSCLE_CONTROL = "type_body_muscle_control"
            //体态健康
            val PARAM_TYPE_BODY_HEALTH = "type_body_health"
            //体态健康的value
            val PARAM_TYPE_BODY_HEALTH_VALUE = "type_body_health_value"
            //脂肪等级
            val PARAM_TYPE_FAT_GRADE = "type_fat_grade"
            //脂肪等级value
            val PARAM_TYPE_FAT_GRADE_VALUE = "type_fat_grade_value"
            //健康等级
            val PARAM_TYPE_HEALTH_GRADE = "type_body_health_grade"
            //健康等级value
            val PARAM_TYPE_HEALTH_GRADE_VALUE = "type_body_health_grade_value"
            //评分
            val PARAM_TYPE_SCORE = "type_score"
            //体脂秤类型
            val PARAM_BODY_FAT_SCALE_TYPE = "body_fat_scale_type"

            /**
             * These four keys use the same strings as the matching UploadYKBDataParams fields.
             */
            val PARAM_TYPE_WEIGHT = "type_weight"
            val PARAM_TYPE_BMI = "type_bmi"
            /**
             * "type_bodyfat" here is a different key from PARAM_TYPE_BODY_FAT ("type_body_fat"),
             * and both exist in this object. Likewise "type_muscle" differs from
             * "type_muscle_percentage".
             */
            val PARAM_TYPE_BODYFAT = "type_bodyfat"
            val PARAM_TYPE_MUSCLE_MASS = "type_muscle_mass"
        }
    }
}
