package app.ui

import app.callbacks.SortSelectListener
import app.videos.PreferenceHolder
import com.velbevel.devplayer.activities.RecordingActivity

/**
 * Activity-specific listener used by [RecordingActivity] to update
 * recording list sorting preference and refresh the list.
 */
class RecordingSortListener(
    private val recordingActivity: RecordingActivity
) : SortSelectListener {

    override fun onSortSelected(sortOrder: Int) {

        // If the editor is null, nothing is saved, but the list is still rebuilt below.
        PreferenceHolder.editor?.putInt(
            "videodetailsort",
            sortOrder
        )

        PreferenceHolder.editor?.apply()

        // This rebuilds the list after apply(), so it sees the new sort order.
        recordingActivity.setupRecyclerView()
    }
}
