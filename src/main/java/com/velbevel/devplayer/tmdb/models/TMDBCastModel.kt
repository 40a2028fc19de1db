/*
 * A Parcelable cast entry that Gson fills from TMDB's JSON by the SerializedName keys, and that is
 * passed between screens as an intent extra.
 */
package com.velbevel.devplayer.tmdb.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One cast member of a movie or series as TMDB's credits list it. id is the TMDB person id the
 * cast info screen loads; it is handed over under the "model" extra.
 */
data class TMDBCastModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("character") val character: String? = null,
    @SerializedName("profile_path") val profilePath: String? = null
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes (id, name, character, profile path);
     * changing one order without the other mixes the fields up.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(character)
        parcel.writeString(profilePath)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Android finds it when the extra is read back.
     */
    companion object CREATOR : Parcelable.Creator<TMDBCastModel> {
        override fun createFromParcel(parcel: Parcel): TMDBCastModel = TMDBCastModel(parcel)

        override fun newArray(size: Int): Array<TMDBCastModel?> = arrayOfNulls(size)
    }
}
