/*
 * One-time worker that clears isActive if either ActivationData.isActivated or DialogUtils.isValid
 * returns false; the two checks run independently of each other.
 */
package com.velbevel.devplayer.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import utils.ActivationData
import utils.DialogUtils
import x3.AppPreferences
import y4.AppLogger

class P4(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        AppLogger.log(this, "P4 testing done")
        // Runs the checks only once
        if (AppPreferences.preferences?.getBoolean("isP4Checked", false) != true) {
            if (ActivationData.isActivated().not()) {
                AppPreferences.editor?.putBoolean("isActive", false)?.apply()
            }
            if (DialogUtils.isValid().not())
                AppPreferences.editor?.putBoolean("isActive", false)?.apply()

            // Set whatever the outcome, so later runs skip both checks; a null preferences object
            // passes the guard above on every run.
            AppPreferences.editor?.putBoolean("isP4Checked", true)?.apply()
        }
        return Result.success()
    }
}
