/*
 * Robolectric tests of the login screen the host example opens. They check that the e-mail and
 * password fields and the enter button exist. They also check that autofill is excluded on the
 * window only once AppConfig asks for it, and that the login fragment's status bar colour toggles
 * the light-status-bar flag. Each test starts from Hosted.reset, and the autofill flag is cleared
 * afterwards so a later launch starts with autofill on.
 */
package host

import android.graphics.Color
import android.view.View
import account.LoginFragment2
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @Before
    fun setUp() = Hosted.reset()

    @After
    fun tearDown() {
        AppConfig.getInstance().isAutofillDisabled = false
    }

    @Test
    fun hostStartsTheLoginScreen() {
        val activity = Hosted.launch()
        assertNotNull(activity.findViewById<CustomInputText>(R.id.email_edit_text))
        assertNotNull(activity.findViewById<CustomInputText>(R.id.password_edit_text))
        assertNotNull(activity.findViewById<CustomLoadButton>(R.id.enter_default))
    }

    @Test
    fun autofillIsOffOnlyWhenTheHostAsksAndTheBarIconsContrastWithTheBar() {
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_AUTO, Hosted.launch().window.decorView.importantForAutofill)
        AppConfig.getInstance().isAutofillDisabled = true
        val activity = Hosted.launch()
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS, activity.window.decorView.importantForAutofill)

        val login = activity.supportFragmentManager.findFragmentByTag(LoginFragment2.TAG) as LoginFragment2
        val decor = activity.window.decorView
        // A known starting flag lets the asserts show that setStatusBarColor adds or removes only
        // the light flag and keeps the others.
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // White is light, so the light-status-bar flag is set for dark icons; the dark blue below
        // clears it again.
        login.setStatusBarColor(Color.WHITE)
        Hosted.idle()
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.systemUiVisibility)
        login.setStatusBarColor(Color.rgb(13, 71, 161))
        Hosted.idle()
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.systemUiVisibility)
    }
}
