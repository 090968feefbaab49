/*
 * Receives push broadcasts whose actions use the cn.jpush prefix and logs them. A registration
 * broadcast is only logged. For a received notification, its title and alert text are read from
 * the intent extras and written to the log. The NotificationManager is looked up on the first
 * broadcast and kept in a field.
 */
package com.tj.sporthealthfinal.push

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class PushReceiver : BroadcastReceiver() {
    private var nm: NotificationManager? = null
    override fun onReceive(context: Context, intent: Intent) {
        if (nm == null) {
            nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // The constant is on the left, so a broadcast with a null action fails the check instead
        // of throwing.
        if ("cn.jpush.android.intent.REGISTRATION" == intent.action) {
            Log.e("注册成功", "注册成功！！！！----")
        }
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED" == intent.action) {
            val bundle = intent.extras
            Log.e("hehe", "接收到自定义消息" + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE") + "==" + bundle.getString("cn.jpush.android.ALERT"))
        }
    }
}
