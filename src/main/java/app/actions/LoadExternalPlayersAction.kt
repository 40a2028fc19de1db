/*
 * A suspend function object that, when invoked, passes the chosen app's name and package to the
 * view model.
 */
package app.actions

import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launched in the view model's scope when the user confirms a picked app: stores it as an
 * external player (name [appName], package [packageName]) and reloads the list. The continuation
 * argument is the one a launched block is created with; it is not used.
 */
class LoadExternalPlayersAction(
    val viewModel: ExternalPlayerViewModel,
    val packageName: String,
    val appName: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; addPlayer takes the name before the package.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.addPlayer(appName, packageName)
    }
}
