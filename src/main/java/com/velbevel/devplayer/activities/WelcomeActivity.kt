/*
 * Presents the welcome screen's entry choices and sends each one to its destination. setupViews
 * gives the four buttons a focus listener and hides the VPN button. On TV devices it also puts the
 * first focus on local media. setupObservers attaches the click handlers. The playlist-URL button
 * and the Xtream-login button both open DashboardActivity with the same extras. onResume hides the
 * ads layout each time the screen returns, and on non-TV devices it also applies the bar colors.
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import app.ui.BaseBindingActivity2
import com.velbevel.databinding.ActivityWelcomeBinding
import com.velbevel.neplustv.R
import extensions.setFocused
import extensions.setVisible
import utils.ActivationData
import utils.ButtonFocusListener

class WelcomeActivity : BaseBindingActivity2<ActivityWelcomeBinding>(ActivityWelcomeBinding::inflate) {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only non-TV devices rebuild the activity on a configuration change, so its views are set
        // up again for the new configuration; TV devices keep the current instance.
        if (!ActivationData.isTvDevice(this)) recreate()
    }
    override fun onResume() {
        super.onResume()
        hideLayouts(binding.rlAds, null)
        if (!ActivationData.isTvDevice(this)){
            applyBarColors()
        }
    }
    override fun setupViews() {
        applyImmersiveMode()

        binding.tvLoadYourPlaylistUrl.setOnFocusChangeListener(ButtonFocusListener(binding.tvLoadYourPlaylistUrl, this, false))
        binding.tvLoginWithXtreamCodeApi.setOnFocusChangeListener(ButtonFocusListener(binding.tvLoginWithXtreamCodeApi, this, false))
        binding.tvLocalMedia.setOnFocusChangeListener(ButtonFocusListener(binding.tvLocalMedia, this, false))
        binding.buttonVpn.setOnFocusChangeListener(ButtonFocusListener(binding.buttonVpn, this, false))
        binding.buttonVpn.setVisible(false)

        if (ActivationData.isTvDevice(this))
            // TV devices are driven by D-pad, so without an initially focused view no button would
            // be highlighted.
            binding.tvLocalMedia.setFocused(true)
    }

    override fun setupObservers() {
        binding.tvLoadYourPlaylistUrl.setOnClickListener {
            // START_MODE is 0, and NEW_PLAYLIST_FRAGMENT tells the dashboard which fragment to
            // show; the Xtream button below passes identical values.
            loadMainActivity<DashboardActivity>(START_MODE) {
                putInt(CHECK_FRAGMENT, NEW_PLAYLIST_FRAGMENT)
            }
        }

        binding.tvLoginWithXtreamCodeApi.setOnClickListener {
            loadMainActivity<DashboardActivity>(START_MODE) {
                putInt(CHECK_FRAGMENT, NEW_PLAYLIST_FRAGMENT)
            }
        }

        binding.tvLocalMedia.setOnClickListener {
            app.ui.ViewClickDispatcher(12, this).onClick(it)
        }

        binding.buttonVpn.setOnClickListener {
            // The VPN action runs only with a connection; otherwise a snackbar with the internet
            // message is shown and nothing else happens.
            if (requireActivity().isConnected())
                app.ui.ActionClickListener(8, this).onClick(it)
            else
                context.snackBar(getString(R.string.title_internet))
        }

        // Set click listener for the back button
        binding.ivBack?.setOnClickListener {
            // The back button also depends on connectivity, so while offline it shows the snackbar
            // instead of closing the screen.
            if (requireActivity().isConnected())
                finish()
            else
                context.snackBar(getString(R.string.title_internet))
        }
    }

    override fun setupListeners() {}

    companion object{
        const val START_MODE=0
    }
}
