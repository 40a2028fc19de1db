package utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velbevel.devplayer.activities.AboutActivity
import y4.AppLogger

/**
 * Opens links outside the app: in the browser, or in the app that handles them.
 */
object BrowserUtils {

    /** Opens the address in the browser or the app that handles it; without one nothing opens. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            AppLogger.log(this, "No app opens $url")
        }
    }

    /** Opens the store page behind a store link (…/details?id=PACKAGE). */
    @JvmStatic
    fun openStorePage(context: Context, storeLink: String) {
        val id = Uri.parse(storeLink).getQueryParameter("id")
        if (id != null) openAppPage(context, id) else openUrl(context, storeLink)
    }

    /** Opens an app's store page: in the store app when there is one, else its web page. */
    @JvmStatic
    fun openAppPage(context: Context, packageName: String) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            openUrl(context, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    /**
     * The help link of the login form: opens the About screen with the support contacts
     * (the help address itself is not in the code). newTask: started from outside a screen.
     */
    @JvmStatic
    fun open(context: Context, newTask: Boolean) {
        val intent = Intent(context, AboutActivity::class.java)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
