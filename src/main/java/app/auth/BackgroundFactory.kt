package app.auth

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.fennenex.loginccid.R

object BackgroundFactory {

    /**
     * Gradient from startColor on the left to endColor on the right, with corners rounded by
     * cornerRadius pixels.
     */
    fun create(startColor: Int, endColor: Int, cornerRadius: Float): Drawable {
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
        drawable.cornerRadius = cornerRadius
        return drawable
    }

    fun createBackground(startColor: Int, endColor: Int, cornerRadius: Float): Drawable =
        create(startColor, endColor, cornerRadius)

    fun createGradient(startColor: Int, endColor: Int, cornerRadius: Float): Drawable =
        create(startColor, endColor, cornerRadius)

    fun create(
        backgroundColor: Int,
        defaultColor: Int,
        validColor: Int,
        invalidColor: Int,
        borderWidth: Int,
        cornerRadius: Float
    ): Drawable = createStateBackground(backgroundColor, defaultColor, validColor, invalidColor, borderWidth, cornerRadius)

    /**
     * Input field background: filled with backgroundColor and bordered by borderWidth pixels in the
     * color of the field's state, set as the drawable's state by the field: defaultColor for
     * state_default, validColor for state_enabled and invalidColor for state_disabled_activated.
     * Until one of those states is set, nothing is drawn.
     */
    fun createStateBackground(
        backgroundColor: Int,
        defaultColor: Int,
        validColor: Int,
        invalidColor: Int,
        borderWidth: Int,
        cornerRadius: Float
    ): Drawable {
        val drawable = MappedStateDrawable()
        drawable.addState(intArrayOf(R.attr.state_default), createBorder(backgroundColor, defaultColor, borderWidth, cornerRadius))
        drawable.addState(intArrayOf(R.attr.state_enabled), createBorder(backgroundColor, validColor, borderWidth, cornerRadius))
        drawable.addState(intArrayOf(R.attr.state_disabled_activated), createBorder(backgroundColor, invalidColor, borderWidth, cornerRadius))
        return drawable
    }

    private fun createBorder(backgroundColor: Int, borderColor: Int, borderWidth: Int, cornerRadius: Float): Drawable {
        val drawable = GradientDrawable()
        drawable.setColor(backgroundColor)
        drawable.setStroke(borderWidth, borderColor)
        drawable.cornerRadius = cornerRadius
        return drawable
    }
}
