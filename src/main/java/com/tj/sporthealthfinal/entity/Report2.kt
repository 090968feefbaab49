/*
 * Holds a report URL one level down, inside nationalPhysiqueMap, which may be null.
 */
package com.tj.sporthealthfinal.entity

import com.tj.androidres.entity.ErrorResponse

class Report2: ErrorResponse() {
    var nationalPhysiqueMap: InnerData? = null

    class InnerData {
        var reportURL: String? = null
    }
}
