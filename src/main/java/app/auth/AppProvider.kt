package app.auth

import app.input.SocialProvider

/**
 * The host apps, each with the Facebook provider its social logins are sent with.
 */
enum class AppProvider(val provider: SocialProvider) {
    DEFAULT(SocialProvider.FACEBOOK),
    CIFRACLUB(SocialProvider.FACEBOOK_CIFRACLUB)
}
