/*
 * Click handler that hides the soft keyboard for the clicked view, then filters the fragment's
 * streams by the current text of the app bar search box.
 */
package app.streams

import android.view.View
import utils.ActivationData

internal class PasswordSubmitClick(private val fragment: StreamCategoryFragment) : Function1<View, Unit> {
    override fun invoke(p1: View): Unit {
        val view = p1
        ActivationData.hideKeyboard(fragment.requireContext(), view)
        val b = fragment.binding
        fragment.filterStreams(
            b.appbar.searchText.text
                .toString()
        )
        return Unit
    }
}
