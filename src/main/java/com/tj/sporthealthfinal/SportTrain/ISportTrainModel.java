/*
 * Starts a course list request for one store key and member id and hands the raw reply to the
 * listener.
 */
package com.tj.sporthealthfinal.SportTrain;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

/**
 * 项目：SportHealthFinal.
 */

public interface ISportTrainModel {
    void getSportList(String store_key,String member_id,TJDataResultListener dataResultListener);
}
