/*
 * Lists season numbers, each titled with the R.string.sessons text followed by the number, and
 * highlights the row equal to selectedSeason. A row click first calls the dismiss listener, then
 * reports the season with newRequestSend set to true.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.neplustv.R

class SeasonAdapter(
    val seasonNumbers: ArrayList<Int>,
    val selectedSeason: Int?,
    val context: Context,
    val callback: OnSeasonClickListener,
    val dismissListener: DismissListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = seasonNumbers.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_seasoncat, parent, false)
        return SeasonViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as SeasonViewHolder
        val seasonNumber = seasonNumbers[position]

        val title = "${context.getString(R.string.sessons)} $seasonNumber"
        // The views are nullable, so a layout missing tvTitle or ll_outer leaves those rows
        // unstyled instead of throwing.
        vh.title?.text = title

        vh.itemView.setOnClickListener {
            dismissListener.onDismiss()
            callback.onSeasonSelected(seasonNumber, true)
        }

        // With selectedSeason 2 and seasons [1, 2, 3], row 2 gets 22sp accent text and asks for
        // focus on every bind, since no flag limits it; rows 1 and 3 get 16sp white text. A null
        // selectedSeason styles every row as unselected.
        val isSelected = selectedSeason != null && seasonNumber == selectedSeason
        if (isSelected) {
            vh.title?.textSize = 22f
            vh.outer?.requestFocus()
            vh.title?.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        } else {
            vh.title?.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            vh.title?.textSize = 16f
        }
    }

    inner class SeasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView? = view.findViewById(R.id.tvTitle)
        val outer: LinearLayout? = view.findViewById(R.id.ll_outer)
    }

    interface OnSeasonClickListener {
        fun onSeasonSelected(seasonNumber: Int,newRequestSend: Boolean)
    }

    interface DismissListener {
        fun onDismiss()
    }
}
