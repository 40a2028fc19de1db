/*
 * Compares two stream lists by position for DiffUtil.calculateDiff. The constructor takes the new
 * list first, then the old.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import com.velbevel.devplayer.models.StreamDataModel

/**
 * Compares the shown stream list with its replacement: the same stream id (or, without one, the
 * same name and number) is the same row; a row changed when its name or number changed.
 */
class StreamDiffCallback(
    private val newList: List<StreamDataModel>,
    private val oldList: List<StreamDataModel>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // If either side has an id, the ids decide: a stream with id 5 and one without an id are
        // different rows. Name and num match rows only when both lack an id.
        return if (old.streamId != null || new.streamId != null) old.streamId == new.streamId
        else old.name == new.name && old.num == new.num
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // streamType also counts here.
        return old.name == new.name && old.num == new.num && old.streamType == new.streamType
    }
}
