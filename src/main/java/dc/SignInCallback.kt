package dc

/**
 * Receives the outcome of a Sign in with Apple.
 */
interface SignInCallback {
    fun onAppleToken(authorizationCode: String, idToken: String)

    fun onError(error: Throwable)

    fun onCancel()
}
