/*
 * Turns auth actions and screen views into prefixed strings and hands them to each registered
 * AuthEventListener along with the app Context. dispatch builds "ccid_<action>" or
 * "ccid_<action>_<extra>" for onEvent, while broadcastScreen builds "ccid_<screen>" for onScreen.
 * The named helpers only pick a fixed action, provider or screen constant and call one of these
 * two. Both drop the message silently when AppConfig has no context, and listeners are called in
 * list order.
 */
package app.auth

import android.content.Context
import com.fennenex.loginccid.AppConfig
import tracking.AuthEventListener

object AuthNotifier {

    /** Prefix used in the action value for all auth-related messages. */
    const val PREFIX = "ccid"

    /** Separator used to join the prefix, action, and optional extra (`<PREFIX>_<ACTION>[_<extra>]`). */
    const val SEPARATOR = "_"

    /** Actions reported through [dispatch]. */
    const val ACTION_SIGNUP = "signup"

    const val ACTION_LOGIN = "login"

    const val ACTION_GET_USER_DATA = "get_user_data"

    const val ACTION_UPDATE_USER_DATA = "update_user_data"

    const val ACTION_CHANGE_USER_IMAGES = "change_user_images"

    const val ACTION_CHANGE_PASSWORD = "change_password"

    const val ACTION_REMOVE_ACCOUNT = "remove_account"

    const val ACTION_SEND_EMAIL_CONFIRMATION = "send_email_confirmation"

    const val ACTION_CANCEL_EMAIL_CONFIRMATION = "cancel_email_confirmation"

    const val ACTION_FACEBOOK_DATA = "facebook_data"

    /** Login providers passed as the extra of [ACTION_LOGIN]. */
    const val PROVIDER_FACEBOOK = "facebook"

    const val PROVIDER_GOOGLE = "google"

    const val PROVIDER_EMAIL = "email"

    const val PROVIDER_SMARTLOCK = "smartlock"

    const val PROVIDER_SMART_ACCOUNT = "smart_account"

    /** Receivers of every dispatched event and screen. */
    var listeners: ArrayList<AuthEventListener> = ArrayList()

    const val PROVIDER_APPLE = "apple"

    const val STATUS_SUCCESS = "success"

    const val STATUS_ERROR = "error"

    const val USER_IMAGE_SUFFIX = "-user_image-"

    const val COVER_IMAGE_SUFFIX = "-cover_image-"

    /** Screen names reported through [broadcastScreen]. */
    const val SCREEN_SIGNUP = "Signup"

    const val SCREEN_PROFILE = "Profile"

    const val SCREEN_PERSONAL = "Personal"

    const val SCREEN_LOGIN = "Login"

    const val SCREEN_DELETE_ACCOUNT = "Delete_account"

    const val SCREEN_CREATE_PASSWORD = "Create_password"

    const val SCREEN_CHANGE_ACCOUNT = "Change_account"

    const val SCREEN_CHANGE_EMAIL = "Change_email"

    const val SCREEN_REGISTER_EMAIL = "Register_email"

    /**
     * For example loginWithGoogle gives "ccid_login_google" and changePassword gives
     * "ccid_change_password"; an empty extra still adds the separator, leaving a trailing
     * underscore such as "ccid_signup_".
     */
    fun dispatch(action: String, extra: String?) {
        val value = if (extra != null) "$PREFIX$SEPARATOR$action$SEPARATOR$extra" else "$PREFIX$SEPARATOR$action"
        // With no context nothing is sent, and the event is not kept for later. A listener must
        // not add to or remove from listeners inside onEvent, since changing an ArrayList while
        // iterating it throws ConcurrentModificationException.
        val c: Context = AppConfig.getInstance().getContext() ?: return
        for (listener in listeners) {
            listener.onEvent(c, value)
        }
    }

    /**
     * Screens take no extra, so openChangeEmail sends "ccid_Change_email", keeping the capitalised
     * screen name as it is.
     */
    fun broadcastScreen(screen: String) {
        val c: Context = AppConfig.getInstance().getContext() ?: return
        for (listener in listeners) {
            listener.onScreen(c, "$PREFIX$SEPARATOR$screen")
        }
    }

    /**
     * The string is appended unchanged as the extra, so "a" becomes "ccid_change_user_images_a".
     */
    fun changeUserImages(logImagesString: String) {
        dispatch(ACTION_CHANGE_USER_IMAGES, logImagesString)
    }

    fun changePassword() {
        dispatch(ACTION_CHANGE_PASSWORD, null);
    }

    fun cancelEmailConfirmation() {
        dispatch(ACTION_CANCEL_EMAIL_CONFIRMATION, null)
    }


    fun sendEmailConfirmation() {
        dispatch(ACTION_SEND_EMAIL_CONFIRMATION, null);
    }

    fun sendFacebookData() {
        dispatch(ACTION_FACEBOOK_DATA, null)
    }

    fun getUserData() {
        dispatch(ACTION_GET_USER_DATA, null)
    }

    /**
     * Each login helper sends the login action with its provider as the extra, so this one sends
     * "ccid_login_smartlock".
     */
    fun loginWithSmartlock() {
        dispatch(ACTION_LOGIN, PROVIDER_SMARTLOCK)
    }

    fun loginWithApple() {
        dispatch(ACTION_LOGIN, PROVIDER_APPLE)
    }

    fun loginWithEmail() {
        dispatch(ACTION_LOGIN, PROVIDER_EMAIL)
    }

    fun loginWithFacebook() {
        dispatch(ACTION_LOGIN, PROVIDER_FACEBOOK)
    }

    fun loginWithGoogle() {
        dispatch(ACTION_LOGIN, PROVIDER_GOOGLE)
    }

    fun removeAccount() {
        dispatch(ACTION_REMOVE_ACCOUNT, null);
    }

    fun signup(logImagesString: String) {
        dispatch(ACTION_SIGNUP, logImagesString)
    }

    fun updateUserData() {
        dispatch(ACTION_UPDATE_USER_DATA, null)
    }

    fun openProfile() {
        broadcastScreen(SCREEN_PROFILE)
    }

    fun openPersonal() {
        broadcastScreen(SCREEN_PERSONAL)
    }

    fun openSignup() {
        broadcastScreen(SCREEN_SIGNUP)
    }

    fun openLogin() {
        broadcastScreen(SCREEN_LOGIN)
    }

    fun openRegisterEmail() {
        broadcastScreen(SCREEN_REGISTER_EMAIL)
    }

    fun openChangeAccount() {
        broadcastScreen(SCREEN_CHANGE_ACCOUNT)
    }

    fun openCreatePassword() {
        broadcastScreen(SCREEN_CREATE_PASSWORD)
    }

    fun openDeleteAccount() {
        broadcastScreen(SCREEN_DELETE_ACCOUNT)
    }

    fun openChangeEmail() {
        broadcastScreen(SCREEN_CHANGE_EMAIL)
    }

    fun getCoverImageSuffix(): String { return COVER_IMAGE_SUFFIX }

    fun getUserImageSuffix(): String { return USER_IMAGE_SUFFIX }
}
