/*
 * Runs the playlist import with the same status layout and view model as the panel import. The
 * live, movie and series rows follow their LiveData; the EPG row is hidden. When importFinished
 * becomes true, the Dashboard replaces the whole task. ImportActivity sends playlist logins here.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.binding.ImportStatusBinding
import app.ui.ImportM3uBaseActivity
import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.velbevel.neplustv.R

/**
 * Imports an M3U playlist: the playlist the stored login names is read and parsed into the same
 * category and stream stores as the panel's content; then opens the Dashboard.
 */
class ImportM3uActivity : ImportM3uBaseActivity<ImportStatusBinding>() {

    private val viewModel: ImportViewModel by viewModels()

    override fun setupViews() {
        hideLayouts(binding.adsLayout, binding.adsLayout2)
        binding.importingView.text = getString(R.string.importing_playlist)
        // A playlist carries no EPG of its own
        binding.epgView.visibility = View.GONE
    }

    override fun setupObservers() {
        // A null status shows as an empty row.
        viewModel.liveStatus.observe(this) { binding.liveStatusView.text = it ?: "" }
        viewModel.movieStatus.observe(this) { binding.movieStatusView.text = it ?: "" }
        viewModel.seriesStatus.observe(this) { binding.seriesStatusView.text = it ?: "" }
        viewModel.importFinished.observe(this) { finished ->
            if (finished == true) {
                val intent = Intent(this, DashboardActivity::class.java)
                // The import screens are cleared, so back from the Dashboard cannot rerun the
                // import.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    override fun setupListeners() {
        // Starts only when no import is already running in the surviving view model.
        if (!viewModel.isImporting) viewModel.startM3uImport()
    }

    /** The binding inflater ImportM3uBaseActivity hands to BaseBindingActivity2. */
    object BindingInflater : (LayoutInflater) -> ImportStatusBinding {
        override fun invoke(inflater: LayoutInflater): ImportStatusBinding = ImportStatusBinding.inflate(inflater)
    }
}
