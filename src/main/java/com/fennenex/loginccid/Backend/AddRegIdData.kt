/*
 * Mutable holder for registration values, with platform defaulting to Android.
 */
package com.fennenex.loginccid.Backend

import app.input.Platform

class AddRegIdData {
    var userId: Int = 0
    var regId: String = ""
    var instanceId: String = ""
    var app: String = ""
    var platform: Platform = Platform.ANDROID
}
