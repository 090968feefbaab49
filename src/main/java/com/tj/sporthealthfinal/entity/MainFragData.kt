/*
 * Wraps a single nested remind message string, as the sample in DataBean shows.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

class MainFragData: ErrorResponse() {
    var data: DataBean? = null

    class DataBean {
        /**
         * data : {"remind":"累了就休息吧！"}
         */

        var remind: String? = null
    }
}
