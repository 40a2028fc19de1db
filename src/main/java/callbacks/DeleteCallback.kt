/*
 * Receives the row's ListItem, which Kotlin types as non-null.
 */
package callbacks

import app.models.ListItem

/**
 * A row's delete button was pressed in DeleteAdapter.
 */
fun interface DeleteCallback {
    fun onDelete(item: ListItem)
}
