/*
 * Abstraction over how course data is fetched; results come back through the given listener, not
 * as a return value.
 */
package com.tj.sporthealthfinal.course_spell_out;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface ICourseSpellOutModel {

    void getCourseSpellEntity(String student_key, String member_id, TJDataResultListener dataResultListener);
}
