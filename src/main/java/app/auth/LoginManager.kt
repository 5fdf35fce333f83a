/*
 * Keeps one process-wide login session and routes email/password, Apple, Facebook and Google
 * sign-ins, plus externally supplied Google or Facebook tokens, to the backend through
 * UserAuthNetwork. Each login records the caller's LoginCallback and the chosen provider. The
 * provider's result then arrives through the callback interfaces this object implements. onToken
 * stores the backend token and fetches the profile, and onLoginSuccess persists both and tells
 * every registered AuthListener. State lives both in these fields and in sessionStore, which
 * restoreSession initializes with a context before anything reads it. Listener notifications are
 * posted to the main thread from a copy of the listener list.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import app.auth.UserAuthNetwork.UserDataCallback
import cc.FacebookSignIn
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager as FacebookLoginManager
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.FacebookUserData
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType
import dc.AppleConfiguration
import dc.AppleSignIn
import dc.SignInCallback
import app.input.SocialProvider
import wb.ProviderCallback
import wb.ProviderSession
import xb.GoogleSignIn
import com.fennenex.loginccid.AppConfig
import hc.AuthListener
import java.util.ArrayList

/**
 * Central auth facade: manages login state, session persistence, and listeners.
 */
object LoginManager : ProviderCallback, UserDataCallback, FacebookSignIn.Callback, SignInCallback {

    /**
     * Holds the persisted token, user data, provider and smart lock flag; restoreSession calls
     * init(context) on it before reading any of them.
     */
    val sessionStore = PersistenceManager()
    /**
     * Guarded by synchronizing on the list itself; each broadcast iterates a copy taken under that
     * lock and only posts the calls.
     */
    private val listeners = ArrayList<AuthListener>()
    /**
     * Network callbacks can arrive on any thread, so listener calls and most results are posted
     * here to run on the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * onLoginSuccess persists and broadcasts only while this is false, so a second login while
     * logged in updates accessToken but not the stored session.
     */
    var isLoggedIn = false
    var currentUser: UserData? = null
        private set
    var authProvider: AuthProviderType? = null
    var accessToken: String? = null
        private set
    /**
     * Mirrors the stored smart lock flag: loginWithGoogleToken sets both to true, while
     * clearSession and clearFlags set both to false.
     */
    var rememberMe: Boolean = false

    fun isRememberMe() = rememberMe

    /**
     * Receives the result of a login or lookup request.
     */
    interface LoginCallback {
        /**
         * The type of data depends on the request: UserData after a login,
         * ArrayList<CountryDataOption> for countries, FacebookUserData for a profile lookup, or
         * null on errors and cancel.
         */
        fun onRequestResult(code: ApiCode, data: Any?)
    }

    // Provider of the login attempt in progress; handed to listeners once the login succeeds.
    var selectedProvider: AuthProviderType = AuthProviderType.CCID
        private set

    /**
     * Holds the latest Facebook or Google session; it receives forwarded activity results and is
     * cancelled by logout. Apple sign-in never sets it.
     */
    private var pendingLogin: ProviderSession? = null
    /**
     * Only one caller is kept, so a newer login replaces it and any result still in flight from
     * the older login goes to the newer caller.
     */
    private var requestListener: LoginCallback? = null

    /**
     * Kept only in memory, so it reads false again after each process start until
     * setProfileComplete is called.
     */
    private var profileComplete = false

    fun isProfileComplete() = profileComplete

    fun setProfileComplete(complete: Boolean) {
        profileComplete = complete
    }

    /**
     * Told when the logged user's cover changes. The host hands in its own; the default does
     * nothing.
     */
    interface UserCoverObserver {
        fun updateLoggedUserCover()
    }

    /**
     * The no-op default lets code call the observer before the host has supplied its own.
     */
    var userCoverObserver: UserCoverObserver = object : UserCoverObserver {
        override fun updateLoggedUserCover() {}
    }

    // MARK: - Keys (configure before use)

    lateinit var googleID: String

    lateinit var appleConfiguration: AppleConfiguration

    // MARK: - Lifecycle

    /** Restores the persisted session, fetching the profile when the stored session is incomplete. */
    fun restoreSession(context: Context) {
        sessionStore.init(context)
        // Remember-me comes back from the persisted smart lock flag, even when no token is stored.
        rememberMe = sessionStore.isSmartLockEnabled()

        val token = sessionStore.getToken()
        // With no token but stored user data, the session counts as corrupted, and notifyLogout
        // clears it and sends onSessionEnded.
        if (token != null) {
            // Becomes true only when token, user and provider are all stored; a stored token and
            // user without a provider still fall through to the profile fetch, with isLoggedIn
            // already true.
            var restored = false
            val user = sessionStore.getUserData()
            if (user != null) {
                // Synchronous: session already in store — no async needed
                accessToken = token
                currentUser = user
                isLoggedIn = true
                val provider = sessionStore.getProvider()
                if (provider != null) {
                    authProvider = provider
                    restored = true
                }
            }
            if (!restored) {
                // The result code is ignored; only non-null data restores the session. On null
                // data the user stays logged out while the stored token is kept.
                // The profile request needs the token, which the interceptor reads from here.
                accessToken = token
                UserAuthNetwork.getInstance().getUserData(object : UserDataCallback {
                    override fun onUserData(code: ApiCode, data: UserData?) {
                        if (data != null) {
                            sessionStore.saveUserData(data)
                            currentUser = data
                            accessToken = token
                            isLoggedIn = true
                            sessionStore.getProvider()?.let { authProvider = it }
                        }
                    }
                    override fun onToken(code: ApiCode, token: String) {}
                    override fun onCountriesList(code: ApiCode, countriesList: ArrayList<CountryDataOption>) {}
                })
            }
        } else if (sessionStore.getUserData() != null) {
            // Token missing but user data exists — corrupted session, clean up
            notifyLogout()
        }
    }

    fun configureApple(clientId: String, redirectId: String) {
        // Requests every name and email scope for Apple sign-in.
        appleConfiguration = AppleConfiguration.Builder()
            .clientId(clientId)
            .redirectId(redirectId)
            .nameScope(AppleConfiguration.NameScope.ALL)
            .emailScope(AppleConfiguration.EmailScope.ALL)
            .build()
    }

    // MARK: - Providers

    /** Step 1 for CCID: call the login endpoint. */
    fun loginWithEmail(email: String, password: String, listener: LoginCallback) {
        this.requestListener = listener
        selectedProvider = AuthProviderType.CCID
        // The provider is persisted before the request, so restoreSession can read it back after a
        // restart.
        sessionStore.setProvider(AuthProviderType.CCID)
        // Passing this routes the backend response to onToken, which continues the login.
        UserAuthNetwork.getInstance().loginWithEmail(email, password, this)
    }

    fun loginWithApple(fragmentManager: FragmentManager, listener: LoginCallback) {
        requestListener = listener
        selectedProvider = AuthProviderType.APPLE
        // The result arrives in onAppleToken; because this session is not kept in pendingLogin,
        // logout cannot cancel it.
        AppleSignIn().show(fragmentManager, this)
    }

    fun loginWithFacebook(activity: Activity, listener: LoginCallback) {
        requestListener = listener
        selectedProvider = AuthProviderType.FACEBOOK
        // Kept in pendingLogin so onActivityResult can forward the Facebook activity result; the
        // token then arrives in onFacebookToken.
        pendingLogin = FacebookSignIn(this).apply { start(activity) }
    }

    /**
     * Only looks up the Facebook profile: it leaves requestListener, selectedProvider and the
     * backend session alone, and calls listener directly, without posting to the main thread. It
     * replaces pendingLogin, so activity results no longer reach a login already in progress.
     */
    fun requestFacebookProfile(activity: Activity, listener: LoginCallback) {
        pendingLogin = FacebookSignIn(object : FacebookSignIn.Callback {
            override fun onFacebookToken(facebookToken: AccessToken?) {
                if (facebookToken != null) {
                    UserAuthNetwork.getInstance().getFacebookUserData(facebookToken, object: UserAuthNetwork.FacebookUserCallback {
                        override fun onResult(code: ApiCode, facebookUserData: FacebookUserData?) {
                            listener.onRequestResult(code, facebookUserData)
                        }
                    })
                } else {
                    // On a null token the caller gets INTERNAL_ERROR with an empty UserData rather
                    // than FacebookUserData.
                    listener.onRequestResult(ApiCode.INTERNAL_ERROR, UserData())
                }
            }
        }).apply { start(activity) }
    }

    fun loginWithGoogle(activity: Activity, listener: LoginCallback) {
        requestListener = listener
        selectedProvider = AuthProviderType.GOOGLE
        // googleID is lateinit, so calling this before it is assigned throws
        // UninitializedPropertyAccessException.
        pendingLogin = GoogleSignIn(this, googleID).apply { start(activity) }
    }

    // MARK: - Logout

    fun logout() {
        // Listeners get onLogout here, whereas notifyLogout sends onSessionEnded for the same
        // clearing.
        pendingLogin?.cancel()
        clearSession()
        synchronized(listeners) { ArrayList(listeners).forEach { mainHandler.post { it.onLogout() } } }
    }

    // MARK: - Activity result

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Only a Facebook or Google session receives results; without one, the result is dropped.
        pendingLogin?.handleActivityResult(requestCode, resultCode, data)
    }

    // MARK: - Listener helpers

    /** Add a listener. Safe to call repeatedly — duplicates are prevented. */
    fun addListener(listener: AuthListener) {
        // contains compares with equals, so a listener that equals one already added is skipped.
        synchronized(listeners) { if (!listeners.contains(listener)) listeners.add(listener) }
    }

    /** Remove a specific listener by identity. */
    fun removeListener(listener: AuthListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    // MARK: - Refresh profile

    /** Fetches the current user profile from the backend and broadcasts onUserUpdated. */
    fun refreshProfile() {
        // Only NO_ERROR with non-null data updates anything; failures are dropped without telling
        // anyone. The store and currentUser are written on the callback's thread, while listeners
        // run on the main thread.
        UserAuthNetwork.getInstance().getUserData(object : UserDataCallback {
            override fun onUserData(code: ApiCode, data: UserData?) {
                if (code == ApiCode.NO_ERROR && data != null) {
                    sessionStore.saveUserData(data)
                    currentUser = data
                    synchronized(listeners) { ArrayList(listeners).forEach { mainHandler.post { it.onUserUpdated(data) } } }
                }
            }
            override fun onToken(code: ApiCode, token: String) {}
            override fun onCountriesList(code: ApiCode, countriesList: ArrayList<CountryDataOption>) {}
        })
    }

    // MARK: - Countries

    /** Fetches the countries list and delivers it to [listener] on the main thread. */
    fun requestCountries(listener: LoginCallback) {
        UserAuthNetwork.getInstance().getCountriesList(object : UserDataCallback {
            override fun onCountriesList(code: ApiCode, countriesList: ArrayList<CountryDataOption>) {
                // The result is posted to the main thread, unlike requestFacebookProfile, which
                // answers on the callback's thread.
                mainHandler.post { listener.onRequestResult(code, countriesList) }
            }
            override fun onToken(code: ApiCode, token: String) {}
            override fun onUserData(code: ApiCode, data: UserData?) {}
        })
    }

    // MARK: - Broadcast user update

    fun updateUser(userData: UserData) {
        // Stores locally and broadcasts without any network call.
        currentUser = userData
        sessionStore.saveUserData(userData)
        synchronized(listeners) {
            ArrayList(listeners).forEach { l -> mainHandler.post { l.onUserUpdated(userData) } }
        }
    }

    // MARK: - Session end

    /**
     * Clears the local session and notifies listeners that the session ended.
     */
    fun notifyLogout() {
        clearSession()
        synchronized(listeners) { ArrayList(listeners).forEach { l -> mainHandler.post { l.onSessionEnded() } } }
    }

    // MARK: - Helpers

    fun clearSession() {
        // clearSession leaves authProvider, selectedProvider and profileComplete as they are.
        rememberMe = false
        sessionStore.setSmartLockEnabled(false)
        isLoggedIn = false
        currentUser = null
        accessToken = null
        // Runs before sessionStore.clear; the Facebook revoke and SDK logout finish later and
        // asynchronously.
        revokeFacebookPermissions()
        sessionStore.clear()
    }

    /**
     * Turns off remember-me while keeping the session.
     */
    fun clearFlags() {
        rememberMe = false
        sessionStore.setSmartLockEnabled(false)
    }

    fun revokeFacebookPermissions() {
        // Without a current Facebook token there is nothing to revoke, and the SDK logout in the
        // response handler is skipped too.
        if (AccessToken.getCurrentAccessToken() == null) return
        GraphRequest(
            AccessToken.getCurrentAccessToken(),
            "/me/permissions/",
            null,
            HttpMethod.DELETE,
            GraphRequest.Callback { onFacebookLogoutResponse(it) }
        ).executeAsync()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onFacebookLogoutResponse(response: GraphResponse) {
        // Logs out of the Facebook SDK whatever the DELETE returned.
        FacebookLoginManager.getInstance().logOut()
    }

    /**
     * Does nothing when no login has set requestListener; since the field is never reset, later
     * calls such as onCancel reach the last caller.
     */
    private fun deliverResult(code: ApiCode, data: Any? = null) {
        val el = requestListener
        if (el != null) el.onRequestResult(code, data)
    }

    private fun deliverInternalError(callback: LoginCallback) {
        callback.onRequestResult(ApiCode.INTERNAL_ERROR, null)
    }

    // MARK: - FacebookSignInCallback

    override fun onFacebookToken(facebookToken: AccessToken?) {
        if (facebookToken != null) {
            sessionStore.setProvider(AuthProviderType.FACEBOOK)
            AuthNotifier.loginWithFacebook()
            UserAuthNetwork.getInstance().sendExternalTokenToAPI(
                facebookToken.token,
                AppConfig.instance.regIdInput!!.appProvider.provider, this
            )
        } else {
            // A null token reports INTERNAL_ERROR to the pending caller on the main thread.
            mainHandler.post {
                deliverInternalErrorAsync()
            }
        }
    }

    private fun deliverInternalErrorAsync() {
        val el = requestListener
        if (el != null) deliverInternalError(el)
    }

    // MARK: - GoogleSignInCallback

    override fun onGoogleToken(token: String?) {
        if (token != null) {
            AuthNotifier.loginWithGoogle()
            sessionStore.setProvider(AuthProviderType.GOOGLE)
            UserAuthNetwork.getInstance().sendExternalTokenToAPI(
                token,
                SocialProvider.GPLUS, this
            )
        } else {
            mainHandler.post {
                deliverInternalErrorAsync()
            }
        }
    }

    /**
     * Delivered on the calling thread, not posted.
     */
    override fun onError(error: Throwable) {
        deliverResult(ApiCode.INTERNAL_ERROR)
    }

    override fun onCancel() {
        // A cancel reports NO_ERROR with null data, so callers can tell it from a success only by
        // the missing data.
        deliverResult(ApiCode.NO_ERROR)
    }

    /**
     * Only idToken is sent to the backend; selectedProvider was already set to APPLE by
     * loginWithApple.
     */
    override fun onAppleToken(authorizationCode: String, idToken: String) {
        sessionStore.setProvider(AuthProviderType.APPLE)
        AuthNotifier.loginWithApple()
        UserAuthNetwork.getInstance().sendExternalTokenToAPI(
            idToken,
            SocialProvider.APPLE, this
        )
    }

    /**
     * Only broadcasts onUserUpdated; it neither stores data nor sets currentUser.
     */
    override fun onUserData(code: ApiCode, data: UserData?) {
        if (code != ApiCode.NO_ERROR || data == null) return
        synchronized(listeners) {
            ArrayList(listeners).forEach { listener ->
                mainHandler.post { listener.onUserUpdated(data) }
            }
        }
    }

    // MARK: - UserDataCallback (step 2: after token obtained)

    override fun onCountriesList(
        code: ApiCode,
        countriesList: ArrayList<CountryDataOption>
    ) {
    }

    override fun onToken(code: ApiCode, token: String) {
        // IMAGE_NOT_UPLOADED counts as success here: with that code the token is kept and the
        // profile is fetched as for NO_ERROR.
        if (code != ApiCode.NO_ERROR && code != ApiCode.IMAGE_NOT_UPLOADED) {
            mainHandler.post { deliverResult(code) }
            return
        }
        // Set before getUserData so that request uses the new token.
        accessToken = token
        UserAuthNetwork.getInstance().getUserData(object : UserDataCallback {
            override fun onUserData(code: ApiCode, data: UserData?) {
                // The caller gets the profile request's code, not the token code; with null data
                // onLoginSuccess still sets accessToken but saves nothing.
                mainHandler.post { onLoginSuccess(token, data) }
                // The caller hears the outcome after the session is saved.
                mainHandler.post { deliverResult(code, data) }
            }
            override fun onToken(code: ApiCode, token: String) {}
            override fun onCountriesList(code: ApiCode, countriesList: ArrayList<CountryDataOption>) {}
        })
    }

    fun loginWithGoogleToken(token: String) {
        // Turns remember-me on but leaves requestListener unchanged, so the outcome goes to
        // whichever caller was last recorded, or nowhere.
        rememberMe = true
        sessionStore.setSmartLockEnabled(true)
        sessionStore.setProvider(AuthProviderType.GOOGLE)
        selectedProvider = AuthProviderType.GOOGLE
        AuthNotifier.loginWithSmartlock()
        UserAuthNetwork.getInstance().sendExternalTokenToAPI(
            token, SocialProvider.GPLUS, this
        )
    }

    /**
     * Unlike loginWithGoogleToken, this leaves remember-me and the smart lock flag as they are.
     */
    fun loginWithFacebookToken(token: String) {
        // selectedProvider is set here too, so listeners are not told whichever provider was
        // last selected.
        sessionStore.setProvider(AuthProviderType.FACEBOOK)
        selectedProvider = AuthProviderType.FACEBOOK
        UserAuthNetwork.getInstance().sendExternalTokenToAPI(
            token, AppConfig.instance.regIdInput!!.appProvider.provider, this
        )
    }


    /**
     * Called on the main thread from onToken. The token goes into memory in every case, but it is
     * persisted, with the user, only on the first success while logged out. Listeners receive
     * selectedProvider; authProvider is not updated here.
     */
    fun onLoginSuccess(token: String, userData: UserData?) {
        accessToken = token
        if (!isLoggedIn && userData != null) {
            isLoggedIn = true
            AppConfig.instance.isSessionActive = true
            sessionStore.saveToken(token)
            sessionStore.saveUserData(userData)
            currentUser = userData
            synchronized(listeners) {
                ArrayList(listeners).forEach { listener ->
                    mainHandler.post { listener.onUserData(userData, selectedProvider) }
                }
            }
        }
    }
}
