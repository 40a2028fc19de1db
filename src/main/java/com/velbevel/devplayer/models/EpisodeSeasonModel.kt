/*
 * Maps one episode from Gson and parcels it by position: id, episode number, title, container
 * extension, season. All parameters have defaults, so a number missing from the JSON stays 0 and a
 * missing string stays null.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One episode of a series season, as the panel's get_series_info lists it. The episode is played
 * from its id and container extension.
 */
data class EpisodeSeasonModel(
    @SerializedName("id") var id: String? = null,
    @SerializedName("episode_num") var episodeNum: Int = 0,
    @SerializedName("title") var title: String? = null,
    @SerializedName("container_extension") var containerExtension: String? = null,
    @SerializedName("season") var season: Int = 0
) : Parcelable {
    /**
     * Two ints and three strings are read in exactly the writeToParcel order. Swapping any two of
     * them silently mixes up fields instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(episodeNum)
        parcel.writeString(title)
        parcel.writeString(containerExtension)
        parcel.writeInt(season)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EpisodeSeasonModel> {
        override fun createFromParcel(parcel: Parcel): EpisodeSeasonModel = EpisodeSeasonModel(parcel)

        override fun newArray(size: Int): Array<EpisodeSeasonModel?> = arrayOfNulls(size)
    }
}
