package callback

import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType
import hc.AuthListener

/**
 * What the account screens tell their host: a login, and changes that call for a refresh.
 */
interface AccountCallback : AuthListener {
    fun navigateBack() {}

    fun onLoginSuccess(userData: UserData, loginMethod: AuthProviderType) {}

    fun onLoginCancelled() {}

    fun onUserDataReceived(data: UserData) {}

    fun onRefresh() {}

    fun onAccountChanged() = onRefresh()

    fun onSuccess() = onRefresh()

    fun onUserDataUpdated() = onRefresh()

    override fun onUserData(userData: UserData, provider: AuthProviderType) = onLoginSuccess(userData, provider)

    override fun onUserUpdated(data: UserData) = onUserDataReceived(data)
}
