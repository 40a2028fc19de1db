/*
 * Click handler that calls LoginFragment.login for its fragment, passing true.
 */
package app.streams

import android.view.View

internal class EnableLockClick(private val fragment: LoginFragment) : Function1<View, Unit> {
    override fun invoke(p1: View): Unit {
        LoginFragment.login(fragment, true)
        return Unit
    }
}
