package com.velbevel.devplayer.viewmodels

import a5.ParentalFilter
import a5.RecentWatchStore
import a5.StreamRepository
import android.content.Context
import app.ui.AppComponent
import app.ui.BaseApplication
import app.ui.ViewModelFactory
import c4.Resource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.neplustv.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o4.EpgRepository
import o4.MediaUseCases
import utils.ActivationData
import utils.DialogUtils
import x3.AppPreferences

/**
 * The stored categories and streams of one type for the category screens, locked categories
 * marked, and mixed lists without the streams of locked categories. The category list starts with
 * All, Favourites and Recently watched, and ends with Uncategorized when some streams belong to no
 * listed category, each unless the settings hide it.
 */
class StreamCatViewModel(
    val mediaUseCases: MediaUseCases,
    val recentWatchStore: RecentWatchStore,
    val parentalFilter: ParentalFilter
) : ViewModel() {
    val repository: StreamRepository = mediaUseCases.streamRepository

    val categoryList = MutableLiveData<ArrayList<CategoryModel>>()
    val streamList = MutableLiveData<ArrayList<StreamDataModel>>()
    val searchedStreams = MutableLiveData<ArrayList<StreamDataModel>>()
    val searchedGridStreams = MutableLiveData<ArrayList<StreamDataModel>>()

    fun loadCategories(
        type: String,
        uncategoriesText: String,
        recentText: String,
        favoriteText: String,
        allText: String
    ) {
        viewModelScope.launch {
            categoryList.value = withContext(recentWatchStore.io) {
                val stored = parentalFilter.categories(type, mediaUseCases.getCategories(type))
                val list = ArrayList<CategoryModel>()
                // The settings hide All, Favourites, Recently watched and
                // Uncategorized per kind: "hideAllMovieCat", "hideFavLive", "hideUnCategorySeriesEnable" …
                val kind = type.replaceFirstChar { it.uppercase() }
                fun shown(key: String) = AppPreferences.preferences?.getBoolean(key, false) != true
                if (shown("hideAll${kind}Cat")) list.add(special(MediaUseCases.ALL, allText, type))
                if (shown("hideFav$kind")) list.add(special(MediaUseCases.FAVOURITES, favoriteText, type))
                if (shown("hideRecentWatch$kind")) list.add(special(MediaUseCases.RECENT, recentText, type))
                // The categories unchecked in the Dashboard's category dialog stay out.
                val hidden = DialogUtils.hiddenCategories(type + "_category")
                list.addAll(stored.filter { it.categoryId !in hidden })
                if (shown("hideUnCategory${kind}Enable") &&
                    mediaUseCases.getStreams(type, MediaUseCases.UNCATEGORIZED).isNotEmpty()) {
                    list.add(special(MediaUseCases.UNCATEGORIZED, uncategoriesText, type))
                }
                list
            }
        }
    }

    /** Every stored category of [type], none hidden: the parental screen locks and unlocks them. */
    fun loadLockableCategories(type: String) {
        viewModelScope.launch {
            categoryList.value = withContext(recentWatchStore.io) { mediaUseCases.getCategories(type) }
        }
    }

    /** Pull to refresh: the kind's categories and streams fetched from the panel again, then listed. */
    fun refreshCategories(context: Context, categoryType: String) {
        viewModelScope.launch {
            reload(categoryType)
            loadCategories(context, categoryType)
        }
    }

    /** The same list, with the labels read from [context]. */
    fun loadCategories(context: Context, categoryType: String) {
        loadCategories(
            categoryType,
            context.getString(R.string.uncategories),
            context.getString(R.string.recent_watch),
            context.getString(R.string.favorites),
            context.getString(R.string.all)
        )
    }

    /** The panel of the stored login, for a forced reload. */
    private val panel: EpgRepository by lazy {
        val app = recentWatchStore.context.applicationContext as BaseApplication
        ViewModelFactory.createCatalogUseCases(ViewModelFactory(app.generatedComponent() as AppComponent, null))
    }

    /**
     * [refresh] fetches the kind's categories and streams from the panel again and stores them
     * first (a panel that can't be reached leaves the stored ones).
     */
    fun loadStreams(type: String, categoryId: String, categoryType: String, refresh: Boolean) {
        viewModelScope.launch {
            if (refresh && type != "radio") reload(type)
            streamList.value = withContext(recentWatchStore.io) {
                val streams = sorted(type, categoryId, mediaUseCases.getStreams(categoryType.ifEmpty { type }, categoryId))
                // A locked category itself opens only after the password; the lists that mix
                // categories leave its streams out.
                if (categoryId.startsWith("-")) ArrayList(parentalFilter.streams(type, streams)) else streams
            }
        }
    }

    /**
     * The order saved for [type] by the sort dialog: "1" the latest added (highest panel number)
     * first, "2" A to Z, "3" Z to A; any other keeps the stored order, as does Recently watched.
     */
    private fun sorted(type: String, categoryId: String, streams: ArrayList<StreamDataModel>): ArrayList<StreamDataModel> {
        if (categoryId == MediaUseCases.RECENT) return streams
        val byName = compareBy(String.CASE_INSENSITIVE_ORDER) { stream: StreamDataModel -> stream.name ?: "" }
        when (AppPreferences.getSortType(ActivationData.getSortKey(type))) {
            "1" -> streams.sortByDescending { it.num }
            "2" -> streams.sortWith(byName)
            "3" -> streams.sortWith(byName.reversed())
        }
        return streams
    }

    private suspend fun reload(type: String) {
        val categories = panel.fetchCategories(type) as? Resource.Success<List<CategoryModel>> ?: return
        val streams = panel.fetchStreams(type) as? Resource.Success<List<StreamDataModel>> ?: return
        withContext(recentWatchStore.io) {
            if (type == "live") {
                val (radio, live) = streams.data.partition { it.streamType == "radio_streams" }
                mediaUseCases.replaceContent("live", categories.data, live)
                mediaUseCases.replaceContent("radio", emptyList(), radio)
            } else {
                mediaUseCases.replaceContent(type, categories.data, streams.data)
            }
        }
    }

    /** Streams of [list] whose name contains [query], ignoring case. */
    suspend fun searchStreams(query: String, list: List<StreamDataModel>, isGrid: Boolean) {
        val found = withContext(recentWatchStore.io) {
            list.filterTo(ArrayList()) { it.name?.contains(query, ignoreCase = true) == true }
        }
        if (isGrid) searchedGridStreams.value = found else searchedStreams.value = found
    }

    /** All, Favourites, Recently watched or Uncategorized, counting the streams it lists when opened. */
    private fun special(id: String, name: String, type: String) = CategoryModel().apply {
        categoryId = id
        categoryName = name
        categoryType = type
        count = parentalFilter.streams(type, mediaUseCases.getStreams(type, id)).size
    }
}
