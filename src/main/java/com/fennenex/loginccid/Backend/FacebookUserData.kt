/*
 * Plain holder for profile fields as strings, all empty by default.
 */
package com.fennenex.loginccid.Backend

class FacebookUserData {
    var email = ""
    var firstName = ""
    var lastName = ""
    var birthDay = ""
    var birthMonth = ""
    var birthYear  = ""
    var avatarURL  = ""
    var cityName = ""
    var countryName = ""
}
