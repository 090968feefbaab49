/*
 * Callbacks through which the hot-word presenter returns a reply or an error to its screen.
 */
package com.tj.sporthealthfinal.gi.GISearchInedx;

import com.tj.androidres.entity.ErrorResponse;

public interface IGIIndexSearchInterface {
    void getHotWordSuccess(GIIndexSearchEntity giIndexSearchEntity);
    void getHotWordError(ErrorResponse errorResponse);
}
