/*
 * Contract for loading one member's sport home page, with results passed to a listener.
 */
package com.tj.sporthealthfinal.my_sport_home_page;

import com.tj.sporthealthfinal.utils.TJDataResultListener;

public interface IMySportHomePageModel {

    void getMySportHomePageEntity(String store_key, String member_id, TJDataResultListener presenterInterface);
}
