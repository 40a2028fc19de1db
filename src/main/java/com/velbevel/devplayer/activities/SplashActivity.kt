/*
 * Shows the splash layout, queues four one-time background jobs when WorkManager is ready, then
 * opens WelcomeActivity and closes itself. Hilt injection runs once, from the context-available
 * listener registered in init. The lazily created component manager backs both that injection and
 * the view-model factory. All of this happens inside one onCreate, and the final finish keeps the
 * splash off the back stack.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velbevel.devplayer.utils.P3
import com.velbevel.devplayer.utils.P4
import com.velbevel.devplayer.utils.P5Json
import com.velbevel.devplayer.utils.UploadWorker
import app.ui.SplashInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import com.velbevel.neplustv.R

/**
 * The launcher: injected through the activity component like every Hilt screen, it shows the
 * splash layout and goes on to the Welcome screen, the first screen a new user sees. Each start
 * (the user's, or the boot receiver's) runs the checks P3, P4, P5Json and the panel document fetch
 * (UploadWorker) as work, on the WorkManager that WorkManagerInit's provider started.
 */
class SplashActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    /**
     * Created on the first call to generatedComponent, which the context-available listener makes
     * while the activity is being created.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Keeps injection to a single run per instance, even if the listener fires again.
     */
    private var injected = false

    init {
        // ComponentActivity dispatches this listener inside super.onCreate, so injected members
        // are ready before setContentView.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as SplashInjector).injectSplashActivity()
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * View models requested by this screen go through Hilt's activity factory, with the default
     * factory as the fallback.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The provider has started WorkManager before any screen on a phone; a host that starts no providers runs no work.
        if (WorkManager.isInitialized()) {
            // The four requests go in one enqueue call and share the BACKGROUND_WORK tag, so they
            // can be found or cancelled together by tag. They are independent rather than chained,
            // so none waits for another. Every launch queues a fresh set.
            WorkManager.getInstance(this).enqueue(listOf(P3::class.java, P4::class.java, P5Json::class.java, UploadWorker::class.java)
                .map { OneTimeWorkRequest.Builder(it).addTag(BACKGROUND_WORK).build() })
        }
        // The splash finishes right after starting the welcome screen, so Back from there does not
        // come back here.
        startActivity(Intent(this, WelcomeActivity::class.java))
        finish()
    }

    companion object {
        /** The tag of the work each start enqueues. */
        const val BACKGROUND_WORK = "background_work"
    }
}
