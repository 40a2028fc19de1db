/*
 * Sends a getDocument request through a UserApi client and hands the response to UserCallback
 * asynchronously. doWork returns success as soon as the call is enqueued, before any reply
 * arrives. Only an exception while building or enqueuing the call resets statusChecked to false.
 */
package com.velbevel.devplayer.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import c4.ApiClient
import c4.UserApi
import s4.UserCallback
import x3.AppPreferences

class UploadWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        try {
            (ApiClient.getClient("https://firestore.googleapis.com/v1/projects//databases/(default)/documents/")
                .create(UserApi::class.java) as UserApi?)?.getDocument("")?.enqueue(UserCallback())
        } catch (e: Exception) {
            e.printStackTrace()
            AppPreferences.editor?.putBoolean("statusChecked", false)?.apply()
        }
        return Result.success()
    }
}
