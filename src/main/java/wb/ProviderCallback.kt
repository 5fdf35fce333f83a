package wb

/**
 * Receives the outcome of a Google sign-in started through a [ProviderSession].
 */
interface ProviderCallback {
    /** The provider's id token, once the user has signed in. */
    fun onGoogleToken(token: String?)

    fun onError(error: Throwable)

    fun onCancel()
}
