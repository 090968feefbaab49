/*
 * Holds app version details as an ErrorResponse subclass, with the details in the nested Edition,
 * which stays null until set.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

class AppVersion : ErrorResponse(){

    var edition: Edition? = null

    class Edition {
        //    "internalVersion" : "2",
        //    "externalVersion" : "1.1",
        //    "explain" : "更新",
        //    "name" : "482",
        //    "address" : "http://www.baidu.com/aaa",
        //    "dates" : "2017年7月20"
        var internalVersion: String? = null
        /**
         * Versions are strings, such as "2" and "1.1" in the sample, so comparing them needs
         * parsing first.
         */
        var externalVersion: String? = null

        var explain: String? = null
        var name: String? = null
        var address: String? = null
        var dates: String? = null

    }

}
