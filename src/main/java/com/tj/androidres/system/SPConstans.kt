/*
 * Holds the SP file name and the two SP keys for stored user info and store key.
 */
package com.tj.androidres.system

class SPConstans {


    /**SP 文件名*/
    open class SPFILE {
        companion object {
            val SPFILE_USERINFO = "spFileUserInfo"

        }
    }

    /**SP 中的键名*/
    open class SPKEY {
        companion object {
            val SPKEY_USERINFO = "spKeyUserInfo"
            val SPKEY_STOREKEY = "spKeyStoreKey"
        }
    }

}
