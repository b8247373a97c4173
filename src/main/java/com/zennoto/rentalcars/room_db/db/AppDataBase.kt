package com.zennoto.rentalcars.room_db.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The app's database (rental_cars_db). SingletonSwitchingProvider builds the one instance under
 * lock and keeps it in instance.
 */
@Database(entities = [RecentLocation::class], version = 1, exportSchema = false)
@TypeConverters(LocationConverter::class)
abstract class AppDataBase : RoomDatabase() {

    abstract fun recentLocationDao(): RecentLocationDao

    companion object {
        @JvmField
        @Volatile
        var instance: AppDataBase? = null

        @JvmField
        val lock = Any()
    }
}
