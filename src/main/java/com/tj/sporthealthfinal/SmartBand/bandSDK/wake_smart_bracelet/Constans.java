/*
 * Holds string and int constants that other classes refer to by name: file and key names, a result
 * code, a request code, path fragments for images and screenshots, and keys for values passed in
 * an Intent. None of the values is computed or changed at run time.
 */
package com.tj.sporthealthfinal.SmartBand.bandSDK.wake_smart_bracelet;

/**
 * Every member is static final and set from a literal, so each is a compile-time constant that
 * javac copies into the classes that use it; a changed value takes effect only in classes that are
 * recompiled.
 */
public class Constans {

    public static final String SP_FILE_USERINFO = "FileUserInfo";
    public static final String SP_FILE_BLUETOOTH = "FileBluthtooth";
    public static final String SP_KEY_USERINFO = "UserInfo";


    public static final String SP_FILE_WECHAT_USERINFO = "FileWechatUserInfo";
    public static final String SP_FILE_DEVICE_CACHE = "spFileDeviceCache";
    public static final String SP_KEY_DEVICE_CONNECTED_PREVIOUS = "spKeyDeviceConnectedPrevious";
    public static final String SP_KEY_WECHAT_USERINFO = "WechatUserInfo";
    public static final String SP_KEY_WECHAT_OPEN_ID = "WeChatOpenId";
    public static final String SP_KEY_WECHAT_UNIONID = "WeChatUnionid";
    public static final String SP_KEY_WECHAT_ACCESS_TOKEN = "WeChatAccessToken";
    public static final String SP_KEY_WECHAT_REFRESH_TOKEN = "WeChatRefreshToken";

    //返回值
    public static final String ERROR_CODE_SUCCESS = "0";


    //系统设置相关的Int
    public static final int REQUEST_CODE_OPEN_BLUETOOTH = 1;


    //画图相关
    public static final String cache_image_run_detail = "/cache_image_run_detail.png";
    // 运动截图相关
    public static final String INTENT_KEY_RUN_RESULT_IMG_PATH = "intent_key_run_result_img_path";
    public static final String INTENT_KEY_RUN_RESULT_DATA = "intent_key_run_result+data";
    /**
     * Starts with a slash, so it can be appended directly to a directory string that has no
     * trailing separator.
     */
    public static final String RUN_SCREEN_SHOT_PATH = "/RunScreenShot";


    // 头像相关路径SD卡
    public static final String HEAD_IMAGE_PATH = "/HeadImage/";
    /**
     * Also carries its own leading slash, while HEAD_IMAGE_SUFFIX supplies only the extension.
     */
    public static final String HEAD_IMAGE_NAME = "/smart_band_img";
    public static final String HEAD_IMAGE_SUFFIX = ".png";

    //intent传递参数相关
    //个人信息页
    public static final String INTENT_KEY_PHONE_NUM ="intent_key_phone_num";
    public static final String INTENT_KEY_IDENTIFY_CODE ="intent_key_identify_code";
    //添加地点相关
    public static final String INTENT_KEY_PLACE_DETAIL ="intent_key_place_detail";
    public static final String INTENT_KEY_PLACE_ID = "intent_key_place_id";
    //运动Kcal
    public static final String INTENT_KEY_KCAL = "intent_key_kcal";
    public static final String INTENT_KEY_STEP_COUNT = "intent_key_step_count";
    public static final String INTENT_KEY_RUN_HISTORY_DETAIL_ID = "intent_key_run_history_detail_id";

    public static final String INTENT_KEY_ACTIVITY_ID = "intent_key_activity_id";
}
