/*
 * Shows ApplicationInfo entries with a label and icon read through the given PackageManager on
 * every bind. The adapter does no filtering of its own, so the list the caller passes in decides
 * which apps appear.
 */
package app.ui.adapters

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.SettingsClickListener
import com.velbevel.neplustv.R

/**
 * The installed apps that can be added as external players: icon and label; a tap reports the
 * app's label and package (SettingsClickListener kind 2).
 */
class ExternalPlayerListAdapter(
    val apps: List<ApplicationInfo>,
    @JvmField val packageManager: PackageManager,
    @JvmField val listener: OnPlayerSelectListener
) : RecyclerView.Adapter<ExternalPlayerListAdapter.AppViewHolder>() {

    interface OnPlayerSelectListener {
        fun onPlayerSelected(label: String, packageName: String)
    }

    override fun getItemCount() = apps.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.external_player_item, parent, false))

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = apps[position]
        // loadLabel and loadIcon query the PackageManager each time a row is bound, so scrolling
        // back reloads them rather than reusing a stored value.
        holder.titleView.text = app.loadLabel(packageManager)
        holder.iconView.setImageDrawable(app.loadIcon(packageManager))
        // The listener is given this adapter and the app, and is rebuilt on each bind so a
        // recycled row reports the app it now shows.
        holder.itemView.setOnClickListener(SettingsClickListener(2, this, app))
    }

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.ivIcon)
        val titleView: TextView = view.findViewById(R.id.tvTitle)
    }
}
