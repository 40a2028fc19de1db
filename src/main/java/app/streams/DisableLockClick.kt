/*
 * Click handler that calls LoginFragment.login for its fragment, passing false.
 */
package app.streams

import android.view.View

internal class DisableLockClick(private val fragment: LoginFragment) : Function1<View, Unit> {
    override fun invoke(p1: View): Unit {
        LoginFragment.login(fragment, false)
        return Unit
    }
}
