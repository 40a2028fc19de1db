/*
 * ContentProvider used only for its onCreate, which Android runs at process start before
 * Application.onCreate, to set up WorkManager with a default Configuration. It then stores
 * is_work_manager_initialized in the packageName_preferences file, the flag AutoBootReceiver
 * reads. The data methods serve nothing: query, insert and getType return null, and delete and
 * update report zero rows.
 */
package com.velbevel.devplayer.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.work.Configuration
import androidx.work.WorkManager

class WorkManagerInit : ContentProvider() {
    override fun onCreate(): Boolean {
        if (context != null) {
            val configuration = Configuration.Builder().build()
            WorkManager.initialize(context!!.applicationContext, configuration)
            // AutoBootReceiver initialises on the first unlock only when this flag is unset: started here, it is set.
            context!!.getSharedPreferences(context!!.packageName + "_preferences", android.content.Context.MODE_PRIVATE)
                .edit().putBoolean("is_work_manager_initialized", true).apply()
        }
        // Returning true tells the system the provider loaded, even when context was null and
        // nothing ran.
        return true
    }

    override fun query(uri: Uri, strings: Array<String>?, s: String?, strings1: Array<String>?, s1: String?): Cursor? {
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, s: String?, strings: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, contentValues: ContentValues?, s: String?, strings: Array<String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
