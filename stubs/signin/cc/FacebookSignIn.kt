package cc

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.facebook.AccessToken
import wb.ProviderSession

/**
 * A plain stand-in for the real Facebook sign-in service, which can't run here. It reports a
 * cancelled sign-in (a null token) unless a test has handed it a token through [nextToken] first.
 */
class FacebookSignIn(private val callback: Callback) : ProviderSession {

    interface Callback {
        fun onFacebookToken(facebookToken: AccessToken?)
    }

    companion object {
        /** The token the next [start] delivers. Each start takes it once and clears it. */
        var nextToken: AccessToken? = null
    }

    /** The result is posted to the main looper: like the real sign-in, it arrives after start returns. */
    @Suppress("UNUSED_PARAMETER")
    fun start(activity: Activity) {
        val token = nextToken
        nextToken = null
        Handler(Looper.getMainLooper()).post { callback.onFacebookToken(token) }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent) {}

    override fun cancel() {}
}
