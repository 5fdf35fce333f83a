package wb

import android.content.Intent

/**
 * A sign-in in progress: it takes the activity results meant for it and can be given up.
 */
interface ProviderSession {
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent)

    fun cancel()
}
