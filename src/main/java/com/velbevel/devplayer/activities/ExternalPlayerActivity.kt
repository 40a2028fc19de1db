/*
 * Hands a stream to a named external player without showing any screen of its own. The extras are
 * read and checked first; then the view intent is resolved before it is started.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.FinishOnClickListener
import com.velbevel.neplustv.R

/**
 * Hands a stream to an external player app: the "url" extra opens in the app named by
 * "package_name". When that app is not installed, a dialog says so and its OK closes the screen.
 */
class ExternalPlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        val packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME)
        // If either extra is missing or empty, the screen closes with no message.
        if (url.isNullOrEmpty() || packageName.isNullOrEmpty()) {
            finish()
            return
        }
        val view = Intent(Intent.ACTION_VIEW)
        view.setDataAndType(Uri.parse(url), "video/*")
        view.setPackage(packageName)
        if (view.resolveActivity(packageManager) == null) {
            // Without a display name, the dialog names the package.
            val appName = intent.getStringExtra(EXTRA_APP_NAME) ?: packageName
            AlertDialog.Builder(this)
                .setMessage(getString(R.string.player_not_installed, appName))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, FinishOnClickListener(this, 0))
                .show()
            return
        }
        // The screen closes right after the handoff, so back from the player does not land on an
        // empty activity.
        startActivity(view)
        finish()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_PACKAGE_NAME = "package_name"
        const val EXTRA_APP_NAME = "name"
    }
}
