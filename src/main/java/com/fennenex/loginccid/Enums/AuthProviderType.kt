package com.fennenex.loginccid.Enums

/**
 * How the user signed in. Stored by ordinal, so the order must not change.
 */
enum class AuthProviderType {
    CCID,
    FACEBOOK,
    GOOGLE,
    APPLE;

    companion object {
        /** The type with this ordinal, or null for an unknown one. */
        fun fromOrdinal(ordinal: Int): AuthProviderType? = values().getOrNull(ordinal)
    }
}
