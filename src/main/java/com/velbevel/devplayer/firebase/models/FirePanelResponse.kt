/*
 * Wraps the JSON "fields" object as a FirebaseDNS, which is null when the key is missing. When
 * parceled, it writes an int flag, 0 for null or 1 for present, followed by the FirebaseDNS
 * contents inline. The Parcel constructor reverses those two steps.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FirePanelResponse(
    @SerializedName("fields") val fields: FirebaseDNS? = null
) : Parcelable {
    /**
     * Any nonzero flag is taken as present, after which FirebaseDNS reads its own flag and dns
     * string from the same position.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else FirebaseDNS.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (fields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fields.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FirePanelResponse> {
        override fun createFromParcel(parcel: Parcel): FirePanelResponse = FirePanelResponse(parcel)

        override fun newArray(size: Int): Array<FirePanelResponse?> = arrayOfNulls(size)
    }
}
