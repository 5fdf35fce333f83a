package dc

/**
 * A plain stand-in for the real Sign in with Apple service's configuration, which can't be used
 * here. The stand-in AppleSignIn needs none of it, so the builder takes the settings and keeps
 * nothing.
 */
@Suppress("UNUSED_PARAMETER")
class AppleConfiguration private constructor() {

    enum class NameScope { ALL }

    enum class EmailScope { ALL }

    class Builder {
        fun clientId(clientId: String) = this

        fun redirectId(redirectId: String) = this

        fun nameScope(nameScope: NameScope) = this

        fun emailScope(emailScope: EmailScope) = this

        fun build() = AppleConfiguration()
    }
}
