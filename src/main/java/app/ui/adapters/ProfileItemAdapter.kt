/*
 * Renders the profile menu, one row per ProfileItem with its name and optional icon, and turns a
 * tap on the row or its card into a type selection. Both click targets send the item's name and
 * mediaType, with null values passed as empty strings.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ProfileItem
import app.ui.TypeSelectListener
import com.velbevel.neplustv.R
import java.util.ArrayList

/**
 * Adapter for Profile menu items.
 */
class ProfileItemAdapter(
    private val context: Context,
    private val items: ArrayList<ProfileItem>,
    private val listener: TypeSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.profile_fragment_adapter, parent, false)
        return ProfileViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ProfileViewHolder
        val item = items[position]

        viewHolder.titleView.text = item.name
        item.icon?.let { viewHolder.iconView.setImageDrawable(it) }

        viewHolder.rowView.setOnClickListener {
            listener.onTypeSelected(item.name ?: "", item.mediaType ?: "")
        }

        viewHolder.cardView.setOnClickListener {
            listener.onTypeSelected(item.name ?: "", item.mediaType ?: "")
        }
    }

    /**
     * The fields have non-null types, so profile_fragment_adapter must contain text, rlOuter, icon
     * and cardOuter, or constructing the holder throws.
     */
    class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.text)
        val rowView: RelativeLayout = view.findViewById(R.id.rlOuter)
        val iconView: ImageView = view.findViewById(R.id.icon)
        val cardView: CardView = view.findViewById(R.id.cardOuter)

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
