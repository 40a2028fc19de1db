/*
 * On true, shows the progress dialog, but only while the fragment has an activity. On false, hides
 * it.
 */
package app.streams

import utils.ProgressDialogHelper

internal class ProgressObserver(private val fragment: LoginFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean): Unit {
        if (p1) {
            fragment.activity?.let { ProgressDialogHelper.show(it) }
        } else {
            ProgressDialogHelper.hide()
        }
        return Unit
    }
}
