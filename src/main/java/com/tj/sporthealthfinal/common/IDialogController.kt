/*
 * Progress dialog hooks that presenters call around each request.
 */
package com.tj.sporthealthfinal.common

/**
 * 为view添加进度框
 */

interface IDialogController{
    fun showDialog()
    fun dismissDialog()
}
