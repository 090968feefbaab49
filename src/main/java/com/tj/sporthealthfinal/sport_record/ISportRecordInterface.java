package com.tj.sporthealthfinal.sport_record;

import com.tj.androidres.entity.ErrorResponse;

/**
 * View callbacks the presenter calls once a record page has been parsed.
 */
public interface ISportRecordInterface {

    void getSportRecordSuccess(SportRecordEntity sportRecordEntity);

    void getSportRecordError(ErrorResponse errorResponse);
}
