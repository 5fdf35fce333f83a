/*
 * Drives the login screen of the hosted activity end to end under Robolectric. Each test resets
 * the host, seeds users on its server, launches the activity, types into the fields and clicks,
 * then waits for the asynchronous outcome. The e-mail login path should store the session, tell
 * listeners and finish the activity with a result code. Error paths should mark the field at fault
 * and keep the activity open. The last tests cover the password-recovery screen and how finishing
 * and back presses behave in login and native modes.
 */
package account

import android.view.View
import android.widget.TextView
import app.auth.LoginManager
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.Enums.AuthProviderType
import com.fennenex.loginccid.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    @Before
    fun setUp() = Hosted.reset()

    /**
     * A field counts as marked when its background drawable's state set holds
     * state_disabled_activated, which is what a rejected input shows here. It reads the drawable
     * state, not a colour.
     */
    private fun marked(field: CustomInputText) = field.background.state.contains(R.attr.state_disabled_activated)

    @Test
    fun emailLoginSavesTheSessionTellsListenersAndFinishes() {
        Hosted.server.addUser("ana@example.com", "secret123", "Ana")
        val heard = mutableListOf<Pair<UserData, AuthProviderType>>()
        // The listener is registered before the launch so it is in place when the login completes.
        // It records each user and provider pair it hears, so single() below also proves it was
        // told exactly once.
        LoginManager.addListener(object : AuthListener {
            override fun onUserData(userData: UserData, provider: AuthProviderType) { heard += userData to provider }
        })
        val activity = Hosted.launch()
        activity.findViewById<CustomInputText>(R.id.email_edit_text).setText("ana@example.com")
        activity.findViewById<CustomInputText>(R.id.password_edit_text).setText("secret123")
        activity.findViewById<View>(R.id.enter_default).performClick()

        // The login completes asynchronously, so the test polls until the activity is finishing
        // instead of idling the looper once.
        Hosted.waitUntil { activity.isFinishing }
        // 5777 is the code reported in login mode; it is checked again after the back presses
        // below, while native mode reports 5666.
        assertEquals(5777, shadowOf(activity).resultCode)
        assertEquals("Ana", heard.single().first.name)
        assertEquals(AuthProviderType.CCID, heard.single().second)
        assertTrue(LoginManager.isLoggedIn)
        // The in-memory token must equal the stored one, showing the session was persisted and not
        // only held in memory.
        assertEquals(LoginManager.accessToken, LoginManager.sessionStore.getToken())
        assertEquals("ana@example.com", LoginManager.sessionStore.getUserData()!!.email)
    }

    @Test
    fun wrongPasswordShowsUnauthorizedAndMarksThePassword() {
        Hosted.server.addUser("bea@example.com", "secret123", "Bea")
        val activity = Hosted.launch()
        val password = activity.findViewById<CustomInputText>(R.id.password_edit_text)
        activity.findViewById<CustomInputText>(R.id.email_edit_text).setText("bea@example.com")
        password.setText("wrong-pass")
        activity.findViewById<View>(R.id.enter_default).performClick()

        val error = activity.findViewById<TextView>(R.id.error)
        // Both text and visibility are awaited, so a matching text in a hidden error view does not
        // satisfy the wait.
        Hosted.waitUntil { error.text == activity.getString(R.string.errorInvalidPassword) && error.visibility == View.VISIBLE }
        assertTrue(marked(password))
        // The e-mail field marked valid shows the valid colour, as on focus.
        assertEquals(activity.getColor(R.color.valid_state), activity.findViewById<CustomInputText>(R.id.email_edit_text).currentTextColor)
        assertFalse(activity.isFinishing)
        assertFalse(LoginManager.isLoggedIn)
    }

    @Test
    fun malformedEmailIsRefusedBeforeSending() {
        val activity = Hosted.launch()
        val email = activity.findViewById<CustomInputText>(R.id.email_edit_text)
        email.setText("not-an-email")
        activity.findViewById<CustomInputText>(R.id.password_edit_text).setText("secret123")
        activity.findViewById<View>(R.id.enter_default).performClick()
        // A single idle is enough because the malformed address is refused on the click itself.
        // The null access token shows no login took place.
        Hosted.idle()

        assertEquals(activity.getString(R.string.errorInvalidEmail), activity.findViewById<TextView>(R.id.error).text)
        assertTrue(marked(email))
        assertNull(LoginManager.accessToken)
    }

    @Test
    fun recoverPasswordSendsTheMailAndCloses() {
        Hosted.server.addUser("cai@example.com", "secret123", "Cai")
        val activity = Hosted.launch()
        activity.findViewById<View>(R.id.recover_password).performClick()
        Hosted.idle()
        // The recovery link adds EmailChangeFragment over the login screen; single() fails if none
        // or more than one is present.
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<EmailChangeFragment>().single()
        val email = screen.requireView().findViewById<CustomInputText>(R.id.email)

        // "nobody" has no @ and is refused locally with the invalid-email message.
        email.setText("nobody")
        screen.requireView().findViewById<View>(R.id.finalize).performClick()
        Hosted.idle()
        assertEquals(activity.getString(R.string.errorInvalidEmail), screen.requireView().findViewById<TextView>(R.id.error).text)

        email.setText("cai@example.com")
        screen.requireView().findViewById<View>(R.id.finalize).performClick()
        // Success shows in two steps: a toast with the email_changed text, then the screen
        // removing itself.
        Hosted.waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.email_changed) }
        Hosted.waitUntil { !screen.isAdded }
    }

    @Test
    fun finishReportsTheLoginModeAndBackPopsOrFinishes() {
        val activity = Hosted.launch()
        activity.findViewById<View>(R.id.recover_password).performClick()
        Hosted.idle()
        // The first back press pops the recovery screen without finishing. The second, with
        // nothing left to pop, finishes the activity with the login-mode code.
        activity.onBackPressed()
        Hosted.idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is EmailChangeFragment && it.isAdded })
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(5777, shadowOf(activity).resultCode)

        // Native mode needs a logged-in user before launch; finishing it then reports 5666.
        Hosted.login("dan@example.com")
        val native = Hosted.launch(nativeLogin = true)
        native.finish()
        assertEquals(5666, shadowOf(native).resultCode)
    }
}
