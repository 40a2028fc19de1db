/*
 * Holds one Gson-mapped "stringValue" string that can travel in a Parcel; the parcel carries just
 * that nullable string, in a single slot.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StringValue(
    @SerializedName("stringValue") val stringValue: String? = null
) : Parcelable {
    /**
     * Reads back the single string that writeToParcel wrote; a null that was written comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stringValue)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StringValue> {
        override fun createFromParcel(parcel: Parcel): StringValue = StringValue(parcel)

        override fun newArray(size: Int): Array<StringValue?> = arrayOfNulls(size)
    }
}
