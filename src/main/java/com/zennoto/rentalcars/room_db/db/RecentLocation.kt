package com.zennoto.rentalcars.room_db.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.zennoto.rentalcars.dataprovider.LocationListModel

/**
 * A car location the user picked, keyed by the place so picking it again replaces the row;
 * savedAt (epoch millis) orders the list.
 */
@Entity(tableName = "recent_locations")
data class RecentLocation(
    @PrimaryKey val locationKey: String,
    val location: LocationListModel,
    val savedAt: Long
)

/** Stores a LocationListModel as its JSON text. */
class LocationConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromLocation(location: LocationListModel): String = gson.toJson(location)

    @TypeConverter
    fun toLocation(json: String): LocationListModel = gson.fromJson(json, LocationListModel::class.java)
}
