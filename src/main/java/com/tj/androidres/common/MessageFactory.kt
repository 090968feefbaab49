/*
 * Turns string codes into display text or color resource ids through lookup tables that are
 * rebuilt on every call. Unknown codes fall back to defaultMsg for text and to color_333333 for
 * colors. Only createErrorMessage reads from the application context, so ResApplication must be
 * ready before that call.
 */
package com.tj.androidres.common

import com.tj.androidres.R
import com.tj.androidres.system.ResApplication

class MessageFactory {
    companion object {
        val defaultMsg: String = "\u670d\u52a1\u5668\u53d1\u751f\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\u3010Result Code Error\u3011"
        /**
         * This code makes createErrorMessage return the app's network-error string resource
         * instead of a literal.
         */
        val nativeNetWorkErrorCode: String = "880830"
        fun createErrorMessage(errorCode: String?): String {
            val map = HashMap<String, String>()
            map["200"] = "\u6210\u529f"
            map["402"] = "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
            map["403"] = "\u7528\u6237\u540d\u6216\u5bc6\u7801\u4e3a\u7a7a"
            map["405"] = "\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef"
            map["406"] = "\u7528\u6237\u5df2\u6ce8\u518c"
            map["407"] = "\u624b\u673a\u53f7\u683c\u5f0f\u9519\u8bef"
            map["408"] = "\u9a8c\u8bc1\u7801\u9519\u8bef"
            map["410"] = "\u7528\u6237\u5c1a\u672a\u6ce8\u518c"
            map["411"] = "\u6682\u65e0\u66f4\u591a\u6570\u636e"
            map["501"] = "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25"
            // This entry is resolved at call time through the application context, unlike the
            // hardcoded entries above.
            map[nativeNetWorkErrorCode] = ResApplication
                .getInstance()
                .getmContext()
                .getString(R.string.toast_error_network_error)
            // HashMap allows a null key lookup, so a null errorCode simply misses and returns
            // defaultMsg; e.g. "999" also returns defaultMsg, and the !! cannot fail after
            // containsKey.
            return if (!map.containsKey(errorCode)) defaultMsg else map[errorCode]!!
        }

        fun schedulingTypeText(schedulingType: String?): String {
            val map = HashMap<String, String>()
            map["1"] = "\u4f53\u8d28\u68c0\u6d4b"
            map["2"] = "\u8fd0\u52a8\u5e72\u9884"
            map["3"] = "\u4e13\u5bb6\u54a8\u8be2"
            map["4"] = "\u8425\u517b\u5904\u65b9"
            map["5"] = "\u5fc3\u7406\u54a8\u8be2"
            // The null check runs first; e.g. "3" returns its label, while "6" or null returns
            // defaultMsg.
            return if (schedulingType != null && map.containsKey(schedulingType))
                map[schedulingType]!!
            else defaultMsg
        }

        fun isAcceptText(isAcceptString: String?): String {
            val map = HashMap<String, String>()
            map["0"] = "\u7b49\u5f85\u5ba1\u6838 "
            map["1"] = "\u9884\u7ea6\u6210\u529f"
            map["2"] = "\u9884\u7ea6\u5931\u8d25"
            map["3"] = "\u9884\u7ea6\u5b8c\u6210"
            map["4"] = "\u9884\u7ea6\u672a\u5b8c\u6210"
            return if (isAcceptString != null && map.containsKey(isAcceptString))
                map[isAcceptString]!!
            else defaultMsg
        }

        /**
         * Returns a resource id, not a color value; "1" and "3" share one color, "2" and "4"
         * another, and anything else returns color_333333.
         */
        fun isAcceptTextColor(isAcceptString: String?): Int {
            val map: MutableMap<String, Int> = HashMap()
            map["0"] = R.color.color_F8B54B
            map["1"] = R.color.color_1EBC72
            map["2"] = R.color.color_84051E
            map["3"] = R.color.color_1EBC72
            map["4"] = R.color.color_84051E
            return if (isAcceptString != null && map.containsKey(isAcceptString))
                map[isAcceptString]!!
            else R.color.color_333333
        }

        /**
         * The parameter is non-null; only "0" and "1" have labels, and any other value returns
         * defaultMsg.
         */
        fun sportPlanStatuText(statu: String): String {
            val map = HashMap<String, String>()
            map["0"] = "\u8fdb\u884c\u4e2d"
            map["1"] = "\u5df2\u5b8c\u6210"
            return if (!map.containsKey(statu)) defaultMsg else map[statu]!!
        }
    }
}
