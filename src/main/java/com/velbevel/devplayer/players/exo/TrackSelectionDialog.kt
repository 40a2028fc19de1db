/*
 * Builds a tabbed dialog for choosing the video, audio and text tracks of an ExoPlayer and hands
 * the resulting TrackSelectionParameters on to a listener. The factory reads the player's current
 * tracks and parameters. It makes one TrackSelectionFragment per track type that has groups and
 * records it in tabFragments, keyed by type, with tabTrackTypes keeping the tab order. The pager
 * adapter turns those two collections into pages and tab titles. Each tab's TrackSelectionView
 * writes the user's choices into its fragment, and pressing OK runs onClickListener, which gathers
 * them from every tab into new parameters.
 */
package com.velbevel.devplayer.players.exo

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velbevel.neplustv.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.ui.TrackSelectionView
import com.google.android.material.tabs.TabLayout
import com.google.common.collect.ImmutableList
import java.util.ArrayList
import java.util.HashMap

/** Dialog to select tracks.  */
class TrackSelectionDialog : DialogFragment() {
    /**
     * Run by the OK button with BUTTON_POSITIVE before the dialog is dismissed; the factory sets
     * it to merge the tab choices.
     */
    @JvmField
    var onClickListener: DialogInterface.OnClickListener? = null

    /** Interface to listen for changes in track selection state  */
    fun interface TrackSelectionListener {
        /** Called when the selected tracks changed.  */
        fun onParametersChanged(trackSelectionParameters: TrackSelectionParameters)
    }

    /**
     * Keyed by a C.TRACK_TYPE_* value and filled only for types that have at least one track
     * group.
     */
    @JvmField
    val tabFragments: SparseArray<TrackSelectionFragment> = SparseArray()

    /**
     * Track types that got a tab, in TRACK_TYPES order. A pager position indexes this list, and
     * the type found there indexes tabFragments, so audio and text without video gives [AUDIO,
     * TEXT] and page 0 is audio.
     */
    @JvmField
    var tabTrackTypes: ArrayList<Int> = ArrayList()
    /**
     * A value of 0 means unset, and onCreateDialog then falls back to the default title.
     */
    @JvmField
    var titleId: Int = 0
    @JvmField
    var onDismissListener: DialogInterface.OnDismissListener? = null

    init {
        // The retained instance keeps the fragments and listeners set by the factory across
        // configuration changes, since none of them is saved to a bundle.
        retainInstance = true
    }

    companion object {
        /** Track types shown as tabs, in tab order.  */
        @JvmField
        val TRACK_TYPES: ImmutableList<Int> =
            ImmutableList.of(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT)
    }

    /** Creates track selection dialogs for a given `player`.  */
    object TrackSelectionDialogFactory {
        /**
         * Creates a dialog.
         *
         * @param player The player for which to create a dialog.
         * @param onDismissListener The listener to pass to the dialog being created.
         * @return The dialog.
         */
        @JvmStatic
        fun create(
            player: Player, onDismissListener: DialogInterface.OnDismissListener?
        ): TrackSelectionDialog {
            // The cast throws ClassCastException for any Player that is not an ExoPlayer.
            val tracks: Tracks = (player as ExoPlayer).currentTracks
            // Captured once, so the OK handler builds on this snapshot, not on the player's
            // parameters at click time.
            val parameters: TrackSelectionParameters = player.trackSelectionParameters
            val onClickListener = PlayerTrackSelectionListener(player)
            val trackSelectionDialog = TrackSelectionDialog()
            trackSelectionDialog.titleId = R.string.track_selection_title
            // Applies the choices of every tab to the parameters and hands them on.
            trackSelectionDialog.onClickListener = DialogInterface.OnClickListener { _, _ ->
                val builder = parameters.buildUpon()
                // For each type, its disabled flag and overrides are rebuilt from its tab; a type
                // with no tab is enabled and keeps no overrides.
                for (trackType in TRACK_TYPES) {
                    val fragment = trackSelectionDialog.tabFragments[trackType]
                    builder.setTrackTypeDisabled(trackType, fragment != null && fragment.trackDisabled)
                    // Clearing first means an override the user removed in the tab does not
                    // survive from the old parameters.
                    builder.clearOverridesOfType(trackType)
                    fragment?.overrides?.values?.forEach { builder.addOverride(it) }
                }
                onClickListener.onParametersChanged(builder.build())
            }
            trackSelectionDialog.onDismissListener = onDismissListener
            var i = 0
            // Collects the groups of each type in TRACK_TYPES order, so tabs always appear as
            // video, audio, text.
            while (i < TRACK_TYPES.size) {
                val trackType = TRACK_TYPES[i]
                val groups: MutableList<Tracks.Group> = ArrayList()
                for (trackGroup in tracks.groups) {
                    if (trackType == trackGroup.mediaTrackGroup.type) {
                        groups.add(trackGroup)
                    }
                }
                // Types with no groups get no tab, so the dialog has between zero and three pages.
                if (!groups.isEmpty()) {
                    val tad = TrackSelectionFragment()
                    val allowAdaptiveSelections = true
                    // With this false the view keeps at most one override per tab.
                    val allowMultipleOverrides = false
                    tad.tracks = groups
                    tad.trackDisabled = parameters.disabledTrackTypes.contains(trackType)
                    tad.allowAdaptiveSelections = allowAdaptiveSelections
                    tad.allowMultipleOverrides = allowMultipleOverrides
                    // Keeps only the overrides whose groups belong to this tab; the false matches
                    // allowMultipleOverrides. The copy gives the fragment a map of its own.
                    tad.overrides = HashMap(
                        TrackSelectionView.filterOverrides(parameters.overrides, groups, false)
                    )
                    trackSelectionDialog.tabFragments.put(trackType, tad)
                    trackSelectionDialog.tabTrackTypes.add(trackType)
                }
                i++
            }
            return trackSelectionDialog
        }

        /** Returns whether a track selection dialog will have content to display if initialized with the specified `player`  */
        @JvmStatic
        fun hasSupportedTracks(player: Player): Boolean {
            // True as soon as any group is video, audio or text, which is exactly when create
            // makes at least one tab.
            val tracks: Tracks = (player as ExoPlayer).currentTracks
            for (trackGroup in tracks.groups) {
                if (TRACK_TYPES.contains(trackGroup.mediaTrackGroup.type)) {
                    return true
                }
            }
            return false
        }
    }

    /** Fragment to show a track tab in track selection dialog.  */
    class TrackSelectionFragment : Fragment(), TrackSelectionView.TrackSelectionListener {
        @JvmField
        var tracks: List<Tracks.Group> = ArrayList()
        @JvmField
        var allowMultipleOverrides: Boolean = false
        @JvmField
        var allowAdaptiveSelections: Boolean = false
        @JvmField
        var trackDisabled: Boolean = false
        /**
         * Replaced on each change by onTrackSelectionChanged and read by the OK handler.
         */
        @JvmField
        var overrides: Map<TrackGroup, TrackSelectionOverride> = HashMap()

        init {
            // Retained so the user's pending choices survive recreation of the view.
            retainInstance = true
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View? {
            val rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false)
            val trackSelectionView = rootView.findViewById<TrackSelectionView>(R.id.exo_track_selection_view)
            // The disable option lets the user switch the whole type off, which comes back as
            // isDisabled.
            trackSelectionView.setShowDisableOption(true)
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides)
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections)
            // Null leaves tracks in their given order.
            // Cleared before filling so a recreated view does not hold the groups twice.
            trackSelectionView.init(tracks, trackDisabled, overrides, null, this)
            return rootView
        }

        /**
         * Only stores the choice; nothing reaches the player until OK builds the parameters from
         * these fields.
         */
        override fun onTrackSelectionChanged(
            isDisabled: Boolean, overrides: Map<TrackGroup, TrackSelectionOverride>
        ) {
            this.trackDisabled = isDisabled
            this.overrides = overrides
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialogView = inflater.inflate(R.layout.track_selection_dialog, container, false)
        val tabLayout = dialogView.findViewById<TabLayout>(R.id.track_selection_dialog_tab_layout)
        val viewPager = dialogView.findViewById<ViewPager>(R.id.track_selection_dialog_view_pager)
        val cancelButton = dialogView.findViewById<Button>(R.id.track_selection_dialog_cancel_button)
        val okButton = dialogView.findViewById<Button>(R.id.track_selection_dialog_ok_button)
        // The child fragment manager is used because the tab fragments are nested inside this
        // dialog fragment.
        viewPager.adapter = TrackSelectionPagerAdapter(childFragmentManager)
        tabLayout.setupWithViewPager(viewPager)
        // With one tab the tab strip is hidden and only its page shows.
        tabLayout.visibility = if (tabFragments.size() > 1) View.VISIBLE else View.GONE
        cancelButton.setOnClickListener {
            dismiss()
        }
        okButton.setOnClickListener {
            // The dialog passed is the one made in onCreateDialog.
            onClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            dismiss()
        }
        cancelButton.setOnClickListener(app.ui.ViewClickDispatcher(15, this))
        okButton.setOnClickListener(app.ui.ActionClickListener(15, this))
        return dialogView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Forwards to the listener the factory was given, after the fragment's own dismiss
        // handling.
        onDismissListener?.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AppCompatDialog(requireContext(), R.style.TrackSelectionDialogThemeOverlay)
        // Restores the default title when titleId was left at 0.
        if (titleId == 0) {
            titleId = R.string.track_selection_title
        }
        dialog.setTitle(titleId)
        return dialog
    }

    /**
     * Inner, so it reads the tab lists of the enclosing dialog.
     */
    inner class TrackSelectionPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return tabTrackTypes.size
        }

        override fun getItem(position: Int): Fragment {
            // Returns the fragment the factory prepared, with its tracks and overrides, rather
            // than a new one.
            return tabFragments[tabTrackTypes[position]]
        }

        override fun getPageTitle(position: Int): CharSequence {
            val resources = this@TrackSelectionDialog.resources
            // Only the three types in TRACK_TYPES get tabs; any other type throws.
            return when (tabTrackTypes[position]) {
                C.TRACK_TYPE_VIDEO -> resources.getString(R.string.exo_track_selection_title_video)
                C.TRACK_TYPE_AUDIO -> resources.getString(R.string.exo_track_selection_title_audio)
                C.TRACK_TYPE_TEXT -> resources.getString(R.string.exo_track_selection_title_text)
                else -> throw IllegalArgumentException()
            }
        }
    }
}
