package xb

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import wb.ProviderCallback
import wb.ProviderSession

/**
 * A plain stand-in for the real Google sign-in service, which can't run here. It reports a
 * cancelled sign-in unless a test has handed it an id token through [nextToken] first.
 */
class GoogleSignIn(private val callback: ProviderCallback, @Suppress("UNUSED_PARAMETER") clientId: String) : ProviderSession {

    companion object {
        /** The id token the next [start] delivers. Each start takes it once and clears it. */
        var nextToken: String? = null
    }

    /** The result is posted to the main looper: like the real sign-in, it arrives after start returns. */
    @Suppress("UNUSED_PARAMETER")
    fun start(activity: Activity) {
        val token = nextToken
        nextToken = null
        Handler(Looper.getMainLooper()).post {
            if (token != null) callback.onGoogleToken(token) else callback.onCancel()
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent) {}

    override fun cancel() {}
}
