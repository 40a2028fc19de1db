/*
 * Binds MultiUserDBModel names into list_text_item rows. A short tap calls listener directly. A
 * long press goes through ItemLongClickListener with this adapter and the model, and HeaderBinding
 * later reads adapter.listener, which is why listener is a public property.
 */
package app.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.neplustv.R

/**
 * The stored profiles: a tap opens one; a long press offers edit and delete
 * (ItemLongClickListener kind 1, handled by HeaderBinding).
 */
class ProfileAdapter(
    @JvmField val activity: Activity,
    val profiles: List<MultiUserDBModel>,
    val listener: ProfileListener
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    /**
     * The edit and delete calls come from HeaderBinding's menu handling; the click call comes from
     * the row itself.
     */
    interface ProfileListener {
        fun onProfileClick(model: MultiUserDBModel)
        fun onEditProfile(model: MultiUserDBModel)
        fun onDeleteProfile(model: MultiUserDBModel)
    }

    override fun getItemCount() = profiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProfileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_text_item, parent, false))

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val model = profiles[position]
        holder.titleView.text = model.name ?: ""
        // Both listeners are replaced on every bind so a recycled row acts on the profile it shows
        // now.
        holder.itemView.setOnClickListener { listener.onProfileClick(model) }
        holder.itemView.setOnLongClickListener(ItemLongClickListener(this, model, 1))
    }

    class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)

        companion object {
            const val TYPE = 0
        }
    }
}
