/*
 * City option shown as name and acronym, e.g. "Lima" and "LIM" give "Lima / LIM". The two-argument
 * constructor leaves acronym empty.
 */
package com.fennenex.loginccid.Backend

import app.auth.DataOption

class CityData() : DataOption {
    var id: Int = 0
    var name: String = ""
    var id_state: Int = 0
    var acronym: String = ""
    override val text: String get() = name + " / " + acronym

    constructor(id: Int, name: String) : this() {
        this.id = id
        this.name = name
    }
}
