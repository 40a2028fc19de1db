/*
 * Lists the external player apps the user added and asks before removing one. The players are
 * reloaded from ExternalPlayerViewModel on every resume, with the progress bar shown until the
 * players observer fires. That observer hides the bar, toggles the empty text and builds a fresh
 * adapter whose item callback opens the removal dialog. Removal goes through the view model, so
 * the list changes only through what the view model publishes on players.
 */
package com.velbevel.devplayer.activities

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListScreenBinding
import app.ui.ActionClickListener
import app.ui.ActivityClickListener
import app.ui.AddedExternalPlayerBase
import app.ui.ClickHandler
import app.ui.adapters.AddedPlayerAdapter
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import com.velbevel.neplustv.R
import extensions.show

/**
 * The external players the user added: lists them and removes one; the add icon opens the list
 * of installed apps.
 */
class AddedExternalPlayerActivity : AddedExternalPlayerBase<ListScreenBinding>() {

    private val viewModel: ExternalPlayerViewModel by viewModels()

    private val addIcon: ImageView
        get() = ViewCompat.requireViewById(binding.appBar.rootView, R.id.ivAdd)

    override fun setupViews() {
        binding.appBar.titleView.text = getString(R.string.external_players)
        // The layout manager is set once here; the observer only ever swaps adapters.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.noDataText.text = getString(R.string.no_external_players)
        addIcon.show(true)
        binding.actionButton.text = getString(R.string.add_player)
        binding.actionButton.show(true)
    }

    override fun setupObservers() {
        viewModel.players.observe(this) { list ->
            val players = list ?: arrayListOf()
            binding.progressBar.visibility = View.GONE
            binding.noDataText.visibility = if (players.isEmpty()) View.VISIBLE else View.GONE
            // A new adapter replaces the old one on each delivery. Its lambda passes the tapped
            // player to confirmRemove.
            binding.recyclerView.adapter = AddedPlayerAdapter(players) { confirmRemove(it) }
        }
    }

    override fun setupListeners() {
        binding.appBar.backIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The add icon, the empty list's text and the add button all open the installed apps
        addIcon.setOnClickListener(ClickHandler(2, this))
        binding.noDataText.setOnClickListener(ActivityClickListener(1, this))
        binding.actionButton.setOnClickListener(ActionClickListener(1, this))
    }

    /**
     * This runs after onCreate and also on every return to the screen. The first load therefore
     * happens here too, not in setupObservers.
     */
    override fun onResume() {
        super.onResume()
        // Players added on the installed-apps list show when this screen comes back
        binding.progressBar.visibility = View.VISIBLE
        viewModel.loadPlayers()
    }

    /**
     * Nothing is removed unless Yes is tapped. No has a null listener, so it only closes the
     * dialog.
     */
    private fun confirmRemove(player: ExternalPlayerModelClass) {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.remove_player_message, player.appName))
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before the removal request is handed to the view model.
                viewModel.removePlayer(player)
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }
}

/** The binding inflater AddedExternalPlayerBase hands to BaseBindingActivity2. */
object `AddedExternalPlayerActivity$a` {
    @JvmField
    val inflater: (LayoutInflater) -> ListScreenBinding = { ListScreenBinding.inflate(it) }
}
