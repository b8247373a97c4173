/*
 * Carries a place's kind through a Parcel as one string; DestinationModel nests it via
 * writeParcelable and this class's loader.
 */
package com.zennoto.rentalcars.dataprovider

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * What kind of place a search result is ("city", "ap", ...).
 */
data class DisplayTypeModel(
    val type: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<DisplayTypeModel> {
        /**
         * Reads back the one string writeToParcel wrote, null included.
         */
        override fun createFromParcel(source: Parcel): DisplayTypeModel = DisplayTypeModel(source.readString())

        override fun newArray(size: Int): Array<DisplayTypeModel?> = arrayOfNulls(size)
    }
}
