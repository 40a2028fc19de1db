package toast

import com.velbevel.devplayer.activities.AppActivity
import utils.AppConstants

/**
 * Shows the app's toast (AppConstants.makeToast) where no screen is at hand: type 1 success,
 * 2 information, 3 error; the duration in milliseconds.
 */
object ToastUtils {

    @JvmStatic
    fun show(duration: Int, type: Int, message: String?) {
        AppConstants.makeToast(duration, type, AppActivity.getContext(), message).show()
    }
}
