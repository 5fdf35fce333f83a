package ui

import android.content.res.ColorStateList
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import com.fennenex.loginccid.AppConfig
import com.fennenex.loginccid.R

object CheckBoxUtils {

    /**
     * Tints the box with the theme's labelRes color while checked and with checkbox_unchecked
     * otherwise. The theme (iconSpec) must be set.
     */
    fun applyCheckedState(checkBox: CheckBox, isChecked: Boolean) {
        val color = if (isChecked) {
            AppConfig.getInstance().iconSpec!!.labelRes
        } else {
            ContextCompat.getColor(checkBox.context, R.color.checkbox_unchecked)
        }
        checkBox.buttonTintList = ColorStateList.valueOf(color)
    }
}
