/*
 * Upload reply type that adds nothing to ErrorResponse; it just reuses its result-code fields.
 */
package com.tj.sporthealthfinal.gi.GISearchResult;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class HotWordCacheEntity extends ErrorResponse implements Serializable{
}
