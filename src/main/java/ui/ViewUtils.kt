package ui

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.auth.BackgroundFactory
import com.fennenex.loginccid.R

/**
 * Gives plain text views that act as picker fields the look of CustomInputText.
 */
object ViewUtils {

    /**
     * Sets the state background of CustomInputText, showing its default state.
     */
    fun setupStyle(view: TextView) {
        val context = view.context
        view.background = BackgroundFactory.createStateBackground(
            ContextCompat.getColor(context, R.color.colorPrimaryDark),
            ContextCompat.getColor(context, R.color.default_state),
            ContextCompat.getColor(context, R.color.valid_state),
            ContextCompat.getColor(context, R.color.invalid_state),
            view.resources.getDimensionPixelSize(R.dimen.border_size),
            view.resources.getDimensionPixelSize(R.dimen.rect_radius).toFloat()
        )
        view.background.state = intArrayOf(R.attr.state_default)
    }

    fun setupInput(view: TextView) = setupStyle(view)

    /**
     * Shows a field set up by setupStyle as valid (default state) or invalid. The colors are those of
     * CustomInputText's states.
     */
    fun setValid(view: TextView, valid: Boolean) {
        if (valid) {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.valid_state))
            view.background.state = intArrayOf(R.attr.state_default)
        } else {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.invalid_state))
            view.background.state = intArrayOf(R.attr.state_disabled_activated)
        }
    }

    fun setValidInput(view: TextView, valid: Boolean) = setValid(view, valid)
}
