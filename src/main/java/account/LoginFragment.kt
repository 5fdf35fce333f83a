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
 * Supplies each view that LoginFragment2 asks for, looked up by id in the login layout. Each cast
 * throws if the id is absent or the view has another type.
 */
class LoginFragment: LoginFragment2() {

    override fun providePasswordEditTextView(): CustomInputText {
        // These lookups need rootView to already hold the inflated layout.
        return rootView.findViewById<View>(IdRes.password_edit_text) as CustomInputText
    }

    override fun provideRecoverPasswordTextView(): TextView {
        return rootView.findViewById<View>(IdRes.recover_password) as TextView
    }

    override fun provideSignUpButton(): TextView {
        return rootView.findViewById<View>(IdRes.signup) as TextView
    }

    override fun provideTermsTextView(): TextView {
        return rootView.findViewById<View>(IdRes.terms_of_use) as TextView
    }

    override fun provideTitleImageView(): ImageView {
        return rootView.findViewById<View>(IdRes.titleImage) as ImageView
    }

    /**
     * Every id looked up here must exist in this layout.
     */
    override fun provideLayoutId(): Int {
        return LayoutRes.login
    }

    /**
     * Returns a resolved color value, not a resource id.
     */
    override fun provideTitleResId(context: Context): Int {
        return ContextCompat.getColor(context, ColorRes.title_color)
    }

    override fun provideAppleLoginButton(): CustomLoadButton {
        return rootView.findViewById<View>(IdRes.sign_in_with_apple_button) as CustomLoadButton
    }

    override fun provideAppleLoginTextView(): TextView {
        return rootView.findViewById<View>(IdRes.enter_apple_text) as TextView
    }

    override fun provideBackgroundView(): View {
        return rootView.findViewById<View>(IdRes.background_view) as View
    }

    override fun provideDefaultLoginButton(): CustomLoadButton {
        return rootView.findViewById<View>(IdRes.enter_default) as CustomLoadButton
    }

    override fun provideEmailEditTextView(): CustomInputText {
        return rootView.findViewById<View>(IdRes.email_edit_text) as CustomInputText
    }

    override fun provideErrorTextView(): TextView {
        return rootView.findViewById<View>(IdRes.error) as TextView
    }

    override fun provideExitButton(): ImageView {
        return rootView.findViewById<View>(IdRes.exit) as ImageView
    }

    override fun provideFacebookLoginButton(): CustomLoadButton {
        return rootView.findViewById<View>(IdRes.enter_facebook) as CustomLoadButton
    }

    override fun provideFacebookLoginTextView(): TextView {
        return rootView.findViewById<View>(IdRes.enter_facebook_text) as TextView
    }

    override fun provideFooterImage(): LinearLayout {
        return rootView.findViewById<View>(IdRes.footer_image) as LinearLayout
    }

    override fun provideFooterOldImages(): LinearLayout {
        return rootView.findViewById<View>(IdRes.footer_old_images) as LinearLayout
    }

    override fun provideGoogleLoginButton(): CustomLoadButton {
        return rootView.findViewById<View>(IdRes.enter_google) as CustomLoadButton
    }

    override fun provideGoogleLoginTextView(): TextView {
        return rootView.findViewById<View>(IdRes.enter_google_text) as TextView
    }
}
