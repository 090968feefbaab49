package com.tj.sporthealthfinal.sport_record;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface ISportRecordModel {

    /**
     * Sends the request only; the result arrives later through the listener.
     */
    void getMySportRecord(String storeKey, String memberId, int currentPage, TJDataResultListener listener);
}
