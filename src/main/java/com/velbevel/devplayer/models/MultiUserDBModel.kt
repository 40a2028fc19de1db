/*
 * Holds a stored login profile and parcels it by position: the int id first, then the name and the
 * three login strings. The fields are mutable, so a form can edit one object in place before it is
 * saved.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One saved user profile of the multi-user login: its name and the three login values the form
 * edits (p1, p2, p3). id is the stored row's key, 0 for a profile not stored yet.
 */
data class MultiUserDBModel(
    var id: Int = 0,
    var name: String? = null,
    var p1: String? = null,
    var p2: String? = null,
    var p3: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The id is written as a plain int, so a profile that is not stored yet arrives as 0 on the
     * other side too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(p1)
        parcel.writeString(p2)
        parcel.writeString(p3)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MultiUserDBModel> {
        override fun createFromParcel(parcel: Parcel): MultiUserDBModel = MultiUserDBModel(parcel)

        override fun newArray(size: Int): Array<MultiUserDBModel?> = arrayOfNulls(size)
    }
}
