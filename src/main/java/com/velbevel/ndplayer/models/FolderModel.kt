package com.velbevel.ndplayer.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A folder holding local media: its name, its path on disk and how many media files it holds.
 */
data class FolderModel(
    val folderName: String? = null,
    val folderPath: String? = null,
    val totalItem: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(folderName)
        parcel.writeString(folderPath)
        parcel.writeInt(totalItem)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FolderModel> {
        override fun createFromParcel(parcel: Parcel): FolderModel = FolderModel(parcel)

        override fun newArray(size: Int): Array<FolderModel?> = arrayOfNulls(size)
    }
}
