/*
 * A full-screen page that presents one other app by its package. onCreate fills the title and
 * name, sends back to ClickHandler(6, this), and attaches the two store buttons to separate
 * listeners. appPackageName and storeLink are public so those listeners can use them.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import app.ui.ActionClickListener
import app.ui.ActivityClickListener
import app.ui.ClickHandler
import app.ui.FullscreenBaseActivity
import com.velbevel.neplustv.R

/**
 * Shows the maker's other app and opens its store page, in the store app or in the browser.
 */
class OtherAppActivity : FullscreenBaseActivity() {

    /** The package of the app this screen offers. */
    val appPackageName: String = OTHER_APP_PACKAGE

    /** The web address of its store page, for devices with no store app. */
    @JvmField
    val storeLink: String = "https://play.google.com/store/apps/details?id=$OTHER_APP_PACKAGE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_app)

        view<TextView>(R.id.tvTitle).text = getString(R.string.other_apps)
        view<View>(R.id.ivBack).setOnClickListener(ClickHandler(6, this))
        // The package name itself is shown as the app's name.
        view<TextView>(R.id.tvAppName).text = appPackageName
        // The store app when there is one; the store's web page otherwise
        view<View>(R.id.btnInstall).setOnClickListener(ActionClickListener(5, this))
        view<View>(R.id.btnStoreLink).setOnClickListener(ActivityClickListener(5, this))
    }

    /** The view with [id] in this screen's layout. */
    private fun <T : View> view(id: Int): T = ActivityCompat.requireViewById(this, id)

    companion object {
        // The single constant that both fields are built from.
        const val OTHER_APP_PACKAGE = "com.example.otherapp"
    }
}
