/*
 * Checks whether an activity holds the given runtime permissions and, if any is missing, asks for
 * them through EasyPermissions with one shared rationale message.
 */
package com.tj.androidres.utils

import android.Manifest
import android.app.Activity

import pub.devrel.easypermissions.EasyPermissions

class PermissionUtil {

    /*****
     * 读写缓存权限
     */
    companion object {

        val PERMISSION_READ_WRITE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)

        /***
         * 请求权限
         * @param permissions 请求权限的数组
         */
        fun acceptPermission(context: Activity, permissions: Array<String>): Boolean {
            if (EasyPermissions.hasPermissions(context, *permissions)) {
                return true
            }
            // Request code 0 tags the result the activity receives later, and returning false
            // tells the caller not to go on yet.
            EasyPermissions.requestPermissions(context, "需要您赋予读写权限保存您关心的内容", 0, *permissions)
            return false
        }
    }
}
