/*
 * Runs the full import for the current login and shows each part's progress. setupObservers links
 * the view model's four status LiveData to their TextViews and opens the Dashboard once
 * importFinished becomes true. setupListeners first sends playlist logins to ImportM3uActivity;
 * otherwise it starts the panel import once. The view model does the work; this screen only shows
 * status and moves on.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import app.binding.ImportStatusBinding
import app.ui.ImportActivityBase
import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.velbevel.neplustv.R
import x3.AppPreferences

/**
 * Imports the provider's content for the stored login: live, movie and series categories and
 * streams, then the EPG, each part's status shown as it goes; then opens the Dashboard.
 */
class ImportActivity : ImportActivityBase<ImportStatusBinding>() {

    /**
     * Shared with the import screens, which read different status streams from the same view
     * model.
     */
    private val viewModel: ImportViewModel by viewModels()

    override fun setupViews() {
        hideLayouts(binding.adsLayout, binding.adsLayout2)
        binding.importingView.text = getString(R.string.importing_streams)
    }

    override fun setupObservers() {
        viewModel.liveStatus.observe(this) { showStatus(binding.liveStatusView, it) }
        viewModel.movieStatus.observe(this) { showStatus(binding.movieStatusView, it) }
        viewModel.seriesStatus.observe(this) { showStatus(binding.seriesStatusView, it) }
        viewModel.epgStatus.observe(this) { showStatus(binding.epgStatusView, it) }
        // Only true opens the Dashboard; null or false keep the import screen up.
        viewModel.importFinished.observe(this) { finished ->
            if (finished == true) openDashboard()
        }
    }

    override fun setupListeners() {
        // A playlist login is imported from its playlist
        if (AppPreferences.preferences?.getString("login_type", "") == "xtream code m3u") {
            startActivity(Intent(this, ImportM3uActivity::class.java))
            finish()
            return
        }
        // The view model outlives a recreated activity, so this check keeps a second import from
        // starting while one runs.
        if (!viewModel.isImporting) viewModel.startImport()
    }

    private fun showStatus(view: TextView, status: String?) {
        // A null status blanks the row rather than showing "null".
        view.text = status ?: ""
    }

    /** The Dashboard becomes the only screen, so back does not return to the import. */
    private fun openDashboard() {
        val intent = Intent(this, DashboardActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops every earlier screen from the task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    companion object {
        const val STATE_DEFAULT = 0
    }
}

/** The binding inflater ImportActivityBase hands to BaseBindingActivity2. */
object `ImportActivity$a` {
    @JvmField
    val inflater: (LayoutInflater) -> ImportStatusBinding = { ImportStatusBinding.inflate(it) }
}
