/*
 * Opens the multi-user screen when the flag is true and the import screen otherwise, starts it as
 * a fresh task, then finishes the current activity.
 */
package app.streams

import android.content.Intent
import com.velbevel.devplayer.activities.ImportActivity
import com.velbevel.devplayer.activities.MultiUserActivity

internal class MultiUserNavigator(private val fragment: LoginFragment) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean): Unit {
        val isMultiUserEnabled = p1
        val intent =
            if (isMultiUserEnabled) Intent(
                fragment.activity,
                MultiUserActivity::class.java
            ) else Intent(
                fragment.activity,
                ImportActivity::class.java
            )
        // CLEAR_TASK with NEW_TASK removes the existing task's activities, so Back cannot return
        // here.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        fragment.activity?.startActivity(intent)
        fragment.activity?.finish()
        return Unit
    }
}
