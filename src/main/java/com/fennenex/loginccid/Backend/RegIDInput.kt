/*
 * Device registration input. appProvider and facebookPermissions are transient fields, so
 * serializers that honor transient skip them.
 */
package com.fennenex.loginccid.Backend

import app.auth.AppProvider
import app.input.Platform

class RegIDInput internal constructor(
        val regID: String = "",
        val instanceID: String = "",
        val app: String = "",
        val platform: Platform? = null,
        @field:Transient val appProvider: AppProvider,
        @field:Transient val facebookPermissions: List<String>
)
