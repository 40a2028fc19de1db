/*
 * Reloads the external player list for one stream when a confirmation dialog asks for fresh data;
 * cancelling does nothing.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.actions.LoadExternalPlayersAction
import kotlinx.coroutines.launch
import app.listeners.ConfirmCallback
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel

/**
 * Generic confirmation listener for external player dialogs within [ShowExternalPlayerListActivity].
 */
class ExternalPlayerDialogListener(
    private val showPlayersActivity: ShowExternalPlayerListActivity,
    private val streamType: String,
    private val streamId: String
) : ConfirmCallback {

    override fun onCancel() {
    }

    override fun refreshData() {
        val viewModel: ExternalPlayerViewModel = showPlayersActivity.viewModel.value

        // The action object is passed as the coroutine body, carrying the stream id, stream type
        // and a null last argument. It runs in the view model's scope, so it is cancelled if that
        // view model is cleared.
        viewModel.viewModelScope.launch(
            block =
            LoadExternalPlayersAction(
                viewModel,
                streamId,
                streamType,
                null
            )
        )
    }
}
