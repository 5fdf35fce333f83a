/*
 * Sign-up form values. regID takes AppConfig's default at construction. imageURI and coverPath are
 * transient, so serializers that honor transient leave them out.
 */
package com.fennenex.loginccid.Backend

import android.net.Uri
import com.fennenex.loginccid.AppConfig

class SignUpData {
    var clientMutationId: String = ""
    var cityID: Int? = null
    var countryID: Int = 0
    var day: Int = 0
    var month: Int = 0
    var year: Int = 0
    var cover: String? = null
    var coverPosition: Int? = null
    var email: String = ""
    var name: String = ""
    var password: String = ""
    var picture: String? = null

    var regID: RegIDInput? = AppConfig.getInstance().defaultRegIdInput()

    @Transient var imageURI: Uri? = null
    @Transient var coverPath: String? = null
}
