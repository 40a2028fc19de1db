/*
 * Wraps a nullable integer under "integerValue", defaulting to 0 when not supplied. writeValue
 * stores a type tag with the value, so null round-trips as null. On reading, the as? Int cast
 * turns any non-Int value into null rather than throwing.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IntegerValue(
    @SerializedName("integerValue") val integerValue: Int? = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(integerValue)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IntegerValue> {
        override fun createFromParcel(parcel: Parcel): IntegerValue = IntegerValue(parcel)

        override fun newArray(size: Int): Array<IntegerValue?> = arrayOfNulls(size)
    }
}
