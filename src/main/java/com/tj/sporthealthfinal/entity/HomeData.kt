/*
 * Self-nesting holder: data and customerInfo are typed HomeData, so carousel image strings and
 * profile text fields can be read at any nesting level.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.util.ArrayList

class  HomeData: ErrorResponse() {
    var data:HomeData? = null
    var customerInfo: HomeData? = null
    var CarouselImageList: ArrayList<String>? = null
    var sex: String? = null
    var head_portrait: String? = null
    var birthdate: String? = null
    var height: String? = null
    var nickname: String? = null
}
