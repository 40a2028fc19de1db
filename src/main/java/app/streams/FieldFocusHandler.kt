/*
 * Indexes 0 to 3 put the error state on the title, message, tag and extra inputs. Index 4 calls
 * showFieldError on the extra input with false.
 */
package app.streams

// Shows the error state on the input field matching the reported index.
internal class FieldFocusHandler(private val fragment: LoginFragment) : Function1<Int?, Unit> {
    override fun invoke(p1: Int?): Unit {
        // A null index or any value outside 0..4 changes nothing. Each branch also does nothing
        // while the binding is null.
        when (p1) {
            0 -> fragment.binding?.let { fragment.showFieldError(it.titleInput, true) }
            1 -> fragment.binding?.let { fragment.showFieldError(it.messageInput, true) }
            2 -> fragment.binding?.let { fragment.showFieldError(it.tagInput, true) }
            3 -> fragment.binding?.let { fragment.showFieldError(it.extraInput, true) }
            4 -> fragment.binding?.let { fragment.showFieldError(it.extraInput, false) }
        }
        return Unit
    }
}
