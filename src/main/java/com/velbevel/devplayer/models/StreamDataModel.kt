/*
 * Maps a panel or playlist stream from Gson and parcels it so streams can be handed between
 * screens. Gson's alternate names let the one class read both stream and series rows, and both url
 * and direct_source. When a row carries both names for a field, the one read last in the JSON
 * fills it. Only the field values travel in the parcel, never the JSON names.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One live channel, movie or series as the panel's player_api.php lists it. Series rows carry
 * series_id and cover instead of stream_id and stream_icon, so both names fill the same field.
 * The playback URL is built from streamId and containerExtension; a stream from an M3U playlist
 * carries its own url instead.
 */
data class StreamDataModel(
    @SerializedName("num") var num: Int = 0,
    @SerializedName("name") var name: String? = null,
    // "live", "movie" or "series"
    @SerializedName("stream_type") var streamType: String? = null,
    @SerializedName(value = "stream_id", alternate = ["series_id"]) var streamId: String? = null,
    @SerializedName(value = "stream_icon", alternate = ["cover"]) var streamIcon: String? = null,
    @SerializedName("category_id") var categoryId: String? = null,
    @SerializedName("container_extension") var containerExtension: String? = null,
    @SerializedName("rating") var rating: String? = null,
    // A playlist entry's own address (the import stores it as direct_source).
    @SerializedName(value = "url", alternate = ["direct_source"]) var url: String? = null,
    // The channel's id in the XMLTV guide.
    @SerializedName("epg_channel_id") var epgChannelId: String? = null
) : Parcelable {
    /**
     * Read order must match writeToParcel: the number first, then nine strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Fields are written in declaration order. An alternate name is only a Gson reading rule and
     * leaves no trace here, so a series parcels its series_id as streamId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(num)
        parcel.writeString(name)
        parcel.writeString(streamType)
        parcel.writeString(streamId)
        parcel.writeString(streamIcon)
        parcel.writeString(categoryId)
        parcel.writeString(containerExtension)
        parcel.writeString(rating)
        parcel.writeString(url)
        parcel.writeString(epgChannelId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StreamDataModel> {
        override fun createFromParcel(parcel: Parcel): StreamDataModel = StreamDataModel(parcel)

        override fun newArray(size: Int): Array<StreamDataModel?> = arrayOfNulls(size)
    }
}
