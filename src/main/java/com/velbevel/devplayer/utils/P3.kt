/*
 * Background check that clears isActive unless every entry from ActivationData.getList decodes
 * from Base64 to text containing the marker. The loop stops at the first miss, so isMatched ends
 * true only when all entries matched, and an empty list changes nothing. Any exception is printed
 * and the worker still reports success, so WorkManager never retries it.
 */
package com.velbevel.devplayer.utils

import android.content.Context
import android.util.Base64
import androidx.work.Worker
import androidx.work.WorkerParameters
import utils.ActivationData
import x3.AppPreferences
import y4.AppLogger

class P3(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    private var isMatched = false

    override fun doWork(): Result {
        AppLogger.log(this, "P3 testing done")
        try {
            val list = ActivationData.getList()
            if (list.isNotEmpty()) {
                // Every Base64 entry must contain the marker, otherwise the app is deactivated
                for (i in list) {
                    val value = try {
                        String(Base64.decode(i, Base64.DEFAULT))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    if (value.contains("samplemark")) {
                        AppLogger.log("p3", "matched")
                        isMatched = true
                    } else {
                        isMatched = false
                        break
                    }
                }
                if (!isMatched) {
                    AppPreferences.editor?.putBoolean("isActive", false)?.apply()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Result.success()
    }
}
