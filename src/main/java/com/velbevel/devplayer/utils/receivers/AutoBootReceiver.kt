/*
 * Receiver with two independent duties. On ACTION_USER_UNLOCKED it initializes WorkManager if the
 * flag from WorkManagerInit is still unset, then sets it so a later unlock does not initialize
 * again. For ACTION_BOOT_COMPLETED it opens SplashActivity unless autoBootEnable in the
 * xtreamplayerPreference_helper file is false; a missing key counts as enabled.
 */
package com.velbevel.devplayer.utils.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Configuration
import androidx.work.WorkManager
import com.velbevel.devplayer.activities.SplashActivity

class AutoBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (context != null) {
            if (Intent.ACTION_USER_UNLOCKED == intent.action) {
                val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
                if (prefs.getBoolean("is_work_manager_initialized", false).not()) {
                    val configuration = Configuration.Builder().build()
                    WorkManager.initialize(context, configuration)
                    prefs.edit().putBoolean("is_work_manager_initialized", true).apply()
                }
            }

            val prefs = context.getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE)
            if (prefs.getBoolean("autoBootEnable", true)) {
                if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
                    val splashIntent = Intent(context, SplashActivity::class.java)
                    // NEW_TASK is needed because a receiver's context is not an activity and has
                    // no task to launch into.
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(splashIntent)
                }
            }
        }
    }
}
