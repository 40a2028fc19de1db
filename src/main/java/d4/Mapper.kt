package d4

import app.data.RecentWatchDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import o4.MovieInfo

/**
 * Turns the panel's JSON into the app's models: the panel's snake_case names are the models'
 * field names.
 */
class Mapper {
    fun categories(json: JsonElement, type: String): List<CategoryModel> =
        array(json).mapNotNull { item ->
            if (!item.isJsonObject) return@mapNotNull null
            val obj = item.asJsonObject
            CategoryModel().apply {
                categoryId = obj.get("category_id")?.takeIf { !it.isJsonNull }?.asString
                categoryName = obj.get("category_name")?.takeIf { !it.isJsonNull }?.asString
                categoryType = type
            }
        }

    /** The streams of a type; one without a stream_type (a series) gets the type. */
    fun streams(json: JsonElement, type: String): List<StreamDataModel> =
        array(json).mapNotNull { item ->
            if (!item.isJsonObject) return@mapNotNull null
            val stream = stream(item)
            if (stream.streamType == null) stream.streamType = type
            stream
        }

    fun stream(json: JsonElement): StreamDataModel =
        RecentWatchDatabase.GSON.fromJson(json, StreamDataModel::class.java)

    fun episode(json: JsonElement): EpisodeSeasonModel =
        RecentWatchDatabase.GSON.fromJson(json, EpisodeSeasonModel::class.java)

    /** A movie's or series' "info" object; the panel names some fields in more than one way. */
    fun info(info: JsonObject): MovieInfo {
        fun text(vararg keys: String): String? = keys.firstNotNullOfOrNull { key ->
            info.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotEmpty() }
        }
        return MovieInfo(
            text("plot", "description"), text("rating"), text("genre"),
            text("releasedate", "releaseDate", "release_date"), text("youtube_trailer"),
            text("cover_big", "movie_image", "cover"), text("tmdb_id", "tmdb"), text("name")
        )
    }

    fun listing(json: JsonElement): EpgListing =
        RecentWatchDatabase.GSON.fromJson(json, EpgListing::class.java)

    private fun array(json: JsonElement): JsonArray = if (json.isJsonArray) json.asJsonArray else JsonArray()
}
