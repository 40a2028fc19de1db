/*
 * Holds a single boolean under the JSON key "booleanValue", defaulting to false. It is parceled as
 * one byte, 1 or 0. Reading treats any nonzero byte as true.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BooleanValue(
    @SerializedName("booleanValue") val booleanValue: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (booleanValue) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BooleanValue> {
        override fun createFromParcel(parcel: Parcel): BooleanValue = BooleanValue(parcel)

        override fun newArray(size: Int): Array<BooleanValue?> = arrayOfNulls(size)
    }
}
