/*
 * Passes the chosen type as a String rather than a list index.
 */
package callbacks

/**
 * A type was picked from a type list (the about screen's API types).
 */
fun interface TypeSelectListener {
    fun onTypeSelected(type: String)
}
