package orientation

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import android.view.View

/**
 * Turns the player screen with the device: held upright it goes portrait, on its side landscape.
 * While the controls are up the screen stays as it is, so reaching for a button does not flip it;
 * when playback ends the screen is handed back to the system's orientation.
 */
class OrientationHelper(private val activity: Activity) {

    private var controlsVisible = false

    private val listener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN || controlsVisible) return
            val portrait = orientation < 30 || orientation > 330 || orientation in 150..210
            val wanted = if (portrait) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
            if (activity.requestedOrientation != wanted) {
                activity.requestedOrientation = wanted
            }
        }
    }

    init {
        if (listener.canDetectOrientation()) listener.enable()
    }

    fun onControllerVisibilityChanged(visibility: Int) {
        controlsVisible = visibility == View.VISIBLE
    }

    fun onPlaybackEnded() {
        listener.disable()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
