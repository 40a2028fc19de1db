package o4

/**
 * A movie's or series' details from the panel's "info" object (get_vod_info, get_series_info).
 */
class MovieInfo(
    val plot: String?,
    val rating: String?,
    val genre: String?,
    val releaseDate: String?,
    val youtubeTrailer: String?,
    val cover: String?,
    val tmdbId: String?,
    val name: String?
)
