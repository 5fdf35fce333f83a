/*
 * Touch listener for a password EditText that flips it between masked and plain text when a touch
 * ends over its right compound drawable, swapping that drawable's icon to match.
 */
package app.auth

import android.annotation.SuppressLint
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.fennenex.loginccid.R.drawable as Drawables

class PasswordVisibilityToggle: View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent) : Boolean {
            val actualView = v as EditText

            // The hit test measures x from the view's left edge: with width 600 and a 48 px
            // drawable, a lift at x 552 or more counts.
            if (event.action == MotionEvent.ACTION_UP &&
                event.x >= (actualView.width - actualView.compoundDrawables[2].bounds.width())) {

                val drawableId: Int

                val selection: Int = actualView.text.length

                if (actualView.transformationMethod is PasswordTransformationMethod) {
                    actualView.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    // Setting the selection to the text length after each swap puts the caret back
                    // at the end of the text.
                    actualView.setSelection(selection)

                    drawableId = Drawables.passwordVisibleIcon
                } else {
                    actualView.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    actualView.setSelection(selection)

                    drawableId = Drawables.passwordHiddenIcon
                }

                // The zeros leave no drawable on the other three sides, so only the right icon
                // remains.
                actualView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    drawableId,
                    0
                )
            }

            actualView.requestFocus()
            // Focus is requested on every touch, and returning false leaves the event to the
            // EditText's own handling.
            return false
        }
    }
