/*
 * Robolectric tests of LoginManager's session life cycle: restoring from stored preferences, email
 * login, logout, profile updates, country lists, device registration and analytics. A listener
 * registered in setUp after Hosted.reset() records each AuthListener event as a string in heard,
 * so tests can assert the exact order of events. restart() imitates a new process: it snapshots
 * the preferences, clears the session, writes the snapshot back and empties heard. Its keep filter
 * drops chosen keys to model partial stored states.
 */
package app.auth

import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.Backend.AddRegIdData
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.API.GraphQLAPI
import com.fennenex.loginccid.Enums.AuthProviderType
import hc.AuthListener
import host.Hosted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.AuthEventListener

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val heard = mutableListOf<String>()
    private val listener = object : AuthListener {
        override fun onUserUpdated(data: UserData) { heard += "updated ${data.name}" }
        override fun onLogout() { heard += "logout" }
        override fun onSessionEnded() { heard += "ended" }
    }
    private lateinit var context: Context
    /**
     * This is a getter because context is only assigned in setUp.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    @Before
    fun setUp() {
        Hosted.reset()
        context = AppConfig.getInstance().context
        LoginManager.addListener(listener)
    }

    /** What a new process finds: the stored session as it was, and nothing in memory. */
    private fun restart(keep: (String) -> Boolean = { true }) {
        // The snapshot is taken before clearSession, and the preferences are rebuilt from it
        // afterwards, whatever clearSession erased.
        val stored = prefs.all.filterKeys(keep)
        LoginManager.clearSession()
        prefs.edit().clear().apply {
            // Only String, Int and Boolean values are handled; any other stored type makes the as
            // Boolean cast throw.
            stored.forEach { (k, v) -> if (v is String) putString(k, v) else if (v is Int) putInt(k, v) else putBoolean(k, v as Boolean) }
        }.commit()
        // Notifications posted by clearSession are drained and then discarded, so only events
        // after the restart are counted.
        Hosted.idle()
        heard.clear()
    }

    @Test
    fun restoreSessionReadsTokenUserAndProvider() {
        Hosted.login("eva@example.com", name = "Eva")
        val token = LoginManager.accessToken
        restart()
        assertFalse(LoginManager.isLoggedIn)

        LoginManager.restoreSession(context)
        assertTrue(LoginManager.isLoggedIn)
        assertEquals(token, LoginManager.accessToken)
        assertEquals("Eva", LoginManager.currentUser!!.name)
        // An email login is stored with the CCID provider.
        assertEquals(AuthProviderType.CCID, LoginManager.authProvider)
    }

    @Test
    fun aTokenInTheOlderCharsetIsReadAndSavedAgain() {
        Hosted.login("fay@example.com")
        val token = LoginManager.accessToken
        // With the charset flag dropped, getToken still reads the token back and writes the flag
        // as true again.
        restart { it != "charset_iso" }

        assertEquals(token, LoginManager.sessionStore.getToken())
        assertTrue(prefs.getBoolean("charset_iso", false))
    }

    @Test
    fun onlyATokenFetchesTheProfileAndAUserWithoutTokenIsCleared() {
        Hosted.login("gil@example.com", name = "Gil")
        // With a token but no stored user, restoreSession fetches the profile from the server,
        // which finishes asynchronously.
        restart { it != "user_data" }
        LoginManager.restoreSession(context)
        Hosted.waitUntil { LoginManager.isLoggedIn }
        assertEquals("Gil", LoginManager.currentUser!!.name)

        // Now the token is gone but the user is stored: the user is cleared and the only event is
        // "ended".
        restart { it != "token" }
        LoginManager.restoreSession(context)
        Hosted.idle()
        assertFalse(LoginManager.isLoggedIn)
        assertNull(LoginManager.sessionStore.getUserData())
        assertEquals(listOf("ended"), heard)
    }

    @Test
    fun theLoginsCallerHearsTheUserAndAnExpiredTokenGetsTheServersCode() {
        Hosted.server.addUser("kai@example.com", "secret123", "Kai")
        var login: Pair<ApiCode, Any?>? = null
        LoginManager.loginWithEmail("kai@example.com", "secret123", object : LoginManager.LoginCallback {
            override fun onRequestResult(code: ApiCode, data: Any?) { login = code to data }
        })
        Hosted.waitUntil { login != null }
        assertEquals(ApiCode.NO_ERROR, login!!.first)
        // On success the callback's data is the UserData.
        assertEquals("Kai", (login!!.second as UserData).name)

        // The stored session, with a token the server no longer knows.
        LoginManager.sessionStore.saveToken("expired-token")
        LoginManager.restoreSession(context)
        var profile: Pair<ApiCode, UserData?>? = null
        UserAuthNetwork.getInstance().getUserData(object : UserAuthNetwork.UserDataCallback {
            override fun onUserData(code: ApiCode, data: UserData?) { profile = code to data }
            override fun onToken(code: ApiCode, data: String) {}
            override fun onCountriesList(code: ApiCode, data: ArrayList<CountryDataOption>) {}
        })
        Hosted.waitUntil { profile != null }
        assertEquals(ApiCode.UNAUTHORIZED to null, profile)
    }

    @Test
    fun logoutAndSessionEndClearTheSessionAndTellListeners() {
        Hosted.login("hal@example.com")
        LoginManager.logout()
        Hosted.idle()
        assertFalse(LoginManager.isLoggedIn)
        assertNull(LoginManager.sessionStore.getToken())
        assertNull(LoginManager.sessionStore.getUserData())
        // Together, logout and notifyLogout must yield "logout" then "ended", in that order.
        LoginManager.notifyLogout()
        Hosted.idle()
        assertEquals(listOf("logout", "ended"), heard)
    }

    @Test
    fun refreshProfileAndUpdateUserBroadcastTheUser() {
        Hosted.login("ivy@example.com", name = "Ivy")
        // The first update carries the server's copy of the user; the second carries the edited
        // name.
        LoginManager.refreshProfile()
        Hosted.waitUntil { heard.isNotEmpty() }
        // apply edits the currentUser object itself; updateUser then stores it and broadcasts it.
        val edited = LoginManager.currentUser!!.apply { name = "Ivy B" }
        LoginManager.updateUser(edited)
        Hosted.idle()
        assertEquals(listOf("updated Ivy", "updated Ivy B"), heard)
        assertEquals("Ivy B", LoginManager.sessionStore.getUserData()!!.name)
    }

    @Test
    fun countriesArriveInTheServersOrderOnTheMainThread() {
        var result: List<String>? = null
        LoginManager.requestCountries(object : LoginManager.LoginCallback {
            override fun onRequestResult(code: ApiCode, data: Any?) {
                // The callback must run on the main thread.
                assertEquals(Looper.getMainLooper(), Looper.myLooper())
                @Suppress("UNCHECKED_CAST")
                result = (data as List<CountryDataOption>).map { it.name }
            }
        })
        Hosted.waitUntil { result != null }
        assertEquals(listOf("Argentina", "Brasil", "Chile", "Estados Unidos", "Portugal"), result)
    }

    @Test
    fun addRegIdRegistersADeviceOnce() {
        val codes = mutableListOf<ApiCode>()
        // The same device is sent twice, and each call waits for its answer, so the second call
        // meets an existing registration and gets DUPLICATED_REG_ID.
        val device = AddRegIdData().apply { regId = "device-1"; userId = 1; app = "host-example" }
        val callback = object : GraphQLAPI.GraphQLAPIInterface {
            override fun onRequestResult(response: ApiCode, result: Any) { codes += response }
        }
        GraphQLAPI.addRegId(device, callback)
        Hosted.waitUntil { codes.size == 1 }
        GraphQLAPI.addRegId(device, callback)
        Hosted.waitUntil { codes.size == 2 }
        assertEquals(listOf(ApiCode.NO_ERROR, ApiCode.DUPLICATED_REG_ID), codes)
    }

    @Test
    fun analyticsReachTheHostsListeners() {
        val seen = mutableListOf<String>()
        // AuthNotifier.listeners is shared static state, so it is cleared in finally even when the
        // login or launch throws.
        AuthNotifier.listeners.add(object : AuthEventListener {
            override fun onEvent(context: Context, event: String) { seen += event }
            override fun onScreen(context: Context, screen: String) { seen += screen }
        })
        try {
            Hosted.login("joe@example.com")
            Hosted.launch()
        } finally {
            AuthNotifier.listeners.clear()
        }
        // Expected order: the email login event, the profile fetch event, then the screen reported
        // by the launch.
        assertEquals(listOf("ccid_login_email", "ccid_get_user_data", "ccid_Login"), seen)
    }
}
