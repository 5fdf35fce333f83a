/*
 * Robolectric tests of logins from Google and Facebook tokens, and of the Facebook permission
 * revoke that logout sends. setUp swaps the Facebook SDK's executor for one that only collects
 * tasks. graphRequests() then reads the GraphRequests out of those tasks by reflection, so the
 * test can check what the SDK was asked to do without any request running. tearDown restores the
 * executor and clears the SDK's current token.
 */
package app.auth

import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType
import hc.AuthListener
import host.Hosted
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SocialTokenTest {
    /**
     * The executor is captured when the test instance is built, before setUp replaces it, so
     * tearDown can restore it.
     */
    private val sdkExecutor = FacebookSdk.getExecutor()
    /** What the Facebook SDK hands its executor: the Graph API can't be reached, so nothing runs. */
    private val sdkTasks = mutableListOf<Runnable>()

    @Before
    fun setUp() {
        Hosted.reset()
        FacebookSdk.setExecutor { sdkTasks += it }
    }

    @After
    fun tearDown() {
        AccessToken.setCurrentAccessToken(null)
        FacebookSdk.setExecutor(sdkExecutor)
    }

    /** The Graph requests of the SDK's tasks (GraphRequestAsyncTask, held by the AsyncTask's future). */
    private fun graphRequests(): List<GraphRequest> = sdkTasks.mapNotNull { task ->
        task.javaClass.declaredFields.find { it.name == "this$0" }?.apply { isAccessible = true }?.get(task) as? GraphRequestAsyncTask
    }.flatMap { it.requests }

    /**
     * The expected server record is the prefix plus the token, for example "GPLUS:" +
     * "smart-lock-1".
     */
    private fun loggedInWith(token: String, provider: AuthProviderType, sent: String) {
        Hosted.waitUntil { LoginManager.isLoggedIn }
        assertEquals(sent + token, Hosted.server.socialLogins().last())
        assertEquals(provider, LoginManager.sessionStore.getProvider())
        assertEquals(LoginManager.accessToken, LoginManager.sessionStore.getToken())
        assertNotNull(LoginManager.sessionStore.getUserData())
    }

    @Test
    fun smartLockAndFacebookTokensLogInThroughAuthSocial() {
        LoginManager.loginWithGoogleToken("smart-lock-1")
        loggedInWith("smart-lock-1", AuthProviderType.GOOGLE, "GPLUS:")
        // A Google token login also turns on remember-me and smart lock in the store.
        assertTrue(LoginManager.isRememberMe())
        assertTrue(LoginManager.sessionStore.isSmartLockEnabled())

        // The session is cleared so the Facebook login starts logged out; otherwise waitUntil in
        // loggedInWith would pass at once.
        LoginManager.clearSession()
        val told = mutableListOf<AuthProviderType>()
        val listener = object : AuthListener {
            override fun onUserData(userData: UserData, provider: AuthProviderType) { told += provider }
        }
        LoginManager.addListener(listener)
        LoginManager.loginWithFacebookToken("fb-2")
        loggedInWith("fb-2", AuthProviderType.FACEBOOK, "FACEBOOK:")
        Hosted.waitUntil { told.isNotEmpty() }
        // The listener is removed so it does not outlive this test.
        LoginManager.removeListener(listener)
        assertEquals(listOf(AuthProviderType.FACEBOOK), told)
    }

    @Test
    fun logoutOfAFacebookSessionRevokesThePermissionsAndLogsOutOfFacebook() {
        val facebook = AccessToken("fb-3", "0", "fb-user", null, null, null, null, null, null, null)
        LoginManager.loginWithFacebookToken(facebook.token)
        Hosted.waitUntil { LoginManager.isLoggedIn }
        AccessToken.setCurrentAccessToken(facebook) // what the Facebook SDK keeps after its own login
        LoginManager.logout()
        assertFalse(LoginManager.isLoggedIn)

        // The SDK was asked for DELETE /me/permissions/ with the session's token.
        val revoke = graphRequests().single()
        assertEquals("/me/permissions/", revoke.graphPath)
        assertEquals(HttpMethod.DELETE, revoke.httpMethod)
        assertEquals("fb-3", revoke.accessToken!!.token)
        // The SDK's token stays set until the revoke's answer arrives.
        assertNotNull(AccessToken.getCurrentAccessToken())
        // The SDK's answer, delivered to the request's callback on the main thread as the SDK does.
        revoke.callback!!.onCompleted(GraphResponse(revoke, null, "{\"success\":true}", JSONObject("{\"success\":true}")))
        assertNull(AccessToken.getCurrentAccessToken())

        // Without a Facebook token there is nothing to revoke.
        LoginManager.logout()
        // With no current Facebook token, the second logout queues no request, so the count stays
        // at 1.
        assertEquals(1, graphRequests().size)
    }
}
