/*
 * Builds panel request URLs with OkHttp. The server is normalized, the script name is appended as
 * a path segment, and the login plus any extra pairs are added as encoded query parameters. A
 * server text that OkHttp cannot parse yields null.
 */
package f4

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The addresses of an Xtream Codes panel: player_api.php with an action and xmltv.php for the
 * EPG, each with the login's username and password.
 */
class EpgApi {
    fun playerApi(server: String, username: String, password: String, vararg query: Pair<String, String>): HttpUrl? =
        url(server, "player_api.php", username, password, *query)

    fun xmltv(server: String, username: String, password: String): HttpUrl? =
        url(server, "xmltv.php", username, password)

    private fun url(server: String, path: String, username: String, password: String, vararg query: Pair<String, String>): HttpUrl? {
        val builder = normalize(server).toHttpUrlOrNull()?.newBuilder() ?: return null
        builder.addPathSegment(path)
            .addQueryParameter("username", username)
            .addQueryParameter("password", password)
        for ((key, value) in query) builder.addQueryParameter(key, value)
        return builder.build()
    }

    companion object {
        /** "host:port" or a full url, without the trailing slash; http when no scheme is given. */
        @JvmStatic
        fun normalize(server: String): String {
            var url = server.trim()
            if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://$url"
            return url.trimEnd('/')
        }

        /** An M3U playlist address: get.php, or a .m3u / .m3u8 file. */
        @JvmStatic
        fun isPlaylist(server: String): Boolean {
            // The query is cut off and case is ignored, so ".../get.php?type=m3u" and
            // ".../List.M3U8" both count.
            val path = server.substringBefore('?').lowercase()
            return path.endsWith("get.php") || path.endsWith(".m3u") || path.endsWith(".m3u8")
        }
    }
}
