/*
 * Reuses the import status layout for an EPG-only run: the live, movie and series rows are hidden
 * and only epgStatus is shown. The import starts once; when importFinished becomes true, the
 * screen returns RESULT_OK to its caller and closes.
 */
package com.velbevel.devplayer.activities

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.binding.ImportStatusBinding
import app.ui.ImportEpgBaseActivity
import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.velbevel.neplustv.R

/**
 * Imports the programme guide again (from the panel, or from the custom EPG address when the
 * external EPG is chosen) and returns to the screen that opened it.
 */
class ImportEPGActivity : ImportEpgBaseActivity<ImportStatusBinding>() {

    private val viewModel: ImportViewModel by viewModels()

    override fun setupViews() {
        hideLayouts(binding.adsLayout, binding.adsLayout2)
        binding.importingView.text = getString(R.string.importing_epg)
        // Only the EPG row applies here; the other rows would stay blank.
        binding.liveView.visibility = View.GONE
        binding.movieStatusView.visibility = View.GONE
        binding.seriesStatusView.visibility = View.GONE
    }

    override fun setupObservers() {
        viewModel.epgStatus.observe(this) { binding.epgStatusView.text = it ?: "" }
        viewModel.importFinished.observe(this) { finished ->
            if (finished == true) {
                // RESULT_OK tells the calling screen that the guide was imported again, so it can
                // reload it.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun setupListeners() {
        // Because the view model survives recreation, the guard stops a rotation from starting a
        // second EPG import.
        if (!viewModel.isImporting) viewModel.startEpgImport()
    }

    /** The binding inflater ImportEpgBaseActivity hands to BaseBindingActivity2. */
    object BindingInflater : (LayoutInflater) -> ImportStatusBinding {
        override fun invoke(inflater: LayoutInflater): ImportStatusBinding = ImportStatusBinding.inflate(inflater)
    }
}
