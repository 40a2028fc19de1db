/*
 * Maps a JSON "fields" object onto typed wrappers: eight StringValue entries, two BooleanValue
 * flags and one IntegerValue. Each wrapper is nullable and defaults to null, so absent keys stay
 * null. For parceling, each StringValue is written as an int presence flag followed by its
 * contents inline. The three remaining wrappers go through writeParcelable. The constructor reads
 * the same sequence back.
 */
package com.velbevel.devplayer.firebase.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Fields(
    @SerializedName("dns") val dns: StringValue? = null,
    @SerializedName("status") val status: StringValue? = null,
    @SerializedName("p_name") val pName: StringValue? = null,
    @SerializedName("pEnd") val pEnd: StringValue? = null,
    @SerializedName("p3") val p3: StringValue? = null,

    @SerializedName("mobAdId") val mobAdId: StringValue? = null,
    @SerializedName("fbAdId") val fbAdId: StringValue? = null,

    @SerializedName("app_sort") val appSort: StringValue? = null,

    @SerializedName("isGoogleLol") val isGoogleLol: BooleanValue? = null,
    @SerializedName("isMediation") val isMediation: BooleanValue? = null,

    @SerializedName("IsImmediateUpdate") val IsImmediateUpdate: IntegerValue? = null

) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly. A 0 flag yields null; any other value means
     * StringValue's own contents follow immediately. Example: a null dns and a present status give
     * the stream 0, 1, status data, and so on.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else StringValue.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else StringValue.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else StringValue.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else StringValue.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else StringValue.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else StringValue.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else StringValue.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else StringValue.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(Fields::class.java.classLoader),
        parcel.readParcelable(Fields::class.java.classLoader),
        parcel.readParcelable(Fields::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (dns == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dns.writeToParcel(parcel, flags)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            status.writeToParcel(parcel, flags)
        }
        if (pName == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pName.writeToParcel(parcel, flags)
        }
        if (pEnd == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pEnd.writeToParcel(parcel, flags)
        }
        if (p3 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            p3.writeToParcel(parcel, flags)
        }
        if (mobAdId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mobAdId.writeToParcel(parcel, flags)
        }

        if (fbAdId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fbAdId.writeToParcel(parcel, flags)
        }

        if (appSort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            appSort.writeToParcel(parcel, flags)
        }

        // writeParcelable records the class name and handles null itself, so no presence flag is
        // needed; the matching readParcelable calls rely on that and must stay in this order.
        parcel.writeParcelable(isGoogleLol, flags)
        parcel.writeParcelable(isMediation, flags)
        parcel.writeParcelable(IsImmediateUpdate, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Fields> {
        override fun createFromParcel(parcel: Parcel): Fields = Fields(parcel)

        override fun newArray(size: Int): Array<Fields?> = arrayOfNulls(size)
    }
}
