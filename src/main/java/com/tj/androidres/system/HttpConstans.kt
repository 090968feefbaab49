/*
 * Gathers the app's HTTP settings as constants: response codes as strings, server roots read from
 * system properties, and relative endpoint paths. HttpResponse holds the codes. The outer
 * companion builds BASE_URL and UPLOAD_URL from the roots and lists the paths. Nothing here sends
 * a request; the values are plain strings joined by concatenation. Each root is read once, when
 * its companion object is first initialized, so a system property set after that point does not
 * change these values.
 */
package com.tj.androidres.system

/**
 * HttpConstans has no members of its own; everything lives in companion objects, so callers write
 * forms such as HttpConstans.LOGIN without creating an instance.
 */
class HttpConstans {

    class HttpResponse {
        /**
         * The codes are strings, not integers, so a check must compare text: "200" equals
         * responseCodeSuccess, while the number 200 would have to be converted first.
         */
        companion object {
            val responseCodeSuccess = "200"
            val responseCodeTokenTimeOut = "402"
            val responseCodeNoMoreData = "411"
        }
    }

    /**
     * The vals below are initialized in declaration order on first access of this companion, so
     * BASE_URL reads SERVICE only after SERVICE has its value.
     */
    companion object {
        // The server addresses are settings (system properties); the defaults are the app's own addresses.
        val SERVICE: String = System.getProperty("sporthealth.service", "http://app.example")
        /**
         * SERVICE_NAME is fixed, not read from a property, so only the host part of BASE_URL can
         * be changed at run time, through sporthealth.service.
         */
        val SERVICE_NAME: String = "/HEALTHAPP"
        val BASE_URL = SERVICE + SERVICE_NAME

        /**
         * Unlike SERVICE, the video and docs roots get no SERVICE_NAME suffix. Each is the
         * property value as given, or the default when the property is missing.
         */
        val VIDEO_SERVICE: String = System.getProperty("sporthealth.video_service", "http://203.0.113.10:8081")
        val DOCS_SERVICE: String = System.getProperty("sporthealth.docs_service", "http://203.0.113.10:8181")
        /**
         * UPLOAD_URL is VIDEO_SERVICE followed by "/", so anything appended to it should not begin
         * with another slash.
         */
        val UPLOAD_URL: String = VIDEO_SERVICE + "/"


        /**
         * The paths from here on are relative and carry no host; each begins with "/" so it fits
         * directly after BASE_URL.
         */
        val LOGIN: String = "/customer/login"
        val REGISTER: String = "/customer/register"
        val PICCODE: String = "/customer/verifyCode"
        val REG_SEND_SMS: String = "/customer/sendSms"
        val RESET_PASSWORD: String = "/customer/resetPass"
        val INDEX: String = "/article/indexPageData"
        val INDEX_JAVA: String = "/index/init"
        val INDEX_SPORT_COURSE: String = "/curricula/course/index/info"
        /**
         * SINGLE_BD_VALUE and RECORD_BLOOD_GLUCOSE hold the same path string as separate literals,
         * so editing one leaves the other unchanged.
         */
        val SINGLE_BD_VALUE: String = "/apptool/bloodglucose/save"
        val SPORT_PLAN_LIST: String = "/topprescription/topprescriptionlist"
        val SPORT_PLAN_DETAIL: String = "/topprescription/topPrescriptionDetail"
        val APPOINTMENT_HISTORY: String = "/schedule/detectionlist"
        val USER_INFO: String = "/customer/getcustomerinfo"
        val REPORT_TYPE_LIST: String = "/testreport/testreportcountlist"
        val REPORT_LIST: String = "/testreport/testreportlistbytype"
        val PUSH_REGISTE_ID: String = "/customer/RegistrationId"
        val SCHEDULE_DAY_LIST: String = "/schedule/schedulingtimeInventorylist"
        val LOAD_DICTIONARY: String = "/dictionary/loaddictionary"
        val SCHEDULE_DETECTION: String = "/schedule/detection"
        val SCHEDULE_TRAINING: String = "/schedule/training"
        val APP_VERSION: String = "/edition/getEditionLJT"
        val UPDATE_NICKNAME: String = "/customer/updatenickname"
        val FEED_BACK: String = "/feedback/suggest"
        val ARTICLE_LIST: String = "/article/articleList"
        val COLUMN_LIST: String = "/article/columnList"
        val STORE_LIST: String = "/store/getstorelist"
        val UPDATE_BASE_INFO: String = "/customer/updatebaseinfo"
        val MY_PAY_ORDER_LIST: String = "/order/list"
        /**
         * UPLOAD_YKB_DATA and UPLOAD_BALANCE_VALUE in the body fat scale section also share one
         * path, written as separate literals.
         */
        val UPLOAD_YKB_DATA: String = "/equipment/bodyfatscale/save"//体脂秤上传数据
        val UPLOAD_UT_DATA: String = "/equipment/glucometer/save"//血糖上传数据
        val UPLOAD_UT_TOTAL_DATA: String = "/apptool/bloodglucose/totalSave"//血糖上传统计数据
        val UPLOAD_UT_BASE_LINE_DATA: String = "/apptool/glucosetolerancebase/save"//上传糖耐量基线数据
        val UPLOAD_UT_BASE_BG_LINE_DATA: String = "/apptool/glucosetolerancebaseline/save"//上传血糖基线数据
        val EXPLAIN_BG: String = "/glu/inputExplain"//空腹低血糖 高血糖
        val PRODUCT_BASE_LINE_DATA: String = "/apptool/glucosetolerancebase/update"//更新糖耐量基线数据
        val PRODUCT_BG_BASE_LINE_DATA: String = "/apptool/glucosetolerancebaseline/update"//更新血糖基线数据
        val LAST_TIME_BASE_LINE_DATA: String = "/apptool/glucosetolerancebase/info/lastenter" //获取最近一次保存的糖耐量
        val LAST_TIME_BG_BASE_LINE_DATA: String = "/apptool/glucosetolerancebaseline/info/lastenter" //获取最近一次保存的血糖基线
        val LAST_TIME_BASE_LINE: String = "/apptool/glucosetolerancebase/info/last" //获取最近一次保存的糖耐量外界查询
        val THREE_MEAL_BY_GMT: String = "/apptool/bloodglucose/getThreeMealsByGmtRecord"//查询血糖值
        val LAST_TIME_BASE_BG_LINE: String =
            "/apptool/glucosetolerancebaseline/info/last" //获取最近一次保存的血糖基线外界查询
        val ID_BASE_LINE: String = "/apptool/glucosetolerancebase/info/id" //获取最近一次保存的糖耐量内部查询
        val ID_BASE_BG_LINE: String =
            "/apptool/glucosetolerancebaseline/info/id" //获取最近一次保存的血糖基线内部查询
        val BASE_LINE_LIST: String = "/apptool/glucosetolerancebase/list" //获取糖耐量分析历史
        val BG_BASE_LINE_LIST: String = "/apptool/glucosetolerancebaseline/list" //获取血糖基线分析历史
        val GET_UT_TOTAL_DATA: String = "/apptool/bloodglucose/info/day" //获取血糖曲线图表数据
        val COURSE_CLASSIFY: String = "/curricula/category/list" //课程分类
        val COURSE_LIST: String = "/curricula/course/list" //课程列表
        val COURSE_LIST_JAVA: String = "/curricula/course/listpage" //课程列表 java
        val COURSE_LIST_DETAIL_JAVA: String = "/curricula/course/info" //课程详情 java
        val ABOUT_RECOMMEND_LIST: String = "/curricula/course/related/list" //相关推荐列表 java
        val HOT_WORD_LIST: String = "/food/glycemicindex/getHotFoodNames" //获取热词列表
        val CACHE_HOT_WORD: String = "/food/glycemicindex/insertFoodName" //缓存输入的热词
        val MY_SPORT_HOME_PAGE: String = "/trainhistory/mytrain" //我的运动首页
        val MY_SPORT_RECORD: String = "/trainhistory/mytrainhistory" //运动记录
        val COURSE_DATA_LIST: String = "/curricula/motion/list" //获取课程动作列表
        val GET_HEALTH_INFO: String = "/healthRecord/getHealthInfo" // 获取健康档案问卷内容
        val SET_HEALTH_INFO: String = "/healthRecord/save" // 保存健康档案问卷内容

        val COURSE_SPELL_OUT: String = "/concise/list" // 去拼课列表
        val TYPE_OF_COURSE_SPELL_OUT: String = "/concise/lectureType" // 去拼课类型
        val TOC_SPELL_OUT_LIST: String = "/concise/lectureList" // 去拼课类型列表
        val COURSE_SPELL_OUT_DETAILS: String = "/concise/conciseDetail" // 去拼课类型详情
        val COURSE_SPELL_OUT_CHACHE: String = "/concise/addPageView" // 去拼课类型缓存
        val IS_BUY_DETAILS: String = "/order/isbuy/course" // 是否购买
        val ORDER_INFO_DETAILS: String = "/order/save" // 购买获取订单id
        val ORDER_INFO_DETAILS_PAY: String = "/order/pay" // 开始支付
        val DELETE_ORDER_PAY: String = "/order/delete" // 删除订单


        /**
         * COURSE_DETAIL repeats the path of COURSE_DATA_LIST, and BG_ANALYSIS below repeats
         * BLOOD_GLUCOSE_ANALYSIS; a change to either path has to be made in both places.
         */
        val COURSE_DETAIL: String = "/curricula/motion/list"     //课程详情
        val UPLOAD_COURSE_RESULT: String = "/curricula/result/member/save"  //上传课程结果
        val UPLOAD_COURSE_RESULT_END: String = "/trainhistory/save"  //上传课程结果结束上传
        val GET_TRAI_HISTORY_LIST: String = "/curricula/result/member/list"  //获取训练历史列表
        val GET_TRAIN_HISTORY_DETAIL: String = "/curricula/result/member/info"  //获取训练历史列表详情
        val RECORD_BLOOD_GLUCOSE: String = "/apptool/bloodglucose/save"  //血糖记录
        val MAIN_FRAG_GLUCOSE_REMIND: String = "/apptool/bloodglucose/remind"  // 血糖识记提醒
        val BLOOD_GLUCOSE_HISTORY: String = "/apptool/bloodglucose/list/month"  //血糖历史
        val BLOOD_GLUCOSE_ANALYSIS: String = "/apptool/bloodglucose/statistics"  //血糖历史统计
        val BG_ANALYSIS: String = "/apptool/bloodglucose/statistics"     //血糖分析
        val GI_SEARCH: String = "/food/glycemicindex/list"     //gi查询
        val AAL_UP_LOAD_DATA: String = "/bloodGlucoseMeter/insert"     //al 血糖仪对接 上传数据
        val TEST: String = "/order/getOrder"

        /**
         * -----------------------------------------------------手环相关地址---------------------------------------------------------------------
         * -------------------------------------------------------------------------------------------------------------------------------------
         */
        var UPLOADGAUGE: String = "/bracelet/upload"//上传量表数据
        /**
         * The bracelet and run paths in this section are var, not val, so any code can reassign
         * them at run time, and every later reader of the companion sees the new path.
         */
        var DOWNGAUGE: String = "/bracelet/down"//下载量表数据
        var UPLOADREALGAUGE: String = "/bracelet/real_upload"//上传量表实时数据
        var DOWNREALGAUGE: String = "/bracelet/real_down"//下载量表实时数据

        var RUNREALRECORDUPLOAD: String = "/run/real_upload"//跑步实时数据
        var RUNRECORDUPLOAD: String = "/run/record_upload"//跑步历史记录

        var GETRUNHISTORIES: String = "/run/record_down"//获取跑步历史列表
        var GETRUNDETAIL: String = "/run/record_single"//获取跑步历史列表详情


        /**
         * --------------------------------------------------体脂秤相关地址-----------------------------------------------------------------------------
         * --------------------------------------------------------------------------------------------------------------------------------------------
         */
        val UPLOAD_BALANCE_VALUE: String = "/equipment/bodyfatscale/save"//上传体脂秤数据
        /**
         * This path starts with "/bodyFatScale", while the scale upload paths start with
         * "/equipment/bodyfatscale", so the scale's upload and chart endpoints do not share one
         * prefix.
         */
        val GET_BALANCE_CHART: String = "/bodyFatScale/getRecetFiveBodyFatScale"//获取体重曲线数据

    }
}
