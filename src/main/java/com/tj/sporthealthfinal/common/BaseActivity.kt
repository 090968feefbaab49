/*
 * Base activity offering title and top-right icon setters that do nothing when the layout lacks
 * those views, shared handling of error responses, and runtime permission requests through
 * EasyPermissions. requestPermission returns true only when every requested permission is already
 * held. Otherwise it starts a request and returns false, and the system's answer flows back
 * through onRequestPermissionsResult into the empty granted and denied callbacks.
 */
package com.tj.sporthealthfinal.common

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageButton
import android.widget.TextView

import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.system.HttpConstans
import com.tj.androidres.system.SPConstans
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.login.LoginActivity

import pub.devrel.easypermissions.EasyPermissions

/**
 * activity 基类
 */
open class BaseActivity : AppCompatActivity(), pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    // 需要的权限
    private val PERMISSIONS_STORAGE: Array<out String> = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO)
    private val PERMISSIONS_CAMERA: Array<String> = arrayOf(
            Manifest.permission.CAMERA)

    public fun getPERMISSIONS_STORAGE():Array<out String>{
        return PERMISSIONS_STORAGE
    }

    public fun getPERMISSIONS_CAMERA():Array<String>{
        return PERMISSIONS_CAMERA
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * 设置标题内容
     */
    public fun setTitle(title: String) {
        // findViewById returns null when the current layout has no tx_title view, so the safe call
        // turns this into a no-op there.
        val titleTextview = findViewById<TextView>(R.id.tx_title)
        titleTextview?.text = title
    }

    /**
     *设置右上角图片
     */
    public fun setRightTopImag(resId: Int) {
        val btn_right_top = findViewById<ImageButton>(R.id.btn_right_top)
        btn_right_top?.setImageResource(resId)
    }

    /**
     * 清除用户缓存
     */
    public fun clearUserCache() {
        // 清除缓存
        val spUtils: TJSharedPreferencesUtil = TJSharedPreferencesUtil(this, SPConstans.SPFILE.SPFILE_USERINFO)
        spUtils.clear()

    }

    /**
     * 处理接口返回错误数据
     */
    public fun controllError(errorResponse: IErrorResponse) {
        ToastManager.showShort(this, errorResponse.ErrorText())
        // The toast is shown for every error. Only a token timeout also wipes the user info
        // preferences file and starts LoginActivity, and this activity is not finished.
        if (errorResponse.ErrorCode() == HttpConstans.HttpResponse.responseCodeTokenTimeOut) {
            clearUserCache()
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * easypermission申请权限
     */
    public fun requestPermission(permissions: Array<out String>): Boolean {
        if (!EasyPermissions.hasPermissions(this, *permissions)) {
            // Request code 0 is used for every request, so the callbacks cannot tell requests
            // apart.
            EasyPermissions.requestPermissions(this, "需要您的读写权限保存课程", 0, *permissions)
            return false
        } else {
            return true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
    }

}
