/*
 * The Int is the checked button's view id, not a position in the list.
 */
package callbacks

/**
 * A choice from a list of radio buttons, given by the checked button's id.
 */
fun interface IdCallback {
    fun onSelected(id: Int)
}
