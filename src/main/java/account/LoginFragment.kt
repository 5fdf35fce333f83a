/*
 * Fills every abstract view hook of LoginFragment2 with a findViewById on rootView against the
 * login layout. That layout is named through provideLayoutId. Because every lookup reads rootView,
 * the hooks give usable views only after rootView holds the inflated layout. Each call does a
 * fresh lookup, so repeated calls walk the view tree again rather than reusing a stored view.
 */
package account

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.R.color as ColorRes
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutRes

/**
 * Supplies each view that LoginFragment2 asks for, looked up by id in the login layout. Each lookup
 * throws if the id is absent or the view has another type.
 */
class LoginFragment: LoginFragment2() {

    override fun providePasswordEditTextView(): CustomInputText {
        return rootView.findViewById(IdRes.password_edit_text)
    }

    override fun provideRecoverPasswordTextView(): TextView {
        return rootView.findViewById(IdRes.recover_password)
    }

    override fun provideSignUpButton(): TextView {
        return rootView.findViewById(IdRes.signup)
    }

    override fun provideTermsTextView(): TextView {
        return rootView.findViewById(IdRes.terms_of_use)
    }

    override fun provideTitleImageView(): ImageView {
        return rootView.findViewById(IdRes.titleImage)
    }

    /**
     * This is the layout id that the lookups below expect to find in rootView.
     */
    override fun provideLayoutId(): Int {
        return LayoutRes.login
    }

    /**
     * Despite the name, this returns a color value that ContextCompat resolves from title_color
     * for the given context, not a resource id.
     */
    override fun provideTitleResId(context: Context): Int {
        return ContextCompat.getColor(context, ColorRes.title_color)
    }

    /**
     * Each sign-in button has a companion TextView under its own id, returned by the matching
     * TextView hook.
     */
    override fun provideAppleLoginButton(): CustomLoadButton {
        return rootView.findViewById(IdRes.sign_in_with_apple_button)
    }

    override fun provideAppleLoginTextView(): TextView {
        return rootView.findViewById(IdRes.enter_apple_text)
    }

    override fun provideBackgroundView(): View {
        return rootView.findViewById(IdRes.background_view)
    }

    override fun provideDefaultLoginButton(): CustomLoadButton {
        return rootView.findViewById(IdRes.enter_default)
    }

    override fun provideEmailEditTextView(): CustomInputText {
        return rootView.findViewById(IdRes.email_edit_text)
    }

    override fun provideErrorTextView(): TextView {
        return rootView.findViewById(IdRes.error)
    }

    override fun provideExitButton(): ImageView {
        return rootView.findViewById(IdRes.exit)
    }

    override fun provideFacebookLoginButton(): CustomLoadButton {
        return rootView.findViewById(IdRes.enter_facebook)
    }

    override fun provideFacebookLoginTextView(): TextView {
        return rootView.findViewById(IdRes.enter_facebook_text)
    }

    /**
     * The footer and the old footer images are separate LinearLayouts with distinct ids.
     */
    override fun provideFooterImage(): LinearLayout {
        return rootView.findViewById(IdRes.footer_image)
    }

    override fun provideFooterOldImages(): LinearLayout {
        return rootView.findViewById(IdRes.footer_old_images)
    }

    override fun provideGoogleLoginButton(): CustomLoadButton {
        return rootView.findViewById(IdRes.enter_google)
    }

    override fun provideGoogleLoginTextView(): TextView {
        return rootView.findViewById(IdRes.enter_google_text)
    }
}
