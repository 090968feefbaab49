/*
 * Describes a device type by id and name, and can list further DeviceType entries in deviceTypes.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

import java.util.ArrayList

class DeviceType : ErrorResponse(){

    var id : String? = null
    var deviceType : String? = null
    var deviceTypes : ArrayList<DeviceType>? = null
}
