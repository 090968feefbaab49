/*
 * Callbacks for the version check: a parsed AppVersion on success, an ErrorResponse on failure.
 */
package com.tj.sporthealthfinal.about_us;

import com.tj.androidres.entity.ErrorResponse;
import com.tj.sporthealthfinal.entity.AppVersion;

public interface IRenewInterface {

    void getVersionSuccess(AppVersion appVersion);

    void getVersionError(ErrorResponse errorResponse);
}
