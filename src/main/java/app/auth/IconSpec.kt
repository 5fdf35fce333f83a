package app.auth

import android.graphics.drawable.Drawable

/**
 * Label and hint are color values, not resource ids, and either tint may be null.
 */
class IconSpec(
    var labelRes: Int,
    var hintRes: Int,
    var icon: Drawable,
    var background: Drawable,
    var iconTint: Int?,
    var backgroundTint: Int?,
)
