/*
 * Robolectric checks of small rules: the session store returns null for stored values it cannot
 * read back, unknown server codes fall back to INTERNAL_ERROR, image addresses are normalised, the
 * password pattern is applied, and a login against an unreachable server fails. Every test starts
 * from Hosted.reset().
 */
package app.auth

import android.preference.PreferenceManager
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.API.GraphQLAPI
import host.Hosted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Before
    fun setUp() = Hosted.reset()

    @Test
    fun storedValuesThatDoNotReadBackGiveNull() {
        // Raw preferences are written under the keys the session store reads: a token it cannot
        // decode, a token_type of 9 that no provider maps to, and user data with a blank id.
        // commit() is synchronous, so the reads below see these values.
        PreferenceManager.getDefaultSharedPreferences(AppConfig.getInstance().context).edit()
            .putString("token", "bm90IGEgY2lwaGVy").putBoolean("charset_iso", true)
            .putInt("token_type", 9).putString("user_data", "{\"id\":\"  \",\"name\":\"Blank\"}").commit()
        assertNull(LoginManager.sessionStore.getToken())
        assertNull(LoginManager.sessionStore.getProvider())
        assertNull(LoginManager.sessionStore.getUserData())
        // A tab and ~ count as printable, but a newline does not.
        assertTrue(LoginManager.sessionStore.isPrintableAscii("Bearer\tx~"))
        assertFalse(LoginManager.sessionStore.isPrintableAscii("line\n"))
    }

    @Test
    fun serverCodesAndAddressesAreRead() {
        assertEquals(ApiCode.DUPLICATED_EMAIL, ApiCode.getApiCodeByString("DUPLICATED_EMAIL"))
        // An unknown code maps to INTERNAL_ERROR rather than throwing.
        assertEquals(ApiCode.INTERNAL_ERROR, ApiCode.getApiCodeByString("A_NEW_CODE"))
        // A protocol-relative address gets https: in front, and a root-relative path stays as it
        // is.
        assertEquals("https://img.example/a.jpg", GraphQLAPI.verifyUrl("//img.example/a.jpg"))
        assertEquals("/a.jpg", GraphQLAPI.verifyUrl("/a.jpg"))
    }

    @Test
    fun passwordsNeedEightCharactersWithoutSpaces() {
        val rule = Validator.getInstance().getPattern(Validator.InputType.PASSWORD)
        // Eight characters pass; a space, or only seven characters, fails.
        assertTrue(rule.matcher("abcd1234").matches())
        assertFalse(rule.matcher("abcd 1234").matches())
        assertFalse(rule.matcher("abc1234").matches())
    }

    @Test
    fun anUnreachableServerEndsTheLoginWithInternalError() {
        // When nothing answers at this address, the callback arrives asynchronously with
        // INTERNAL_ERROR and no session is kept.
        AppConfig.getInstance().serverUrl = "http://127.0.0.1:1"
        var code: ApiCode? = null
        LoginManager.loginWithEmail("kim@example.com", "secret123", object : LoginManager.LoginCallback {
            override fun onRequestResult(code2: ApiCode, data: Any?) { code = code2 }
        })
        Hosted.waitUntil { code != null }
        assertEquals(ApiCode.INTERNAL_ERROR, code)
        assertFalse(LoginManager.isLoggedIn)
    }
}
