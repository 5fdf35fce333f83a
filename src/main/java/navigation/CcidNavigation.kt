package navigation

/**
 * Screen the host asks LoginCCIDActivity to open, passed as the "ccid_navigation" extra.
 */
enum class CcidNavigation {
    REGISTER_EMAIL
}
