/*
 * Puts AccountInfoActivity's fragment into the shared fragment-host layout and starts the details
 * fetch once the observers are set up. Because the fragment reads the same activity-scoped
 * LogViewModel, the fetch started here fills what the fragment shows. The back and refresh icons
 * are handed to the app's shared click handlers with this screen as the target.
 */
package com.velbevel.devplayer.activities

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import app.binding.FragmentHostBinding
import app.ui.BaseHiltActivity
import app.ui.ClickHandler
import app.ui.ViewClickDispatcher
import com.velbevel.devplayer.viewmodels.LogViewModel
import com.velbevel.neplustv.R
import extensions.show
import fragments.AccountInfoFragment

/**
 * The stored login's account details from the panel. The details fragment reads this screen's
 * LogViewModel; the app bar's refresh fetches them again.
 */
class AccountInfoActivity : BaseHiltActivity<FragmentHostBinding>() {

    @JvmField
    val logViewModelLazy: Lazy<LogViewModel> = viewModels()

    /**
     * The getter runs the lookup on every access rather than caching the view. requireViewById
     * throws if the app bar has no view with this id.
     */
    private val refreshIcon: ImageView
        get() = ViewCompat.requireViewById(binding.appBar.rootView, R.id.ivAdd)

    override fun setupViews() {
        binding.appBar.titleView.text = getString(R.string.account_info)
        // The app bar's add icon serves as the refresh button here
        refreshIcon.setImageResource(R.drawable.ic_refresh)
        refreshIcon.show(true)
        // The fragment is only added when the container is empty. After a configuration change the
        // restored fragment is kept, instead of being replaced by a fresh instance that has lost
        // its state.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AccountInfoFragment())
                .commit()
        }
    }

    override fun setupObservers() {
        logViewModelLazy.value.fetchLogs(false)
    }

    override fun setupListeners() {
        binding.appBar.backIcon.setOnClickListener(ClickHandler(1, this))
        refreshIcon.setOnClickListener(ViewClickDispatcher(1, this))
    }

    companion object {
        const val STATE_DEFAULT = 0
    }
}

/** The binding inflater BaseHiltActivity hands to BaseBindingActivity2. */
object `AccountInfoActivity$a` {
    @JvmField
    val inflater: (LayoutInflater) -> FragmentHostBinding = { FragmentHostBinding.inflate(it) }
}
