/*
 * Hosts LoginFragment in the activity_enter container. A fresh start adds the fragment; after
 * recreation the fragment manager puts the existing form back instead of stacking a second copy.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import app.streams.LoginFragment
import app.ui.EnterActivityBase
import com.velbevel.neplustv.R

/**
 * The login screen that adds a profile: it hosts the login form, which signs in to the provider's
 * panel and then opens the profiles or the import.
 */
class EnterActivity : EnterActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter)
        // A recreated screen keeps the form the fragment manager restores
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, LoginFragment())
                .commit()
        }
    }
}
