/*
 * Carries only the "dns" StringValue from a JSON fields object, and it is null if absent.
 * Parceling uses a presence flag: an int 0 for null, or 1 followed by the StringValue written
 * inline. The Parcel constructor reads the same two steps in order.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FirebaseDNS(
    @SerializedName("dns") val dns: StringValue? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else StringValue.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (dns == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dns.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FirebaseDNS> {
        override fun createFromParcel(parcel: Parcel): FirebaseDNS = FirebaseDNS(parcel)

        override fun newArray(size: Int): Array<FirebaseDNS?> = arrayOfNulls(size)
    }
}
