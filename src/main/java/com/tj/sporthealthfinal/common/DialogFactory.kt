/*
 * Builds a ProgressDialog with the given message that a touch outside it cannot dismiss; the
 * caller still has to show it.
 */
package com.tj.sporthealthfinal.common

import android.app.ProgressDialog
import android.content.Context

class DialogFactory {
    companion object {
        /**
         * 返回自定义进度框
         */
        public fun buildProgressDialog(context: Context, message: String): ProgressDialog {
            var progressDialog: ProgressDialog = ProgressDialog(context)
            progressDialog.setMessage(message)
            progressDialog.setCanceledOnTouchOutside(false)
            return progressDialog
        }
    }
}
