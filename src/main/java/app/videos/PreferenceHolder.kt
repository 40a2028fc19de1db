/*
 * Process-wide holder whose two mutable fields become plain static fields for Java callers through
 * @JvmField; every reader has to handle null.
 */
package app.videos

import android.content.SharedPreferences

/**
 * The recordings screen's own settings ("video_preferences"): the list or grid view
 * ("videodetailviewtype") and the sort order ("videodetailsort"). AppActivity sets both fields
 * when the app starts; until then they are null and nothing is stored.
 */
object PreferenceHolder {
    @JvmField
    var preferences: SharedPreferences? = null

    @JvmField
    var editor: SharedPreferences.Editor? = null
}
