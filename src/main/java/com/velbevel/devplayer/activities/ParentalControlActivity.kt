/*
 * Puts the parental-control settings behind a password check, with an optional fingerprint prompt,
 * and then shows content tabs. setupViews opens the DialogUtils password dialog with the stored
 * password. Confirming it builds the tabs through setupTabs, and cancelling it goes back. When the
 * preference flags allow it and the device is not a TV, a BiometricPrompt is also shown, and its
 * result goes to ParentalAuthCallback. Going back finishes with RESULT_OK once
 * ContentFragment.isUnlocked is set.
 */
package com.velbevel.devplayer.activities

import android.app.Activity
import android.app.Dialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import callbacks.ConfirmCallback
import x3.AppPreferences
import app.data.ParentalControlDataBase
import app.streams.ContentFragment
import app.streams.ParentalPasswordFragment
import app.ui.ParentalAuthCallback
import app.ui.ParentalControlActivityBase
import app.ui.adapters.TabPagerAdapter
import utils.ActivationData
import utils.DialogUtils
import com.velbevel.databinding.ActivityParentalControlBinding
import com.velbevel.neplustv.R

class ParentalControlActivity : ParentalControlActivityBase<ActivityParentalControlBinding>(
) {
    object ParentalControlInflater : (android.view.LayoutInflater) -> ActivityParentalControlBinding by ActivityParentalControlBinding::inflate

    /**
     * Must be assigned before setupViews runs, because the stored password is read from it there;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var parentalControlDataBase: ParentalControlDataBase
    /**
     * Set only inside the biometric branch, so it stays false on TVs or when either preference
     * flag is off.
     */
    var fingerprintAvailable = false
    var promptDialog: Dialog? = null

    override fun setupListeners() {

    }

    override fun setupObservers() {


    }

    override fun setupViews() {
        binding.appbar.titleView.text = getString(R.string.parental_control)
        binding.appbar.backIcon.setOnClickListener {
            onBackPressed()
        }
        binding.appbar.backIcon.setOnClickListener(app.ui.ViewClickDispatcher(7, this))

        val password = parentalControlDataBase.getPassword()
        promptDialog = DialogUtils.showPasswordDialog(
            this,
            parentalControlDataBase,
            password,
            object : ConfirmCallback {
                override fun onConfirm() {
                    setupTabs()
                }

                // Cancelling goes through the overridden onBackPressed, so the result depends on
                // whether ContentFragment.isUnlocked is already true.
                override fun onCancel() {
                    onBackPressed()
                }
            }
        )


        // A missing preferences object counts as true here, so this condition rests only on the
        // "lockLol" flag and the TV check.
        val fingerprintLayout =
            AppPreferences.preferences?.getBoolean("parentalFingerprintLock", true) ?: true

        val hideFiturelayout =
            AppPreferences.preferences?.getBoolean("lockLol", false) ?: false
        // The fingerprint prompt is offered only when both flags are set and the device is not
        // a TV. Otherwise the password dialog is the only way in.
        if (fingerprintLayout && hideFiturelayout && ActivationData.isTvDevice(this).not()) {
            // canAuthenticate returns BIOMETRIC_SUCCESS only when the hardware is present and a
            // fingerprint is enrolled; any other code skips authenticate.
            fingerprintAvailable = BiometricManager.from(this).canAuthenticate() ==
                    BiometricManager.BIOMETRIC_SUCCESS

            val executor = ContextCompat.getMainExecutor(this)
            val biometricPrompt =
                BiometricPrompt(
                    this,
                    executor,
                    ParentalAuthCallback(this)
                )

            // PromptInfo.build requires negative button text when no device credential is allowed;
            // here that button offers the PIN path.
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.scan_your_fingerprint))
                .setSubtitle(getString(R.string.fingerprint_unlock))
                .setNegativeButtonText(getString(R.string.use_pin))
                .build()
            if (fingerprintAvailable) {
                biometricPrompt.authenticate(promptInfo)
            }
        }
    }

    override fun onBackPressed() {
        // Before a content fragment sets the shared isUnlocked flag, back uses the base handling
        // and sets no result here.
        if (ContentFragment.isUnlocked) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }


    fun setupTabs() {
        // Tabs are added in order: movies, series, live if allowed, then password update. With
        // hideLiveTv true, the update tab is at index 2; otherwise it is at index 3.
        val adapter = TabPagerAdapter(supportFragmentManager)
        // Movie Tab
        adapter.addFragment(
            ContentFragment.create("movie"),
            getString(R.string.movies)
        )

        // Series Tab
        adapter.addFragment(
            ContentFragment.create("series"),
            getString(R.string.series)
        )

        val isDemoLive = AppPreferences.preferences?.getBoolean("hideLiveTv", false) ?: false

        // Live TV Tab
        if (isDemoLive.not()) {
            adapter.addFragment(
                ContentFragment.create("live"),
                getString(R.string.live)
            )
        }

        adapter.addFragment(
            ParentalPasswordFragment(),
            getString(R.string.update)
        )


        // Set up TabLayout with ViewPager
        binding.viewPager.adapter = adapter
        // The adapter is attached first because setupWithViewPager builds the tabs from the
        // pager's current adapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so the two ad containers are handled again
        // after returning from another screen.
        hideLayouts(binding.rlAds, binding.rlAds2)
    }

    companion object {
        const val defaultResult: Int = Activity.RESULT_CANCELED
    }

}
