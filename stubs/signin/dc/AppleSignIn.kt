package dc

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager

/**
 * A plain stand-in for the real Sign in with Apple service, which can't run here. It reports a
 * cancelled sign-in unless a test has handed it an id token through [nextToken] first.
 */
class AppleSignIn {

    companion object {
        /** The id token the next [show] delivers. Each show takes it once and clears it. */
        var nextToken: String? = null
    }

    /**
     * The result is posted to the main looper: like the real sign-in, it arrives after show returns.
     * A delivered token comes with an empty authorization code.
     */
    @Suppress("UNUSED_PARAMETER")
    fun show(fragmentManager: FragmentManager, callback: SignInCallback) {
        val token = nextToken
        nextToken = null
        Handler(Looper.getMainLooper()).post {
            if (token != null) callback.onAppleToken("", token) else callback.onCancel()
        }
    }
}
