/*
 * Receives the outcome of a sport course list request: the parsed reply on success, an error
 * response otherwise.
 */
package com.tj.sporthealthfinal.SportTrain;

import com.tj.androidres.entity.ErrorResponse;

/**
 * 项目：SportHealthFinal.
 */

public interface ISportTrainInterface {

    void getSportListSuccess(SportTrainEntity sportTrainEntity);

    void getSportListError(ErrorResponse errorResponse);
}
