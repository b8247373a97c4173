package com.zennoto.rentalcars.dataprovider

import android.os.Parcel
import android.os.Parcelable

/**
 * A hotel destination from the destination search. strippedEntityKey is the path segment of the
 * hotel search link; displayname is the one-line label, title and subtitle the two-part one.
 */
data class DestinationModel(
    val title: String? = null,
    val subtitle: String? = null,
    val displayname: String? = null,
    val strippedEntityKey: String? = null,
    val displayType: DisplayTypeModel? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(displayname)
        dest.writeString(strippedEntityKey)
        dest.writeParcelable(displayType, flags)
    }

    companion object CREATOR : Parcelable.Creator<DestinationModel> {
        override fun createFromParcel(source: Parcel): DestinationModel = DestinationModel(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readParcelable(DisplayTypeModel::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<DestinationModel?> = arrayOfNulls(size)
    }
}
