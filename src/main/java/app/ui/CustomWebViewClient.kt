/*
 * Keeps link navigation inside the WebView screen and hides its progress container once a page has
 * finished loading. The error and history callbacks only defer to the default behaviour.
 */
package app.ui

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.velbevel.devplayer.activities.WebViewActivity
import extensions.hide

class CustomWebViewClient(private val activity: WebViewActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val URL: String? = request?.url?.toString()
        // A non-empty URL with a view is loaded into this same WebView and reported as handled.
        // Otherwise, returning false lets the WebView handle the request itself.
        if (URL.isNullOrEmpty().not() && view != null) {
            view.loadUrl(URL!!)
            return true
        }
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        (activity.binding.includeProgressBar.progressContainer as LinearLayout).hide(true)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
    }

}
