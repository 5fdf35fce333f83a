/*
 * Covers the profile screen that opens when the host starts in native mode with a logged-in user,
 * and the screens reached from its rows: change e-mail, change or create password, delete account
 * and personal data. Helpers set up server state through the library's own requests (login,
 * UpdateUser, image upload) rather than through the UI. Each test then opens a screen, fills
 * fields by id, clicks, and waits for a toast, an error text or the screen closing. Errors are
 * checked both as the message in the screen's error view and as the state_disabled_activated mark
 * on the field at fault. Server-side effects are confirmed by signing in again.
 */
package account

import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.fragment.app.Fragment
import app.auth.LoginManager
import app.auth.UserAuthNetwork
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.API.GraphQLAPI
import com.fennenex.loginccid.Backend.API.SignUpApiRequest
import com.fennenex.loginccid.Backend.API.UpdateUserImageApiRequest
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.R
import host.Hosted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import xb.GoogleSignIn
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * This is set by profile() and read by screen(), open() and awaitToast(), so profile() must
     * run before any of them.
     */
    private lateinit var activity: LoginCCIDActivity

    @Before
    fun setUp() = Hosted.reset()

    /** Starts the host in native mode for the logged-in user and returns the profile it opens. */
    private fun profile(): ProfileFragment {
        activity = Hosted.launch(nativeLogin = true)
        return screen()
    }

    private inline fun <reified T : Fragment> screen(): T =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().last { it.isAdded }

    /**
     * Opens a sub-screen by clicking a profile row, idles the looper, then returns the newest
     * added screen of the requested type.
     */
    private inline fun <reified T : Fragment> open(row: View): T {
        row.performClick()
        Hosted.idle()
        return screen()
    }

    private fun Fragment.field(id: Int): CustomInputText = requireView().findViewById(id)
    private fun Fragment.error() = requireView().findViewById<TextView>(R.id.error).text.toString()
    /**
     * Fields are set in the given order before the click. Fields left out keep what an earlier
     * submit typed, which later tests use when they retype only one field.
     */
    private fun Fragment.submit(id: Int, vararg values: Pair<Int, String>) {
        values.forEach { (field, text) -> field(field).setText(text) }
        requireView().findViewById<View>(id).performClick()
        Hosted.idle()
    }

    private fun marked(field: CustomInputText) = field.background.state.contains(R.attr.state_disabled_activated)
    /**
     * Polls until the latest toast shows the text of the given string resource.
     */
    private fun awaitToast(id: Int) = Hosted.waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(id) }

    /** The server's answer to a login with these credentials (the session is left as it is). */
    private fun signIn(email: String, password: String): ApiCode {
        var code: ApiCode? = null
        GraphQLAPI.loginWithEmail(email, password, object : GraphQLAPI.GraphQLAPIInterface {
            override fun onRequestResult(response: ApiCode, result: Any) { code = response }
        })
        // Only the API code is returned; the result object is ignored.
        Hosted.waitUntil { code != null }
        return code!!
    }

    /** Saves the profile as the app does (UpdateUser with the password), the stored user included. */
    private fun update(data: SignUpData.() -> Unit) {
        var result: ApiCode? = null
        // The password is set before the caller's block runs, so a block may replace it. Otherwise
        // every update goes out with secret123, the password the Hosted.login accounts sign in
        // with.
        UserAuthNetwork.getInstance().updateUserData(SignUpData().apply { password = "secret123"; data() },
            object : UserAuthNetwork.ApiCodeCallback { override fun onResult(code: ApiCode) { result = code } })
        // The wait is for NO_ERROR specifically, so a failed update never ends it.
        Hosted.waitUntil { result == ApiCode.NO_ERROR }
    }

    @Test
    fun profileShowsTheUsersNameAndImage() {
        Hosted.login("pia@profile.example", name = "Pia")
        // A picture on the server, sent and fetched back by the library's own requests.
        val picture = File(AppConfig.getInstance().context.cacheDir, "pia.png")
        // An 8 by 8 RGB PNG is enough for the upload. It is written with javax.imageio straight
        // into the app's cache directory.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture)
        var uploaded: ApiCode? = null
        UpdateUserImageApiRequest(Uri.fromFile(picture), null, null, AppConfig.getInstance().context,
            object : UpdateUserImageApiRequest.OnUserImageListener {
                override fun onUserImageResult(data: UserData, apiCode: ApiCode) { uploaded = apiCode }
            }).run()
        Hosted.waitUntil { uploaded == ApiCode.NO_ERROR }
        // The avatar is not taken from the upload's answer. The profile is refreshed from the
        // server, and the test polls until the avatar URL is set.
        LoginManager.refreshProfile()
        Hosted.waitUntil { LoginManager.currentUser!!.avatarURL.isNotEmpty() }

        val profile = profile()
        // The name and the round image both arrive asynchronously after the fragment opens. This
        // password account with a confirmed address shows neither the create-password nor the
        // verify-email banner.
        Hosted.waitUntil { profile.userName.text == "Pia" && profile.userImageView!!.drawable is RoundedBitmapDrawable }
        assertEquals(View.GONE, profile.createPassword.visibility)
        assertEquals(View.GONE, profile.verifyEmail.visibility)
    }

    @Test
    fun anUnverifiedAccountShowsTheVerifyBannerWhoseButtonResendsTheMail() {
        // Signing up through SignUpApiRequest leaves a logged-in but unverified account, which is
        // what brings up the verify banner.
        SignUpApiRequest(SignUpData().apply {
            email = "nia@profile.example"; password = "secret123"; name = "Nia"; countryID = 10; day = 2; month = 8; year = 1999
        }, AppConfig.getInstance().context, null).run()
        Hosted.waitUntil { LoginManager.isLoggedIn }
        val profile = profile()
        assertEquals(View.VISIBLE, profile.verifyEmail.visibility)
        // With no pending change the cancel button stays hidden, and the banner title names the
        // account's address.
        assertEquals(View.GONE, profile.cancelEmailButton.visibility)
        assertTrue(profile.verifyEmailTitle.text.contains("nia@profile.example"))
        profile.verifyEmailButton.performClick()
        awaitToast(R.string.resend_email_success)
    }

    @Test
    fun aPendingEmailShowsTheBannerWhoseCancelButtonEndsTheChange() {
        Hosted.login("quim@profile.example")
        // An UpdateUser carrying a new e-mail leaves that address pending, so the banner shows it
        // together with a cancel button.
        update { email = "quim.new@profile.example" }
        val profile = profile()
        assertEquals(View.VISIBLE, profile.cancelEmailButton.visibility)
        assertTrue(profile.verifyEmailTitle.text.contains("quim.new@profile.example"))
        // The e-mail row stays closed while the banner is up.
        profile.emailButton.performClick()
        Hosted.idle()
        // While a change is pending, tapping the e-mail row opens no ChangeEmailFragment.
        assertFalse(activity.supportFragmentManager.fragments.any { it is ChangeEmailFragment })

        profile.cancelEmailButton.performClick()
        awaitToast(R.string.cancel_email_success)
        // After the success toast, cancelling also hides the banner.
        Hosted.waitUntil { profile.verifyEmail.visibility == View.GONE }
    }

    @Test
    fun withoutAPasswordTheRowsAreDisabledUntilOneIsCreatedFromTheBanner() {
        LoginManager.googleID = "host-client-id" // the host app's Google client id
        GoogleSignIn.nextToken = "google-rui"
        // A bare Activity built by Robolectric is enough to start the Google login. The callback
        // is empty because the test waits on isLoggedIn, and the account it creates has no
        // password.
        LoginManager.loginWithGoogle(Robolectric.buildActivity(Activity::class.java).get(), object : LoginManager.LoginCallback {
            override fun onRequestResult(code: ApiCode, data: Any?) {}
        })
        Hosted.waitUntil { LoginManager.isLoggedIn }
        val profile = profile()
        assertEquals(View.VISIBLE, profile.createPassword.visibility)
        assertEquals(View.GONE, profile.verifyEmail.visibility)
        // Each disabled row is tapped with raw down and up touch events instead of performClick,
        // and each must show the disabled_message toast. The toast is reset first so every row's
        // own toast is the one checked.
        for (row in listOf(profile.personalDataButton, profile.passwordButton, profile.emailButton, profile.deleteButton)) {
            ShadowToast.reset()
            val time = SystemClock.uptimeMillis()
            row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1f, 1f, 0))
            Hosted.idle()
            assertEquals(activity.getString(R.string.disabled_message), ShadowToast.getTextOfLatestToast())
        }
        // No row opened a screen: the only StatusBarFragment present is still the profile itself.
        assertEquals(listOf(profile), activity.supportFragmentManager.fragments.filterIsInstance<StatusBarFragment>())

        val create = open<ChangePasswordFragment>(profile.createPasswordButton)
        // A mismatched confirmation is refused before sending. The second submit retypes only the
        // confirmation and keeps newpass123 from the first.
        create.submit(R.id.finalize, R.id.new_password to "newpass123", R.id.check_password to "newpass124")
        assertEquals(activity.getString(R.string.errorInvalidPasswordConfirmation), create.error())
        create.submit(R.id.finalize, R.id.check_password to "newpass123")
        awaitToast(R.string.password_changed)
        // Once a password exists, the banner hides and the rows take taps again. The create screen
        // then closes itself.
        Hosted.waitUntil { profile.createPassword.visibility == View.GONE && profile.deleteButton.isClickable }
        assertTrue(profile.personalDataButton.isClickable && profile.passwordButton.isClickable && profile.emailButton.isClickable)
        assertFalse(create.isAdded)
    }

    @Test
    fun changeEmailSendsTheNewAddressAndTheProfileShowsItPending() {
        Hosted.login("rita@profile.example")
        val profile = profile()
        val change = open<ChangeEmailFragment>(profile.emailButton)
        // The change screen is prefilled with the current address.
        assertEquals("rita@profile.example", change.currentEmail.text.toString())
        change.submit(R.id.finalize, R.id.new_email to "rita.new@profile.example", R.id.password to "secret123")
        awaitToast(R.string.email_changed)
        Hosted.waitUntil { !change.isAdded && profile.verifyEmail.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, profile.cancelEmailButton.visibility)
        // The new address is kept as the current user's pendingEmail and does not replace the
        // e-mail.
        assertEquals("rita.new@profile.example", LoginManager.currentUser!!.pendingEmail)
    }

    @Test
    fun changeEmailRefusesAnUnchangedMalformedTakenAddressOrAWrongPassword() {
        Hosted.server.addUser("taken@profile.example", "secret123", "Taken")
        Hosted.login("sam@profile.example")
        val change = open<ChangeEmailFragment>(profile().emailButton)
        val invalid = activity.getString(R.string.errorInvalidEmail)
        // Both the unchanged current address and the truncated "sam@" are refused locally with the
        // same message and mark.
        for (address in listOf("sam@profile.example", "sam@")) {
            change.submit(R.id.finalize, R.id.new_email to address, R.id.password to "secret123")
            assertEquals(invalid, change.error())
            assertTrue(marked(change.newEmail))
        }
        // The password from the loop's last submit is kept. The taken address is refused by the
        // server, so the error has to be awaited.
        change.submit(R.id.finalize, R.id.new_email to "taken@profile.example")
        Hosted.waitUntil { change.error() == activity.getString(R.string.errorDuplicatedEmail) }
        assertTrue(marked(change.newEmail))
        change.submit(R.id.finalize, R.id.new_email to "sam.new@profile.example", R.id.password to "wrongpass1")
        Hosted.waitUntil { change.error() == activity.getString(R.string.errorInvalidUserPassword) }
        assertTrue(marked(change.password))
        assertTrue(change.isAdded)
        // pendingEmail may be null or empty; ifEmpty maps both to null, so either one passes.
        assertEquals(null, LoginManager.currentUser!!.pendingEmail?.ifEmpty { null })
    }

    @Test
    fun changePasswordSendsTheCurrentAndNewPassword() {
        Hosted.login("tom@profile.example")
        val change = open<PasswordChangeFragment>(profile().passwordButton)
        change.submit(R.id.finalize, R.id.current_password to "secret123", R.id.new_password to "newpass123",
            R.id.check_password to "newpass123")
        awaitToast(R.string.password_changed)
        Hosted.waitUntil { !change.isAdded }
        // Signing in with the new password proves the server applied the change.
        assertEquals(ApiCode.NO_ERROR, signIn("tom@profile.example", "newpass123"))
    }

    @Test
    fun changePasswordRefusesAMismatchOrAShortPasswordAndMarksAWrongCurrentOne() {
        Hosted.login("uma@profile.example")
        val change = open<PasswordChangeFragment>(profile().passwordButton)
        change.submit(R.id.finalize, R.id.current_password to "secret123", R.id.new_password to "newpass123",
            R.id.check_password to "newpass321")
        assertEquals(activity.getString(R.string.errorInvalidPasswordConfirmation), change.error())
        assertTrue(marked(change.newPassword) && marked(change.checkNewPassword))
        // The five-character password is refused locally. The current password stays secret123
        // from the first submit, and signing in with it shows nothing changed on the server.
        change.submit(R.id.finalize, R.id.new_password to "short", R.id.check_password to "short")
        assertEquals(activity.getString(R.string.errorInvalidPassword), change.error())
        assertTrue(marked(change.newPassword))
        assertEquals(ApiCode.NO_ERROR, signIn("uma@profile.example", "secret123"))

        // A wrong current password gets past the local checks; the server refuses it, and the
        // current-password field is marked.
        change.submit(R.id.finalize, R.id.current_password to "wrongpass1", R.id.new_password to "newpass123",
            R.id.check_password to "newpass123")
        Hosted.waitUntil { change.error() == activity.getString(R.string.errorInvalidUserPassword) }
        assertTrue(marked(change.currentPassword))
        assertEquals(ApiCode.NO_ERROR, signIn("uma@profile.example", "secret123"))
    }

    @Test
    fun deleteAccountNeedsThePasswordThenLogsOutAndFinishes() {
        Hosted.login("val@profile.example")
        val delete = open<DeleteAccountFragment>(profile().deleteButton)
        // The delete screen's button is delete_button rather than finalize.
        delete.submit(R.id.delete_button, R.id.password to "wrongpass1")
        Hosted.waitUntil { delete.error() == activity.getString(R.string.errorInvalidUserPassword) }
        assertTrue(LoginManager.isLoggedIn)

        delete.submit(R.id.delete_button, R.id.password to "secret123")
        awaitToast(R.string.account_deleted)
        // Deletion logs the user out and finishes the activity. Signing in afterwards returns
        // USER_NOT_FOUND, so the account is gone from the server.
        Hosted.waitUntil { activity.isFinishing }
        assertFalse(LoginManager.isLoggedIn)
        assertEquals(ApiCode.USER_NOT_FOUND, signIn("val@profile.example", "secret123"))
    }

    @Test
    fun personalDataIsPrefilledFromTheSavedUserAndSaved() {
        Hosted.login("wes@profile.example", name = "Wes")
        // Birth date and city 1 are saved first so the form has something to prefill. City 1 is
        // shown as São Paulo / SP, in Brasil.
        update { day = 2; month = 8; year = 1999; cityID = 1 }
        val profile = profile()
        val data = open<SignUpFragment2>(profile.personalDataButton)
        assertEquals("Wes", data.inputName.text.toString())
        // The form shows the date day first, 02/08/1999, while the user's birth is stored as
        // 1999-08-02T00:00:00.
        assertEquals("02/08/1999", data.inputDay.text.toString())
        assertEquals("Brasil", data.inputCountry.text.toString())
        assertEquals("São Paulo / SP", data.inputCity.text.toString())

        // Only the name and password are typed; every other field is submitted with its prefilled
        // value.
        data.submit(R.id.finalize, R.id.name to "Wes Lima", R.id.password to "secret123")
        awaitToast(R.string.success)
        Hosted.waitUntil { !data.isAdded && profile.userName.text == "Wes Lima" }
        assertEquals("Wes Lima", LoginManager.currentUser!!.name)
        assertEquals("1999-08-02T00:00:00", LoginManager.currentUser!!.birth)
    }

    @Test
    fun personalDataServerErrorsMarkTheirField() {
        Hosted.login("xia@profile.example")
        update { day = 2; month = 8; year = 1999; cityID = 1 }
        val data = open<SignUpFragment2>(profile().personalDataButton)
        // An em space passes the form's check (\s is ASCII there) but not the server's.
        data.submit(R.id.finalize, R.id.name to "\u2003", R.id.password to "secret123")
        Hosted.waitUntil { data.error() == activity.getString(R.string.errorInvalidName) }
        assertTrue(marked(data.inputName))
        data.submit(R.id.finalize, R.id.name to "Xia", R.id.password to "wrongpass1")
        Hosted.waitUntil { data.error() == activity.getString(R.string.errorInvalidUserPassword) }
        // After the refused updates the name is still Test User, the name Hosted.login gives when
        // none is passed.
        assertEquals("Test User", LoginManager.currentUser!!.name)
        // The form may be mended: its pickers take taps again.
        assertTrue(data.inputDay.isClickable && data.inputCountry.isClickable && data.inputCity.isClickable)
    }
}
