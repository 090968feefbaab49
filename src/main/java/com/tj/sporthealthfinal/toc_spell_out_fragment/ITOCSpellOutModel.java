/*
 * Fetches one lecture page; the outcome goes to the listener, not to a return value.
 */
package com.tj.sporthealthfinal.toc_spell_out_fragment;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface ITOCSpellOutModel {
    void getTOCSpellOutEntity(String storeKey, String memberId, int currentPage, String lectureType, TJDataResultListener listener);
}
