/*
 * Switches a view's remote-control reachability on or off in one call.
 */
package y4

import android.view.View
import utils.ButtonFocusListener

/**
 * Makes a view reachable and clickable with a TV remote: it takes the D-pad focus, OK clicks it, and the
 * focused one is highlighted like the app's buttons. false takes it out of the D-pad order again.
 */
fun View.setupSupportTvClick(enable: Boolean) {
    isFocusable = enable
    isClickable = enable
    // Either way, any focus listener set on the view before is replaced.
    onFocusChangeListener = if (enable) ButtonFocusListener(this, context, false) else null
}
