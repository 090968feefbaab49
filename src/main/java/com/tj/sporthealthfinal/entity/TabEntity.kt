/*
 * Text-only tab entry: title must be non-null when the tab is read, and both icon ids are 0.
 */
package com.tj.sporthealthfinal.entity

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 功能：Tabbar的实体类
 */
class TabEntity : CustomTabEntity {
    var title: String? = null

    override fun getTabTitle(): String {
        return this.title!!
    }

    override fun getTabSelectedIcon(): Int {
        return 0
    }

    override fun getTabUnselectedIcon(): Int {
        return 0
    }
}
