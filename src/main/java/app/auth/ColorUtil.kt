package app.auth

import android.graphics.Color

object ColorUtil {

    /**
     * A color is too dark when its perceived brightness (0.299 R + 0.587 G + 0.114 B) is below
     * half of the maximum, e.g. black and dark blue are, white and yellow are not. Alpha is ignored.
     */
    fun isTooDark(color: Int): Boolean {
        val brightness = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)
        return brightness < 255 / 2.0
    }
}
