/*
 * Callback contract through which an upload reports either the parsed AALUpLoadEntity on success
 * or an ErrorResponse on failure.
 */
package com.tj.sporthealthfinal.blood_sugar_machine;

import com.tj.androidres.entity.ErrorResponse;

public interface IAALUpLoadInterface {

    void getUpLoadSuccess(AALUpLoadEntity aalUpLoadEntity);

    void getUpLoadError(ErrorResponse errorResponse);
}
