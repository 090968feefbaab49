/*
 * Contract for requesting app version info, delivered to a TJDataResultListener.
 */
package com.tj.sporthealthfinal.about_us;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IRenewModel {
    void getVersion(TJDataResultListener listener);
}
