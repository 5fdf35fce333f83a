package com.fennenex.loginccid.Backend

import android.content.Intent
import android.content.IntentSender
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.fennenex.loginccid.Enums.AuthProviderType
import config.AppConfig
import config.StringRes
import app.auth.LoginManager
import g.b_2
import l7.c_2
import l7.d_2
import p3.i_2

/**
 * Lifecycle observer registered in init and removed at ON_DESTROY. It drives Facebook token login
 * and Google One Tap sign-in.
 */
class OneTapSingIn(private val activity: b_2) : LifecycleObserver {

    private val logTag = activity.javaClass.simpleName
    var autoSignInEnabled = true

    var signInRequest: l7.a_2? = null
    var signInClient: d_2? = null

    var callbackManager: p3.n_2? = null
    private var facebookTokenTracker: i_2? = null

    init {
        activity.a().a(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {

        // Facebook
        callbackManager = p3.n_2.a_2.a()


        if (autoSignInEnabled) {
            // The token tracker is used only when the last provider was Facebook. An existing
            // tracker is reused, and e() runs only when c() is false.
            if (LoginManager.provider2 != null && LoginManager.provider2 == AuthProviderType.FACEBOOK) {
                if (facebookTokenTracker == null)
                    facebookTokenTracker = FacebookTokenTracker()
                else
                    if (!facebookTokenTracker!!.c())
                        facebookTokenTracker!!.e()
            }
            // Google Auto Login
            if (!AppConfig.holder.get().isNativeLogin()) {
                // Google auto sign-in needs non-native login, an incomplete profile and
                // remember-me.
                if (autoSignInEnabled)
                    if (!LoginManager.isProfileComplete())
                        if (LoginManager.isRememberMe())
                            startSignIn()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun removeObserver() {
        activity.a().c(this)
    }

    internal class FacebookTokenTracker : i_2() {
        override fun d(oldAccessToken: p3.a_2?, currentAccessToken: p3.a_2?) {
            // Ignores both parameters and reads the current token. A null token means no login.
            val token = p3.a_2.z.e()
            if (token != null) {
                Log.d("Facebook Token: ", token.n())
                LoginManager.loginWithFacebookToken(token.n())
            }
        }
    }



    // Google SignIn
    fun startSignIn() {
        if (!LoginManager.isProfileComplete()) {
            signInClient = c_2.a(activity)
            signInRequest = l7.a_2.p()
                    .c(l7.a_2.b_2.p()
                            .d(true)
                            .c(LoginManager.getGoogleClientId())
                            .b(true)
                            .a())
                    .a()
            requestSignIn()
        }
    }

    fun handleCredentialResult(data: Intent) {
        if (signInClient != null) {
            // Status 16 turns off remember-me and clears flags, so auto sign-in does not retry.
            // Any other failure shows a toast and resets the profile flag.
            try {
                val credential = signInClient!!.b(data)
                val idToken = credential.u()
                if (idToken != null) {
                    LoginManager.loginWithGoogleToken(idToken)
                }
            } catch (e: s7.b_2) {
                when (e.b()) {
                    // CANCELED
                    16 -> {
                        Log.e(logTag, "Credential Read: CANCELED")
                        LoginManager.setRememberMe2(false)
                        LoginManager.clearFlags()
                    }

                    else -> {
                        Log.e(logTag, "Credential Read: NETWORK_ERROR")
                        showCredentialError()
                    }
                }
            }

        }
    }

    fun requestSignIn() {
        // Both values must first be built by startSignIn.
        if (signInClient == null || signInRequest == null) return

        if (!LoginManager.isProfileComplete()) {
            // Set before the request so a second call returns early. The failure callback and
            // showCredentialError reset it to allow a retry.
            LoginManager.setProfileComplete(true)
            signInClient!!.c(signInRequest!!)
                    .g { result ->
                        try {
                            val intentSender = result.p().intentSender
                            // 11005 must match the code checked in
                            // LoginCCIDActivity.onActivityResult.
                            activity.startIntentSenderForResult(intentSender, 11005, null, 0, 0, 0, null)
                        } catch (e: IntentSender.SendIntentException) {
                            Log.e(logTag, "Couldn't start One Tap UI: " + e.localizedMessage)
                        }
                    }
                    .e { e ->
                        // No saved credentials found
                        Log.e(logTag, "No saved credentials: " + e.localizedMessage)
                        LoginManager.setProfileComplete(false)
                    }
        }
    }

    private fun showCredentialError() {
        val msg = activity.resources.getString(StringRes.credentialError)
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        LoginManager.setProfileComplete(false)
    }


}
