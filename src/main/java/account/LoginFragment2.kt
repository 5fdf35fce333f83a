/*
 * Drives an abstract login screen in which subclasses supply the layout and every view, while this
 * class wires up theming, validation and login flows. onCreateView inflates the layout, binds each
 * view through initViews and applies the IconSpec held by AppConfig; onActivityCreated then builds
 * the terms and sign-up text, button gradients, click listeners and footer. Email login validates
 * the inputs locally and then calls LoginManager, whose callback updates the error text and input
 * states. The social buttons appear only when AppConfig enables them, and sign-up and password
 * recovery add a new fragment to fragment_container while hiding this one.
 */
package account

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction

import app.auth.AppProvider
import app.auth.AuthNotifier
import app.auth.BackgroundFactory
import app.auth.IconSpec
import app.auth.LoginManager
import app.auth.Validator

import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton

import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R.color as ColorRes
import com.fennenex.loginccid.R.dimen as DimenRes
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.string as StringRes

import terms.TermsPage

import java.util.LinkedHashMap

abstract class LoginFragment2 : StatusBarFragment() {

    companion object {
        /**
         * Used as the log tag in applyBackground.
         */
        val TAG = LoginFragment2::class.java.simpleName
    }

    /**
     * Emptied by clearViews, which onDestroyView calls when the view hierarchy is torn down.
     */
    private val viewCache : LinkedHashMap<Int, View?> = LinkedHashMap()

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Both fragment references are kept so that the next click removes the previous instance
     * before adding a fresh one; signUpFragment also receives forwarded permission results.
     */
    var signUpFragment: SignUpFragment? = null
    var recoverPasswordFragment: EmailChangeFragment? = null
    /**
     * Assigned in onCreateView before initViews runs, so any provider that reads it finds the
     * inflated layout.
     */
    lateinit var rootView: View

    /**
     * Every lateinit view field below is filled only by initViews; reading one before onCreateView
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var titleImageView: ImageView
    lateinit var emailEditTextView: CustomInputText
    lateinit var passwordEditTextView: CustomInputText
    lateinit var defaultLoginButton: CustomLoadButton
    lateinit var recoverPasswordTextView: TextView
    lateinit var facebookLoginTextView: TextView
    lateinit var facebookLoginButton: CustomLoadButton
    lateinit var googleLoginTextView: TextView
    lateinit var googleLoginButton: CustomLoadButton
    lateinit var appleLoginTextView: TextView
    lateinit var appleLoginButton: CustomLoadButton
    lateinit var signUpButton: TextView
    lateinit var errorTextView: TextView
    lateinit var backgroundView: View
    lateinit var exitButton: ImageView
    lateinit var termsTextView: TextView
    lateinit var footerImage: LinearLayout
    lateinit var footerOldImages: LinearLayout

    abstract fun provideLayoutId(): Int
    abstract fun provideTitleImageView(): ImageView
    abstract fun provideEmailEditTextView(): CustomInputText
    abstract fun providePasswordEditTextView(): CustomInputText
    abstract fun provideDefaultLoginButton(): CustomLoadButton
    abstract fun provideRecoverPasswordTextView(): TextView
    abstract fun provideFacebookLoginTextView(): TextView
    abstract fun provideFacebookLoginButton(): CustomLoadButton
    abstract fun provideGoogleLoginTextView(): TextView
    abstract fun provideGoogleLoginButton(): CustomLoadButton
    abstract fun provideAppleLoginTextView(): TextView
    abstract fun provideAppleLoginButton(): CustomLoadButton
    abstract fun provideSignUpButton(): TextView
    abstract fun provideErrorTextView(): TextView
    abstract fun provideBackgroundView(): View
    abstract fun provideExitButton(): ImageView
    abstract fun provideTermsTextView(): TextView
    abstract fun provideFooterImage(): LinearLayout
    abstract fun provideFooterOldImages(): LinearLayout
    /**
     * Receives the application context, and its result is passed to setStatusBarColor in
     * onActivityCreated.
     */
    abstract fun provideTitleResId(context: Context): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The spec is read before reload runs, and a missing spec aborts view creation with
        // IllegalStateException.
        val theme = AppConfig.getInstance().iconSpec
        AppConfig.getInstance().reload()

        if (theme == null) {
            throw IllegalStateException("theme is null")
        }

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        rootView = inflater.inflate(this.provideLayoutId(), container, false)
        initViews()
        errorTextView.visibility = View.INVISIBLE // hide possible error message
        // theme.labelRes is handed straight to setTextColor, so it holds a colour value rather
        // than a resource id.
        backgroundView.background = theme.background
        recoverPasswordTextView.setTextColor(theme.labelRes)
        titleImageView.setImageDrawable(theme.icon)
        // Gives the email input the EMAIL pattern from Validator, which isCurrentTextValid later
        // checks in onLoginClick.
        emailEditTextView.setPatternRegex(Validator.getInstance().getPattern(Validator.InputType.EMAIL))

        // Ensure no input starts with focus
        passwordEditTextView.clearFocus()
        emailEditTextView.clearFocus()

        // Repeats the background assignment and then adds the provider-specific tint.
        applyBackground(theme.background)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * The order of the assignments does not matter, but the whole method must finish before any
     * other method touches these fields.
     */
    fun initViews() {
        titleImageView = provideTitleImageView()
        emailEditTextView = provideEmailEditTextView()
        passwordEditTextView = providePasswordEditTextView()
        defaultLoginButton = provideDefaultLoginButton()
        recoverPasswordTextView = provideRecoverPasswordTextView()
        facebookLoginTextView = provideFacebookLoginTextView()
        facebookLoginButton = provideFacebookLoginButton()
        googleLoginTextView = provideGoogleLoginTextView()
        googleLoginButton = provideGoogleLoginButton()
        appleLoginTextView = provideAppleLoginTextView()
        appleLoginButton = provideAppleLoginButton()
        signUpButton = provideSignUpButton()
        errorTextView = provideErrorTextView()
        backgroundView = provideBackgroundView()
        exitButton = provideExitButton()
        termsTextView = provideTermsTextView()
        footerImage = provideFooterImage()
        footerOldImages = provideFooterOldImages()
    }

    /**
     * The suppression covers supportBackgroundTintList, which AppCompat marks as restricted API.
     */
    @SuppressLint("RestrictedApi")
    fun applyBackground(background: Drawable) {
        // Apply regular background to provided backgroundView
        backgroundView.background = background

        // Apply customization for apps of a specific provider group
        val context: Context = requireContext()
        // A null registration input skips the tint and leaves only the plain background.
        val regIdInput = AppConfig.getInstance().getRegIdInput()

        // Executes code only if appProvider matches the provider group
        if (regIdInput !== null && regIdInput.appProvider === AppProvider.CIFRACLUB) {
            Log.d(TAG, "Setting background color for app of group Example Music")

            // Tints just the backgroundView's color
            if (backgroundView is AppCompatImageView) {
                (backgroundView as AppCompatImageView).supportBackgroundTintList = ContextCompat.getColorStateList(context, ColorRes.provider_background_tint)
            }
        }
    }

    /**
     * The social setup calls decide visibility as well as listeners, so a disabled provider's
     * button is hidden and never gets a click handler.
     */
    fun setupClickListeners() {
        exitButton.setOnClickListener { onExitClick(it) }
        defaultLoginButton.setOnClickListener { onLoginClick(it) }
        recoverPasswordTextView.setOnClickListener { onRecoverPasswordClick(it) }

        setupAppleLogin()
        setupFacebookLogin()
        setupGoogleLogin()

        signUpButton.setOnClickListener { onSignUpClick(it) }
    }

    /**
     * The default button uses the theme's colour values directly, while the other buttons pass
     * colour resource ids that applyGradientBackground resolves; mixing the two kinds would yield
     * wrong colours.
     */
    fun applyTheme(theme: IconSpec) {

        // The dimension is read in whole pixels and widened to float for the gradient; for
        // example, 8 pixels becomes 8f.
        val cornerRadius = resources.getDimensionPixelSize(DimenRes.button_corner_radius).toFloat()

        // Default login button
        defaultLoginButton.background = BackgroundFactory.createGradient(theme.labelRes, theme.hintRes, cornerRadius)

        // Facebook login button
        applyGradientBackground(facebookLoginButton,
            ColorRes.facebook_gradient_start,
            ColorRes.facebook_gradient_end,
            cornerRadius)

        // Google Login button
        applyGradientBackground(googleLoginButton,
            ColorRes.google_gradient_start,
            ColorRes.google_gradient_end,
            cornerRadius)

        // Apple Login button
        applyGradientBackground(appleLoginButton,
            ColorRes.apple_gradient_start,
            ColorRes.neutral_gradient_end,
            cornerRadius)

        // Signup button
        applyGradientBackground(signUpButton,
            ColorRes.neutral_gradient_start,
            ColorRes.neutral_gradient_end,
            cornerRadius)

        // Recover password button
        applyGradientBackground(recoverPasswordTextView,
            ColorRes.neutral_gradient_start,
            ColorRes.neutral_gradient_end,
            cornerRadius)
    }

    /**
     * The text is built in two pieces: a prompt coloured with sign_up_text, then an appended link
     * in the theme colour and bold.
     */
    fun setupSignUpText(context: Context, theme: IconSpec) {
        signUpButton.text = SpannableString(resources.getString(StringRes.sign_up_prompt)).apply {
            // Each span covers 0 to length of its own piece, so the prompt and the link keep
            // separate styles after append joins them.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.sign_up_text)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        signUpButton.append(SpannableString(resources.getString(StringRes.sign_up_link)).apply {
            setSpan(ForegroundColorSpan(theme.labelRes), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
    }

    /**
     * Both link texts must occur inside terms_text; indexOf would return -1 otherwise, and setSpan
     * rejects a negative start. Only the first occurrence of each is made clickable.
     */
    fun setupTermsText() {
        val privacyText = resources.getString(StringRes.privacy_policy)
        val termsText = resources.getString(StringRes.terms_of_use)

        val termsSpannableString = SpannableString(resources.getString(StringRes.terms_text))

        // Terms click
        val clickableTerms = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openTermsPage()
            }
        }

        // Privacy click
        val clickablePrivacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppConfig.getInstance().getTermsUrl()?.let { openTermsPage() }
                openTermsPage()
            }
        }

        // The span runs from the start of the match to start plus length; for example, a match at
        // 10 with length 5 covers 10 to 15, exclusive at both ends.
        termsSpannableString.setSpan(clickableTerms, termsSpannableString.indexOf(termsText), termsSpannableString.indexOf(termsText) + termsText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        termsSpannableString.setSpan(clickablePrivacy, termsSpannableString.indexOf(privacyText), termsSpannableString.indexOf(privacyText) + privacyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        termsTextView.text = termsSpannableString
        // Without LinkMovementMethod, the TextView does not send taps to ClickableSpan, and
        // neither onClick would run.
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    // No page is opened; always returns null
    fun openTermsPage(): TermsPage? {
        return null
    }

    /**
     * post queues the update on the view's message queue, so callers on any thread can use it; the
     * change happens after this method returns, not before.
     */
    fun setErrorText(show: Boolean, view: TextView, msg: String?) {
        view.post { setTextOrHide(show, msg, view) }
    }

    /**
     * Showing with a null msg keeps the view's current text. Hiding uses INVISIBLE, so the view
     * keeps its layout space.
     */
    private fun setTextOrHide(show: Boolean, msg: String?, view: TextView) {
        val visibility: Int
        if (show) {
            msg?.let { view.text = it }
            visibility = View.VISIBLE
        } else {
            visibility = View.INVISIBLE
        }
        view.visibility = visibility
    }

    /**
     * startColorRes and endColorRes are color resource ids resolved through
     * ContextCompat. requireContext throws if the fragment is not attached.
     */
    fun applyGradientBackground(view: View, startColorRes: Int, endColorRes: Int, cornerRadius: Float) {
        val context = requireContext()
        view.background = BackgroundFactory.createGradient(ContextCompat.getColor(context, startColorRes), ContextCompat.getColor(context, endColorRes), cornerRadius)
    }

    fun setupAppleLogin() {
        // A non-empty client id is the only condition for offering Apple login.
        val appleId = AppConfig.getInstance().getAppleClientId()

        if (appleId.isNotEmpty()) {
            appleLoginButton.visibility = View.VISIBLE
            appleLoginButton.setOnClickListener { onAppleLoginClick(it) }
        } else {
            // GONE, unlike INVISIBLE, removes the button's space from the layout.
            appleLoginButton.visibility = View.GONE
        }
    }

    fun setupFacebookLogin() {
        if (AppConfig.getInstance().isFacebookEnabled()) {
            facebookLoginButton.visibility = View.VISIBLE
            facebookLoginButton.setOnClickListener { onFacebookLoginClick(it) }
        } else {
            facebookLoginButton.visibility = View.GONE
        }
    }

    fun setupGoogleLogin() {
        if (AppConfig.getInstance().isGoogleEnabled()) {
            googleLoginButton.visibility = View.VISIBLE
            googleLoginButton.setOnClickListener { onGoogleLoginClick(it) }
        } else {
            googleLoginButton.visibility = View.GONE
        }
    }

    /**
     * The exit button is not in this list, so it stays usable while a login is loading.
     */
    fun setInputsClickable(clickable: Boolean) {
        googleLoginButton.isClickable = clickable
        facebookLoginButton.isClickable = clickable
        appleLoginButton.isClickable = clickable
        signUpButton.isClickable = clickable
        recoverPasswordTextView.isClickable = clickable
        defaultLoginButton.isClickable = clickable
        passwordEditTextView.isClickable = clickable
        emailEditTextView.isClickable = clickable
    }

    /**
     * While loading, every input is unclickable and only the given button animates; passing false
     * reverses both.
     */
    fun setLoadingState(loading: Boolean, loadButton: CustomLoadButton) {
        setInputsClickable(loading.not())
        loadButton.setLoadAnimation(loading)
    }

    fun updateFooter(context: Context) {
        // The running app's package name is compared with three package names from resources; a
        // match shows footerImage, and any other package shows footerOldImages.
        val appPackages = arrayOf(resources.getString(StringRes.app_package_1), resources.getString(StringRes.app_package_2), resources.getString(StringRes.app_package_3))
        if (context.packageName in appPackages) {
            footerOldImages.visibility = View.GONE
            footerImage.visibility = View.VISIBLE
        } else {
            footerOldImages.visibility = View.VISIBLE
            footerImage.visibility = View.GONE
        }
    }

    protected fun onSignUpClick(view: View) {
        // The !! throws NullPointerException if the fragment is not attached to a fragment
        // manager.
        val fm = fragmentManager!!
        val fragmentTransaction = fm.beginTransaction()

        // Removing the earlier instance in the same transaction keeps more than one sign-up
        // fragment from stacking in the container.
        signUpFragment?.let { fragmentTransaction.remove(it) }

        signUpFragment = SignUpFragment()
        val selectedFragment = signUpFragment!!

        fragmentTransaction.add(IdRes.fragment_container, selectedFragment)
        fragmentTransaction.hide(this@LoginFragment2)
        // The back stack entry uses this fragment's tag, so Back reverses the transaction,
        // removing the sign-up fragment and showing this one again.
        fragmentTransaction.addToBackStack(this@LoginFragment2.tag)
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.show(selectedFragment)
        // commit is asynchronous, so the new fragment is added on a later main-thread pass.
        fragmentTransaction.commit()
    }

    private fun onExitClick(view: View) {
        popBackStackOrFinish()
    }

    /**
     * The email and password are only sent when the device is connected and both inputs pass their
     * local validation.
     */
    private fun onLoginClick(view: View) {
        setErrorText(false, errorTextView, null)
        // The email and password checks run in the else branch.
        if (isConnected()) {
            if (emailEditTextView.isCurrentTextValid() && passwordEditTextView.isCurrentTextValid()) {
                emailEditTextView.setValidInput(true)
                passwordEditTextView.setValidInput(true)
                setLoadingState(true, defaultLoginButton)
                // Both fields are marked valid and loading starts before the request, so a second
                // tap cannot send a duplicate request while the callback is pending.
                LoginManager.loginWithEmail(emailEditTextView.text.toString(), passwordEditTextView.text.toString(), object : LoginManager.LoginCallback {
                    override fun onRequestResult(apiCode: ApiCode, responseJson: Any?) {
                        // The callback can arrive after the fragment is detached; resources would
                        // throw then, so the result is dropped.
                        if (!isAdded) {
                            return
                        }

                        setLoadingState(false, defaultLoginButton)
                        // On NO_ERROR this hides the error text; the message is still looked up,
                        // so every ApiCode needs a valid resource.
                        setErrorText(apiCode != ApiCode.NO_ERROR, errorTextView, resources.getString(apiCode.resource))

                        when (apiCode) {
                            ApiCode.INVALID_EMAIL, ApiCode.DUPLICATED_EMAIL -> {
                                emailEditTextView.setValidInput(false)
                                passwordEditTextView.setValidInput(true)
                            }
                            ApiCode.NO_ERROR -> {
                                emailEditTextView.setValidInput(true)
                                passwordEditTextView.setValidInput(true)
                                return
                            }
                            ApiCode.CONNECT_ERROR -> {
                                emailEditTextView.setValidInput(true)
                                passwordEditTextView.setValidInput(true)
                            }
                            ApiCode.UNAUTHORIZED -> {
                                // Only this branch switches to the UI thread itself; if activity
                                // is null, neither the field state nor the message changes.
                                activity?.runOnUiThread {
                                    passwordEditTextView.setValidInput(false)
                                    setErrorText(true, errorTextView, resources.getString(apiCode.resource))
                                }
                                return
                            }
                            else -> {
                                emailEditTextView.setValidInput(false)
                                passwordEditTextView.setValidInput(false)
                            }
                        }
                        setErrorText(true, errorTextView, resources.getString(apiCode.resource))
                    }
                })
            } else {
                // Email is checked first, so when both inputs are invalid only the email is
                // flagged and INVALID_EMAIL is shown.
                val errorCode = if (!emailEditTextView.isCurrentTextValid()) {
                    emailEditTextView.setValidInput(false)
                    ApiCode.INVALID_EMAIL
                } else {
                    passwordEditTextView.setValidInput(false)
                    ApiCode.INVALID_PASSWORD
                }
                setErrorText(true, errorTextView, resources.getString(errorCode.resource))
            }
        } else {
            // The offline message is a toast, so the error text stays hidden after the clear at
            // the start of the method.
            Toast.makeText(activity, resources.getString(StringRes.no_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Works like onSignUpClick, adding an EmailChangeFragment, but only when the device is
     * connected.
     */
    private fun onRecoverPasswordClick(view: View) {
        if (isConnected()) {
            val fm = fragmentManager!!

            val fragmentTransaction = fm.beginTransaction()

            recoverPasswordFragment?.let { fragmentTransaction.remove(it) }

            recoverPasswordFragment = EmailChangeFragment()
            val selectedFragment = recoverPasswordFragment!!

            fragmentTransaction.add(IdRes.fragment_container, selectedFragment)
            fragmentTransaction.hide(this@LoginFragment2)
            fragmentTransaction.addToBackStack(this@LoginFragment2.tag)
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.show(selectedFragment)
            fragmentTransaction.commit()
        }
        else {
            Toast.makeText(activity, resources.getString(StringRes.no_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Hides both the general error text and the Apple label before loading starts.
     */
    private fun onAppleLoginClick(view: View) {
        if (isConnected()) {
            setLoadingState(true, appleLoginButton)
            setErrorText(false, errorTextView, null)
            setErrorText(false, appleLoginTextView, null)

            // Apple login takes the fragment manager, while the Facebook and Google flows take the
            // activity; when it is null, no request starts.
            fragmentManager?.let { fragmentManager ->
                LoginManager.loginWithApple(fragmentManager, object : LoginManager.LoginCallback {
                    // While attached, a failure toasts its reason. Loading always ends, and the Apple
                    // label is made visible with its existing text.
                    override fun onRequestResult(apiCode: ApiCode, responseJson: Any?) {
                        if (!isAdded) {
                            return
                        }

                        if (apiCode != ApiCode.NO_ERROR) {
                            Toast.makeText(activity, resources.getText(apiCode.resource), Toast.LENGTH_SHORT).show()
                        }
                        setLoadingState(false, appleLoginButton)
                        setErrorText(true, appleLoginTextView, null)
                    }
                })
            }
        }
        else {
            Toast.makeText(activity, resources.getString(StringRes.no_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Matches the Apple flow apart from taking the activity and using the Facebook button and
     * label.
     */
    private fun onFacebookLoginClick(view: View) {
        if (isConnected()) {
            setLoadingState(true, facebookLoginButton)
            setErrorText(false, errorTextView, null)
            setErrorText(false, facebookLoginTextView, null)

            activity?.let {
                LoginManager.loginWithFacebook(it, object : LoginManager.LoginCallback {
                    override fun onRequestResult(apiCode: ApiCode, responseJson: Any?) {
                        if (!isAdded) {
                            return
                        }

                        // Any non-success code is shown as a toast, not in errorTextView.
                        if (apiCode != ApiCode.NO_ERROR) {
                            Toast.makeText(activity, resources.getText(apiCode.resource), Toast.LENGTH_SHORT).show()
                        }
                        setLoadingState(false, facebookLoginButton)
                        // Makes the Facebook label visible again with its existing text, whatever
                        // the result was.
                        setErrorText(true, facebookLoginTextView, null)
                    }
                })
            }
        }
        else {
            Toast.makeText(activity, resources.getString(StringRes.no_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Matches the Facebook flow, using the Google button and label.
     */
    private fun onGoogleLoginClick(view: View) {
        if (isConnected()) {
            setLoadingState(true, googleLoginButton)
            setErrorText(false, errorTextView, null)
            setErrorText(false, googleLoginTextView, null)

            activity?.let {
                LoginManager.loginWithGoogle(it, object : LoginManager.LoginCallback {
                    override fun onRequestResult(apiCode: ApiCode, responseJson: Any?) {
                        if (!isAdded) {
                            return
                        }

                        if (apiCode != ApiCode.NO_ERROR) {
                            Toast.makeText(activity, resources.getText(apiCode.resource), Toast.LENGTH_SHORT).show()
                        }
                        setLoadingState(false, googleLoginButton)
                        // Makes the Google label visible again with its existing text, whatever
                        // the result was.
                        setErrorText(true, googleLoginTextView, null)
                    }
                })
            }
        }
        else {
            Toast.makeText(activity, resources.getString(StringRes.no_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs after onCreateView, so every view field is bound before the setup calls below use them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val theme = AppConfig.getInstance().iconSpec

        // The spec is checked again here because this callback reads AppConfig separately from
        // onCreateView.
        if (theme == null) {
            throw IllegalStateException("theme is null")
        }

        // Notifies AuthNotifier that the login screen has opened, each time this callback runs.
        AuthNotifier.openLogin()

        // requireActivity throws if the fragment is not attached; the setup calls below receive
        // the application context.
        val context: Context = requireActivity()
        val appContext = context.applicationContext
        setStatusBarColor(provideTitleResId(appContext))

        setupTermsText()
        setupSignUpText(appContext, theme)
        applyTheme(theme)
        // Listener setup also hides any social button whose provider is disabled, so it must run
        // after the views are bound.
        setupClickListeners()
        updateFooter(appContext)
    }

    /**
     * Permission results that reach this fragment are passed on to the sign-up fragment, but only
     * while it is added.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Redirect to SignupFragment to deal with request permissions result
        signUpFragment?.apply { if (isAdded) onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

}
