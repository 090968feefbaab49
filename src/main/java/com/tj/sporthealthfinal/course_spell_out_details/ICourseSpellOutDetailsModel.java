/*
 * Data-source contract for the three requests. Implementations return nothing and report the raw
 * response string, or a failure, only through the TJDataResultListener they are given.
 */
package com.tj.sporthealthfinal.course_spell_out_details;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface ICourseSpellOutDetailsModel {
    void getCourseSpellOutDetails(String store_key, String member_id, String lecture_id
            , TJDataResultListener tjDataResultListener);

    void getIsBuy(String store_key, String member_id, String lecture_id, TJDataResultListener tjDataResultListener);

    void getOrderInfo(String store_key, String member_id, String lecture_id, String product_type, String pay_type, String pay_ip, TJDataResultListener tjDataResultListener);
}
