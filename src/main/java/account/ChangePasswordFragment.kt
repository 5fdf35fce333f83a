/*
 * Lets the user set a new password by typing it twice, checking both entries and sending the new
 * value through UserAuthNetwork.changePassword. onCreateView inflates the layout, finds the views,
 * colors the status bar, top bar and save button from AppConfig.instance.iconSpec, and attaches
 * the listeners. The save click runs validateInputs, starts the button's load animation and makes
 * the network call. The callback stops the animation; on NO_ERROR it notifies the listener, shows
 * a toast and leaves through popBackStackOrFinish; on any other code it shows that code's message
 * in errorText, which validateInputs also writes to.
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
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R.dimen as DimenRes
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutRes
import com.fennenex.loginccid.R.string as StringRes

/**
 * [Fragment] encargado de crear la contrasena del usuario.
 *
 * @property topBar [CustomTopBar] barra que contiene el boton para regresar y el titulo del fragmento.
 * @property newPassword [CustomInputText] campo para ingresar la nueva contrasena.
 * @property saveButton [CustomLoadButton] envia la nueva contrasena.
 * @property checkNewPassword [CustomInputText] campo para ingresar nuevamente la contrasena para validarla.
 * @property errorText [TextView] mensaje de error que se muestra cuando ocurre un error.
 */
class ChangePasswordFragment : StatusBarFragment() {
    /**
     * These are assigned in onCreateView, so reading them before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var topBar: CustomTopBar
    lateinit var newPassword: CustomInputText
    lateinit var checkNewPassword: CustomInputText
    lateinit var saveButton: CustomLoadButton
    lateinit var errorText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutRes.change_password, container, false)
        // This runs on every view creation, so recreating the view calls it again.
        AuthNotifier.openCreatePassword()

        topBar = view.findViewById(IdRes.top_bar)
        saveButton = view.findViewById(IdRes.finalize)
        newPassword = view.findViewById(IdRes.new_password)
        checkNewPassword = view.findViewById(IdRes.check_password)

        // Each field gets its own PasswordVisibilityToggle instance.
        newPassword.setOnTouchListener(PasswordVisibilityToggle())
        checkNewPassword.setOnTouchListener(PasswordVisibilityToggle())

        errorText = view.findViewById(IdRes.error)
        // INVISIBLE keeps the text's layout space, so showing an error later does not shift the
        // other views.
        errorText.setVisibility(View.INVISIBLE)

        // Both fields get the same PASSWORD pattern, so both are judged by one rule.
        newPassword.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.PASSWORD))
        checkNewPassword.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.PASSWORD))

        // constantes
        val cornerRadius = resources.getDimensionPixelSize(DimenRes.button_corner_radius).toFloat()
        val config = AppConfig.instance
        // iconSpec must be set before this view is created, or the !! throws. Without an
        // iconTint, hintRes is used.
        setStatusBarColor(config.iconSpec!!.iconTint ?: config.iconSpec!!.hintRes)
        // Without a backgroundTint the bar falls back to labelRes.
        topBar.setBarColor(config.iconSpec!!.backgroundTint ?: config.iconSpec!!.labelRes)
        saveButton.setBackgroundColor(config.iconSpec!!.labelRes)
        // The back arrow restores the status bar color saved by setStatusBarColor, then pops this
        // fragment or finishes the activity.
        topBar.setLeftButtonClickListener {
            popBackStackOrFinish()
        }

        // Replaces the plain color set above with a rounded background built from labelRes and
        // hintRes, using the corner radius in pixels.
        saveButton.background = BackgroundFactory.create(
            config.iconSpec!!.labelRes, config.iconSpec!!.hintRes, cornerRadius
        )
        // The listener acts only on a back key release and ignores the key down. It pops the back
        // stack when it has entries and returns false. With an empty stack it returns true, which
        // consumes the event.
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                var ret = false

                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                    // fragmentManager is null once the fragment is detached, so the !! throws in
                    // that state.
                    if (fragmentManager!!.backStackEntryCount > 0) {
                        fragmentManager!!.popBackStack()
                    } else {
                        ret = true
                    }
                }

                return ret
            }

        })

        saveButton.setOnClickListener {
            val activityReady = isActivityReady()
            // activityReady is read once. If the activity is not ready and the fragment is added,
            // the not-ready message is shown. If the activity is ready but the inputs fail,
            // validateInputs has already shown the error.
            if (activityReady && validateInputs()) {

                // These are the same checks validateInputs makes; the request is sent only when
                // both fields pass and their texts are equal.
                if (checkNewPassword.isCurrentTextValid() && newPassword.isCurrentTextValid()) {
                    if (checkNewPassword.text.toString() == newPassword.text.toString()) {
                        newPassword.setValidInput(true)
                        checkNewPassword.setValidInput(true)
                        saveButton.setLoadAnimation(true)

                        // The first argument is passed as null; only the new password text is
                        // sent.
                        UserAuthNetwork.getInstance().changePassword(
                            null,
                            newPassword.text.toString(),
                            object : UserAuthNetwork.ApiCodeCallback {
                                override fun onResult(apiCode: ApiCode) {
                                    // The animation is stopped before the isAdded check, so the
                                    // button stops loading even if the fragment was removed while
                                    // the request was in flight.
                                    saveButton.setLoadAnimation(false)
                                    // Once detached, resources and activity are unavailable, and
                                    // Fragment.getResources would throw.
                                    if (!isAdded) {
                                        return
                                    }
                                    when (apiCode) {
                                        ApiCode.NO_ERROR -> {
                                            // A null listener is skipped; the toast and the exit
                                            // still happen.
                                            getListener()?.onSuccess()
                                            activity?.runOnUiThread {
                                                Toast.makeText(
                                                    activity,
                                                    resources.getText(StringRes.password_changed),
                                                    Toast.LENGTH_SHORT
                                                )
                                                    .show()
                                            }
                                            popBackStackOrFinish()
                                        }
                                        else -> {
                                            // For any non-success code, both fields are marked
                                            // invalid and the code's own string resource is shown.
                                            activity?.runOnUiThread {
                                                newPassword.setValidInput(false)
                                                checkNewPassword.setValidInput(false)
                                                errorText.setText(resources.getString(apiCode.resource))
                                                errorText.setVisibility(View.VISIBLE)
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    }

                }
            } else if (activityReady.not() && isAdded) {
                // This branch is reached only while the fragment is added, so reading resources
                // here cannot throw for lack of a context.
                errorText.setText(resources.getString(StringRes.not_ready_error))
                errorText.setVisibility(View.VISIBLE)
            }
        }

        return view
    }

    /**
     * Hides the error first, then checks each field. The last failing check decides the message.
     * The match check runs only if both fields passed. For example, two texts that each match the
     * pattern but differ show INVALID_PASSWORD_CONFIRMATION, mark both fields invalid and return
     * false.
     */
    fun validateInputs(): Boolean {
        var ret = true

        errorText.setVisibility(View.INVISIBLE)
        if (!checkNewPassword.isCurrentTextValid()) {
            errorText.setText(resources.getString(ApiCode.INVALID_PASSWORD.resource))
            errorText.setVisibility(View.VISIBLE)
            checkNewPassword.setValidInput(false)
            ret = false
        }

        // If both fields fail, the same INVALID_PASSWORD text is written twice and both fields are
        // flagged.
        if (!newPassword.isCurrentTextValid()) {
            errorText.setText(resources.getString(ApiCode.INVALID_PASSWORD.resource))

            errorText.setVisibility(View.VISIBLE)
            newPassword.setValidInput(false)
            ret = false
        }

        if (ret && checkNewPassword.text.toString() != newPassword.text.toString()) {
            errorText.setText(resources.getString(ApiCode.INVALID_PASSWORD_CONFIRMATION.resource))

            errorText.setVisibility(View.VISIBLE)
            newPassword.setValidInput(false)
            checkNewPassword.setValidInput(false)
            ret = false
        }

        return ret
    }
}
