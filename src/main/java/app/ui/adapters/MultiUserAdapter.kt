/*
 * Binds each stored MultiUserDBModel into an item_multi_user row with its name and p3. Three
 * separate tap targets are routed to the matching OnUserClickListener method, and the adapter
 * holds no state beyond the list and listener.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.neplustv.R

/**
 * Lists the stored logins: a tap opens one, the edit and delete icons act on it.
 */
class MultiUserAdapter(
    private val users: List<MultiUserDBModel>,
    private val listener: OnUserClickListener
) : RecyclerView.Adapter<MultiUserAdapter.UserViewHolder>() {

    /**
     * One call per tap target: the whole row, the edit icon and the delete icon each report the
     * same user.
     */
    interface OnUserClickListener {
        fun onUserClick(user: MultiUserDBModel)
        fun onEditClick(user: MultiUserDBModel)
        fun onDeleteClick(user: MultiUserDBModel)
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_multi_user, parent, false))

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = users[position]
        holder.nameView.text = user.name
        // p3 holds the server address the login was made on
        holder.serverView.text = user.p3
        // All three lambdas capture this bind's user, so a recycled row acts on the user it shows
        // now.
        holder.itemView.setOnClickListener { listener.onUserClick(user) }
        holder.editView.setOnClickListener { listener.onEditClick(user) }
        holder.deleteView.setOnClickListener { listener.onDeleteClick(user) }
    }

    class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws at holder creation if item_multi_user lacks any of the four
         * views.
         */
        val nameView: TextView = ViewCompat.requireViewById(view, R.id.tvName)
        val serverView: TextView = ViewCompat.requireViewById(view, R.id.tvServer)
        val editView: ImageView = ViewCompat.requireViewById(view, R.id.ivEdit)
        val deleteView: ImageView = ViewCompat.requireViewById(view, R.id.ivDelete)
    }
}
