/*
 * Builds its folder list in code: a RecyclerView inside a SwipeRefreshLayout is added to the
 * binding's root. showMovieTab then fills it with a new ChannelFilter adapter built from
 * loadVideoFolders. The search text watcher filters that adapter on every edit, and folder taps
 * are passed on to folderClickListener. The app bar's sort, view and delete icons are hidden and
 * its search icons are rewired for this screen.
 */
package app.search

import android.content.Context
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.ViewBindingHolder
import app.streams.DashboardFragment
import app.streams.Searchable
import app.ui.ClickHandler
import app.ui.MultiTypeCallback
import app.ui.ViewClickDispatcher
import app.ui.folders.ChannelFilter
import com.velbevel.ndplayer.models.FolderModel
import com.velbevel.neplustv.R
import java.io.File

/**
 * Searches the device's video folders: the folders come from the media store, the search bar
 * filters them by name and closing it (ClickHandler kind 15) shows them all again. Pull to
 * refresh reads the folders again (MultiTypeCallback.onRefresh → showMovieTab).
 */
class SearchFragment : DashboardFragment<ViewBindingHolder>(ViewBindingHolder::inflate) {

    /**
     * Set by each showMovieTab call and null until the first list is built; while it is null,
     * typing filters nothing.
     */
    @JvmField
    var channelFilter: ChannelFilter? = null
    /**
     * Read at tap time, so it can be set or replaced after the list is built; while it is null,
     * taps are dropped.
     */
    var folderClickListener: ChannelFilter.OnFolderClickListener? = null
    private var folderList: RecyclerView? = null
    private var folderRefresh: SwipeRefreshLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (generatedComponent() as Searchable).injectSearchFragment()
    }

    override fun setupViews() {
        val appBar = binding.appBarBinding
        val refreshLayout = SwipeRefreshLayout(requireContext())
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        refreshLayout.addView(recyclerView)
        // The params match the parent in both directions, so the refresh layout fills the root.
        binding.rootView.addView(
            refreshLayout,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        )
        refreshLayout.setOnRefreshListener(MultiTypeCallback(0, this))
        folderRefresh = refreshLayout
        folderList = recyclerView
        appBar.backIcon.setOnClickListener(ViewClickDispatcher(19, this))
        // The folder search neither sorts, switches the view nor deletes: those icons stay hidden
        for (icon in listOf(appBar.sortIcon, appBar.gridIcon, appBar.listIcon, appBar.rootView.findViewById<View>(R.id.ivDeleteAll))) icon.visibility = View.GONE
        // Swaps the normal bar for the search bar and focuses the field, so typed text goes
        // straight into it.
        appBar.searchIcon.setOnClickListener {
            appBar.appBar.visibility = View.GONE
            appBar.searchAppBar.visibility = View.VISIBLE
            appBar.searchEdit.requestFocus()
        }
        appBar.searchCancelIcon.setOnClickListener(ClickHandler(15, this))
        appBar.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null text counts as empty. A new ChannelFilterHelper wraps the current adapter
                // on each edit.
                channelFilter?.let { ChannelFilter.ChannelFilterHelper(it).filter(s?.toString().orEmpty()) }
            }
        })
        showMovieTab()
    }

    /**
     * Reads the video folders from the media store again and shows them.
     */
    fun showMovieTab() {
        // If the fragment is detached, nothing is loaded and the old list stays.
        val context = context ?: return
        // The inner listener defers to folderClickListener, so the adapter need not be rebuilt
        // when that listener changes.
        val adapter = ChannelFilter(context, loadVideoFolders(context), object : ChannelFilter.OnFolderClickListener {
            override fun onFolderClick(folder: FolderModel) {
                folderClickListener?.onFolderClick(folder)
            }
        })
        channelFilter = adapter
        folderList?.adapter = adapter
        folderRefresh?.isRefreshing = false
    }

    /**
     * One folder per directory that holds videos, with its video count, in name order.
     */
    fun loadVideoFolders(context: Context): List<FolderModel> {
        // Counts videos per parent directory. Two folders with the same name stay separate,
        // because the key is the full path.
        val counts = LinkedHashMap<String, Int>()
        try {
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media.DATA), null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Rows without a path, and paths with no parent directory such as a bare file
                    // name, are skipped.
                    val parent = File(cursor.getString(0) ?: continue).parent ?: continue
                    counts[parent] = (counts[parent] ?: 0) + 1
                }
            }
        } catch (e: SecurityException) {
            // Without permission to read media the query throws, and the list then comes out
            // empty.
            e.printStackTrace()
        }
        // Example: /sdcard/Movies/a.mp4, /sdcard/Movies/b.mp4 and /sdcard/DCIM/Camera/c.mp4 give
        // Camera (1), then Movies (2). Names are compared in lower case, and ties keep the order
        // in which the folders were found.
        return counts.entries.sortedBy { File(it.key).name.lowercase() }.map { (path, count) ->
            FolderModel(File(path).name, path, count)
        }
    }

    companion object {
        const val STATE_DEFAULT = 0
        const val DEFAULT_VALUE = 0
    }
}
