/*
 * Runs automatic sign-in for the activity it is given, registering itself as that activity's
 * lifecycle observer when constructed. On ON_CREATE it creates a Facebook CallbackManager. It also
 * starts a Facebook token tracker when the stored provider is Facebook. It begins Google One Tap
 * when native login is off, the profile flag is unset and remember-me is on. startSignIn builds
 * the client and request, requestSignIn launches the One Tap UI under code 11005, and the activity
 * hands that result back to handleCredentialResult. LoginManager's profile-complete flag works as
 * an in-flight guard: it is set before beginSignIn and cleared on failure or credential error.
 */
package com.fennenex.loginccid.Backend

import android.content.Intent
import android.content.IntentSender
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.fennenex.loginccid.Enums.AuthProviderType
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R.string as StringRes
import app.auth.LoginManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.facebook.AccessTokenTracker
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes

class OneTapSingIn(private val activity: AppCompatActivity) : LifecycleObserver {

    private val logTag = activity.javaClass.simpleName
    /**
     * Read only in the ON_CREATE handler, so changing it after that event has no effect.
     */
    var autoSignInEnabled = true

    /**
     * Both fields are assigned only by startSignIn. While either is null, requestSignIn returns at
     * once; while the client is null, handleCredentialResult does nothing.
     */
    var signInRequest: BeginSignInRequest? = null
    var signInClient: SignInClient? = null

    var callbackManager: CallbackManager? = null
    private var facebookTokenTracker: AccessTokenTracker? = null

    init {
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {

        // Facebook
        callbackManager = CallbackManager.Factory.create()


        if (autoSignInEnabled) {
            // The token tracker is used only when the last provider was Facebook. An existing
            // tracker is reused, and startTracking() runs only when isTracking is false.
            if (LoginManager.authProvider != null && LoginManager.authProvider == AuthProviderType.FACEBOOK) {
                if (facebookTokenTracker == null)
                    facebookTokenTracker = FacebookTokenTracker()
                else
                    if (!facebookTokenTracker!!.isTracking)
                        facebookTokenTracker!!.startTracking()
            }
            // Google Auto Login
            if (!AppConfig.getInstance().isNativeLogin()) {
                // For example, with native login off, the profile flag false and remember-me true,
                // One Tap starts. If the flag is true, nothing happens.
                if (autoSignInEnabled)
                    if (!LoginManager.isProfileComplete())
                        if (LoginManager.isRememberMe())
                            startSignIn()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun removeObserver() {
        // Detaches from the activity lifecycle once the activity is destroyed.
        activity.lifecycle.removeObserver(this)
    }

    internal class FacebookTokenTracker : AccessTokenTracker() {
        override fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?) {
            // Uses the current token rather than the parameters. After a logout the token is null,
            // and no login is attempted.
            val token = AccessToken.getCurrentAccessToken()
            if (token != null) {
                Log.d("Facebook Token: ", token.token)
                LoginManager.loginWithFacebookToken(token.token)
            }
        }
    }



    // Google SignIn
    fun startSignIn() {
        // If the profile flag is already set, nothing is built and the client stays null.
        if (!LoginManager.isProfileComplete()) {
            signInClient = Identity.getSignInClient(activity)
            signInRequest = BeginSignInRequest.builder()
                    .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                            .setSupported(true)
                            .setServerClientId(LoginManager.googleID)
                            .setFilterByAuthorizedAccounts(true)
                            .build())
                    .build()
            requestSignIn()
        }
    }

    fun handleCredentialResult(data: Intent) {
        if (signInClient != null) {
            // A cancelled read turns off remember-me and clears flags, so auto sign-in does not retry.
            // Any other failure shows a toast and resets the profile flag.
            try {
                val credential = signInClient!!.getSignInCredentialFromIntent(data)
                val idToken = credential.googleIdToken
                // A credential without a Google ID token is ignored, and the profile flag stays
                // set.
                if (idToken != null) {
                    LoginManager.loginWithGoogleToken(idToken)
                }
            } catch (e: ApiException) {
                when (e.statusCode) {
                    CommonStatusCodes.CANCELED -> {
                        Log.e(logTag, "Credential Read: CANCELED")
                        LoginManager.rememberMe = false
                        LoginManager.clearFlags()
                    }

                    else -> {
                        // Every status other than CANCELED takes this branch, under the same log
                        // text.
                        Log.e(logTag, "Credential Read: NETWORK_ERROR")
                        showCredentialError()
                    }
                }
            }

        }
    }

    fun requestSignIn() {
        if (signInClient == null || signInRequest == null) return

        if (!LoginManager.isProfileComplete()) {
            // The flag is set before the asynchronous call so a second call cannot start another
            // request. The failure listener clears it again.
            LoginManager.setProfileComplete(true)
            signInClient!!.beginSignIn(signInRequest!!)
                    .addOnSuccessListener { result ->
                        try {
                            val intentSender = result.pendingIntent.intentSender
                            // 11005 must match the code LoginCCIDActivity.onActivityResult checks.
                            // If sending fails, only a log line is written and the flag stays set.
                            activity.startIntentSenderForResult(intentSender, 11005, null, 0, 0, 0, null)
                        } catch (e: IntentSender.SendIntentException) {
                            Log.e(logTag, "Couldn't start One Tap UI: " + e.localizedMessage)
                        }
                    }
                    .addOnFailureListener { e ->
                        // No saved credentials found
                        Log.e(logTag, "No saved credentials: " + e.localizedMessage)
                        LoginManager.setProfileComplete(false)
                    }
        }
    }

    private fun showCredentialError() {
        val msg = activity.resources.getString(StringRes.credentialError)
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        // Clearing the flag lets a later startSignIn run again.
        LoginManager.setProfileComplete(false)
    }


}
