/*
 * Lists the video files in the app's Recordings folder. setupListeners checks the storage
 * permission; with it, loadRecordings reads the folder on a worker thread and posts FileModels to
 * recordings. Without it, the app's settings page opens and permissionLauncher handles the return.
 * The recordings observer stores the list in fileModels, and setupRecyclerView rebuilds the
 * adapter from fileModels using the saved view type, the saved sort and query. setupSearch updates
 * query on each keystroke, and resetSearch clears it again. A tap sends the file to
 * FileExoIJKPlayerActivity.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecordingBinding
import app.ui.ActivityLiveDataObserver
import app.ui.ClickHandler
import app.ui.RecordingActivityBase
import app.ui.RecordingClickListener
import app.ui.RecordingViewListener
import app.ui.ViewClickDispatcher
import app.ui.adapters.RecordingAdapter
import app.videos.PreferenceHolder
import com.velbevel.ndplayer.models.FileModel
import com.velbevel.ndplayer.player.FileExoIJKPlayerActivity
import java.io.File
import ui.ListenerRouter
import utils.PermissionUtils

/**
 * The recorded and downloaded video files: list or grid, sorted and searched as the user chose;
 * a tap plays the file.
 */
class RecordingActivity : RecordingActivityBase<RecordingBinding>() {

    /** The files found in the recordings folder, as last loaded. */
    @JvmField
    var fileModels: ArrayList<FileModel> = arrayListOf()

    /** The search text; empty shows every file. */
    private var query = ""

    /**
     * Written from the worker thread in loadRecordings, observed on the main thread.
     */
    private val recordings = MutableLiveData<ArrayList<FileModel>>()

    /** Comes back from the app's settings page; a granted storage permission reloads the list. */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), resultCallback(ListenerRouter(0, this)))

    override fun setupViews() {
        binding.appbar.titleView.text = getString(com.velbevel.neplustv.R.string.recordings)
        binding.appbar.searchAppBar.visibility = View.GONE
        // Search is wired before the listeners, so typing works as soon as the bar opens.
        setupSearch()
    }

    override fun setupObservers() {
        // The loaded list replaces fileModels and rebuilds the list
        recordings.observe(this, ActivityLiveDataObserver(this, 1))
    }

    override fun setupListeners() {
        val appBar = binding.appbar
        appBar.backIcon.setOnClickListener(RecordingClickListener(this, 0))
        appBar.gridIcon.setOnClickListener(RecordingViewListener(this, 0))
        appBar.listIcon.setOnClickListener(ViewClickDispatcher(9, this))
        appBar.sortIcon.setOnClickListener(RecordingViewListener(this, 1))
        appBar.searchIcon.setOnClickListener(ViewClickDispatcher(10, appBar))
        appBar.searchCancelIcon.setOnClickListener(ClickHandler(8, this))
        appBar.searchBackIcon.setOnClickListener(RecordingClickListener(this, 1))
        // The folder is read only when the storage permission is already granted.
        if (PermissionUtils.hasStoragePermission(this)) {
            loadRecordings()
        } else {
            // The app's settings page, where the user grants the storage permission
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            permissionLauncher.launch(intent)
        }
    }

    /** Reads the recordings folder off the main thread and posts what it finds. */
    fun loadRecordings() {
        // Shown before the thread starts; loadRecordings itself never hides it.
        binding.loadingLt.progressBar.visibility = View.VISIBLE
        val folder = recordingsFolder()
        Thread {
            // listFiles returns null for a missing or unreadable folder, which gives an empty
            // list; subfolders are skipped.
            val files = folder.listFiles()?.filter { it.isFile } ?: emptyList()
            val models = ArrayList<FileModel>()
            for (file in files) {
                val model = FileModel()
                model.name = file.name
                model.path = file.absolutePath
                model.size = file.length()
                model.dateModified = file.lastModified()
                models.add(model)
            }
            // postValue hands the list to the main thread; setValue from this thread would throw.
            recordings.postValue(models)
        }.start()
    }

    private fun recordingsFolder(): File = File(getExternalFilesDir(null), RECORDINGS_FOLDER)

    private var searchWatcher: TextWatcher? = null

    /** Filters the list as the user types in the search bar (one watcher, however often it runs). */
    fun setupSearch() {
        // Any earlier watcher is removed first, so calling setupSearch again never stacks two that
        // both rebuild the list.
        searchWatcher?.let { binding.appbar.searchEdit.removeTextChangedListener(it) }
        searchWatcher = binding.appbar.searchEdit.doAfterTextChanged { text ->
            query = text?.toString()?.trim() ?: ""
            setupRecyclerView()
        }
    }

    /** Clears the search, closes the search bar and shows every file again. */
    fun resetSearch() {
        query = ""
        binding.appbar.searchEdit.setText("")
        binding.appbar.searchAppBar.visibility = View.GONE
        binding.appbar.appBar.visibility = View.VISIBLE
        // Rebuilds with no filter, so every loaded file shows again.
        setupRecyclerView()
    }

    /** Builds the list from fileModels with the saved view type, sort and the search text. */
    fun setupRecyclerView() {
        // False, the default, gives a list; true gives a grid.
        val isGrid = PreferenceHolder.preferences?.getBoolean("videodetailviewtype", false) ?: false
        val sort = PreferenceHolder.preferences?.getInt("videodetailsort", 0) ?: 0
        // The match is a case-insensitive substring of the name: the query "cup" matches "World
        // Cup.mp4".
        var files: List<FileModel> = fileModels.filter { query.isEmpty() || it.name.contains(query, ignoreCase = true) }
        // 1 sorts A to Z and 2 sorts Z to A, both ignoring case; 3 puts the newest file first. Any
        // other value keeps the order listFiles returned.
        files = when (sort) {
            1 -> files.sortedBy { it.name.lowercase() }
            2 -> files.sortedByDescending { it.name.lowercase() }
            3 -> files.sortedByDescending { it.dateModified }
            else -> files
        }
        binding.recyclerView.layoutManager =
            if (isGrid) GridLayoutManager(this, GRID_COLUMNS) else LinearLayoutManager(this)
        binding.recyclerView.adapter = RecordingAdapter(files, isGrid) { play(it) }
        // Shows the empty text when nothing is loaded or nothing matches the search.
        binding.noDataText.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun play(file: FileModel) {
        // The file is marked "type_video" before being handed to the player.
        file.setType("type_video")
        val intent = Intent(this, FileExoIJKPlayerActivity::class.java)
        intent.putExtra("model", file)
        startActivity(intent)
    }

    companion object {
        const val STATE_DEFAULT = 0
        const val RECORDINGS_FOLDER = "Recordings"
        const val GRID_COLUMNS = 4
    }

    /** The binding inflater RecordingActivityBase hands to BaseBindingActivity2. */
    object RecordingBindingInflater : (LayoutInflater) -> RecordingBinding {
        override fun invoke(inflater: LayoutInflater): RecordingBinding = RecordingBinding.inflate(inflater)
    }
}
