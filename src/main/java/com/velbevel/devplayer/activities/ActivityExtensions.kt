/*
 * Helpers shared by the screens. They start activities with flags and extras, check connectivity,
 * show snackbars, adapt the shared result routers to registerForActivityResult and add lifecycle
 * observers. The two constants are the Dashboard's start-fragment extra and the value that selects
 * the login form.
 */
package com.velbevel.devplayer.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.LifecycleObserver
import com.google.android.material.snackbar.Snackbar

/** Extra that tells the Dashboard which fragment to open first. */
const val CHECK_FRAGMENT = "check_fragment"

/** CHECK_FRAGMENT value: the new-playlist (login) form. */
const val NEW_PLAYLIST_FRAGMENT = 1

/**
 * Starts [T] with the given intent flags (0 for none) and the extras the block puts.
 */
inline fun <reified T : Activity> Activity.loadMainActivity(flags: Int = 0, extras: Bundle.() -> Unit = {}) {
    val intent = Intent(this, T::class.java)
    // Zero means no flags, so addFlags is skipped. Flags can be combined with or, and addFlags
    // then adds every bit.
    if (flags != 0) intent.addFlags(flags)
    // The extras always go in as a fresh Bundle, and the default block leaves it empty.
    intent.putExtras(Bundle().apply(extras))
    startActivity(intent)
}

/** Starts the screen of the same class as [target]. */
fun Activity.intentTo(target: Activity) {
    // Only the class of target is used. The started screen is a new instance, never target itself.
    startActivity(Intent(this, target.javaClass))
}

/** The activity itself, so screens read like their fragments. */
fun Activity.requireActivity(): Activity = this

/** The activity as its own context. */
val Activity.context: Context
    get() = this

/** True when the active network reaches the internet. */
fun Context.isConnected(): Boolean {
    // Returns false instead of throwing when the service is missing or is not a
    // ConnectivityManager.
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    // No active network, or no capabilities for it, counts as offline.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    // Only the declared internet capability is checked; NET_CAPABILITY_VALIDATED is not looked at.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/** Shows [message] in a short snackbar over the activity's content. */
fun Context.snackBar(message: String) {
    // Non-activity contexts, such as the application context, show nothing. So does an activity
    // without a content view.
    val activity = this as? Activity ?: return
    val content = activity.findViewById<View>(android.R.id.content) ?: return
    Snackbar.make(content, message, Snackbar.LENGTH_SHORT).show()
}

/**
 * The app's shared result routers (CallbackDispatcher, CallbackRouter, ListenerRouter) take the
 * result as an Object; this hands one to registerForActivityResult as the typed callback.
 */
@Suppress("UNCHECKED_CAST")
fun resultCallback(router: ActivityResultCallback<*>): ActivityResultCallback<ActivityResult> =
    router as ActivityResultCallback<ActivityResult>

/** Ties [observer] (a view that follows the screen's lifecycle, like the YouTube player) to this screen. */
fun ComponentActivity.attach(observer: LifecycleObserver) {
    lifecycle.addObserver(observer)
}
