/*
 * Runs backups and restores through BackUpViewModel, showing the progress bar until backupResult
 * or restoreResult arrives, where a toast reports the outcome. A file for restore comes from one
 * of two pickers, chosen by ActivationData.isScopedStorage. The system picker returns through
 * CallbackRouter and fills fileUri; the in-app FilePickerDialog reports to
 * BackupFilePickerListener and fills filePath. onFileUriSelected and onFilePathSelected then
 * enable the restore button only when a value is present. restore uses fileUri when it is set and
 * filePath otherwise.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.binding.BackupBinding
import app.ui.ActionClickListener
import app.ui.ActivityClickListener
import app.ui.BackUpActivityBase
import app.ui.BackupFilePickerListener
import com.github.angads25.filepicker.model.DialogProperties
import com.github.angads25.filepicker.view.FilePickerDialog
import com.velbevel.devplayer.viewmodels.BackUpViewModel
import com.velbevel.neplustv.R
import ui.CallbackRouter
import utils.ActivationData
import utils.AppConstants

/**
 * Backup and restore of the app's stored data (logins, favourites, recently watched, settings).
 * Opened with the action "restore" (from the profiles screen) it shows the restore part and
 * returns OK once a restore went through.
 */
class BackUpActivity : BackUpActivityBase<BackupBinding>() {

    private val viewModel: BackUpViewModel by viewModels()

    /** The backup file picked with the in-app picker; empty when none. */
    @JvmField
    var filePath: String = ""

    /** The backup file picked with the system picker; null when none. */
    @JvmField
    var fileUri: Uri? = null

    /**
     * Created once per screen and reused by every in-app picker dialog.
     */
    private val pickerListener = BackupFilePickerListener(this)

    /**
     * Registered as a field initializer, that is before the activity starts, which
     * registerForActivityResult requires.
     */
    private val documentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), resultCallback(CallbackRouter(0, this)))

    /**
     * Read from the launching intent each time. Any other action, or none, gives the full
     * backup-and-restore screen.
     */
    private val isRestoreOnly: Boolean
        get() = intent.action == "restore"

    override fun setupViews() {
        binding.appBar.titleView.text = getString(if (isRestoreOnly) R.string.restore_backup else R.string.backup_restore)
        if (isRestoreOnly) binding.backupButton.visibility = View.GONE
        // Stays disabled until a pick sets filePath or fileUri and the matching on…Selected method
        // runs.
        binding.restoreButton.isEnabled = false
    }

    override fun setupObservers() {
        viewModel.backupResult.observe(this) { path ->
            binding.progressBar.visibility = View.GONE
            // A null or empty path counts as failure. Otherwise the message names where the backup
            // was written.
            val message = if (path.isNullOrEmpty()) getString(R.string.backup_failed) else getString(R.string.backup_saved, path)
            AppConstants.makeToast(3000, if (path.isNullOrEmpty()) 3 else 1, this, message).show()
        }
        viewModel.restoreResult.observe(this) { restored ->
            binding.progressBar.visibility = View.GONE
            // The comparison with true makes a null result count as failure.
            if (restored == true) {
                AppConstants.makeToast(3000, 1, this, getString(R.string.restore_success)).show()
                setResult(RESULT_OK)
                // A restore-only screen closes with RESULT_OK at once. The full screen stays open,
                // with the result already set for when it is left.
                if (isRestoreOnly) finish()
            } else {
                AppConstants.makeToast(3000, 3, this, getString(R.string.restore_failed)).show()
            }
        }
    }

    override fun setupListeners() {
        binding.appBar.backIcon.setOnClickListener(ActivityClickListener(3, this))
        binding.backupButton.setOnClickListener(ActionClickListener(2, this))
        binding.chooseFileButton.setOnClickListener { chooseFile() }
        binding.restoreButton.setOnClickListener { restore() }
    }

    /** Writes the backup file; the result comes back through backupResult. */
    fun startBackup() {
        binding.progressBar.visibility = View.VISIBLE
        viewModel.backup()
    }

    /** The system picker where storage is scoped, the in-app one (backup files only) otherwise. */
    private fun chooseFile() {
        if (ActivationData.isScopedStorage()) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // Any MIME type is accepted here, because the system picker is not filtered by
            // extension.
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            documentLauncher.launch(intent)
        } else {
            val properties = DialogProperties()
            // The in-app picker offers only files ending in BACKUP_EXTENSION.
            properties.extensions = arrayOf(BACKUP_EXTENSION)
            val dialog = FilePickerDialog(this, properties)
            dialog.setTitle(getString(R.string.select_file))
            dialog.setDialogSelectionListener(pickerListener)
            dialog.show()
        }
    }

    /** A file path was picked: restore becomes possible. */
    fun onFilePathSelected() {
        binding.restoreButton.isEnabled = filePath.isNotEmpty()
    }

    /** A document was picked (or the pick came back empty). */
    fun onFileUriSelected() {
        binding.restoreButton.isEnabled = fileUri != null
    }

    private fun restore() {
        binding.progressBar.visibility = View.VISIBLE
        val uri = fileUri
        // When both are set the Uri wins over the path.
        if (uri != null) viewModel.restore(uri) else viewModel.restore(filePath)
    }

    companion object {
        const val STATE_DEFAULT = 0
        const val BACKUP_EXTENSION = ".json"
    }

    /** The binding inflater BackUpActivityBase hands to BaseBindingActivity2. */
    object BackUpInflater : (LayoutInflater) -> BackupBinding {
        override fun invoke(inflater: LayoutInflater): BackupBinding = BackupBinding.inflate(inflater)
    }
}
