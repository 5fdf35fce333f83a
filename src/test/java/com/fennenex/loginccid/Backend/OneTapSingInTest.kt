package com.fennenex.loginccid.Backend

import android.app.Activity
import android.content.Intent
import app.auth.LoginManager
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.FacebookSdk
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.Enums.AuthProviderType
import com.fennenex.loginccid.R
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import host.Hosted
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Automatic sign-in: OneTapSingIn, created by LoginCCIDActivity when remember-me is on. */
@RunWith(RobolectricTestRunner::class)
class OneTapSingInTest {
    private val sdkExecutor = FacebookSdk.getExecutor()

    @Before
    fun setUp() {
        Hosted.reset()
        FacebookSdk.setExecutor {} // the Graph API can't be reached: the SDK's tasks don't run
        LoginManager.authProvider = null
        LoginManager.setProfileComplete(false)
    }

    @After
    fun tearDown() {
        AccessToken.setCurrentAccessToken(null)
        FacebookSdk.setExecutor(sdkExecutor)
        LoginManager.setProfileComplete(false)
    }

    /** Remember-me on (as a new store has it), and the stored session read as the login screen does. */
    private fun rememberMe() {
        LoginManager.sessionStore.setSmartLockEnabled(true)
        AppConfig.getInstance().reload()
    }

    /** A One Tap result as Play services puts it in the intent. */
    private fun credentialResult(status: Status, idToken: String? = null) = Intent().also { data ->
        SafeParcelableSerializer.serializeToIntentExtra(status, data, "status")
        idToken?.let {
            val credential = SignInCredential::class.java.declaredConstructors.single().apply { isAccessible = true }
                .newInstance("eve@example.com", null, null, null, null, null, it, null, null) as SignInCredential
            SafeParcelableSerializer.serializeToIntentExtra(credential, data, "sign_in_credential")
        }
    }

    /** Starts the login screen and waits until One Tap's request to Play services has failed, as it does here. */
    private fun launchAskingOneTap(): LoginCCIDActivity {
        val activity = Hosted.launch()
        Hosted.waitUntil { ShadowLog.getLogsForTag("LoginCCIDActivity").any { it.msg.startsWith("No saved credentials") } }
        return activity
    }

    @Test
    fun aFacebookSessionLogsInAgainWithTheCurrentFacebookToken() {
        LoginManager.loginWithFacebookToken("fb-4")
        Hosted.waitUntil { LoginManager.isLoggedIn }
        rememberMe()
        val session = LoginManager.accessToken
        val activity = Hosted.launch(nativeLogin = true)
        // The Facebook SDK announces its current token (from its cache or a refresh) to the trackers.
        AccessToken.setCurrentAccessToken(AccessToken("fb-4", "0", "fb-user", null, null, null, null, null, null, null))

        Hosted.waitUntil { LoginManager.accessToken != session }
        assertEquals(listOf("FACEBOOK:fb-4", "FACEBOOK:fb-4"), Hosted.server.socialLogins().takeLast(2))
        assertEquals(AuthProviderType.FACEBOOK, LoginManager.sessionStore.getProvider())
        // The tracker outlives the activity; stopped here so later tests' Facebook tokens don't reach it.
        (OneTapSingIn::class.java.getDeclaredField("facebookTokenTracker").apply { isAccessible = true }
            .get(activity.oneTapSingIn) as AccessTokenTracker).stopTracking()
    }

    @Test
    fun oneTapAsksGoogleAndItsCredentialSignsIn() {
        rememberMe()
        val activity = launchAskingOneTap()
        val asked = activity.oneTapSingIn!!.signInRequest!!.googleIdTokenRequestOptions
        assertTrue(asked.isSupported)
        assertEquals(LoginManager.googleID, asked.serverClientId) // the host's Google key
        assertFalse(LoginManager.isProfileComplete()) // the failed request may be asked again

        shadowOf(activity).callOnActivityResult(11005, Activity.RESULT_OK, credentialResult(Status.RESULT_SUCCESS, "google-id-5"))
        Hosted.waitUntil { activity.isFinishing }
        assertEquals(5777, shadowOf(activity).resultCode)
        assertEquals("GPLUS:google-id-5", Hosted.server.socialLogins().last())
        assertEquals(AuthProviderType.GOOGLE, LoginManager.sessionStore.getProvider())
        assertTrue(LoginManager.isRememberMe())
    }

    @Test
    fun aCancelledCredentialTurnsRememberMeOffAndOtherFailuresShowAnError() {
        rememberMe()
        val activity = launchAskingOneTap()
        shadowOf(activity).callOnActivityResult(11005, Activity.RESULT_OK, credentialResult(Status(7)))
        assertEquals(activity.getString(R.string.credentialError), ShadowToast.getTextOfLatestToast())
        assertTrue(LoginManager.isRememberMe())

        shadowOf(activity).callOnActivityResult(11005, Activity.RESULT_CANCELED, credentialResult(Status.RESULT_CANCELED))
        assertFalse(LoginManager.isRememberMe())
        assertFalse(LoginManager.sessionStore.isSmartLockEnabled())
        assertFalse(LoginManager.isLoggedIn)
        // So the next start asks nothing.
        assertNull(Hosted.launch().oneTapSingIn)
    }
}
