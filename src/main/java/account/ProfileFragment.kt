/*
 * Builds the account profile screen from the shared user record in AppConfig, showing the name,
 * the avatar and a set of entries that each open a fresh child screen through addFragment. Every
 * child receives this fragment as its AccountCallback. Two banners control the screen. When no
 * password is defined, the create-password banner shows and the entries become unclickable and
 * dimmed. When the account is unverified or a new email is pending, the verify banner shows
 * instead. refreshAccountData re-reads the local record and, while a banner is visible, fetches
 * fresh user data from the server and passes it to refreshUserData, which hides a banner once its
 * condition is resolved.
 */
package account

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.auth.AuthNotifier
import app.auth.UserAuthNetwork
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.CustomView.CustomTopBar
import callback.AccountCallback
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R

class ProfileFragment : ProfileImageFragment(), AccountCallback {
    lateinit var topBar: CustomTopBar
    lateinit var personalDataButton: FrameLayout
    lateinit var passwordButton: FrameLayout
    lateinit var emailButton: FrameLayout
    lateinit var deleteButton: FrameLayout
    lateinit var userName: TextView
    lateinit var createPassword: View
    lateinit var createPasswordButton: TextView
    lateinit var createPasswordTitle: TextView
    lateinit var verifyEmail: View
    lateinit var verifyEmailButton: TextView
    lateinit var verifyEmailTitle: TextView
    lateinit var cancelEmailButton: TextView
    /**
     * Child screens are created once here so the callbacks set in onCreateView have targets. The
     * click handlers replace each one with a new instance before every addFragment, so the same
     * fragment object is never added twice.
     */
    private var emailFragment: ChangeEmailFragment = ChangeEmailFragment()
    private var passwordFragment: PasswordChangeFragment = PasswordChangeFragment()
    private var createPasswordFragment: ChangePasswordFragment = ChangePasswordFragment()
    private var deleteFragment: DeleteAccountFragment = DeleteAccountFragment()
    private var personalDataFragment: SignUpFragment2 = SignUpFragment2()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        uploadOnSelect = true
        emailFragment.setAccountCallback(this)
        createPasswordFragment.setAccountCallback(this)
        personalDataFragment.setAccountCallback(this)
        AuthNotifier.openProfile()
        val view = inflater.inflate(R.layout.profile_fragment, container, false)
        userImageView = view.findViewById(R.id.user_image)
        progressBar = view.findViewById(R.id.progress_bar)
        // progressBar and userImageView come from ProfileImageFragment and are nullable, hence the
        // !! after assignment; the progress bar stays hidden until the parent class shows it.
        progressBar!!.visibility = View.GONE
        topBar = view.findViewById(R.id.top_bar)
        userName = view.findViewById(R.id.user_name)
        personalDataButton = view.findViewById(R.id.personal_data)
        passwordButton = view.findViewById(R.id.password)
        emailButton = view.findViewById(R.id.email)
        deleteButton = view.findViewById(R.id.delete)
        createPassword = view.findViewById(R.id.create_password)
        createPasswordButton = view.findViewById(R.id.create_password_button)
        createPasswordTitle = view.findViewById(R.id.create_password_title)
        verifyEmail = view.findViewById(R.id.verify_email)
        verifyEmailButton = view.findViewById(R.id.verify_email_button)
        verifyEmailTitle = view.findViewById(R.id.verify_email_title)
        cancelEmailButton = view.findViewById(R.id.cancel_email_button)
        // iconSpec must already be set in AppConfig when this view is created, otherwise each !!
        // here throws.
        createPasswordButton.setTextColor(AppConfig.instance.iconSpec!!.hintRes)
        createPasswordTitle.setTextColor(AppConfig.instance.iconSpec!!.hintRes)
        verifyEmailButton.setTextColor(AppConfig.instance.iconSpec!!.hintRes)
        verifyEmailTitle.setTextColor(AppConfig.instance.iconSpec!!.hintRes)
        cancelEmailButton.setTextColor(AppConfig.instance.iconSpec!!.hintRes)
        // The user record must be loaded before this screen opens; a null record throws here.
        val data = AppConfig.instance.userData!!
        // A pending email counts only if it is non-null and not blank. In that case the banner
        // names the pending address rather than the current one: with current a@x and pending b@x,
        // it shows b@x.
        val pendingEmailFlow = !data.pendingEmail.isNullOrBlank()
        val emailToShow = if (pendingEmailFlow) data.pendingEmail else data.email
        val strVerifyEmail = resources.getString(R.string.verify_account_text)
        // verify_account_text is used as a format string with one argument, the address.
        verifyEmailTitle.text = String.format(strVerifyEmail, emailToShow)
        // Hidden by default, so only the banner branch below can reveal it at creation.
        verifyEmail.visibility = View.GONE
        // Each touch listener returns true while its view is unclickable, which consumes the touch
        // so the click listener never fires. While the view is clickable it returns false, and the
        // normal click proceeds.
        personalDataButton.setOnTouchListener { _, event ->
            handleDisabledTouch(personalDataButton, event)
        }
        emailButton.setOnTouchListener { _, event ->
            handleDisabledTouch(emailButton, event)
        }
        deleteButton.setOnTouchListener { _, event ->
            handleDisabledTouch(deleteButton, event)
        }
        passwordButton.setOnTouchListener { _, event ->
            handleDisabledTouch(passwordButton, event)
        }
        userImageView!!.setOnTouchListener { _, event ->
            handleDisabledTouch(userImageView!!, event)
        }
        // The password entry does nothing while the create-password banner is visible.
        passwordButton.setOnClickListener {
            if (createPassword.visibility != View.VISIBLE) {
                passwordFragment = PasswordChangeFragment()
                passwordFragment.setAccountCallback(this)
                addFragment(passwordFragment)
            }
        }
        // Likewise, the email entry does nothing while the verify banner is visible.
        emailButton.setOnClickListener {
            if (verifyEmail.visibility != View.VISIBLE) {
                emailFragment = ChangeEmailFragment()
                emailFragment.setAccountCallback(this)
                addFragment(emailFragment)
            }
        }
        userImageView!!.setOnClickListener {
            launchImagePicker()
        }
        topBar.setLeftButtonClickListener {
            this.popBackStackOrFinish()
        }
        deleteButton.setOnClickListener {
            // Delete has no banner check; it is blocked only when setControlsEnabled(false) made
            // it unclickable and the touch listener swallows the tap.
            deleteFragment = DeleteAccountFragment()
            deleteFragment.setAccountCallback(this)
            addFragment(deleteFragment)
        }
        createPasswordButton.setOnClickListener {
            createPasswordFragment = ChangePasswordFragment()
            createPasswordFragment.setAccountCallback(this)
            addFragment(createPasswordFragment)
        }
        personalDataButton.setOnClickListener {
            personalDataFragment = SignUpFragment2()
            personalDataFragment.setAccountCallback(this)
            addFragment(personalDataFragment)
        }
        val passwordDefined = data.passwordDefined
        val verified = data.verified
        // The cases are checked in order, and a missing password wins. An account with no password
        // and an unverified email therefore shows only the create-password banner at this point.
        if (!passwordDefined) {
            // no password set
            setControlsEnabled(false)
            createPassword.visibility = View.VISIBLE
        } else if (!verified || pendingEmailFlow) {
            // email not verified or a new email pending
            verifyEmail.visibility = View.VISIBLE
            if (pendingEmailFlow) {
                cancelEmailButton.visibility = View.VISIBLE
            }
        }
        verifyEmailButton.setOnClickListener {
            // Both banner buttons call the server only when isActivityReady holds; otherwise they
            // show the generic error toast.
            if (isActivityReady()) {
                UserAuthNetwork.getInstance().resendEmailConfirmation(object : UserAuthNetwork.ApiCodeCallback{
                    override fun onResult(code: ApiCode) {
                        // Toasts from the result are posted through runOnUiThread. On success,
                        // refreshAccountData re-queries the server so the banner can disappear
                        // once the server reports the new state.
                        if (code == ApiCode.NO_ERROR) {
                            activity?.runOnUiThread {
                                Toast.makeText(activity, this@ProfileFragment.resources.getText(R.string.resend_email_success), Toast.LENGTH_SHORT).show()
                            }
                            refreshAccountData()
                        }
                        else {
                            activity?.runOnUiThread {
                                Toast.makeText(activity, this@ProfileFragment.resources.getText(R.string.resend_email_failed), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                })
            }
            else {
                activity?.runOnUiThread {
                    Toast.makeText(activity, this@ProfileFragment.resources.getText(R.string.generic_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
        // On success, this triggers the same refresh, which hides the banner once the pending
        // email is blank and the account is verified.
        cancelEmailButton.setOnClickListener {
            if (isActivityReady()) {
                UserAuthNetwork.getInstance().cancelEmailConfirmation(object : UserAuthNetwork.ApiCodeCallback{
                    override fun onResult(code: ApiCode) {
                        if (code == ApiCode.NO_ERROR) {
                            activity?.runOnUiThread {
                                Toast.makeText(activity, this@ProfileFragment.resources.getText(R.string.cancel_email_success), Toast.LENGTH_SHORT).show()
                            }
                            refreshAccountData()
                        }
                        else {
                            activity?.runOnUiThread {
                                Toast.makeText(activity, this@ProfileFragment.resources.getText(R.string.cancel_email_failed), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }

                })
            }
            else {
                activity?.runOnUiThread {
                    Toast.makeText(activity, this@ProfileFragment.resources.getText(R.string.generic_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
        // refreshAccountData starts a network fetch only if a banner is visible by now.
        // refreshUserDataAsync fills the name and image from the local record on a background
        // thread.
        refreshAccountData()
        refreshUserDataAsync(data = data)
        // Each colour falls back to the hint or label resource when its tint entry is null.
        setStatusBarColor(AppConfig.instance.iconSpec!!.iconTint ?: AppConfig.instance.iconSpec!!.hintRes)
        topBar.setBarColor(AppConfig.instance.iconSpec!!.backgroundTint ?: AppConfig.instance.iconSpec!!.labelRes)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A child screen reporting through AccountCallback triggers the same full refresh.
     */
    override fun onRefresh() {
        refreshAccountData()
    }

    /**
     * Both branches use a zero duration, so the change is effectively immediate. Showing sets
     * alpha to 0 and animates it to 1, together with a downward offset equal to the view's height.
     * Hiding leaves visibility untouched until HideViewListener runs at the animation's end.
     */
    fun setViewVisibleAnimated(view: View, visible: Boolean) {
        if (visible) {
            view.visibility = View.VISIBLE
            view.alpha = 0f
            view.animate()
                    .translationY(view.height.toFloat())
                    .alpha(1.0f)
                    .setDuration(0)
                    .setListener(null)
        }
        else {
            view.animate()
                    .translationY(0f)
                    .alpha(0.0f)
                    .setDuration(0)
                    .setListener(HideViewListener(view))
        }
    }

    /**
     * With no argument, this uses the record in AppConfig; if that is null too, nothing happens.
     * All view work is posted to the UI thread and is skipped when the fragment has no activity.
     */
    fun refreshUserData(data: UserData? = null) {
        val refreshData = data ?: AppConfig.instance.userData
        refreshData?.let {
            this.activity?.runOnUiThread {
                val passwordDefined = it.passwordDefined
                // The password now exists while its banner is still showing. The entries are
                // re-enabled, the banner is hidden, and the verify text is reset to the current
                // email.
                if (passwordDefined && createPassword.visibility == View.VISIBLE) {
                    val strVerifyEmail = resources.getString(R.string.verify_account_text)
                    verifyEmailTitle.text = String.format(strVerifyEmail, it.email)
                    setControlsEnabled(true)
                    setViewVisibleAnimated(createPassword, false)
                }
                val verified = it.verified
                val pendingEmailFlow = !it.pendingEmail.isNullOrBlank()
                // Verified with a pending email, or unverified with a pending email: the verify
                // banner and cancel button are shown if the banner is hidden. Verified with no
                // pending email and the banner visible: the banner is hidden. Unverified with no
                // pending email: the banner is left as it is.
                if (verified) {
                    if (pendingEmailFlow) {
                        if (verifyEmail.visibility != View.VISIBLE) {
                            verifyEmail.visibility = View.VISIBLE
                            cancelEmailButton.visibility = View.VISIBLE
                            verifyEmail.invalidate()
                        }
                    }
                    else if (verifyEmail.visibility == View.VISIBLE) {
                        val strVerifyEmail = resources.getString(R.string.verify_account_text)
                        verifyEmailTitle.text = String.format(strVerifyEmail, it.email)
                        setViewVisibleAnimated(verifyEmail, false)
                        userName.text = it.name
                        // This early return skips the name update at the end only because the name
                        // was set just above.
                        return@runOnUiThread
                    }
                }
                else {
                    if (pendingEmailFlow) {
                        if (verifyEmail.visibility != View.VISIBLE) {
                            verifyEmail.visibility = View.VISIBLE
                            cancelEmailButton.visibility = View.VISIBLE
                            verifyEmail.invalidate()
                        }
                    }
                }
                userName.text = it.name
            }
        }
    }

    /**
     * Runs on the AsyncTask executor and posts the name to the UI thread through userName.post.
     * The cached bitmap is used unless updateUserImage is set. Otherwise it falls back to
     * avatarURL when that is non-empty; with an empty URL and no usable bitmap, the image is left
     * unchanged.
     */
    fun refreshUserDataAsync(data: UserData?) {
        data?.let {
            AsyncTask.execute {
                userName.post { userName.text = it.name }
                val userImageBitmap = it.getUserImageBitmap()
                if (userImageBitmap != null && !it.updateUserImage) {
                    displayBitmap(userImageBitmap)
                } else {
                    if (it.avatarURL.length > 0) loadAvatarUrl(it.avatarURL)
                }
            }
        }
    }

    /**
     * Local state is applied first. The server is asked only while a banner is visible, since only
     * then can a fresh record change what this screen shows.
     */
    fun refreshAccountData() {
        refreshUserData()
        if (createPassword.visibility == View.VISIBLE || verifyEmail.visibility == View.VISIBLE) {
            UserAuthNetwork.getInstance().getUserData(object : UserAuthNetwork.UserDataCallback {
                // This request uses only the user-data result, so the token and country callbacks
                // are left empty.
                override fun onToken(code: ApiCode, token: String) {

                }

                // Only NO_ERROR with non-null data updates the screen, and isAdded skips the
                // update if the fragment was detached during the request. Any other result is
                // ignored without a message.
                override fun onUserData(code: ApiCode, data: UserData?) {
                    if (code == ApiCode.NO_ERROR) {
                        data?.let {
                            if (isAdded) {
                                refreshUserData(data)
                            }
                            return
                        }
                    }

                }

                override fun onCountriesList(
                    code: ApiCode,
                    countriesList: java.util.ArrayList<CountryDataOption>
                ) {
                }

            })
        }
    }

    // Shows a hint when a disabled control is tapped and consumes the touch.
    fun handleDisabledTouch(view: View, event: MotionEvent): Boolean {
        // True when the view takes no clicks, i.e. the control is disabled.
        val isDisabled = !view.isClickable
        // The hint shows only on ACTION_UP, so one tap gives one toast rather than one per down or
        // move event. Every event is still consumed while the view is disabled.
        if (event.action == MotionEvent.ACTION_UP && isDisabled) {
            this.activity?.runOnUiThread {
                Toast.makeText(activity, this@ProfileFragment.resources.getText(R.string.disabled_message), Toast.LENGTH_SHORT).show()
            }
        }
        return isDisabled
    }

    /**
     * Clickability changes for four entries and the avatar, while the dimmed or normal foreground
     * is set on three entries; the password entry's foreground is not touched here.
     */
    fun setControlsEnabled(enabled: Boolean) {
        // The whole method is skipped when the fragment is not added, so requireContext inside is
        // reached only after an attached check.
        if (isAdded) {
            personalDataButton.isClickable = enabled
            emailButton.isClickable = enabled
            deleteButton.isClickable = enabled
            passwordButton.isClickable = enabled
            userImageView?.isClickable = enabled
            this.activity?.runOnUiThread {
                val drawable =
                        if (!enabled) {
                            ColorDrawable(ContextCompat.getColor(this@ProfileFragment.requireContext(), R.color.disabled))
                        } else {
                            ColorDrawable(ContextCompat.getColor(this@ProfileFragment.requireContext(), R.color.enabled))
                        }
                personalDataButton.foreground = drawable
                emailButton.foreground = drawable
                deleteButton.foreground = drawable
            }
        }
    }

    /**
     * Sets the view to GONE once the hide animation ends, so the faded view stops taking layout
     * space.
     */
    class HideViewListener(val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view.visibility = View.GONE
        }
    }
}
