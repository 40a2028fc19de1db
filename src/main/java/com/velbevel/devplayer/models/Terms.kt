package com.velbevel.devplayer.models

import com.google.gson.annotations.SerializedName

/**
 * The bundled terms file (res/raw/terms_condition): the package and the app name it was issued
 * for.
 */
data class Terms(
    @SerializedName("pack") val pack: String? = null,
    @SerializedName("p0") val p0: String? = null
)
