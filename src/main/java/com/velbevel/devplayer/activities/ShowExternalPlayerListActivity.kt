/*
 * Lists the installed apps that can be launched and lets the user add one as an external player.
 * setupListeners builds the list from the package manager, and a picked row opens a confirm
 * dialog. The adding flag links that dialog to the players observer. After a yes, the next
 * non-null players value shows a toast and closes the screen, while updates with no add pending
 * leave the screen open.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListScreenBinding
import app.ui.ExternalPlayerDialogListener
import app.ui.ShowExternalPlayerListActivityBase
import app.ui.ViewClickDispatcher
import app.ui.adapters.ExternalPlayerListAdapter
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import com.velbevel.neplustv.R
import utils.AppConstants

/**
 * The installed apps that can be opened; picking one adds it as an external player.
 */
class ShowExternalPlayerListActivity : ShowExternalPlayerListActivityBase<ListScreenBinding>(),
    ExternalPlayerListAdapter.OnPlayerSelectListener {

    /**
     * Kept as the Lazy itself, so every use goes through .value.
     */
    val viewModel: Lazy<ExternalPlayerViewModel> = viewModels()

    override fun setupViews() {
        binding.appBar.titleView.text = getString(R.string.installed_apps)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.noDataText.text = getString(R.string.no_apps_found)
    }

    override fun setupObservers() {
        viewModel.value.players.observe(this) { players ->
            // An added player is stored: go back to the list that shows it
            if (players != null && adding) {
                adding = false
                AppConstants.makeToast(3000, 1, this, getString(R.string.player_added)).show()
                finish()
            }
        }
    }

    override fun setupListeners() {
        binding.appBar.backIcon.setOnClickListener(ViewClickDispatcher(11, this))
        // The list is built here, synchronously, when the listeners are set up.
        showInstalledApps()
    }

    /** Set while an added player is being stored. */
    private var adding = false

    /** The apps that have a launcher entry, by label. */
    private fun showInstalledApps() {
        val manager = packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Package names that have at least one launcher activity, in a set for quick lookups.
        val launchable = manager.queryIntentActivities(launcher, 0).map { it.activityInfo.packageName }.toSet()
        // This app is left out, and the rest are sorted by lowercased label, so "alpha" comes
        // before "Beta".
        val apps: List<ApplicationInfo> = manager.getInstalledApplications(PackageManager.GET_META_DATA)
            .filter { it.packageName in launchable && it.packageName != packageName }
            .sortedBy { it.loadLabel(manager).toString().lowercase() }
        // The whole list is ready at this point, so the spinner is hidden at once.
        binding.progressBar.visibility = View.GONE
        // The empty-state text shows only when no app qualifies.
        binding.noDataText.visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.adapter = ExternalPlayerListAdapter(apps, manager, this)
    }

    /** Asks to add the picked app; yes stores it through the view model. */
    override fun onPlayerSelected(label: String, packageName: String) {
        val listener = ExternalPlayerDialogListener(this, label, packageName)
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.add_player_message, label))
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                // adding is set before the store starts, so a players update caused by the store
                // finds it set.
                adding = true
                listener.refreshData()
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
                // The list stays open on no, so another app can be picked.
                listener.onCancel()
            }
            .show()
    }

    companion object {
        const val STATE_DEFAULT = 0
    }

    /** The binding inflater ShowExternalPlayerListActivityBase hands to BaseBindingActivity2. */
    object Inflater : (LayoutInflater) -> ListScreenBinding {
        override fun invoke(inflater: LayoutInflater): ListScreenBinding = ListScreenBinding.inflate(inflater)
    }
}
