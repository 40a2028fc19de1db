/*
 * Adds a User-Agent header to each outgoing OkHttp request that lacks one. The value comes from
 * customUserAgent() when the settings give one, and is USER_AGENT otherwise.
 */
package app.network

import okhttp3.Interceptor
import x3.AppPreferences
import okhttp3.Response

/**
 * Sends every request with the app's User-Agent, which panels check before they answer; with "use
 * user agent" (useUserAgent) on, the one typed under it in the settings (userAgent).
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A User-Agent the caller set is kept unchanged.
        if (request.header("User-Agent") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("User-Agent", customUserAgent() ?: USER_AGENT).build())
    }

    companion object {
        const val USER_AGENT = "NePlusTV"

        /** The settings' user agent while "use user agent" is on and its field is filled; null otherwise. */
        @JvmStatic
        fun customUserAgent(): String? {
            // Before the preferences exist there is no custom agent, so the default is sent.
            val preferences = AppPreferences.preferences ?: return null
            val agent = preferences.getString("userAgent", "")?.trim().orEmpty()
            // With useUserAgent on, "  MyAgent/1.0  " gives "MyAgent/1.0". With only spaces typed,
            // or with the switch off, the result is null.
            return if (preferences.getBoolean("useUserAgent", false) && agent.isNotEmpty()) agent else null
        }
    }
}
