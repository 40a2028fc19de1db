/*
 * Lists the categories of one content type, loads them through the view model and opens the stream
 * screen for a tapped category. setupViews connects the adapter, layout manager and refresh
 * listener, and starts observing categoryList before it calls loadCategories, so the first answer
 * reaches the observer. The progress spinner stays visible from that call until a list arrives.
 */
package fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.streams.DashboardFragment
import app.ui.adapters.CategoryAdapter
import bindings.StreamCatBinding
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import ui.CallbackRouter

/**
 * Categories of one kind ("type" argument) as a list; pull to refresh fetches them again from the
 * panel (CallbackRouter.onRefresh). A tapped category opens its streams.
 */
open class StreamCatFragment : DashboardFragment<StreamCatBinding>(StreamCatBinding::inflate) {

    @JvmField
    var categoryType: String = "movie"

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes.
     */
    @JvmField
    val viewModelLazy: Lazy<StreamCatViewModel> = viewModels()

    var categoryAdapter: CategoryAdapter? = null

    fun getViewModel(): StreamCatViewModel = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments or no "type" key, the value stays "movie", the same value the
        // field starts with.
        categoryType = arguments?.getString("type") ?: "movie"
    }

    /**
     * These two factories are open so a subclass can swap the layout and the refresh listener;
     * setupViews calls them each time the view is built.
     */
    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    open fun createRefreshListener(): androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener =
        CallbackRouter(0, this)

    override fun setupViews() {
        val adapter = CategoryAdapter(categoryType, object : CategoryAdapter.OnItemClickListener {
            override fun onItemClick(model: CategoryModel) {
                // A category without its own stream type takes the fragment's type, so the stream
                // screen knows what to load. The model is changed in place before it goes into the
                // Intent.
                if (model.streamType.isNullOrEmpty()) model.streamType = categoryType
                startActivity(Intent(requireContext(), StreamFragmentActivity::class.java).putExtra("model", model))
            }
        })
        categoryAdapter = adapter
        binding.recyclerView.layoutManager = createLayoutManager()
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener(createRefreshListener())
        observeViewModel()
        binding.includeProgressBar.progressContainer.visibility = View.VISIBLE
        getViewModel().loadCategories(requireContext(), categoryType)
    }

    override fun observeViewModel() {
        getViewModel().categoryList.observe(viewLifecycleOwner) { list ->
            binding.includeProgressBar.progressContainer.visibility = View.GONE
            // A null list counts as empty, which shows the no-data layout.
            val categories = ArrayList<CategoryModel>(list ?: emptyList())
            binding.includeNoDataLayout.container.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
            categoryAdapter?.updateList(categories)
        }
    }

    companion object {
        const val STATE_DEFAULT = 0
    }
}
