package app.ui

import android.graphics.drawable.Drawable

/**
 * One entry of the profile menu: its label, its icon (none keeps the layout's icon) and the media
 * type it opens.
 */
data class ProfileItem(
    val name: String? = null,
    val icon: Drawable? = null,
    val mediaType: String? = null
)
