/*
 * Lists the settings and tool screens. entries pairs each label with the activity it opens, and
 * setupViews shows them through a small inline adapter. A tap builds an Intent for that activity;
 * under DashboardActivity it is started through launcherRefresh so its result can be acted on, and
 * elsewhere it is started plainly.
 */
package fragments

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.streams.DashboardFragment
import com.velbevel.devplayer.activities.AboutActivity
import com.velbevel.devplayer.activities.AccountInfoActivity
import com.velbevel.devplayer.activities.AppLanguageActivity
import com.velbevel.devplayer.activities.BackUpActivity
import com.velbevel.devplayer.activities.CatchUpActivity
import com.velbevel.devplayer.activities.ClearActivity
import com.velbevel.devplayer.activities.MultiUserActivity
import com.velbevel.devplayer.activities.ParentalControlActivity
import com.velbevel.devplayer.activities.PlayerSelectionActivity
import com.velbevel.devplayer.activities.RecordingActivity
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity
import com.velbevel.devplayer.activities.SettingActivity
import com.velbevel.devplayer.activities.SpeedTestActivity
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.activities.ThemeActivity
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity
import com.velbevel.neplustv.R

/**
 * The "more" menu, in the dashboard's drawer on phones and as a tab on TV: one row per screen of
 * settings and tools; a tap opens that screen.
 */
class MoreFragment : DashboardFragment<ViewBinding>({ inflater, parent, attach ->
    val root = inflater.inflate(R.layout.fragment_more, parent, attach)
    ViewBinding { root }
}) {

    // Row order is list order. The label also serves as a key, since the tap handler checks it for
    // R.string.radio.
    private val entries = listOf(
        R.string.account_info to AccountInfoActivity::class.java,
        R.string.profiles to MultiUserActivity::class.java,
        R.string.parental_control to ParentalControlActivity::class.java,
        R.string.player_selection to PlayerSelectionActivity::class.java,
        R.string.external_players to AddedExternalPlayerActivity::class.java,
        R.string.settings to SettingActivity::class.java,
        R.string.recordings to RecordingActivity::class.java,
        R.string.radio to StreamFragmentActivity::class.java,
        R.string.catch_up to CatchUpActivity::class.java,
        R.string.theme to ThemeActivity::class.java,
        R.string.language to AppLanguageActivity::class.java,
        R.string.vpn to VPNConnectActivity::class.java,
        R.string.speed_test to SpeedTestActivity::class.java,
        R.string.backup to BackUpActivity::class.java,
        R.string.clear_cache to ClearActivity::class.java,
        R.string.about to AboutActivity::class.java
    )

    override fun setupViews() {
        val recyclerView = binding.root.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A single view type and fixed data, so the adapter has no diffing and never needs notify
        // calls.
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = entries.size

            // attachToRoot is false because RecyclerView adds the row itself, and attaching it
            // here would throw.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_text_item, parent, false)
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Destructures the pair: label is a string resource id and screen is the activity
                // class.
                val (label, screen) = entries[position]
                holder.itemView.findViewById<TextView>(R.id.tvTitle).setText(label)
                // A new listener on every bind replaces the old one, so a recycled row opens the
                // entry it now shows.
                holder.itemView.setOnClickListener {
                    // requireContext throws if the fragment is detached when the tap arrives.
                    val intent = Intent(requireContext(), screen)
                    // The list screen shows the radio channels.
                    if (label == R.string.radio) intent.putExtra("type", "radio")
                    // Under the Dashboard a screen that comes back with RESULT_OK reloads the shown list
                    (activity as? com.velbevel.devplayer.activities.DashboardActivity)?.launcherRefresh?.launch(intent) ?: startActivity(intent)
                }
            }
        }
    }
}
