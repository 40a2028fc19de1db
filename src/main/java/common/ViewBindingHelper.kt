package common

/**
 * The local media list's view mode while the app runs: 0 the list, 1 the grid.
 */
object ViewBindingHelper {
    @JvmField
    var mode: Int = 0
}
