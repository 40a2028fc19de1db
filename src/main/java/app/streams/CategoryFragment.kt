/*
 * onCreate reads the kind from the arguments. setupViews builds a CategoryAdapter for it, wires
 * the search bar and the refresh gesture, starts observing the view model's categoryList and asks
 * for the first load. Every list the view model emits hides the progress overlay, toggles the
 * empty view and replaces the adapter's rows. Search text reaches its handler through the
 * main-thread handler as a UiDispatchRunnable.
 */
package app.streams

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CategoryFragmentBinding
import app.tasks2.UiDispatchRunnable
import app.ui.SettingsClickListener
import app.ui.adapters.CategoryAdapter
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import utils.DialogUtils

/**
 * The category list of one kind ("movie", "series" or "live") with its counts, a search bar that
 * filters it and pull to refresh (a fetch from the panel). A tapped category opens its streams in
 * StreamFragmentActivity.
 * It is shown as InfoFragment, the type the search bar's shared click cases cast it to.
 */
abstract class CategoryFragment : HiltBindingFragment<CategoryFragmentBinding>() {

    // Inflater handed to DashboardFragment by HiltBindingFragment.
    object CategoryBindingInflater :
        Function3<LayoutInflater, ViewGroup?, Boolean, CategoryFragmentBinding> {
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToParent: Boolean,
        ): CategoryFragmentBinding = CategoryFragmentBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Null until setupViews runs.
     */
    @JvmField
    var categoryAdapter: CategoryAdapter? = null
    var type: String = "movie"
    /**
     * Scoped to this fragment, so it survives configuration changes along with it.
     */
    private val viewModel: StreamCatViewModel by viewModels()
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "movie" when the arguments hold no type.
        type = arguments?.getString("type") ?: "movie"
    }

    override fun setupViews() {
        val adapter = CategoryAdapter(type, object : CategoryAdapter.OnItemClickListener {
            override fun onItemClick(model: CategoryModel) = openCategory(model)
        })
        categoryAdapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // Starts hidden until the search icon shows it.
        binding.searchAppbar.visibility = View.GONE
        binding.searchIcon.setOnClickListener {
            binding.searchAppbar.visibility = View.VISIBLE
            binding.searchText.requestFocus()
        }
        // The cancel icon clears the query, shows the whole list again and hides the bar.
        binding.cancelSearchIcon.setOnClickListener(SettingsClickListener(4, binding, this))
        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Posted rather than run in place, so the filtering happens after this text-change
                // callback has returned.
                handler.post(UiDispatchRunnable(1, s?.toString(), this@CategoryFragment))
            }
        })
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The gesture's own spinner stops at once, and the progress overlay stands in until
            // the observer hides it.
            binding.swipeRefreshLayout.isRefreshing = false
            binding.progressBinding.progressContainer.visibility = View.VISIBLE
            viewModel.refreshCategories(requireContext(), type)
        }
        observeViewModel()
        refreshContent()
    }

    override fun observeViewModel() {
        // Tied to the view's lifecycle, so no update reaches a destroyed view.
        viewModel.categoryList.observe(viewLifecycleOwner) { list ->
            binding.progressBinding.progressContainer.visibility = View.GONE
            // A null emission counts as an empty list, which shows the no-data view.
            val categories = ArrayList<CategoryModel>(list ?: emptyList())
            binding.noDataBinding.container.visibility =
                if (categories.isEmpty()) View.VISIBLE else View.GONE
            categoryAdapter?.updateList(categories)
        }
    }

    /**
     * Loads the categories of this kind again, which also applies a changed sort order.
     */
    fun refreshContent() {
        // Does nothing once the view is gone, since there is nothing to load into.
        if (binding == null) return
        binding.progressBinding.progressContainer.visibility = View.VISIBLE
        viewModel.loadCategories(requireContext(), type)
    }

    fun openCategory(model: CategoryModel) {
        // A locked category opens only after the parental password.
        if (model.locked) return DialogUtils.askParentalPassword(requireContext()) { openCategory(model.copy(locked = false)) }
        // Writes the streamType into the model itself, not into a copy, when the category has
        // none.
        if (model.streamType.isNullOrEmpty()) model.streamType = type
        val intent = Intent(requireContext(), StreamFragmentActivity::class.java)
        intent.putExtra("model", model)
        intent.putExtra("type", type)
        startActivity(intent)
    }
}
