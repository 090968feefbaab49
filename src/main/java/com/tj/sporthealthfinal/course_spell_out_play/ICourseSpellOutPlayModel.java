/*
 * Model contract: getChache sends the three ids and reports the response or failure through the
 * listener.
 */
package com.tj.sporthealthfinal.course_spell_out_play;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface ICourseSpellOutPlayModel {
    void getChache(String storeKey, String memberId, String lectureSourceId, TJDataResultListener tjDataResultListener);
}
