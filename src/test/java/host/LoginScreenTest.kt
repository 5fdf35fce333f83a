package host

import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.R
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @Before
    fun setUp() = Hosted.reset()

    @Test
    fun hostStartsTheLoginScreen() {
        val activity = Hosted.launch()
        assertNotNull(activity.findViewById<CustomInputText>(R.id.email_edit_text))
        assertNotNull(activity.findViewById<CustomInputText>(R.id.password_edit_text))
        assertNotNull(activity.findViewById<CustomLoadButton>(R.id.enter_default))
    }
}
