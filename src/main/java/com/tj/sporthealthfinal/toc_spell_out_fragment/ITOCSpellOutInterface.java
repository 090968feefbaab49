/*
 * Callbacks through which the presenter hands the view a parsed page or an error.
 */
package com.tj.sporthealthfinal.toc_spell_out_fragment;

import com.tj.androidres.entity.ErrorResponse;

public interface ITOCSpellOutInterface {
    void getTOCSpellOutEntitySuccess(TOCSpellOutEntity entity);
    void getTOCSpellOutEntityError(ErrorResponse response);
}
