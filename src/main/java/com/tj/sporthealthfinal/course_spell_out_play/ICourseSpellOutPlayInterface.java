/*
 * View callbacks through which the presenter reports getChaChe outcomes.
 */
package com.tj.sporthealthfinal.course_spell_out_play;

import com.tj.androidres.entity.ErrorResponse;

public interface ICourseSpellOutPlayInterface {
    void getSuccess();
    void getError(ErrorResponse mErrorResponse);

}
