/*
 * Country option whose display text is just its name.
 */
package com.fennenex.loginccid.Backend

import app.auth.DataOption

class CountryDataOption(var name: String, var countryID: Int = 0) : DataOption {
    override val text: String get() = name
}
