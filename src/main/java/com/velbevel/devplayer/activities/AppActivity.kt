/*
 * Startup order matters here. The static SharedPreferences fields of AppPreferences, LoginPrefs
 * and PreferenceHolder are filled before super.onCreate runs, so they are already set when the
 * component is built and injected. Only afterwards is the static instance stored and the theme
 * callback registered for every activity created from then on.
 */
package com.velbevel.devplayer.activities

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.velbevel.neplustv.R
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
        // A single editor is created and kept in a static field, so everyone who uses
        // AppPreferences.editor shares it and its uncommitted changes.
        AppPreferences.editor = AppPreferences.preferences?.edit()
        LoginPrefs.preferences = getSharedPreferences(PrefsStore.LOGIN_FILE, Context.MODE_PRIVATE)
        PreferenceHolder.preferences = getSharedPreferences("video_preferences", Context.MODE_PRIVATE)
        PreferenceHolder.editor = PreferenceHolder.preferences?.edit()
        super.onCreate()
        // This is set only after super.onCreate. A getContext call reached before this line throws
        // UninitializedPropertyAccessException.
        instance = this
        registerActivityLifecycleCallbacks(ThemeApplier)
    }

    /** Each screen takes the theme chosen on the theme screen ("themes", 1-5) before it builds its views. */
    private object ThemeApplier : ActivityLifecycleCallbacks {
        private val themes = intArrayOf(R.style.AppTheme, R.style.AppTheme_Theme2, R.style.AppTheme_Theme3, R.style.AppTheme_Theme4, R.style.AppTheme_Theme5)

        /**
         * Runs before the activity's own onCreate, so setTheme takes effect before any view is
         * inflated. The platform dispatches this callback on API 29 and later.
         */
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Missing preferences or a missing key fall back to 1, the plain AppTheme.
            val theme = AppPreferences.preferences?.getInt("themes", 1) ?: 1
            // A value of 1, or anything outside 2..5, leaves the manifest theme in place. For
            // example, 3 picks themes[2], AppTheme_Theme3.
            if (theme in 2..5) activity.setTheme(themes[theme - 1])
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private lateinit var instance: AppActivity

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
