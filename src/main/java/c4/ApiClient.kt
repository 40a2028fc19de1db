/*
 * Synchronous HTTP helpers that turn a GET into a Resource, plus companion factories for Retrofit
 * clients whose Firestore base address a setting can redirect. getJson builds on getText, so
 * transport and status errors pass through unchanged and only parsing adds its own Error.
 */
package c4

import app.network.RequestInterceptor
import app.ui.AppComponent
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Talks HTTP to the provider's panel (or any address the user gives) through the app's OkHttp
 * client.
 */
class ApiClient(
    val httpClient: OkHttpClient,
    val requestInterceptor: RequestInterceptor,
    val loggingInterceptor: HttpLoggingInterceptor
) {
    /** The body of a GET, or an Error with the HTTP status or the connection failure. */
    fun getText(url: HttpUrl): Resource<String> = try {
        // execute blocks the calling thread; use closes the response even when reading the body
        // throws.
        httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body?.string() ?: ""
            // A 404 gives Error("HTTP 404") with unreached false; its body is read but dropped.
            if (response.isSuccessful) Resource.Success(body)
            else Resource.Error("HTTP ${response.code}")
        }
    } catch (e: Exception) {
        // Within this class, only connection and I/O failures are marked unreached.
        Resource.Error(e.message ?: e.toString(), true)
    }

    /** The body of a GET parsed as JSON. */
    fun getJson(url: HttpUrl): Resource<JsonElement> =
        when (val text = getText(url)) {
            is Resource.Success -> try {
                Resource.Success(JsonParser.parseString(text.data))
            } catch (e: Exception) {
                // Malformed JSON comes from an answered request, so unreached stays false.
                Resource.Error(e.message ?: "Invalid response")
            }
            is Resource.Error -> text
        }

    companion object {
        /** Firestore's REST address; the setting "firestore_base_url" stands in for it when set. */
        const val FIRESTORE_BASE_URL = "https://firestore.googleapis.com/"

        /** [baseUrl] with Firestore's address replaced by the setting "firestore_base_url", when that is set. */
        @JvmStatic
        fun firestoreSetting(baseUrl: String): String {
            val setting = x3.AppPreferences.preferences?.getString("firestore_base_url", null)
            // An empty setting, or any base URL not starting with the Firestore address, leaves
            // baseUrl as given.
            if (setting.isNullOrEmpty() || !baseUrl.startsWith(FIRESTORE_BASE_URL)) return baseUrl
            // trimEnd drops every trailing slash before exactly one is added: a setting "S//" with
            // the Firestore address followed by "v1/" gives "S/v1/".
            return setting.trimEnd('/') + "/" + baseUrl.removePrefix(FIRESTORE_BASE_URL)
        }

        /** A Retrofit for the given base url, on a new client of the app's kind. */
        @JvmStatic
        fun getClient(baseUrl: String): Retrofit = Retrofit.Builder()
            .baseUrl(firestoreSetting(baseUrl))
            .client(AppComponent.createHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
