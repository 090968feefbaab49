/*
 * Groups one page's content: an Article list for the slideshow, a User for customer info, and
 * eight Category slots, five of them numbered age brackets.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse
import com.tj.androidres.entity.User

import java.util.ArrayList

class MainData: ErrorResponse() {
    var slideShow: ArrayList<Article>? = null       //轮播图
    var advertise: Category? = null                 //生活
    var healthLeft: Category? = null                //健康左
    var healthRight: Category? = null               //健康右
    var customerInfo: User? = null                  //创客信息
    /**
     * The age brackets are separate fields, not a list, so adding a bracket needs a new property.
     */
    var ageSquare1: Category? = null                //年龄段1
    var ageSquare2: Category? = null                //年龄段2
    var ageSquare3: Category? = null                //年龄段3
    var ageSquare4: Category? = null                //年龄段4
    var ageSquare5: Category? = null                //年龄段5
}
