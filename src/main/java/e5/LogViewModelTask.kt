/*
 * A suspend block to launch in a coroutine scope; invoking it calls fetchLogs on the given view
 * model with force as passed in.
 */
package e5

import com.velbevel.devplayer.viewmodels.LogViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The account refresh launched in the view model's scope: reads the account from the panel again.
 * The continuation argument is the one a launched block is created with; it is not used.
 */
class LogViewModelTask(
    val viewModel: LogViewModel,
    completion: Continuation<*>?,
    val force: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetchLogs(force)
    }
}
