package com.tj.sporthealthfinal.sport_player;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 获取内容接口
 */
public interface IPlayCourseVideoModel {

    /**
     * 获取数据内容
     * @param store_key 门店验证码
     * @param member_id 用户ID
     * @param course_id 课程ID
     * @param dataResultListener
     */
    void getSportCourseDataEntity(String store_key, String member_id, String course_id, TJDataResultListener dataResultListener);

}
