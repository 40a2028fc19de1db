/*
 * The model parameter is nullable, so implementations must cope with a null stream.
 */
package callbacks

import com.velbevel.devplayer.models.StreamDataModel

/**
 * A list that can drop one stream, e.g. after it was removed from favourites or recent watch.
 */
interface RemoveStreamCallback {
    fun removeItem(model: StreamDataModel?)
}
