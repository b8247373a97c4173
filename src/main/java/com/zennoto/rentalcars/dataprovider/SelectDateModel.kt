/*
 * Moves hotel check-in and check-out days through a Parcel as ISO text, written and read back
 * start first, then end.
 */
package com.zennoto.rentalcars.dataprovider

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

/**
 * Hotel check-in (start) and check-out (end) day, stored under hotel_date_model as ISO dates.
 */
data class SelectDateModel(
    val start: LocalDate?,
    val end: LocalDate?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null day goes out as a null string and comes back null, skipping LocalDate.parse.
        dest.writeString(start?.toString())
        dest.writeString(end?.toString())
    }

    companion object CREATOR : Parcelable.Creator<SelectDateModel> {
        override fun createFromParcel(source: Parcel): SelectDateModel = SelectDateModel(
            source.readString()?.let { LocalDate.parse(it) },
            source.readString()?.let { LocalDate.parse(it) }
        )

        override fun newArray(size: Int): Array<SelectDateModel?> = arrayOfNulls(size)
    }
}
