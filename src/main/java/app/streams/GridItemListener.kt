/*
 * Starts playback of a tapped live tile through PlayerUtils.
 */
package app.streams

import app.ui.adapters.StreamGridAdapter
import com.velbevel.devplayer.models.StreamDataModel
import utils.PlayerUtils

/**
 * A tapped tile of the live grid plays that channel within the fragment's category.
 */
internal class GridItemListener(private val fragment: StreamCategoryFragment) : StreamGridAdapter.ItemClickListener {
    override fun onItemClick(model: StreamDataModel) {
        // A detached fragment has no context, so the tap is dropped; when no category is selected,
        // an empty id is passed.
        val context = fragment.context ?: return
        PlayerUtils.playStream(context, model, fragment.streamType, fragment.selectedCategory?.categoryId ?: "")
    }
}
