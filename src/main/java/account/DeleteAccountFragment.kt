/*
 * Asks for the account password and sends it to UserAuthNetwork.removeAccount to delete the
 * account. onCreateView binds the views, colours them from AppConfig.instance.iconSpec and wires
 * the top bar and delete button. On NO_ERROR the user is logged out, shown a toast and the
 * activity is finished. Any other code, or an activity that is not ready, puts a message in the
 * error label.
 */
package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.auth.AuthNotifier
import app.auth.BackgroundFactory
import app.auth.LoginManager
import app.auth.PasswordVisibilityToggle
import app.auth.UserAuthNetwork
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
 * Fragment to let the user provide a password in order to remove his/her account.
 *
 */
class DeleteAccountFragment : StatusBarFragment()
{
    /**
     * View fields are lateinit and assigned only in onCreateView, so the click handler depends on
     * that having run.
     */
    lateinit var topBar : CustomTopBar
    lateinit var password : CustomInputText
    lateinit var title : TextView
    lateinit var deleteButton : CustomLoadButton
    lateinit var error : TextView


    /**
     * OnCreateView method of the fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View?
    {
        // Inflate layout and get UI references
        val view = inflater.inflate(LayoutRes.fragment_delete_account, container, false)
        val cornerRadius = resources.getDimensionPixelSize(DimenRes.button_corner_radius).toFloat()
        AuthNotifier.openDeleteAccount()

        topBar = view.findViewById(IdRes.top_bar)
        password = view.findViewById(IdRes.password)
        title = view.findViewById(IdRes.delete_accout_title)
        deleteButton = view.findViewById(IdRes.delete_button)
        error = view.findViewById(IdRes.error)

        // Colors
        title.setTextColor(AppConfig.instance.iconSpec!!.labelRes)
        deleteButton.background = BackgroundFactory.createBackground(AppConfig.instance.iconSpec!!.labelRes, AppConfig.instance.iconSpec!!.hintRes, cornerRadius)
        password.setOnTouchListener(PasswordVisibilityToggle())

        // Top bar
        topBar.setLeftButtonClickListener{ popBackStackOrFinish() }
        val statusBarColor = AppConfig.instance.iconSpec!!.iconTint
        // A null iconTint falls back to hintRes and a null backgroundTint to labelRes; iconSpec
        // itself must be non-null or the !! throws.
        setStatusBarColor(statusBarColor?:AppConfig.instance.iconSpec!!.hintRes)
        val topBarColor = AppConfig.instance.iconSpec!!.backgroundTint
        topBar.setBarColor(topBarColor?:AppConfig.instance.iconSpec!!.labelRes)

        // Delete button click: send the password to remove the account
        deleteButton.setOnClickListener {
            if (isActivityReady())
            {
                // Clears any invalid mark left by an earlier failed attempt before the new request
                // is sent.
                password.setValidInput(true)
                // The spinner is stopped at the top of onResult for every code, before the isAdded
                // check.
                deleteButton.setLoadAnimation(true)

                UserAuthNetwork.getInstance().removeAccount(password.text.toString(), object: UserAuthNetwork.ApiCodeCallback
                {
                    override fun onResult(code: ApiCode)
                    {
                        deleteButton.setLoadAnimation(false)
                        // Results that arrive after the fragment is detached are ignored, since
                        // reading resources would throw then.
                        if (isAdded)
                        {
                            when (code)
                            {
                                ApiCode.NO_ERROR ->
                                {
                                    // logout is called directly in the callback and finishActivity
                                    // follows immediately; only the toast is posted to the UI
                                    // thread.
                                    LoginManager.logout()
                                    activity?.runOnUiThread{ Toast.makeText(activity, resources.getText(StringRes.account_deleted), Toast.LENGTH_SHORT).show() }
                                    finishActivity()
                                }
                                else ->
                                {
                                    activity?.runOnUiThread()
                                    {
                                        // Every non-success code shows its own resource string
                                        // here, and unlike the email-change screen no field is
                                        // marked invalid.
                                        error.text = resources.getString(code.resource)
                                        error.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                })
            }
            else
            {
                // When the activity is not ready a connection error is shown instead, guarded by
                // isAdded because of the resources lookup.
                if (isAdded)
                {
                    error.text = resources.getString(StringRes.connection_error)
                    error.visibility = View.VISIBLE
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
}
