/*
 * Reads, replaces and clears recent car locations; the Flow from getAll emits again after each
 * change to the table.
 */
package com.zennoto.rentalcars.room_db.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface RecentLocationDao {
    @Query("SELECT * FROM recent_locations ORDER BY savedAt DESC")
    fun getAll(): Flow<List<RecentLocation>>

    /**
     * A repeated locationKey replaces its row, which is then ordered by its new savedAt.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(location: RecentLocation)

    @Query("DELETE FROM recent_locations")
    suspend fun deleteAll()
}
