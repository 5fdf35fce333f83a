/*
 * Drives the sign-up form from both entry points: the login screen's link, and a native launch
 * with CcidNavigation.REGISTER_EMAIL. The tests go through local validation, the city search, a
 * duplicated e-mail and a picture upload, and success ends with the activity finishing and the new
 * session stored. SignUpHelp holds what these tests share with the picker and picture tests:
 * opening the form, filling every field except country and city, reading a picker's laid-out rows,
 * the field-mark check, and writing a small JPEG.
 */
package account

import account.SignUpHelp.fill
import account.SignUpHelp.jpeg
import account.SignUpHelp.marked
import account.SignUpHelp.openSignUp
import account.SignUpHelp.rows
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.LoginManager
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.R
import host.Hosted
import navigation.CcidNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @Before
    fun setUp() {
        Hosted.reset()
    }

    @Test
    fun signUpFromTheLoginLinkCreatesTheAccountLogsInAndCloses() {
        val (activity, form) = openSignUp()
        // The finalize button stays disabled until the terms box is checked.
        assertFalse(form.finalizeButton.isEnabled)
        form.termsCheckBox.isChecked = true
        assertTrue(form.finalizeButton.isEnabled)
        fill(form, "nia@example.com")

        form.inputCity.performClick()
        Hosted.idle()
        val search = activity.supportFragmentManager.fragments.filterIsInstance<CitySearchFragment>().single()
        Hosted.waitUntil { search.recyclerView.adapter!!.itemCount == 10 }
        search.topBar.searchBar.setText("camp")
        Hosted.waitUntil { rows(search.recyclerView) == listOf("Campinas / SP") }
        // The filtered search leaves a single row; tapping it closes the search and puts its text
        // in the city field.
        search.recyclerView.getChildAt(0).performClick()
        Hosted.idle()
        assertEquals("Campinas / SP", form.inputCity.text.toString())

        form.finalizeButton.performClick()
        Hosted.waitUntil { activity.isFinishing }
        assertEquals(activity.getString(R.string.sign_up_success), ShadowToast.getTextOfLatestToast())
        assertEquals(LoginManager.accessToken, LoginManager.sessionStore.getToken())
        val user = LoginManager.sessionStore.getUserData()!!
        // The birth date comes from the picked date, 1990 with month index 2, that is March 5. The
        // country is Brasil although none was picked. The avatar URL is empty because no image was
        // chosen.
        assertEquals(listOf("Nia Lima", "nia@example.com", "1990-03-05T00:00:00", "Brasil", "Campinas", ""),
            listOf(user.name, user.email, user.birth, user.countryName, user.cityName, user.avatarURL))
    }

    @Test
    fun validateFormMarksEveryBadFieldAndShowsTheLastError() {
        val (activity, form) = openSignUp(CcidNavigation.REGISTER_EMAIL)
        form.termsCheckBox.isChecked = true
        form.inputEmail.setText("not-an-email")
        form.inputPassword.setText("secret123")
        form.inputCheckPassword.setText("secret124")
        form.finalizeButton.performClick()
        Hosted.idle()
        // All seven fields must be marked after one click, with errorInvalidCity as the message
        // shown. Each field's id is passed as the assertion message so a failure names the field.
        with(form) { listOf(inputDay, inputName, inputLastName, inputEmail, inputPassword, inputCheckPassword, inputCity) }
            .forEach { assertTrue(it.id.toString(), marked(it)) }
        assertEquals(activity.getString(R.string.errorInvalidCity), form.errorText.text)

        // The placeholder is no country; away from the default country no city is asked for.
        form.inputCountry.text = activity.getString(R.string.select_country)
        // With the city check gone, the last error left is the password confirmation mismatch.
        form.finalizeButton.performClick()
        Hosted.idle()
        assertTrue(marked(form.inputCountry))
        assertEquals(activity.getString(R.string.errorInvalidPasswordConfirmation), form.errorText.text)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aTakenEmailMarksTheEmailField() {
        Hosted.server.addUser("ola@example.com", "secret123", "Ola")
        val (activity, form) = openSignUp(CcidNavigation.REGISTER_EMAIL)
        form.termsCheckBox.isChecked = true
        fill(form, "ola@example.com")
        // onOptionChosen is called directly with city 1 to skip the search screen.
        form.onOptionChosen(CityData(1, "São Paulo"))
        form.finalizeButton.performClick()

        Hosted.waitUntil { form.errorText.text == activity.getString(R.string.errorDuplicatedEmail) }
        assertTrue(marked(form.inputEmail))
        assertFalse(LoginManager.isLoggedIn)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPickedImageIsSentWithTheSignUp() {
        val (activity, form) = openSignUp(CcidNavigation.REGISTER_EMAIL)
        form.termsCheckBox.isChecked = true
        fill(form, "pam@example.com")
        form.onOptionChosen(CityData(1, "São Paulo"))
        // loadUserImage takes the file directly, bypassing the pick and crop activities.
        form.loadUserImage(jpeg("picked"))
        form.finalizeButton.performClick()

        Hosted.waitUntil { activity.isFinishing }
        // The form was opened natively, so finishing reports 5666.
        assertEquals(5666, shadowOf(activity).resultCode)
        assertTrue(LoginManager.currentUser!!.avatarURL.startsWith(Hosted.server.origin() + "/images/"))
    }
}

/** What the sign-up, picker, Facebook and picture tests share. */
internal object SignUpHelp {
    /** Opens the sign-up form: from the login screen's link, or as the host's navigation asks. */
    fun openSignUp(navigation: CcidNavigation? = null): Pair<LoginCCIDActivity, SignUpFragment> {
        // nativeLogin is true only when a navigation is given; the block then adds that navigation
        // to the launch intent under ccid_navigation.
        val activity = Hosted.launch(nativeLogin = navigation != null) { intent ->
            navigation?.let { intent.putExtra("ccid_navigation", it) }
        }
        // Without a navigation the activity opens on the login screen, so its sign-up link is
        // clicked.
        if (navigation == null) {
            activity.findViewById<View>(R.id.signup).performClick()
            Hosted.idle()
        }
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().single()
    }

    /** Everything but the country and city, the birth date through its picker dialog. */
    fun fill(form: SignUpFragment, email: String) {
        form.inputName.setText("Nia")
        form.inputLastName.setText("Lima")
        form.inputEmail.setText(email)
        form.inputPassword.setText("secret123")
        form.inputCheckPassword.setText("secret123")
        // Tapping the date field opens a DatePickerDialog. updateDate takes a zero-based month, so
        // 1990, 2, 5 is March 5, 1990.
        form.inputDay.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(1990, 2, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        Hosted.idle()
    }

    /** The texts of a picker's rows once laid out. */
    fun rows(list: RecyclerView): List<String> {
        // The main looper is advanced 20 ms so the RecyclerView lays out its rows. Only laid-out
        // children are read, not the whole adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Every row is cast to TextView, so a row of any other view type makes the cast fail.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    fun marked(field: TextView) = field.background.state.contains(R.attr.state_disabled_activated)

    /** A picture file, as the picker or the cropper leaves one. */
    fun jpeg(name: String): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.jpg")
        file.outputStream().use {
            // The picture is a 320 by 320 solid red bitmap compressed to JPEG at quality 90,
            // written to the app's cache directory under the given name.
            Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // A file: URI is returned, the form the picker and cropper results carry in these tests.
        return Uri.fromFile(file)
    }
}
