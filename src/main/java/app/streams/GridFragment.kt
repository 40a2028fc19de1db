/*
 * Builds the grid rows for one kind. setupViews makes a CategoryAdapter3 with the injected pop-up
 * helper, wires rename, delete and pull-to-refresh, registers the observer and calls reload. Every
 * path ends in the view model's categoryList, whose observer hides the progress view, sets the
 * no-data view and submits a copy of the list to the adapter.
 */
package app.streams

import a5.PopUpHelper
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CategoryFragmentBinding
import app.ui.adapters.CategoryAdapter3
import app.ui.dialogs.DialogHelper
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import i4.ItemClickListener
import utils.DialogUtils

/**
 * The dashboard's grid view of one kind ("movie", "series", "live" or "playlist"): one row per
 * category, each row previewing that category's streams. Pull to refresh fetches the kind from
 * the panel again.
 */
open class GridFragment : DashboardFragment<CategoryFragmentBinding>(CategoryFragmentBinding::inflate) {

    lateinit var popUpHelper: PopUpHelper
    var recyclerAdapter: CategoryAdapter3? = null
    var type: String = "movie"
    private val viewModel: StreamCatViewModel by viewModels()

    /**
     * Injection runs in onAttach, after super, so popUpHelper is already set when setupViews needs
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    /**
     * Open so that a subclass can replace the injection; the default casts the component to
     * ItemClickListener, which fills popUpHelper.
     */
    open fun inject() {
        (generatedComponent() as ItemClickListener).injectGridFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type") ?: "movie"
    }

    override fun setupViews() {
        recyclerAdapter = CategoryAdapter3(requireContext(), type, popUpHelper, object : CategoryAdapter3.CategoryCallback {
            override fun onExpandChanged(isExpanded: Boolean) {}
            // The Playlist tab's groups: a new name is kept; delete asks first, then the group
            // and its entries go.
            override fun onRename(model: CategoryModel) {
                // A null name opens the dialog with empty text, and the list is reloaded only
                // after the dialog returns a name.
                DialogUtils.showRenameDialog(requireActivity(), model.categoryName ?: "") { name ->
                    popUpHelper.streamDataSource.renameCategory(type, model.categoryId, name)
                    reload()
                }
            }
            override fun onDelete(model: CategoryModel) {
                DialogHelper.showDeleteConfirmation(requireContext()) {
                    popUpHelper.streamDataSource.deleteCategory(type, model.categoryId)
                    reload()
                }
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = recyclerAdapter
        binding.searchAppbar.visibility = View.GONE
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The swipe spinner is stopped at once, and the progress view stands in for it until
            // the observer hides it.
            binding.swipeRefreshLayout.isRefreshing = false
            binding.progressBinding.progressContainer.visibility = View.VISIBLE
            // Pull-to-refresh goes through refreshCategories, while reload and the dialog
            // callbacks use loadCategories.
            viewModel.refreshCategories(requireContext(), type)
        }
        observeViewModel()
        reload()
    }

    override fun observeViewModel() {
        viewModel.categoryList.observe(viewLifecycleOwner) { list ->
            binding.progressBinding.progressContainer.visibility = View.GONE
            // A null list counts as empty and shows the no-data view; the adapter gets its own
            // copy of the list.
            val categories = ArrayList<CategoryModel>(list ?: emptyList())
            binding.noDataBinding.container.visibility =
                if (categories.isEmpty()) View.VISIBLE else View.GONE
            recyclerAdapter?.submitCategories(categories)
        }
    }

    /**
     * Loads the categories of this kind again; the rows are rebuilt from the new list.
     */
    fun reload() {
        // A rename or delete callback can arrive after onDestroyView has cleared the binding, and
        // the load is then skipped.
        if (binding == null) return
        binding.progressBinding.progressContainer.visibility = View.VISIBLE
        viewModel.loadCategories(requireContext(), type)
    }
}
