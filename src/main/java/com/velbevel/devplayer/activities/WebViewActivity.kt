/*
 * Loads a single page in the screen's WebView with JavaScript on. The title comes from the "title"
 * extra, or the app name when that is missing. The screen closes at once when no "url" is given.
 * Back presses go through pageBackCallback, which walks the page history, while the app bar's back
 * icon has its own listener.
 */
package com.velbevel.devplayer.activities

import android.annotation.SuppressLint
import androidx.activity.OnBackPressedCallback
import app.binding.WebViewBinding
import app.ui.ActivityClickListener
import app.ui.BaseBindingActivity2
import app.ui.CustomWebViewClient
import com.velbevel.neplustv.R

/**
 * Opens the address given in the "url" extra; links stay inside the page view.
 */
class WebViewActivity : BaseBindingActivity2<WebViewBinding>(WebViewBinding::inflate) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        binding.appBar.titleView.text = intent.getStringExtra("title") ?: getString(R.string.app_name)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = CustomWebViewClient(this)
        val url = intent.getStringExtra("url")
        // Null and empty both count as nothing to show, and the screen finishes before any load.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        binding.webView.loadUrl(url)
    }

    override fun setupObservers() {}

    override fun setupListeners() {
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // screen is destroyed.
        onBackPressedDispatcher.addCallback(this, pageBackCallback)
        binding.appBar.backIcon.setOnClickListener(ActivityClickListener(7, this))
    }

    /** Back steps through the page history before it leaves the screen. */
    private val pageBackCallback = object : OnBackPressedCallback(true) {
        // With history left, this steps back one page. Otherwise it disables itself and dispatches
        // Back again, so the next handler closes the screen instead of looping back into this
        // callback.
        override fun handleOnBackPressed() {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
