/*
 * Shows the lockable categories of one kind in a list and keeps each row's lock mark in step with
 * the stored parental settings. setupViews wires the adapter, registers the observer and then
 * starts the load. Each emission of the view model's list is stamped with the stored lock state
 * and replaces the contents of the shared categories list that the adapter reads. A toggle from
 * the adapter flips the model in place, writes it back and raises the companion flag that the
 * parental screen checks.
 */
package app.streams

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CategoryFragmentBinding
import app.ui.adapters.ParentalCategoryAdapter
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel

/**
 * A tab of the parental-control screen: the categories of one kind with their lock state. A tap
 * locks or unlocks the category in the parental settings; once anything changed, the screen
 * reports RESULT_OK on back so the lists are loaded again.
 */
class ContentFragment : BaseMediaContentFragment<CategoryFragmentBinding>(CategoryFragmentBinding::inflate),
    ParentalCategoryAdapter.OnParentalActionListener {

    companion object {
        /**
         * True once a lock changed since the parental screen built its tabs.
         */
        @JvmField
        var isUnlocked = false

        fun create(type: String): ContentFragment {
            isUnlocked = false
            return ContentFragment().apply { arguments = Bundle().apply { putString("type", type) } }
        }
    }

    var type: String = "movie"
    private val categories = ArrayList<CategoryModel>()
    private val viewModel: StreamCatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or key falls back to "movie", the same value as the field default.
        type = arguments?.getString("type") ?: "movie"
    }

    override fun setupViews() {
        binding.searchAppbar.visibility = View.GONE
        binding.swipeRefreshLayout.isEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = ParentalCategoryAdapter(categories, requireContext(), this)
        observeViewModel()
        // The progress view is shown before the load starts, and the observer hides it when the
        // list arrives.
        binding.progressBinding.progressContainer.visibility = View.VISIBLE
        viewModel.loadLockableCategories(type)
    }

    override fun observeViewModel() {
        viewModel.categoryList.observe(viewLifecycleOwner) { list ->
            binding.progressBinding.progressContainer.visibility = View.GONE
            // Clearing first makes every emission replace the rows instead of adding to them; the
            // adapter holds this same list object.
            categories.clear()
            // Only the stored categories come here (loadLockableCategories), none of the special rows.
            list?.forEach {
                it.locked = parentalSettings.isLocked(type, it.categoryId)
                categories.add(it)
            }
            binding.noDataBinding.container.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onCategoryLockToggle(model: CategoryModel) {
        // The row's model is flipped in place, so the adapter shows the new state when that one
        // row is rebound.
        model.locked = !model.locked
        parentalSettings.setLocked(type, model.categoryId, model.locked)
        isUnlocked = true
        binding.recyclerView.adapter?.notifyItemChanged(categories.indexOf(model))
    }

    // The tabs are built only after the password was accepted, so no password is asked here.
    override fun onPasswordSubmit(password: String?) {}

    override fun onCancel() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
