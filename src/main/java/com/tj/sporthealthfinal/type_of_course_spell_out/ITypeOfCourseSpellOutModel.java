package com.tj.sporthealthfinal.type_of_course_spell_out;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * Data source for the lecture type request. Results arrive through the listener.
 */
public interface ITypeOfCourseSpellOutModel {

    void getTypeOfCourseSpellOut(String storeKey, String memberId, TJDataResultListener listener);
}
