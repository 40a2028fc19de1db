/*
 * Binds FileModel entries to one of two layouts, chosen once per adapter by isGrid; both layouts
 * must hold tvName and tvInfo. onFileLongClick sits before onFileClick and defaults to null, so a
 * caller can pass the click handler as a trailing lambda and leave long presses off.
 */
package app.ui.adapters

import android.text.format.DateFormat
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.ndplayer.models.FileModel
import com.velbevel.neplustv.R

/**
 * Lists recorded and downloaded video files as rows or grid tiles; a tap hands the file on, a long press too
 * where the screen takes it.
 */
class RecordingAdapter(
    private val files: List<FileModel>,
    private val isGrid: Boolean,
    private val onFileLongClick: ((FileModel) -> Unit)? = null,
    private val onFileClick: (FileModel) -> Unit
) : RecyclerView.Adapter<RecordingAdapter.FileViewHolder>() {

    override fun getItemCount(): Int = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val layout = if (isGrid) R.layout.item_recording_grid else R.layout.item_recording
        return FileViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = files[position]
        val context = holder.itemView.context
        holder.nameView.text = file.name
        // The info line fills file_info with the size in short form and the modified date in the
        // user's date format from DateFormat.
        holder.infoView.text = context.getString(
            R.string.file_info,
            Formatter.formatShortFileSize(context, file.size),
            DateFormat.getDateFormat(context).format(file.dateModified)
        )
        holder.itemView.setOnClickListener { onFileClick(file) }
        // The long press returns true, consuming the event so no click follows; with no handler,
        // no long-click listener is set.
        if (onFileLongClick != null) holder.itemView.setOnLongClickListener { onFileLongClick.invoke(file); true }
    }

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = ViewCompat.requireViewById(view, R.id.tvName)
        val infoView: TextView = ViewCompat.requireViewById(view, R.id.tvInfo)
    }
}
