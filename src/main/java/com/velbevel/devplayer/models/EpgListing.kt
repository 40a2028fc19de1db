/*
 * Carries one EPG programme from Gson into a Parcel and back as four nullable strings: title,
 * description, start, end. The values stay exactly as received, so decoding the Base64 text and
 * parsing the times is up to whoever reads them.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One programme of a channel's EPG, as the panel's short EPG lists it. Title and description
 * arrive Base64-encoded; start and end are "yyyy-MM-dd HH:mm:ss" times.
 */
data class EpgListing(
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("start") var start: String? = null,
    @SerializedName("end") var end: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * This order is the contract with the Parcel constructor; a new field has to be added at the
     * same place in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(start)
        parcel.writeString(end)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EpgListing> {
        override fun createFromParcel(parcel: Parcel): EpgListing = EpgListing(parcel)

        override fun newArray(size: Int): Array<EpgListing?> = arrayOfNulls(size)
    }
}
