package tracking

import android.content.Context

/**
 * The host's analytics receiver: gets every "ccid_..." event and screen name.
 */
interface AuthEventListener {
    fun onEvent(context: Context, event: String)

    fun onScreen(context: Context, screen: String)
}
