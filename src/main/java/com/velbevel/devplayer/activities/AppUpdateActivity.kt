/*
 * On start, checks for an update for the installed version name, then lets the user act on the
 * result. The class implements Hilt's GeneratedComponentManager and returns Hilt's view-model
 * factory itself, so AppUpdateViewModel can be injected without a generated base class. Three
 * LiveData streams feed the screen. updateStatus goes to UpdateStatusRunnable, which sets
 * updateAvailable; downloadProgress updates the message; downloadedFile sets isDownloaded and
 * relabels the positive button to Install.
 */
package com.velbevel.devplayer.activities

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.LoadingProgressBinding
import app.ui.ActivityClickListener
import app.ui.BaseBindingActivity2
import app.ui.ClickHandler
import app.ui.UpdateStatusRunnable
import app.ui.ViewClickDispatcher
import com.velbevel.devplayer.viewmodels.AppUpdateViewModel
import com.velbevel.neplustv.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import utils.AppConstants

/**
 * Checks the update endpoint for a newer version; one button downloads the update and, once it
 * is downloaded, installs it.
 */
class AppUpdateActivity : BaseBindingActivity2<LoadingProgressBinding>(LoadingProgressBinding::inflate),
    GeneratedComponentManager<Any> {

    /**
     * Lazy, so one manager is made per activity instance on the first generatedComponent call.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The view models come from the app's graph, as on the screens with a generated base. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    private val viewModel: AppUpdateViewModel by viewModels()

    /** Whether the endpoint offers a newer version; set by UpdateStatusRunnable. */
    @JvmField
    var updateAvailable = false

    /** Whether the update file is downloaded, so the button installs it. */
    @JvmField
    var isDownloaded = false

    override fun setupViews() {
        binding.headerBinding.titleView.text = getString(R.string.app_update)
        binding.titleView.text = getString(R.string.checking_update)
        binding.messageView.text = ""
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun setupObservers() {
        viewModel.updateStatus.observe(this) { status ->
            binding.progressBar.visibility = View.GONE
            // A null status means the check failed. Otherwise the pair's two parts go to
            // UpdateStatusRunnable as they are.
            if (status == null) {
                binding.messageView.text = getString(R.string.update_check_failed)
            } else {
                // Observers already run on the main thread, and there runOnUiThread runs the
                // runnable at once.
                runOnUiThread(UpdateStatusRunnable(this, status.first, status.second))
            }
        }
        viewModel.downloadProgress.observe(this) { percent ->
            binding.messageView.text = getString(R.string.downloading_update, percent ?: 0)
        }
        viewModel.downloadedFile.observe(this) { file ->
            binding.progressBar.visibility = View.GONE
            // On a failed download isDownloaded stays false and the button keeps its label.
            if (file == null) {
                AppConstants.makeToast(3000, 3, this, getString(R.string.update_download_failed)).show()
            } else {
                isDownloaded = true
                binding.messageView.text = getString(R.string.update_downloaded)
                binding.buttonsBinding.positiveButton.text = getString(R.string.install)
            }
        }
        // The check starts only after all three observers are registered.
        viewModel.checkUpdate(appVersion())
    }

    override fun setupListeners() {
        binding.headerBinding.backIcon.setOnClickListener(ActivityClickListener(2, this))
        binding.buttonsBinding.negativeButton.setOnClickListener(ViewClickDispatcher(3, this))
        binding.buttonsBinding.positiveButton.setOnClickListener(ClickHandler(3, this))
    }

    /** Downloads the update when there is one; otherwise checks again. */
    fun downloadUpdate() {
        binding.progressBar.visibility = View.VISIBLE
        if (updateAvailable) viewModel.downloadUpdate(this) else viewModel.checkUpdate(appVersion())
    }

    /**
     * Any failure reading the package info, or a null versionName, gives an empty version string.
     */
    private fun appVersion(): String =
        try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }

    companion object {
        const val DEFAULT_VALUE = 0
        const val STATE_DEFAULT = 0
    }
}
