/*
 * Provides a base activity that inflates a view binding through the constructor's factory, then
 * runs the subclass hooks setupViews, setupObservers and setupListeners in that order from a final
 * onCreate. onStart colours the status bar from the theme and applies the fullscreen window flag
 * according to fullScreen. onConfigurationChanged and onResume re-apply setOrientationFlags, which
 * hides the system bars in landscape and shows them otherwise, except on TV devices. The remaining
 * helpers change bar colours, immersive layout or layout visibility only when a subclass calls
 * them.
 */
package app.ui

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.velbevel.neplustv.R
import utils.ActivationData
import utils.LocaleUtils

abstract class BaseBindingActivity2<VB : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> VB
) : AppCompatActivity() {

    /**
     * This is assigned in onCreate before any setup hook runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    val fullScreen: Boolean = true
    val applyOrientationOnResume: Boolean = true

    abstract fun setupViews()
    abstract fun setupObservers()
    abstract fun setupListeners()

    /**
     * Because this is final, subclasses cannot reorder these steps and hook in only through the
     * three setup methods.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before inflation, so any locale it sets is already in effect when the layout
        // is built.
        LocaleUtils.applyLocale(this)
        binding = bindingFactory.invoke(layoutInflater)
        setContentView(binding.root)

        // By now binding is set, so the hooks can use it. Views are set up before observers and
        // listeners are attached.
        setupViews()
        setupObservers()
        setupListeners()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The new orientation is read from the incoming configuration, and the bar flags are
        // re-applied for it after the framework has handled the change.
        val orientation = newConfig.orientation
        super.onConfigurationChanged(newConfig)
        setOrientationFlags(orientation)
    }

    override fun onStart() {
        super.onStart()

        // Status bar takes the theme's colorPrimary
        window?.run {
            val colorPrimaryTypedValue = TypedValue()
            // With resolveRefs set to true, a colorPrimary that refers to a colour resource
            // resolves to the colour value itself in data.
            theme.resolveAttribute(R.attr.colorPrimary, colorPrimaryTypedValue, true)
            statusBarColor = colorPrimaryTypedValue.data
        }

        // fullScreen is always true here, so onStart takes this first branch and clears
        // FLAG_FULLSCREEN.
        if (fullScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Re-applies the flags on each resume from the current configuration. Any exception is
            // printed and the resume continues.
            if (applyOrientationOnResume) {
                setOrientationFlags(resources.configuration.orientation)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Hides the system bars in landscape and shows them again otherwise
    fun setOrientationFlags(orientation: Int) {
        // On TV devices the bars are left as they are and no flags change.
        if (ActivationData.isTvDevice(this)) return

        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            // API 30 and later use the insets controller. Older versions fall back to window flags
            // and systemUiVisibility.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                androidx.core.view.ViewCompat.getWindowInsetsController(window.decorView)?.run {
                    systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
                }
            } else {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
        } else {
            // Other orientations bring the bars back. Below API 30 they also undo the landscape
            // flags and set the status bar to the primary dark colour.
            window?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    androidx.core.view.ViewCompat.getWindowInsetsController(window.decorView)?.run {
                        systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_TOUCH
                        show(androidx.core.view.WindowInsetsCompat.Type.systemBars())
                    }
                } else {
                    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    decorView.systemUiVisibility = 0
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    statusBarColor = ActivationData.getPrimaryDarkColor(this@BaseBindingActivity2)
                    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    fun applyBarColors() {
        try {
            // Both bars take the same background colour. Failures are printed, not thrown.
            window?.navigationBarColor = ActivationData.getBackgroundColor(this)
            window?.statusBarColor      = ActivationData.getBackgroundColor(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun applyImmersiveMode() {
        try {
            window?.run {
                // Masks FLAG_TRANSLUCENT_STATUS out of the flags. Writing the attributes back to
                // the window is what applies the change.
                attributes.flags = (attributes.flags and
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv())
                window.attributes = attributes
                navigationBarColor = ActivationData.getPrimaryDarkColor(this@BaseBindingActivity2)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility = 0
                // Lays content out behind the status bar with stable insets, while the bars
                // themselves stay visible.
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** Hides the status and navigation bars; a swipe from an edge shows them for a while. */
    fun hideSystemUi() {
        androidx.core.view.ViewCompat.getWindowInsetsController(window.decorView)?.run {
            systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
        }
    }

    fun hideLayouts(layout1: RelativeLayout?, layout2: RelativeLayout?) {
        // Null layouts are skipped, and GONE also frees the space they took up in the layout.
        layout1?.visibility = View.GONE
        layout2?.visibility = View.GONE
    }
}
