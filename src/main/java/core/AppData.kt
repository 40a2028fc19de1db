package core

/**
 * The local media list's selected row while the app runs; set back to the first row when the
 * list is reloaded.
 */
object AppData {
    @JvmField
    var selectedPosition: Int = 0
}
