package com.velbevel.devplayer.activities

import android.content.Context
import app.data.PrefsStore
import app.ui.BaseApplication
import app.videos.PreferenceHolder
import data.LoginPrefs
import x3.AppPreferences

/**
 * The application named in the manifest. It opens the settings files the shared preference
 * holders read, then BaseApplication builds the app component and injects it; the context is
 * kept for code that runs outside any screen.
 */
class AppActivity : BaseApplication() {

    override fun onCreate() {
        AppPreferences.preferences = getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE)
        AppPreferences.editor = AppPreferences.preferences?.edit()
        LoginPrefs.preferences = getSharedPreferences(PrefsStore.LOGIN_FILE, Context.MODE_PRIVATE)
        PreferenceHolder.preferences = getSharedPreferences("video_preferences", Context.MODE_PRIVATE)
        PreferenceHolder.editor = PreferenceHolder.preferences?.edit()
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: AppActivity

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
