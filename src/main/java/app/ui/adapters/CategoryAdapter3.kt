/*
 * Shows categories as rows, each with a title, a count and a horizontal list of that category's
 * streams. The streams come from popUpHelper.streamDataSource and are shown through a new
 * StreamAdapter. submitCategories orders the incoming list by a stored preference and hands it to
 * ListAdapter, which diffs it with CategoryDiffCallback. onCreateViewHolder looks up the row's
 * views by hand and wraps them in CustomMovieCatFragmentBinding, and bind fills them. Tapping the
 * more text or the header opens StreamFragmentActivity for the category, behind the parental
 * password when it is locked; the rename and delete icons appear only for playlist types and
 * report to CategoryCallback.
 */
package app.ui.adapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.neplustv.R
import app.binding.CustomMovieCatFragmentBinding
import diff.CategoryDiffCallback
import extensions.ClickUtils
import androidx.viewbinding.ViewBindings
import a5.ParentalFilter
import a5.PopUpHelper
import x3.AppPreferences
import utils.ActivationData
import utils.DialogUtils

/**
 * type is passed down to the data lookups, to StreamAdapter and to the started activity, and it
 * also picks the sort key and whether the playlist controls appear.
 */
class CategoryAdapter3(
     val context: Context,
    val type: String,
    val popUpHelper: PopUpHelper,
    val callBack: CategoryCallback
) : ListAdapter<CategoryModel, RecyclerView.ViewHolder>(CategoryDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_movie_cat_fragment, parent, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.ivDelete
        val ivDelete = ViewBindings.findChildViewById(view, R.id.ivDelete) as ImageView?
        if (ivDelete != null) {
            missingId = R.id.ivRename
            val ivRename = ViewBindings.findChildViewById(view, R.id.ivRename) as ImageView?
            if (ivRename != null) {
                missingId = R.id.ll_options
                if (ViewBindings.findChildViewById(view, R.id.ll_options) as LinearLayout? != null) {
                    // The layout's root must be a LinearLayout, or this cast throws
                    // ClassCastException. ll_options is only checked for presence and is not kept
                    // in the binding.
                    val root = view as LinearLayout
                    missingId = R.id.recyclerView
                    val recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView) as RecyclerView?
                    if (recyclerView != null) {
                        missingId = R.id.rlInnerOuter
                        val rlInnerOuter = ViewBindings.findChildViewById(view, R.id.rlInnerOuter) as RelativeLayout?
                        if (rlInnerOuter != null) {
                            missingId = R.id.tvCount
                            val tvCount = ViewBindings.findChildViewById(view, R.id.tvCount) as TextView?
                            if (tvCount != null) {
                                missingId = R.id.tvMore
                                val tvMore = ViewBindings.findChildViewById(view, R.id.tvMore) as TextView?
                                if (tvMore != null) {
                                    missingId = R.id.tvNoItemsFound
                                    val tvNoItemsFound = ViewBindings.findChildViewById(view, R.id.tvNoItemsFound) as TextView?
                                    if (tvNoItemsFound != null) {
                                        missingId = R.id.tvTitle
                                        val tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView?
                                        if (tvTitle != null) {
                                            return CategoryViewHolder(
                                                CustomMovieCatFragmentBinding(
                                                    root, ivDelete, ivRename, recyclerView, rlInnerOuter,
                                                    tvCount, tvMore, tvNoItemsFound, tvTitle
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. For example, if tvMore is absent, missingId still
        // holds R.id.tvMore and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Sorts the caller's list in place and submits that same instance. ListAdapter skips a submit
     * of the list it already holds, so each call needs a new list for changes to show.
     */
    fun submitCategories(items: ArrayList<CategoryModel>) {
        val sortType = AppPreferences.getSortType(ActivationData.getSortKey(type))
        // "2" sorts names A to Z and "3" Z to A. compareValues ranks a null name below any other,
        // so null names come first under "2" and last under "3". Any other value keeps the
        // incoming order.
        when (sortType) {
            "2" -> items.sortWith(Comparator { first, second ->
                compareValues(first.categoryName, second.categoryName)
            })
            "3" -> items.sortWith(Comparator { first, second ->
                compareValues(second.categoryName, first.categoryName)
            })
        }
        // Runs after sorting, so whatever this arranges is what gets submitted.
        ActivationData.keepSpecialRowsInPlace(items)
        submitList(items)
    }

    inner class CategoryViewHolder(
        val binding: CustomMovieCatFragmentBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: CategoryModel) {
            // A missing preferences object reads as false, so counts show by default.
            val isHideCount = AppPreferences.sharedPreferences?.getBoolean("hideItemCounts", false) == true

            binding.tvCount.apply {
                if (isHideCount) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = model.count.toString()
                }
            }
            binding.tvTitle.text = model.categoryName ?: ""

            // "-4" takes every stream of this type, "-3" the favourites and "-2" the recent ones;
            // any other id reads that category's streams.
            val categoryData = when {
                model.categoryId == "-4" -> popUpHelper.streamDataSource.getStreamsByType(type)
                model.categoryId == "-3" -> popUpHelper.streamDataSource.getStreams("-3", "favourite", type)
                model.categoryId == "-2" -> popUpHelper.streamDataSource.getStreams("-2", "recent", type)
                else -> popUpHelper.streamDataSource.getCategoryStreams(
                    30,
                    model.categoryId,
                    type,
                    type
                )
            }
                // The rows that mix categories leave out the streams of locked ones, as the lists do.
                .let { if (model.categoryId?.startsWith("-") == true) ArrayList(ParentalFilter(popUpHelper.parentalSettings, popUpHelper.recentWatchStore).streams(type, it)) else it }
            if (categoryData.isNotEmpty()) {
                // A recycled row may come from an empty category.
                binding.tvNoItemsFound.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE

                // A positive stored count wins, and otherwise the fetched size is shown: count 0
                // with 12 streams gives "12". The text is set even when the count view is hidden.
                val itemCount = if (model.count > 0) model.count else categoryData.size
                binding.tvCount.text = itemCount.toString()

                binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(
                        this@CategoryAdapter3.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                    // categoryData is the same list given to both the adapter and
                    // CategoryStreamCallback. Removals the adapter makes through updateData change
                    // that list, so the callback sees them.
                    adapter = StreamAdapter(
                        items = categoryData,
                        context = this@CategoryAdapter3.context,
                        type = type,
                        categoryId = model.categoryId,
                        fullLayout = false,
                        callback = CategoryStreamCallback(
                            categoryData,
                            this@CategoryAdapter3,
                            this@CategoryViewHolder
                        ),
                        popUpHelper = popUpHelper
                    )
                }

                // Rename and delete are offered only for playlist types.
                when (type) {
                    "playlist_category", "playlist" -> {
                        binding.ivRename.visibility = View.VISIBLE
                        binding.ivDelete.visibility = View.VISIBLE
                    }

                    else -> {
                        binding.ivRename.visibility = View.GONE
                        binding.ivDelete.visibility = View.GONE
                    }
                }
            } else {
                // An empty category keeps its row visible, with the no-items message in place of
                // the list.
                binding.tvNoItemsFound.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                itemView.visibility = View.VISIBLE
            }

            // Listeners are set again on every bind so they act on the model now shown, not on one
            // from an earlier use of this holder.
            ClickUtils.setOnClick(binding.tvMore) {
                openStreamActivity(model)
            }
            ClickUtils.setOnClick(binding.rlInnerOuter) { openStreamActivity(model) }

            ClickUtils.setOnClick(binding.ivRename) { callBack.onRename(model) }
            ClickUtils.setOnClick(binding.ivDelete) { callBack.onDelete(model) }
        }

        private fun openStreamActivity(model: CategoryModel) {
            // A locked category opens only after the parental password.
            if (model.locked) return DialogUtils.askParentalPassword(context) { openStreamActivity(model.copy(locked = false)) }
            // The retry passes a copy with locked set to false, so the second call gets past the
            // check while the listed model stays locked.
            val intent = Intent(context, StreamFragmentActivity::class.java)
            // Sets type on the model held in the list itself, unless the model is the copy from
            // the password retry.
            model.type = type
            // The model goes in both as a direct extra and inside a bundle under the same key;
            // putExtras merges the bundle in afterwards.
            val bundle = Bundle().apply {
                putParcelable("model", model)
            }
            intent.putExtra("model", model)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * onRename and onDelete are called from the row icons with that row's model.
     */
    interface CategoryCallback {
        fun onExpandChanged(isExpanded: Boolean)
        fun onRename(model: CategoryModel)
        fun onDelete(model: CategoryModel)
    }
}
