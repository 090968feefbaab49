/*
 * Callbacks the presenter uses to return the hot-word upload result; the error callback also
 * receives parsed replies whose code is not the success code.
 */
package com.tj.sporthealthfinal.gi.GISearchResult;

import com.tj.androidres.entity.ErrorResponse;

public interface IGIResultInterface {
    /**
     * 热词缓存失败
     *
     * @param errorResponse
     */
    void cacheHotWordError(ErrorResponse errorResponse);

    /**
     * 热词缓存成功
     *
     * @param hotWordCacheEntity
     */
    void cacheHotWordSuccess(HotWordCacheEntity hotWordCacheEntity);
}
