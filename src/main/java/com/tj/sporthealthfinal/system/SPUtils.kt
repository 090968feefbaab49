/*
 * Builds a TJSharedPreferencesUtil bound to the user-info preferences file named by SPConstans,
 * creating a new wrapper on every call.
 */
package com.tj.sporthealthfinal.system

import android.content.Context

import com.tj.androidres.system.SPConstans
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil

class SPUtils {
    companion object {
        fun getUserInfoSPFile(context: Context): TJSharedPreferencesUtil =
                TJSharedPreferencesUtil(context, SPConstans.SPFILE.SPFILE_USERINFO)
    }
}
