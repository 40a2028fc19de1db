/*
 * Passes the type chosen in the About screen's type picker to that screen, which opens its API
 * switch dialog for it.
 */
package app.ui

import callbacks.TypeSelectListener
import com.velbevel.devplayer.activities.AboutActivity

class AboutTypeListener(
    private val activity: AboutActivity
) : TypeSelectListener {
    override fun onTypeSelected(type: String) {
        activity.openApiSwitchDialogForType(type)
    }
}
