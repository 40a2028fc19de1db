/*
 * A single-method interface; a lambda receives the chosen sort code.
 */
package app.callbacks

/**
 * The sort dialog's choice: 0 default, 1 A to Z, 2 Z to A.
 */
fun interface SortSelectListener {
    fun onSortSelected(sortBy: Int)
}
