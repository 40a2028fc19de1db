/*
 * Maps a panel category from JSON and passes it between screens as a Parcel. The parcel stores
 * values by position, not by name, so the Parcel constructor and writeToParcel must list the six
 * fields in the same order. The type property is only an alias for streamType. It is not a
 * constructor property, so it takes no separate part in equality or parcelling.
 */
package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One category of a stream type, as the panel lists it (category_id, category_name), plus the
 * app's own fields. The fields are plain Java fields, because the Java listeners and comparators
 * read them directly. A category is handed to StreamCategoryFragment under the "model" argument.
 */
data class CategoryModel(
    @JvmField @SerializedName("category_id") var categoryId: String? = null,
    @JvmField @SerializedName("category_name") var categoryName: String? = null,
    // Sort and stream-loading key of the category, e.g. "radio" for the fixed radio category.
    @JvmField var categoryType: String? = null,
    // "live", "movie" or "series"; StreamCategoryFragment takes its stream type from it.
    @JvmField var streamType: String? = null,
    @JvmField var count: Int = 0,
    // True when parental control has locked the category.
    @JvmField var locked: Boolean = false
) : Parcelable {
    /**
     * Read order must match writeToParcel: four strings, the count, then the lock as a byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * The adapters name the stream type "type" when they set it before opening the category's
     * streams; it is the same value as streamType.
     */
    var type: String?
        get() = streamType
        set(value) {
            // Writing type changes streamType, so equality, hashCode and the parcel all see the
            // new value.
            streamType = value
        }

    /**
     * Null strings are written as nulls and read back as nulls. locked is written as byte 1 or 0,
     * and the reader treats any non-zero byte as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(categoryName)
        parcel.writeString(categoryType)
        parcel.writeString(streamType)
        parcel.writeInt(count)
        parcel.writeByte(if (locked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that a static CREATOR field exists on the class, which is where Android's
     * parcel code looks for it.
     */
    companion object CREATOR : Parcelable.Creator<CategoryModel> {
        override fun createFromParcel(parcel: Parcel): CategoryModel = CategoryModel(parcel)

        override fun newArray(size: Int): Array<CategoryModel?> = arrayOfNulls(size)
    }
}
