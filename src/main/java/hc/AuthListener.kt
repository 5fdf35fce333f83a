package hc

import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType

/**
 * Receives LoginManager's broadcasts, always on the main thread.
 */
interface AuthListener {
    fun onUserData(userData: UserData, provider: AuthProviderType) {}

    fun onUserUpdated(data: UserData) {}

    fun onLogout() {}

    fun onSessionEnded() {}
}
