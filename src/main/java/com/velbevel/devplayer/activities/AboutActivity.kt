/*
 * Builds the About screen from activity_about, wires each row to a listener, and handles switching
 * the login API type. A tap on the API type row lists API_TYPES, and the choice goes to
 * AboutTypeListener. openApiSwitchDialogForType then asks for confirmation before storing the
 * type, clearing the saved login and restarting the Dashboard with the new playlist form. openLink
 * resolves keys through LINKS and hands the address to BrowserUtils.
 */
package com.velbevel.devplayer.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import x3.AppPreferences
import app.ui.AboutTypeListener
import app.ui.ActionClickListener
import app.ui.ActivityClickListener
import app.ui.ClickHandler
import app.ui.FullscreenBaseActivity
import app.ui.ViewClickDispatcher
import com.velbevel.neplustv.R
import utils.BrowserUtils

/**
 * The About screen: the app's version, the contact links, the API type switch and the info screens
 * (app update, other apps, port, the privacy policy in the web view).
 */
class AboutActivity : FullscreenBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        view<TextView>(R.id.tvTitle).text = getString(R.string.about)
        // When the version cannot be read, the placeholder is filled with nothing.
        view<TextView>(R.id.tvVersion).text = getString(R.string.version_name, appVersion())
        // Back goes through the dispatcher, so any registered back callbacks still run before the
        // screen closes.
        view<View>(R.id.ivBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Each contact link goes through the shared listener kind that opens it
        view<View>(R.id.llWhatsApp).setOnClickListener(ActionClickListener(0, this))
        view<View>(R.id.llSkype).setOnClickListener(ClickHandler(0, this))
        view<View>(R.id.llTelegram).setOnClickListener(ViewClickDispatcher(0, this))
        view<View>(R.id.llYouTube).setOnClickListener(ActivityClickListener(0, this))
        view<View>(R.id.llPrivacyPolicy).setOnClickListener(ActivityClickListener(14, this))
        view<View>(R.id.llApiType).setOnClickListener { showApiTypes() }
        // The info screens, the web view with the privacy policy's address
        view<View>(R.id.llAppUpdate).setOnClickListener { startActivity(Intent(this, AppUpdateActivity::class.java)) }
        view<View>(R.id.llOtherApps).setOnClickListener { startActivity(Intent(this, OtherAppActivity::class.java)) }
        view<View>(R.id.llPort).setOnClickListener { startActivity(Intent(this, PortActivity::class.java)) }
        // The address comes from LINKS, so changing it there changes both this web view and
        // openLink("privacy").
        view<View>(R.id.llWebView).setOnClickListener {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra("url", LINKS["privacy"]).putExtra("title", getString(R.string.privacy_policy)))
        }
    }

    /**
     * A missing package and a null versionName both give an empty version.
     */
    private fun appVersion(): String =
        try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }

    /** Opens the link stored under [key] in the browser or the app that handles it. */
    fun openLink(key: String) {
        // Keys absent from LINKS do nothing; only "youtube" and "privacy" resolve.
        val url = LINKS[key] ?: return
        BrowserUtils.openUrl(this, url)
    }

    /** Lists the login API types; the chosen one goes to [openApiSwitchDialogForType]. */
    private fun showApiTypes() {
        val listener = AboutTypeListener(this)
        // The items are the raw API_TYPES strings, so the list shows them exactly as they are
        // stored.
        AlertDialog.Builder(this)
            .setTitle(R.string.api_type)
            .setItems(API_TYPES) { dialog, which ->
                dialog.dismiss()
                // which indexes API_TYPES directly; the dialog closes before the choice is
                // handled.
                listener.onTypeSelected(API_TYPES[which])
            }
            .show()
    }

    /**
     * Asks to switch the login to [type]. Confirming stores the type and opens the login form,
     * where the user signs in again with it.
     */
    fun openApiSwitchDialogForType(type: String) {
        // An unset type reads as the first API type, so choosing that type then asks nothing.
        val current = AppPreferences.preferences?.getString("login_type", "xtream code api")
        // Choosing the current type does nothing: no dialog appears and nothing is cleared.
        if (type == current) return
        val question = AlertDialog.Builder(this)
            .setTitle(R.string.api_type)
            .setMessage(getString(R.string.switch_api_type_message, type))
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                // When the editor is null, the type is not stored.
                AppPreferences.editor?.putString("login_type", type)?.apply()
                // The old login is forgotten, so the Dashboard hands over to the login form
                data.LoginPrefs.preferences?.edit()?.clear()?.apply()
                // The Dashboard starts in WelcomeActivity's start mode, with the new playlist
                // fragment requested through CHECK_FRAGMENT.
                loadMainActivity<DashboardActivity>(WelcomeActivity.START_MODE) {
                    putInt(CHECK_FRAGMENT, NEW_PLAYLIST_FRAGMENT)
                }
                // Finishing removes About from the back stack, so pressing back from the login
                // form does not return here.
                finish()
            }
            .setNegativeButton(R.string.no, null)
            .show()
        // getButton works only after show(); the negative button's click is then handled by
        // DialogDismissListener instead of the default dismiss.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(app.ui.DialogDismissListener(question, 3))
    }

    /** The view with [id] in this screen's layout. */
    private fun <T : View> view(id: Int): T = ActivityCompat.requireViewById(this, id)

    companion object {
        const val STATE_DEFAULT = 0

        /** The login API types a profile can use. */
        val API_TYPES = arrayOf("xtream code api", "xtream code m3u")

        /** Link addresses by the key openLink is called with. */
        val LINKS = mapOf(
            "youtube" to "https://www.youtube.com/@example_channel",
            "privacy" to "https://docs.example/privacy-policy"
        )
    }
}
