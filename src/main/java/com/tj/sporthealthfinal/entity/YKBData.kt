/*
 * Holds a member id and seventeen other fields, all nullable strings that start as null, with no
 * parsing or checks; implementing Serializable lets an instance be put in an Intent or Bundle.
 */
package com.tj.sporthealthfinal.entity

import java.io.Serializable

class YKBData : Serializable {
    var type_weight: String? = null
    var type_bmi: String? = null
    var type_protein: String? = null
    var memberid: String? = null
    var type_visfat: String? = null
    var type_muscle_mass: String? = null
    var type_bmr: String? = null
    var type_water: String? = null
    var type_bone: String? = null
    var type_body_age: String? = null
    var type_subfat: String? = null
    var type_bodyfat: String? = null
    var type_heart_rate: String? = null
    var type_body_shape: String? = null
    var type_muscle: String? = null
    var type_heart_index: String? = null
    var type_type_score: String? = null
    var type_lbm: String? = null
}
