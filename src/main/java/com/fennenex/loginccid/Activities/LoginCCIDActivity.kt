/*
 * Hosts the login screens: start() opens this activity for a result with an optional navigation
 * extra, onCreate chooses the first fragment from the native-login setting and that extra, and
 * finish() always sets a result code based on the same setting. The activity registers with
 * LoginManager in onCreate, unregisters in onDestroy, and closes itself after a successful login.
 * When remember-me is set it creates a OneTapSingIn helper, which observes this activity's
 * lifecycle. onActivityResult sends request code 11005 to that helper and every other result to
 * LoginManager. Touches outside a focused CustomInputText clear its focus.
 */
package com.fennenex.loginccid.Activities

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import callback.AccountCallback
import com.fennenex.loginccid.Backend.OneTapSingIn
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.Enums.AuthProviderType
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutRes
import app.auth.LoginManager
import account.LoginFragment2
import account.ProfileFragment
import account.SignUpFragment
import account.StatusBarFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import navigation.CcidNavigation

class LoginCCIDActivity : AppCompatActivity(), AccountCallback {


    companion object {
        fun start(context: Activity, navigation: CcidNavigation?) {
            val intent = Intent(context, LoginCCIDActivity::class.java)
            navigation?.let {
                intent.putExtra("ccid_navigation", it)
            }
            // The caller receives the outcome in its own onActivityResult under request code 6777,
            // with the result code that finish() sets.
            context.startActivityForResult(intent, 6777)
        }

    }


    override fun navigateBack() = super.navigateBack()

    override fun onLoginSuccess(userData: UserData, loginMethod: AuthProviderType) {
        super.onLoginSuccess(userData, loginMethod)
        // finish() sets the 5666 or 5777 result before closing, so the caller is notified of the
        // login here.
        finish()
    }

    override fun onLoginCancelled() = super.onLoginCancelled()

    override fun onUserDataReceived(data: UserData) = super.onUserDataReceived(data)


    /**
     * Created once in onCreate, then reused both as the native-login start fragment and as the
     * target of forwarded permission results.
     */
    var profileFragment: ProfileFragment ? = null
    /**
     * Non-null only when remember-me was set at onCreate. When it is null, a 11005 result reaches
     * nothing.
     */
    var oneTapSingIn: OneTapSingIn? = null


    @TargetApi(Build.VERSION_CODES.O)
    fun disableAutofill() {
        window.run {
            // Excludes the whole window, children included, from autofill. This API exists from
            // Android O on, so onCreate checks the SDK level first.
            decorView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only the start of a touch is checked. For example, a tap at raw (10, 900) outside a
        // field whose visible rect is (0,200)-(1080,320) clears that field's focus. The event is
        // always passed on afterwards.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is CustomInputText) {
                val r = Rect()
                v.getGlobalVisibleRect(r)
                if (!r.contains(event.rawX.toInt(), event.rawY.toInt()))
                    v.clearFocus()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.loginCcidLayout)

        // The safe cast yields null when the extra is missing or has another type, and null takes
        // the profile branch below.
        val navigation = intent.extras?.get("ccid_navigation") as? CcidNavigation

        if (profileFragment == null) {
            profileFragment = ProfileFragment()
        }


        if (LoginManager.isRememberMe()) {
            oneTapSingIn =
                    OneTapSingIn(
                        this
                    )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (AppConfig.getInstance().isAutofillDisabled()) {
                disableAutofill()
            }
        }

        // Paired with removeListener in onDestroy, so the activity stops receiving callbacks once
        // it is destroyed.
        LoginManager.addListener(this)

        // Put the start fragment in the container

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)


        // Each branch must both add its fragment to the transaction and yield it, since show() below
        // receives the result.
        val fragment = if (AppConfig.getInstance().isNativeLogin()) {
            // REGISTER_EMAIL opens sign-up. Any other value, null included, opens the shared
            // profile fragment.
            when (navigation) {
                CcidNavigation.REGISTER_EMAIL -> SignUpFragment().apply {
                    transaction.add(IdRes.fragment_container, this)
                }
                else -> {
                    transaction.add(IdRes.fragment_container, profileFragment!!)
                    profileFragment!!
                }
            }

        } else {
            // Built by reflection, so the configured class needs a public no-argument constructor.
            // The tag added below is what onRequestPermissionsResult searches for later.
            val loginFragment2 = AppConfig.getInstance().getLoginFragmentClass().newInstance()
            transaction.add(IdRes.fragment_container, loginFragment2, LoginFragment2.TAG)
            loginFragment2
        }

        with(transaction){
            show(fragment)
            commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with null data is dropped entirely and is not passed to LoginManager either.
        if (data != null)
            // 11005 is the request code OneTapSingIn passes to startIntentSenderForResult.
            if (requestCode == 11005) {
                oneTapSingIn?.handleCredentialResult(data)
            } else {
                LoginManager.onActivityResult(requestCode, resultCode, data)
            }
    }


    override fun onDestroy() {
        LoginManager.removeListener(this)
        super.onDestroy()
    }

    override fun onBackPressed() {

        val fragment =
            supportFragmentManager.findFragmentById(IdRes.fragment_container)
       // A StatusBarFragment handles its own back stack and may finish the activity itself. Any
       // other fragment gets the default back behaviour.
       if(fragment is StatusBarFragment){
           fragment.popBackStackOrFinish()
       }else{
           super.onBackPressed()
       }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (AppConfig.getInstance().isNativeLogin()) {
            // Forwarded only to the current login fragment, and only when isAdded holds. A null
            // result skips onRequestPermissionsResult.
            profileFragment?.takeIf { it.isAdded }
        } else {
            supportFragmentManager.findFragmentByTag(LoginFragment2.TAG)?.takeIf { it.isAdded }
        }?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun finish() {
        // The code is set on every finish, back and cancel included, so it tells the caller the
        // login mode and not whether login succeeded.
        val resultCode = if (AppConfig.getInstance().isNativeLogin()) {
            5666
        } else {
            5777
        }

        setResult(resultCode)

        super.finish()
    }
}
