/*
 * The dashboard's home tab: a clock header and three preview rows. setupViews wires the scroll and
 * menu handlers and builds one CategoryAdapter3 per kind, each fed a single category that stands
 * for all streams, stacked by a ConcatAdapter. onShow and onHide start and stop a main-thread loop
 * that refreshes the time and date.
 */
package fragments

import a5.PopUpHelper
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.streams.CallbackDispatcher
import app.streams.DashboardFragment
import app.ui.ActionClickListener
import app.ui.FragmentComponentImpl
import app.ui.adapters.CategoryAdapter3
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.neplustv.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import o4.MediaUseCases

/**
 * The dashboard's home tab: the time and date, then one row per kind (movies, series, live TV)
 * previewing the stored streams of that kind. Scrolling past the header turns the dashboard's
 * toolbar solid (CallbackDispatcher); the menu icon opens the drawer (ActionClickListener kind 12).
 */
class HomeFragment : DashboardFragment<ViewBinding>({ inflater, parent, attach ->
    val root = inflater.inflate(R.layout.fragment_home, parent, attach)
    /**
     * ViewBinding has one method, so this lambda is the binding, with the inflated layout as its
     * root; views are then found by id.
     */
    ViewBinding { root }
}) {

    private val handler = Handler(Looper.getMainLooper())
    private val clockUpdater = object : Runnable {
        override fun run() {
            showTime()
            // The runnable posts itself again, so the loop runs until onHide removes it. Updates
            // come every 60 s from the first run, not at the turn of each minute.
            handler.postDelayed(this, 60_000L)
        }
    }

    override fun setupViews() {
        val root = binding.root
        root.findViewById<NestedScrollView>(R.id.nestedScrollView)
            .setOnScrollChangeListener(CallbackDispatcher(0, this))
        root.findViewById<ImageView>(R.id.ivMenu).setOnClickListener(ActionClickListener(12, this))

        // One PopUpHelper from the fragment's component is shared by all three rows.
        val popUpHelper: PopUpHelper = (generatedComponent() as FragmentComponentImpl).viewModelFactory.getPopUpHelper()
        val rows = listOf(
            "movie" to R.string.movies,
            "series" to R.string.series,
            "live" to R.string.live
        ).map { (type, label) ->
            CategoryAdapter3(requireContext(), type, popUpHelper, object : CategoryAdapter3.CategoryCallback {
                // Expand, rename and delete do nothing on the home tab.
                override fun onExpandChanged(isExpanded: Boolean) {}
                override fun onRename(model: CategoryModel) {}
                override fun onDelete(model: CategoryModel) {}
            }).apply {
                // The row of every stream of the kind.
                submitCategories(arrayListOf(CategoryModel().apply {
                    categoryId = MediaUseCases.ALL
                    categoryName = getString(label)
                    categoryType = type
                    streamType = type
                }))
            }
        }
        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The outer NestedScrollView does the scrolling, so the list scrolls with the header as
        // one page.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = ConcatAdapter(rows)
    }

    override fun onShow() {
        // post runs on the next loop pass, so the time shows as soon as the tab does. Each onShow
        // needs a matching onHide, or two loops would run.
        handler.post(clockUpdater)
    }

    override fun onHide() {
        handler.removeCallbacks(clockUpdater)
    }

    fun showTime() {
        // Returns when the view is already gone, so a late tick does not touch a missing binding.
        val root = binding?.root ?: return
        val now = Date()
        // The time in the format picked in the settings (12 or 24 hours), as in the app bar
        root.findViewById<TextView>(R.id.tvTime).text = utils.AppInfo.getCurrentTime()
        root.findViewById<TextView>(R.id.tvDate).text = SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault()).format(now)
    }
}
