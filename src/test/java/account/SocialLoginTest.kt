/*
 * Robolectric tests that click the login screen's Facebook, Google and Apple buttons in a screen
 * started through Hosted and check the session each click leaves behind. Each sign-in service's
 * static nextToken decides what its click yields: a token logs in through the stub server's social
 * login, null reports a cancelled sign-in, and a blank token is refused by the server. setUp and
 * tearDown switch the buttons off, and tearDown also clears all three tokens, because these static
 * values would otherwise carry over into later tests.
 */
package account

import android.view.View
import app.auth.AppProvider
import app.auth.LoginManager
import cc.FacebookSignIn
import com.facebook.AccessToken
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.RegIDInput
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.Enums.AuthProviderType
import com.fennenex.loginccid.R
import dc.AppleSignIn
import host.Hosted
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import xb.GoogleSignIn

/** The login screen's Facebook, Google and Apple buttons; the sign-in services are the stand-ins in stubs/signin. */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {
    @Before
    fun setUp() {
        Hosted.reset()
        buttons(false)
    }

    @After
    fun tearDown() {
        buttons(false)
        FacebookSignIn.nextToken = null; GoogleSignIn.nextToken = null; AppleSignIn.nextToken = null
    }

    /**
     * The Apple button is switched through appleClientId, not a boolean flag like the other two.
     */
    private fun buttons(on: Boolean) = AppConfig.getInstance().run {
        isFacebookEnabled = on; isGoogleEnabled = on; appleClientId = if (on) "apple-client" else ""
    }

    /**
     * let evaluates buttons(true) before Hosted.launch(), so the screen is created with all three
     * buttons enabled.
     */
    private fun launchWithButtons() = buttons(true).let { Hosted.launch() }

    @Test
    fun eachButtonLogsInThroughAuthSocialWithItsProviderAndFinishes() {
        // Each case holds the button to click, the provider the session store should keep, and
        // what the stub server records: the provider's prefix plus the token, for example "GPLUS:"
        // + "google-1".
        val cases = listOf(
            Triple(R.id.enter_facebook, AuthProviderType.FACEBOOK, "FACEBOOK_CIFRACLUB:fb-1"),
            Triple(R.id.enter_google, AuthProviderType.GOOGLE, "GPLUS:google-1"),
            Triple(R.id.sign_in_with_apple_button, AuthProviderType.APPLE, "APPLE:apple-1"))
        for ((button, provider, sent) in cases) {
            // Hosted.reset runs for each case so every button starts from the same state that
            // setUp gave the first one.
            Hosted.reset()
            // All three tokens are set every time, although only the clicked button's service uses
            // its token.
            FacebookSignIn.nextToken = AccessToken("fb-1", "0", "fb-user", null, null, null, null, null, null, null)
            GoogleSignIn.nextToken = "google-1"
            AppleSignIn.nextToken = "apple-1"
            val activity = launchWithButtons()
            // The app's own Facebook provider goes with a Facebook login.
            AppConfig.getInstance().regIdInput = RegIDInput(app = "host-example", appProvider = AppProvider.CIFRACLUB, facebookPermissions = listOf("email"))
            // regIdInput is replaced after launch but before the click, so the login request reads
            // it; only the Facebook case shows the effect, with the prefix FACEBOOK_CIFRACLUB: in
            // place of the FACEBOOK: that SocialTokenTest gets.
            activity.findViewById<View>(button).performClick()

            // The login completes asynchronously, so the test polls until the activity finishes.
            Hosted.waitUntil { activity.isFinishing }
            // 5777 is the same result code the One Tap success path returns.
            assertEquals(5777, shadowOf(activity).resultCode)
            assertEquals(sent, Hosted.server.socialLogins().last())
            assertEquals(provider, LoginManager.sessionStore.getProvider())
            // The token held in memory and the stored token must match after a social login.
            assertEquals(LoginManager.accessToken, LoginManager.sessionStore.getToken())
            assertNotNull(LoginManager.sessionStore.getUserData())
        }
    }

    @Test
    fun buttonsShowPerConfigAndAFailedSignInEndsTheLoadingWithNobodyLoggedIn() {
        // setUp left the buttons off, so this launch must hide all three.
        val plain = Hosted.launch()
        for (id in listOf(R.id.enter_facebook, R.id.enter_google, R.id.sign_in_with_apple_button)) {
            assertEquals(View.GONE, plain.findViewById<View>(id).visibility)
        }
        val activity = launchWithButtons()
        // enter_default is used as a marker: a social click makes it unclickable while loading,
        // and the end of the attempt restores it.
        val inputs = activity.findViewById<View>(R.id.enter_default)
        for (id in listOf(R.id.enter_facebook, R.id.enter_google, R.id.sign_in_with_apple_button)) {
            val button = activity.findViewById<CustomLoadButton>(id)
            assertEquals(View.VISIBLE, button.visibility)
            button.performClick() // no token handed over: the service reports a cancelled sign-in
            // Checked before idle: the click disables the inputs at once, while the cancel result
            // only runs once the main looper drains.
            assertFalse(inputs.isClickable)
            Hosted.idle()
            assertTrue(inputs.isClickable)
            assertEquals(View.GONE, button.load.visibility)
        }
        // A provider token the server refuses ends the same way, with the server's reason shown.
        GoogleSignIn.nextToken = " "
        activity.findViewById<View>(R.id.enter_google).performClick()
        Hosted.waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(ApiCode.UNAUTHORIZED.resource) }
        assertTrue(inputs.isClickable)
        assertFalse(activity.isFinishing)
        assertFalse(LoginManager.isLoggedIn)

        // An Apple sign-in the server refuses after the user has left the screen ends quietly.
        AppleSignIn.nextToken = " "
        activity.findViewById<View>(R.id.sign_in_with_apple_button).performClick()
        // idle lets the click's work start before the fragment is removed; commitNow removes it
        // synchronously, and !! fails the test if LoginFragment2 is not found.
        Hosted.idle()
        val login = activity.supportFragmentManager.findFragmentByTag(LoginFragment2.TAG)!!
        activity.supportFragmentManager.beginTransaction().remove(login).commitNow()
        // "APPLE: " is the prefix plus the blank token, which proves the refused request was sent
        // after the fragment was gone.
        Hosted.waitUntil { Hosted.server.socialLogins().last() == "APPLE: " }
        // No state change signals the late reply, so the main looper is drained 50 times at 20 ms
        // intervals, about one second, before the final check.
        repeat(50) { Thread.sleep(20); Hosted.idle() } // the answer arrives on the main thread
        assertFalse(LoginManager.isLoggedIn)
    }
}
