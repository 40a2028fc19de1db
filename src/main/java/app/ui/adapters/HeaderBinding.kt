/*
 * Maps the two popup menu ids to the adapter's listener calls. It returns true for them, so the
 * click counts as handled, and false for any other id.
 */
package app.ui.adapters

import android.view.MenuItem
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.neplustv.R

/**
 * Handles the profile popup (menu_profile_edit) of one ProfileAdapter row: edit or delete that
 * profile through the adapter's listener.
 */
class HeaderBinding(val adapter: ProfileAdapter, val model: MultiUserDBModel) {

    fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_edit -> {
            adapter.listener.onEditProfile(model)
            true
        }
        R.id.action_delete -> {
            adapter.listener.onDeleteProfile(model)
            true
        }
        else -> false
    }
}
