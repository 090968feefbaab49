package com.tj.sporthealthfinal.register

import com.tj.androidres.entity.ErrorResponse

/**
 * Reply of the picture-code request.
 */
class PicCodeEntity : ErrorResponse() {
    var verifyCodeImages: String? = null    // the picture, as Base64 text
    var uuid: String? = null                // names this picture; sent back inside the SMS cipher
}
