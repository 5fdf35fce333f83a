package auth

import app.auth.ColorUtil

object ColorHelper {

    /**
     * Light is the opposite of ColorUtil's too dark, so both rate a color by the same brightness.
     */
    fun isLightColor(color: Int): Boolean = !ColorUtil.isTooDark(color)
}
