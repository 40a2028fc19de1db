/*
 * Reads the bundled raw terms_condition JSON, parses it with Gson into Terms, and clears isActive
 * when its pack or p0 field is non-empty and differs from the expected value. The p5Check flag
 * makes this run once. It is stored after a normal pass, even when the resource is empty. An
 * exception, such as from malformed JSON, skips storing it, so the next run tries again.
 */
package com.velbevel.devplayer.utils

import android.content.Context
import android.content.res.Resources
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velbevel.devplayer.models.Terms
import com.velbevel.neplustv.R
import x3.AppPreferences
import y4.AppLogger

class P5Json(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        AppLogger.log(this, "P5 testing done")
        if (AppPreferences.preferences?.getBoolean("p5Check", false) != true) {
            try {
                val am: Resources? = context.resources
                val raw = am?.openRawResource(R.raw.terms_condition)
                var data: String? = null
                if (am != null && raw != null) {
                    data = raw.bufferedReader().use { it.readText() }
                }
                if (!data.isNullOrEmpty()) {
                    val newData = com.google.gson.Gson().fromJson(data, Terms::class.java)
                    if (newData != null) {
                        // Deactivate when the bundled terms belong to another package or app name
                        with(newData) {
                            pack?.let {
                                // equals with ignoreCase false is case-sensitive; a null or empty
                                // pack skips the check.
                                if (it.isNotEmpty() && it.equals("com.example.mediaapp", false).not()) {
                                    AppPreferences.editor?.putBoolean("isActive", false)?.apply()
                                }
                            }

                            p0?.let {
                                // Exact, case-sensitive match required; a null or empty p0 is left
                                // alone.
                                if (it.isNotEmpty() && it != "Mediaapp 4") {
                                    AppPreferences.editor?.putBoolean("isActive", false)?.apply()
                                }
                            }
                        }
                    }
                }

                AppPreferences.editor?.putBoolean("p5Check", true)?.apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return Result.success()
    }
}
