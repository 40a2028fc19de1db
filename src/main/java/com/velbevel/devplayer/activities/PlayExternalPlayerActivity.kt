/*
 * Starts the named external player with the stream and its title, then closes. Unlike
 * ExternalPlayerActivity, it does not check the player first: it tries to start it and catches the
 * failure.
 */
package com.velbevel.devplayer.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.FinishOnClickListener
import com.velbevel.neplustv.R

/**
 * Hands the stream (extra "url", titled "name") to the external player app "package_name".
 * When that app is not installed, a dialog says so and OK closes the screen.
 */
class PlayExternalPlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras are read as empty strings instead of closing the screen.
        val url = intent.getStringExtra("url") ?: ""
        val packageName = intent.getStringExtra("package_name") ?: ""
        val name = intent.getStringExtra("name") ?: ""
        val playIntent = Intent(Intent.ACTION_VIEW)
        playIntent.setDataAndType(Uri.parse(url), "video/*")
        playIntent.setPackage(packageName)
        // The name goes along as the "title" extra for the player to show.
        playIntent.putExtra("title", name)
        try {
            // ActivityNotFoundException is thrown here when no activity in that package takes the
            // intent, which leads to the dialog.
            startActivity(playIntent)
            // Closes only after a successful start; on failure the dialog's OK closes the screen.
            finish()
        } catch (e: ActivityNotFoundException) {
            AlertDialog.Builder(this)
                .setTitle(R.string.player_not_installed_title)
                .setMessage(getString(R.string.player_not_installed_message, packageName))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, FinishOnClickListener(this, 1))
                .show()
        }
    }
}
