/*
 * Holds a list of entries and a selection callback. On every anchor click, onAnchorClick builds a
 * fresh modal popup list under the anchor. Picking an entry dismisses the popup and then calls
 * back with the entry's position.
 */
package widgets

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow

/**
 * A drop-down list opened under its anchor view (the anchor's click goes through
 * ActionClickListener kind 23); picking an entry closes it and reports the entry's index.
 */
class DropDownMenu(
    private val context: Context,
    private val items: List<String>,
    private val onItemSelected: (Int) -> Unit
) {

    companion object {
        @JvmStatic
        fun onAnchorClick(menu: DropDownMenu, anchor: View) {
            // A new popup is built for each click, so changes to nothing but the adapter's list
            // are reflected; the entries themselves are fixed at construction.
            val popup = ListPopupWindow(menu.context)
            popup.setAdapter(ArrayAdapter(menu.context, android.R.layout.simple_list_item_1, menu.items))
            popup.anchorView = anchor
            // Modal, so the popup takes all touch and key input while it is shown.
            popup.isModal = true
            popup.setOnItemClickListener { _, _, position, _ ->
                popup.dismiss()
                // The callback runs after dismiss, so anything it opens is not covered by this
                // popup.
                menu.onItemSelected(position)
            }
            popup.show()
        }
    }
}
