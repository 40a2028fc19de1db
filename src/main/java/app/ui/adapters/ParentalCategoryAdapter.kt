/*
 * Lists categories with a lock or unlock icon chosen from each model's locked flag, and reports a
 * row tap to the listener so the owner can change the lock state. The adapter reads the supplied
 * list by reference, so the owner must update the model and notify the adapter for the icon to
 * change.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.neplustv.R
import java.util.ArrayList

/**
 * Adapter for Parental Category list.
 */
class ParentalCategoryAdapter(
    private val categories: ArrayList<CategoryModel>,
    private val context: Context,
    private val listener: OnParentalActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
    {

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.parental_category_adapter, parent, false)
        return ParentalViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as ParentalViewHolder
        val model = categories[position]
        viewHolder.titleView?.text = model.categoryName ?: ""

        // The drawable is chosen on every bind, so a recycled row shows the state of its current
        // model: locked gives ic_password, and otherwise ic_unlock.
        viewHolder.lockIcon?.setImageDrawable(
            when {
                (model.locked) -> ContextCompat.getDrawable(context, R.drawable.ic_password)
                else -> ContextCompat.getDrawable(context, R.drawable.ic_unlock)
            }
        )

        viewHolder.itemView.setOnClickListener { listener.onCategoryLockToggle(model) }
    }

    class ParentalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView? = itemView.findViewById(R.id.tvTitle)
        val lockIcon: ImageView? = itemView.findViewById(R.id.ivLock)

        init {
            val outerLayout: RelativeLayout? = itemView.findViewById(R.id.rlOuter)
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    /**
     * Of these callbacks, the adapter itself invokes only onCategoryLockToggle.
     */
    interface OnParentalActionListener {
        fun onCategoryLockToggle(model: CategoryModel)

        fun onPasswordSubmit(password: String?)

        fun onCancel()
    }
}
