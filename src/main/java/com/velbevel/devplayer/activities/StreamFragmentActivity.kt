/*
 * Hosts StreamCategoryFragment in the container as a full screen and hides the host's own app bar.
 * The launching intent's extras become the fragment's arguments, with is_from_activity added. The
 * fragment is only added when the container is empty, so after a recreation the fragment the
 * manager restored is kept rather than duplicated.
 */
package com.velbevel.devplayer.activities

import android.view.LayoutInflater
import android.view.View
import app.binding.FragmentHostBinding
import app.streams.StreamCategoryFragment
import com.velbevel.neplustv.R
import ui.StreamFragmentActivityBase

/**
 * Shows one kind's category and stream lists on their own screen: the extras (the category
 * "model", the "type", "action_search") go to the list fragment, which has its own app bar.
 */
class StreamFragmentActivity : StreamFragmentActivityBase<FragmentHostBinding>() {

    override fun setupViews() {
        binding.appBar.rootView.visibility = View.GONE
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val fragment = StreamCategoryFragment()
            // With no extras an empty bundle is used, so the fragment still receives
            // is_from_activity.
            val arguments = intent.extras ?: android.os.Bundle()
            arguments.putBoolean("is_from_activity", true)
            fragment.arguments = arguments
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }

    override fun setupObservers() {}

    override fun setupListeners() {}

    companion object {
        const val STATE_DEFAULT = 0
    }
}

/** The binding inflater StreamFragmentActivityBase hands to BaseBindingActivity2. */
object `StreamFragmentActivity$BindingInflater` : (LayoutInflater) -> FragmentHostBinding {
    /**
     * Inflates the fragment host layout without a parent, for the base activity to set as content.
     */
    override fun invoke(inflater: LayoutInflater): FragmentHostBinding = FragmentHostBinding.inflate(inflater)
}
