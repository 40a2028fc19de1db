/*
 * Hides or shows the system bars according to orientation. onStart colours the status bar and sets
 * FLAG_FULLSCREEN from showStatusBar; onResume and configuration changes then call
 * applyOrientation. In landscape it hides the bars, otherwise it restores them, using the insets
 * controller on Android 11 and later and legacy window flags before that. On a TV device the
 * window is left untouched, and applyImmersiveMode is a separate public call that draws content
 * behind a translucent status bar.
 */
package app.ui

import android.content.res.Configuration
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import utils.ActivationData
import androidx.core.view.ViewCompat
import com.velbevel.neplustv.R

/**
 * Base activity that switches between a fullscreen / immersive UI mode and the normal UI.
 *
 * Responsibilities:
 * - Hide/show system UI based on orientation
 * - Handle immersive sticky mode
 * - Apply status and navigation bar colors
 */
open class FullscreenBaseActivity :
        BackUpActivityBase2() {

    // ---------------- CONFIG ----------------

    var showStatusBar: Boolean = true
    /**
     * Fixed at true, so onResume always applies the current orientation.
     */
    val applyOrientationOnResume: Boolean = true


    // ---------------- LIFECYCLE ----------------

    final override fun onStart() {
        // onStart is final, so subclasses cannot replace this setup. It runs before onResume,
        // whose applyOrientation may later overwrite the status bar colour set here.
        super.onStart()

        // Status bar takes the theme's primary color
        window?.let { win ->
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
            // With resolveRefs set to true, data holds the resolved colour value of colorPrimary.
            win.statusBarColor = typedValue.data
        }

        // Ensure status bar visibility matches flag
        if (showStatusBar)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
    }

    override fun onResume() {
        super.onResume()
        try {
            if (applyOrientationOnResume) {
                // Reads the live orientation on every resume, so coming back to the screen in
                // landscape hides the bars again; any exception is only logged.
                applyOrientation(resources.configuration.orientation)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Called only when the activity handles configuration changes itself. Unlike onResume,
        // this call is not wrapped in a try.
        applyOrientation(newConfig.orientation)
    }


    // ---------------- ORIENTATION / UI MODE ----------------

    fun applyOrientation(orientation: Int) {

        // On a TV, the window bars are never changed here.
        if (ActivationData.isTvDevice(this)) return

        when (orientation) {

            Configuration.ORIENTATION_LANDSCAPE -> {

                // Android 11 and later use the compat insets controller; older versions fall back
                // to window flags and systemUiVisibility.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    val controller = ViewCompat.getWindowInsetsController(window.decorView)

                    controller?.apply {
                        // Keeps the bars hidden while letting a swipe reveal them briefly. A null
                        // controller skips the whole block.
                        systemBarsBehavior =
                                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        hide(WindowInsetsCompat.Type.systemBars())
                    }
                } else {

                    // Immersive fullscreen (legacy UI)
                    window.setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )

                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                    // Sticky immersive mode keeps the navigation bar hidden after a swipe reveals
                    // it, and lays content out as if the status bar were absent.
                    window.decorView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                }
            }

            else -> {

                // Covers portrait and every other orientation value.
                window?.let { win ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        // With no controller, the method returns without changing the bars.
                        val controller =
                                ViewCompat.getWindowInsetsController(
                                        win.decorView
                                )
                                        ?: return

                        controller.systemBarsBehavior =
                                WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_TOUCH

                        controller.show(WindowInsetsCompat.Type.systemBars())
                    } else {

                        // Restore normal UI mode
                        win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        win.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

                        // On the legacy path, this replaces the theme colour set in onStart with
                        // the colour from ActivationData.
                        win.statusBarColor = ActivationData.getBarColor(this)

                        win.clearFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        )
                    }
                }
            }
        }

    }


    // ---------------- IMMERSIVE MODE ----------------

    fun applyImmersiveMode() {

        try {

            if (window != null) {

                val attrs = window.attributes

                // Masking with the inverted constant clears only the translucent-status bit and
                // keeps every other window flag as it was.
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()

                // Writing the attributes back is what makes the cleared bit take effect on the
                // window.
                window?.attributes = attrs

                // Apply navigation bar color
                window?.let { win ->
                    win.navigationBarColor = ActivationData.getBarColor(this)
                }

                // Translucent status bar with content laid out behind it
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                // Resetting to 0 first drops any hide or immersive flags set earlier. The flags
                // that follow are layout-only, so the bars stay visible while content extends
                // beneath the status bar.
                window.decorView.systemUiVisibility = 0

                window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        } catch (e: Exception) {
            // Any failure is only logged, leaving the window in whatever state it reached.
            e.printStackTrace()
        }
    }

}
