/*
 * Shows the account's current email and lets the user submit a new one together with the password.
 * onCreateView binds the views, colours them from AppConfig.instance.iconSpec and wires the top
 * bar, back key and save button. Pressing save checks isActivityReady, then isEmailChangeValid,
 * then sends a SignUpData carrying only email and password through UserAuthNetwork.updateUserData.
 * The ApiCode result is handled on the UI thread: success shows a toast and leaves the screen, and
 * failure shows a message in errorText with the matching field marked invalid.
 */
package account

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.auth.AuthNotifier
import app.auth.BackgroundFactory
import app.auth.PasswordVisibilityToggle
import app.auth.UserAuthNetwork
import app.auth.Validator
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R.dimen as DimenRes
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutRes
import com.fennenex.loginccid.R.string as StringRes

/**
 * Fragment to let the user change the email of the user's account.
 *
 */
class ChangeEmailFragment : StatusBarFragment()
{
    /**
     * All view fields are lateinit and set only in onCreateView, so isEmailChangeValid and the
     * click handlers must not run before the view exists or they throw
     * UninitializedPropertyAccessException.
     */
    lateinit var topBar: CustomTopBar
    lateinit var password: CustomInputText
    lateinit var newEmail: CustomInputText
    lateinit var currentEmail: TextView
    lateinit var errorText: TextView
    lateinit var saveButton: CustomLoadButton


    /**
     * OnCreateView method of the fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Inflate layout and get UI references
        val view = inflater.inflate(LayoutRes.fragment_change_email, container, false)

        val cornerRadius = resources.getDimensionPixelSize(DimenRes.button_corner_radius).toFloat()
        // This runs on every call of onCreateView, so it runs again whenever the view is
        // recreated, for example when the fragment returns from the back stack.
        AuthNotifier.openChangeEmail()

        topBar = view.findViewById(IdRes.top_bar)
        password = view.findViewById(IdRes.password)
        newEmail = view.findViewById(IdRes.new_email)
        currentEmail = view.findViewById(IdRes.current_email)
        errorText = view.findViewById(IdRes.error)
        errorText.visibility = View.INVISIBLE

        // With no userData the safe call yields null, and the label then shows empty text.
        currentEmail.text = AppConfig.instance.userData?.email
        saveButton = view.findViewById(IdRes.finalize)

        // Colors
        saveButton.background = BackgroundFactory.createBackground(AppConfig.instance.iconSpec!!.labelRes, AppConfig.instance.iconSpec!!.hintRes, cornerRadius)
        password.setOnTouchListener(PasswordVisibilityToggle())
        newEmail.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.EMAIL))

        // Top bar
        val statusBarColor = AppConfig.instance.iconSpec!!.iconTint
        // A null iconTint falls back to hintRes, and the top bar below likewise falls back from
        // backgroundTint to labelRes; iconSpec itself must be non-null or the !! throws.
        setStatusBarColor(statusBarColor?:AppConfig.instance.iconSpec!!.hintRes)
        val topBarColor = AppConfig.instance.iconSpec!!.backgroundTint
        topBar.setBarColor(topBarColor?:AppConfig.instance.iconSpec!!.labelRes)

        topBar.setLeftButtonClickListener{ popBackStackOrFinish() }
        newEmail.setNextEditTextToSelect(password)

        // Back key: pop the back stack if it has entries, otherwise consume the event
        view.setOnKeyListener{ _, keyCode, event ->
            var result : Boolean = false
            // Only the release of the back key is handled; the key press and all other keys leave
            // result false, so the event passes on.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP)
            {
                val fragmentManager = fragmentManager!!
                if( fragmentManager.backStackEntryCount > 0 )
                {
                    fragmentManager.popBackStack()
                }
                else
                {
                    result = true
                }
            }

            result
        }

        // Save button click: send the new email and the password
        saveButton.setOnClickListener {
            // Readiness is checked first, and && skips isEmailChangeValid when it fails, so in
            // that case the field is neither validated nor has its old error hidden.
            val connected = isActivityReady()
            if (connected && isEmailChangeValid())
            {
                val changeEmailData = SignUpData()
                changeEmailData.email = newEmail.text.toString()
                changeEmailData.password = password.text.toString()
                // The spinner started here is stopped at the top of onResult for every result
                // code, even when the fragment is no longer added.
                saveButton.setLoadAnimation(true)

                UserAuthNetwork.getInstance().updateUserData(changeEmailData, object: UserAuthNetwork.ApiCodeCallback
                {
                    override fun onResult(code: ApiCode)
                    {
                        saveButton.setLoadAnimation(false)
                        // Touching resources after the fragment is detached would throw, so late
                        // results are dropped; the UI work is posted with runOnUiThread so it runs
                        // on the main thread whichever thread delivers the callback.
                        if (isAdded)
                        {
                            activity?.runOnUiThread()
                            {
                                when (code)
                                {
                                    // On success the user sees a toast, the listener is told the
                                    // account changed when it is set, and the screen is left.
                                    ApiCode.NO_ERROR ->
                                    {
                                        Toast.makeText(activity, resources.getText(StringRes.email_changed), Toast.LENGTH_SHORT).show()
                                        listener?.onAccountChanged()
                                        popBackStackOrFinish()
                                    }
                                    ApiCode.DUPLICATED_EMAIL ->
                                    {
                                        newEmail.setValidInput(false)
                                        errorText.text = resources.getText(code.resource); errorText.visibility = View.VISIBLE
                                    }
                                    ApiCode.INVALID_EMAIL ->
                                    {
                                        newEmail.setValidInput(false)
                                        errorText.text = resources.getText(code.resource); errorText.visibility = View.VISIBLE
                                    }
                                    else ->
                                    {
                                        // Any other failure code, not only a wrong password, is
                                        // marked on the password field, with the message taken
                                        // from the code's own resource.
                                        password.setValidInput(false)
                                        errorText.text = resources.getText(code.resource); errorText.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                })
            }
            else
            {
                // isAdded guards the resources lookup; when readiness passed but validation
                // failed, isEmailChangeValid has already shown its own message.
                if (!connected && isAdded)
                {
                    errorText.text = resources.getString(StringRes.connection_error)
                    errorText.visibility = View.VISIBLE
                }
            }
        }

        return view
    }


    /**
     * OnDestroyView method of the fragment
     */
    override fun onDestroyView()
    {
        super.onDestroyView()
    }


    /**
     * Check if email changing is valid
     */
    fun isEmailChangeValid() : Boolean
    {
        // Each check first hides the old message, so a passing check leaves no stale error.
        errorText.visibility = View.INVISIBLE

        // Email changing check
        if (newEmail.isCurrentTextValid() && newEmail.text.toString() != AppConfig.instance.userData!!.email)
        {
            return true
        }

        errorText.text = resources.getString(ApiCode.INVALID_EMAIL.resource)
        errorText.visibility = View.VISIBLE
        newEmail.setValidInput(false)
        return false
    }
}
