/*
 * Lists season names for selection, formatting each with seasonFormatter for display and marking
 * the one equal to seasonName with larger text. A null season list is shown as empty. Taps on the
 * row or the title go through click listeners built from this adapter and the season string.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.TypeSelectListener
import app.utils.seasonFormatter
import com.velbevel.neplustv.R
import java.util.ArrayList

/**
 * Adapter for Season Category list.
 */
class SeasonCategoryAdapter(
    private val seasons: ArrayList<String>?,
    private val context: Context,
    private val seasonName: String?,
    @JvmField val listener: TypeSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = seasons?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_seasoncat, parent, false)
        return SeasonViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SeasonViewHolder
        val item = seasons?.get(position)
        val seasonText = item.orEmpty().seasonFormatter()

        viewHolder.titleView.text = seasonText
        viewHolder.containerView.setOnClickListener {
            listener.onCatchUpTypeSelected(item.orEmpty())
        }

        viewHolder.titleView.setOnClickListener {
            listener.onCatchUpTypeSelected(item.orEmpty())
        }
        viewHolder.containerView.setOnClickListener(app.ui.MultiClickListener(2, this, item))
        viewHolder.titleView.setOnClickListener(app.ui.MultiClickListener(2, this, item))

        // Text size is in sp. A non-empty item that equals seasonName ignoring case gets 22, for
        // example "season 1" against "Season 1". Every other row, including a null or empty item,
        // gets 16, so recycled rows reset.
        viewHolder.titleView.textSize = if (!item.isNullOrEmpty() && seasonName.equals(item, ignoreCase = true)) {
            22f
        } else {
            16f
        }
    }

    class SeasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val containerView: LinearLayout = view.findViewById(R.id.ll_outer)
    }
}
