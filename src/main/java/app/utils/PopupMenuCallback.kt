/*
 * Adapts PopupMenu's click listener to HeaderBinding: each click is forwarded, and HeaderBinding's
 * return value says whether the click was consumed.
 */
package app.utils

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.ui.adapters.HeaderBinding

/**
 * Item clicks of a profile's popup menu, handled by the row's HeaderBinding.
 */
class PopupMenuCallback(private val headerBinding: HeaderBinding) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = headerBinding.onMenuItemClick(item)
}
