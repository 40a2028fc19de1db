package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request with the app's User-Agent, which panels check before they answer.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("User-Agent") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("User-Agent", USER_AGENT).build())
    }

    companion object {
        const val USER_AGENT = "NePlusTV"
    }
}
