/*
 * Shows the streams of one type grouped by category, with a side list of categories, a search
 * field and a switch between list and grid layouts. The starting type and category come from the
 * fragment arguments in onCreate. setupViews wires the app bar and then asks StreamCatViewModel
 * for categories. The categoryList observer picks a category, and selectCategory and
 * refreshStreams request that category's streams. The streamList observer stores them in
 * allStreams and builds a fresh list or grid adapter; typed searches go through filterStreams and
 * come back through the searchedStreams and searchedGridStreams observers.
 */
package app.streams

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.StreamLayoutBinding
import app.ui.adapters.FilterableCategoryAdapter
import app.ui.adapters.StreamAdapter
import app.ui.adapters.StreamGridAdapter
import utils.ActivationData
import app.utils.ActivityUtils
import x3.AppPreferences
import extensions.ClickUtils
import a5.PopUpHelper
import app.utils.goneIf
import app.utils.visibleIf
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.velbevel.neplustv.R
import kotlinx.coroutines.launch

/**
 * The view binding is inflated by the base class through StreamLayoutBinding::inflate, so binding
 * is only usable while the view exists.
 */
class StreamCategoryFragment :
    HiltLiveBindingFragment<StreamLayoutBinding>(StreamLayoutBinding::inflate) {

    companion object {
        /**
         * Position in the loaded category list that is selected when no category came in the
         * arguments.
         */
        const val DEFAULT_INDEX = 0
    }

    lateinit var popUpHelper: PopUpHelper
    /**
     * Set from the "model" argument, from the first loaded category, or to a fixed radio category;
     * its id and type are what loadStreams receives.
     */
    var selectedCategory: CategoryModel? = null
    var categories: ArrayList<CategoryModel>? = null
    var listAdapter: StreamAdapter? = null
    var isPendingRefresh = false
    var gridAdapter: StreamGridAdapter? = null
    var handler: Handler? = null
    var refreshRunnable: Runnable? = null
    var layoutManager: GridLayoutManager? = null
    var categoryAdapter: FilterableCategoryAdapter? = null
    var openedFromSearch = false
    var isFromActivity = false
    /**
     * Set by a tap on the option layout and passed to the next loadStreams call only, because
     * refreshStreams clears it right after.
     */
    var needsRefresh = false
    /**
     * Latest stream list from the view model; adapters get copies of it, and a blank search
     * republishes it unchanged.
     */
    var allStreams: ArrayList<StreamDataModel> = arrayListOf()
    /**
     * Only "live" and "radio" change behaviour here; onCreate falls back to "movie".
     */
    var streamType: String = ""
    val viewModel: StreamCatViewModel by viewModels()
    /**
     * Read from the isStreamSmallView preference in setupViews; it changes the column count and
     * whether the side category list is shown.
     */
    @JvmField var isSmallView = true
    /**
     * False only for live streams with liveItemType 1, where setupGridLayout uses the fixed 1 or 2
     * column counts instead of the width-based ones.
     */
    var useLiveSpanCount: Boolean = true
    @JvmField var alternateLayout = false

    fun getStreamViewModel() = viewModel

    /**
     * Lazy because getString needs the fragment to be attached, which is not yet the case when the
     * property is created; the first use is in loadCategories.
     */
    val favoritesLabel: String by lazy { getString(R.string.favorites) }
    val uncategorizedLabel: String by lazy { getString(R.string.uncategories) }
    val recentLabel: String by lazy { getString(R.string.recent_watch) }
    val allLabel: String by lazy { getString(R.string.all) }

    /**
     * Shows the spinner, which the streamList observer hides again. Without a selected category,
     * empty id and type strings are sent.
     */
    fun refreshStreams() {
        binding.includeProgressBar.progressContainer.visibleIf(true)
        getStreamViewModel().loadStreams(
            streamType,
            selectedCategory?.categoryId ?: "",
            selectedCategory?.categoryType ?: "",
            needsRefresh
        )
        needsRefresh = false
    }

    /**
     * A null model is ignored, so the header text and the streams stay as they were.
     */
    fun selectCategory(model: CategoryModel?) {
        if (model != null) {
            selectedCategory = model
            binding.appbar.catSelectionText.text = selectedCategory?.categoryName ?: ""
            refreshStreams()
        }
    }

    /**
     * When the adapter for the chosen mode is still null, the empty-state view is left unchanged.
     */
    fun updateEmptyState(isGrid: Boolean) {
        if (isGrid) {
            gridAdapter?.let { binding.includeNoDataLayout.container.visibleIf(it.itemCount == 0) }
        } else {
            listAdapter?.let { binding.includeNoDataLayout.container.visibleIf(it.itemCount == 0) }
        }
    }

    /**
     * Rebuilds the grid layout manager. Width-based example: a phone 1080 px wide at density 3 is
     * 360 dp, which gives 2 columns; a non-live type then ends at 3. A TV 1920 px wide at density
     * 2 gives 960 dp, which is 5 columns; live streams in small view outside compact mode, with
     * liveItemType not 3, end at 5 - 2 = 3. Without a context the count is 2.
     */
    fun setupGridLayout() {
        // Dropping the current and cached item views makes the next layout bind fresh views sized
        // for the new column count.
        binding.recyclerView.removeAllViewsInLayout()
        binding.recyclerView.recycledViewPool.clear()

        val spanCount = context?.let { contextSafe ->
            val count = if (useLiveSpanCount) {
                val columns = try {
                    val displayMetrics = contextSafe.resources.displayMetrics
                    val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
                    (screenWidthDp / 180).toInt()
                } catch (e: Exception) {
                    // If reading the display metrics throws, the base becomes 4 on a TV and 3
                    // elsewhere, before the per-device adjustments below.
                    when {
                        ActivationData.isTvDevice(contextSafe) -> 4
                        else -> 3
                    }
                }
                when {
                    ActivationData.isTvDevice(contextSafe) ->
                        if (streamType == "live" && !ActivationData.isCompactMode()) {
                            if ((AppPreferences.preferences?.getInt("liveItemType", 1) ?: 1) != 3)
                                columns - (if (isSmallView) 2 else 1)
                            else columns + (if (isSmallView) 1 else 2)
                        } else columns + (if (isSmallView) -1 else 2)

                    ActivationData.isTabletDevice(contextSafe) ->
                        if (streamType == "live" && !ActivationData.isCompactMode()) {
                            if ((AppPreferences.preferences?.getInt("liveItemType", 1) ?: 1) != 3)
                                columns - (if (isSmallView) 1 else 0)
                            else columns + (if (isSmallView) 1 else 2)
                        } else columns + (if (isSmallView) 1 else 2)

                    streamType == "live" ->
                        if ((AppPreferences.preferences?.getInt("liveItemType", 1) ?: 1) == 3) columns + 1
                        else columns

                    else -> columns + 1
                }
            } else {
                // Fixed counts for the live layout with liveItemType 1.
                when {
                    ActivationData.isTvDevice(contextSafe) -> 2
                    ActivationData.isTabletDevice(contextSafe) -> 2
                    else -> 1
                }
            }
            // Subtracting from a small width-based base can reach zero or less, so at least one
            // column is kept.
            if (count <= 0) 1 else count
        } ?: 2

        layoutManager = GridLayoutManager(context, spanCount)
        binding.recyclerView.layoutManager = layoutManager
    }

    fun updateToggleIcon() {
        context?.let { contextSafe ->
            binding.appbar.menuIcon?.setImageDrawable(
                ContextCompat.getDrawable(
                    contextSafe,
                    if (isSmallView) R.drawable.ic_cross else R.drawable.ic_menu_unselected
                )
            )
        }
        // Radio never shows the side category list, so only other types follow the toggle.
        if (streamType != "radio") binding.sideCategories?.visibleIf(isSmallView)
    }

    /**
     * Called on every streamList emission, so each load replaces the adapter. Live streams with
     * liveItemType 1 get the grid adapter; everything else gets the list adapter.
     */
    fun setupStreamAdapter() {
        val isGridView = streamType == "live" && (AppPreferences.preferences?.getInt(
            "liveItemType",
            1
        ) ?: 1) == 1

        if (isGridView) {
            setContentVisible(true)
            // Each adapter gets its own copy, so changes the adapter makes to its list do not
            // reach allStreams, which filterStreams still needs whole.
            val accessibleList = arrayListOf<StreamDataModel>().apply {
                addAll(allStreams)
            }

            gridAdapter = StreamGridAdapter(
                requireContext(),
                accessibleList,
                favStreamList = null,
                category = selectedCategory,
                isLiveViewTypeChange = false,
                popUpHelper = popUpHelper,
                itemClick = GridItemListener(this)
            )

            binding.recyclerView.adapter = gridAdapter
            updateEmptyState(isGrid = true)

            gridAdapter?.registerAdapterDataObserver(GridDataObserver(this))
        } else {
            val accessibleList = arrayListOf<StreamDataModel>().apply {
                addAll(allStreams)
            }

            setContentVisible(true)

            listAdapter = StreamAdapter(
                accessibleList,
                requireContext(),
                streamType,
                selectedCategory?.categoryId,
                true,
                popUpHelper
            )
            binding.recyclerView.recycledViewPool.clear()
            binding.recyclerView.adapter = listAdapter
            updateEmptyState(isGrid = false)

            // Each kind of change re-checks the item count, so the empty-state view follows
            // searches that replace the list's contents.
            listAdapter?.registerAdapterDataObserver(object :
                RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    updateEmptyState(isGrid = false)
                }

                override fun onStateRestorationPolicyChanged() {
                    super.onStateRestorationPolicyChanged()
                    updateEmptyState(isGrid = false)
                }

                override fun onItemRangeChanged(
                    positionStart: Int,
                    itemCount: Int,
                    payload: Any?
                ) {
                    super.onItemRangeChanged(positionStart, itemCount, payload)
                    updateEmptyState(isGrid = false)
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    updateEmptyState(isGrid = false)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    updateEmptyState(isGrid = false)
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    updateEmptyState(isGrid = false)
                }
            })
        }
    }

    fun setupLiveViewToggle() {
        // Must run before setupGridLayout, which reads this flag to choose the column counts.
        useLiveSpanCount = (AppPreferences.preferences?.getInt("liveItemType", 1) ?: 1) != 1

        if (streamType == "live") {
            binding.appbar.typeIcon.visibility = View.VISIBLE
            context?.let { contextSafe ->
                val icon = when (AppPreferences.preferences?.getInt("liveItemType", 1) ?: 1) {
                    1 -> R.drawable.ic_grid_epg
                    3 -> R.drawable.ic_list_view
                    else -> R.drawable.ic_grid_view
                }
                binding.appbar.typeIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        contextSafe,
                        icon
                    )
                )
            }
        } else {
            // Non-live types always use the width-based column counts.
            useLiveSpanCount = true
            binding.appbar.typeIcon.visibility = View.GONE
        }

        binding.appbar.typeIcon.setOnClickListener { }
        // The layout icon cycles the live layout; the chosen category's name opens the full-screen
        // category picker (as the catch-up screen's category text does).
        binding.appbar.typeIcon.setOnClickListener(LiveCategoryClickListener(this, 1))
        binding.appbar.catSelectionText.setOnClickListener(LiveCategoryClickListener(this, 0))
    }

    /**
     * Showing content does not bring back the side category list, which only updateToggleIcon
     * shows. Radio keeps the option layout hidden.
     */
    fun setContentVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.recyclerView.visibility = View.VISIBLE
            if (streamType != "radio") binding.appbar.optionLayout.visibility = View.VISIBLE
        } else {
            binding.recyclerView.goneIf(true)
            binding.appbar.optionLayout.visibility = View.GONE
            binding.sideCategories?.visibility = View.GONE
        }
    }

    fun loadCategories() {
        // Radio skips category loading: a fixed category with id "-6" and type "radio" is passed
        // straight to loadStreams.
        if (streamType == "radio") {
            selectedCategory = CategoryModel().apply {
                categoryId = "-6"
                categoryName = getString(R.string.radio)
                categoryType = "radio"
            }
            refreshStreams()
        } else {
            binding.includeProgressBar.progressContainer.visibleIf(true)
            // The labels are handed over so the view model can name its special categories; the
            // result arrives through the categoryList observer.
            getStreamViewModel().loadCategories(
                type = streamType,
                uncategoriesText = uncategorizedLabel,
                recentText = recentLabel,
                favoriteText = favoritesLabel,
                allText = allLabel
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            streamType = savedInstanceState.getString("type") ?: "movie"
        }

        // From API 33 the class-typed getParcelable is used; older versions use the untyped form.
        selectedCategory =
            if (ActivationData.isTiramisuOrAbove()) arguments?.getParcelable(
                "model",
                CategoryModel::class.java
            )
            else arguments?.getParcelable("model")

        // A category from the arguments decides the type; otherwise the "type" argument is used,
        // and "movie" when both are absent.
        streamType = if (selectedCategory == null) arguments?.getString("type") ?: "movie"
        else selectedCategory?.streamType ?: "movie"

        isFromActivity = arguments?.getBoolean("is_from_activity") ?: false
        openedFromSearch = arguments?.getBoolean("action_search") ?: false
    }

    override fun onResume() {
        super.onResume()
        // Hide the ad containers
        binding.rlAds?.visibility = View.GONE
        binding.rlAds2?.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initialize() {}

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. This must
     * run after the view exists, which setupViews ensures.
     */
    override fun observeViewModel() {
        getStreamViewModel().categoryList.observe(viewLifecycleOwner) { list ->
            categories = list
            // Only a non-empty list selects a category and starts a stream load. A null or empty
            // list hides the content and the spinner without loading streams.
            list?.takeIf { it.isNotEmpty() }?.let {
                // A category passed in the arguments is kept; otherwise the first one loaded is
                // selected.
                if (selectedCategory == null) selectedCategory = it[DEFAULT_INDEX]
                selectCategory(selectedCategory)
            }
            updateCategoryList()
            setContentVisible(!list.isNullOrEmpty())
            binding.includeProgressBar.progressContainer.goneIf(true)
        }

        getStreamViewModel().streamList.observe(viewLifecycleOwner) { list ->
            list?.let { allStreams = it }
            binding.includeProgressBar.progressContainer.goneIf(true)
            setupStreamAdapter()
        }

        // Search results go to whichever adapter exists; a null adapter drops them.
        getStreamViewModel().searchedStreams.observe(viewLifecycleOwner) { list ->
            listAdapter?.updateData(list)
        }
        getStreamViewModel().searchedGridStreams.observe(viewLifecycleOwner) { list ->
            gridAdapter?.updateList(list)
        }
    }

    override fun setupViews() = binding.root.run {
        binding.appbar.backIcon.visibleIf(isFromActivity)
        binding.appbar.drawerMenuIcon?.goneIf(isFromActivity)

        binding.appbar.appBarTopStatus?.goneIf(isFromActivity)
        // Radio shows a fixed title in place of the category controls and has no layout toggle.
        val isRadioType = streamType == "radio"

        val optionLayout = binding.appbar.optionLayout
        val menuIcon = binding.appbar.menuIcon
        val headerView = binding.appbar.titleText

        if (isRadioType) {
            menuIcon?.goneIf(true)
            optionLayout.goneIf(true)
            binding.sideCategories?.goneIf(true)
            headerView.apply {
                text = getString(R.string.radio)
                visibility = View.VISIBLE
            }
        } else {
            menuIcon?.visibility = View.VISIBLE
            headerView.goneIf(true)
        }

        // Forces the next load to refresh through needsRefresh.
        optionLayout.setOnClickListener {
            needsRefresh = true
            refreshStreams()
        }

        binding.appbar.sortIcon.run {
            // Delegates to the search icon's handler, which decides again which search field to
            // show and focus.
            setOnClickListener {
                binding.appbar.searchText.visibility = View.GONE
                binding.appbar.searchIcon.performClick()
            }
        }

        // Read before updateToggleIcon so the icon and the side list match the saved choice.
        isSmallView = AppPreferences.preferences?.getBoolean("isStreamSmallView", true) ?: true
        updateToggleIcon()

        binding.appbar.backIcon.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        // The host is this screen's own activity here (the icon shows only then): it closes.
        binding.appbar.backIcon.setOnClickListener(app.ui.ClickHandler(10, this@StreamCategoryFragment))

        // isSmallView changes the column count, so the layout manager is rebuilt here. This toggle
        // is saved (isStreamSmallView) by ViewClickDispatcher 14, which replaces this listener.
        binding.appbar.menuIcon?.setOnClickListener {
            isSmallView = !isSmallView
            updateToggleIcon()
            setupGridLayout()
        }
        binding.appbar.menuIcon?.setOnClickListener(app.ui.ViewClickDispatcher(14, this@StreamCategoryFragment))

        binding.appbar.drawerMenuIcon?.setOnClickListener { }
        // In the Dashboard the list's menu icon opens the account info.
        binding.appbar.drawerMenuIcon?.setOnClickListener(app.ui.ActionClickListener(11, this@StreamCategoryFragment))

        // The IME search action filters, hides the keyboard and returns true to consume the event;
        // other actions fall through.
        binding.appbar.searchText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                filterStreams(v.text.toString())
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                true
            } else false
        }

        // Filtering runs after every edit, so each keystroke may start a new search.
        binding.appbar.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = filterStreams(s?.toString().orEmpty())
        })
        binding.etCategorySearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                app.tasks2.MultiTaskRunnable(3, this@StreamCategoryFragment, s ?: "").run()
            }

        })

        // In landscape, live streams use the category search field instead of the stream search
        // text.
        ClickUtils.setOnClick(binding.appbar.searchIcon) {

            val isLandscape =
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

            if (streamType == "live" && isLandscape) {
                binding.etCategorySearch?.visibility = View.VISIBLE
                binding.appbar.searchText.visibility = View.GONE
            } else {
                binding.appbar.searchText.visibility = View.VISIBLE
                binding.etCategorySearch?.visibility = View.GONE
            }

            // Focus and a caret at the end go only to the field that is now visible.
            if (streamType == "live" && isLandscape) {
                if (binding.etCategorySearch?.isVisible == true) {
                    binding.etCategorySearch?.requestFocus()
                    binding.etCategorySearch?.setSelection(binding.etCategorySearch?.text?.length ?: 0)
                }
            } else {
                if (binding.appbar.searchText.isVisible) {
                    binding.appbar.searchText.requestFocus()
                    binding.appbar.searchText.setSelection(binding.appbar.searchText.text.length)
                }
            }
        }

        // Clears whichever field is active. Clearing the stream search text fires its TextWatcher
        // with an empty string, so filterStreams republishes the full list.
        ClickUtils.setOnClick(binding.appbar.finalSearchIcon) {
            if (streamType == "live" && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.etCategorySearch?.text?.clear()
            } else {
                binding.appbar.searchText.text?.clear()
            }

            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        // Order matters: setupLiveViewToggle sets useLiveSpanCount before setupGridLayout reads
        // it, and the observers are attached before loadCategories starts the first load.
        setupLiveViewToggle()
        setupGridLayout()
        observeViewModel()
        ActivityUtils.loadGif(this@StreamCategoryFragment.context, binding.includeNoDataLayout.gifImage)
        loadCategories()
        // A screen opened for searching starts in the large view with a rebuilt grid and the
        // search field already open.
        if (openedFromSearch) {
            isSmallView = false
            setupGridLayout()
            updateToggleIcon()
            binding.appbar.searchIcon.performClick()
        }
    }

    /**
     * Uses the same grid test as setupStreamAdapter, so results reach the adapter that is shown.
     * With no streams loaded, nothing is published.
     */
    fun filterStreams(searchValue: String) {
        val isGrid = streamType == "live" &&
                (AppPreferences.preferences?.getInt("liveItemType", 1) ?: 1) == 1
        if (allStreams.isNotEmpty()) {
            if (searchValue.isBlank()) {
                // A blank query skips the search and publishes the full list directly.
                if (isGrid) getStreamViewModel().searchedGridStreams.value =
                    allStreams else getStreamViewModel().searchedStreams.value =
                    allStreams
            } else {
                val model = getStreamViewModel()
                // The current list reference is captured, so a later reassignment of allStreams
                // does not change a search that is already running.
                val completeList = allStreams
                model.viewModelScope.launch {
                    model.searchStreams(searchValue, completeList, isGrid)
                }
            }
        }
    }

    /**
     * Rebuilt on every category emission; a null or empty list leaves the side list as it was.
     */
    fun updateCategoryList() {
        categories?.takeIf { it.isNotEmpty() }?.let { list ->
            // The adapter filters its list in place: it gets its own copy, so the categories stay whole.
            @Suppress("NAME_SHADOWING") val list = ArrayList(list)
            binding.recyclerViewCategories?.layoutManager =
                LinearLayoutManager(requireContext())

            categoryAdapter = FilterableCategoryAdapter(
                list,
                requireContext(),
                streamType,
                selectedCategory,
                CategorySelectListener(this),
                true
            )

            binding.recyclerViewCategories?.adapter = categoryAdapter

            // scroll to selected
            list.forEachIndexed { index, cat ->
                if (selectedCategory?.let { it.categoryId == cat.categoryId } == true) {
                    binding.recyclerViewCategories?.scrollToPosition(index)
                }
            }
        }
    }

}
