/*
 * Room access to the timeZones table: suspend writes and one-shot reads, plus a Flow read that
 * re-emits the full list after each table change.
 */
package syrelio.clock.alarm.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import syrelio.clock.alarm.domain.model.TimeZone

@Dao
interface TimeZonesDao {
    /**
     * Uses Room's default abort strategy, so inserting a key that is already stored throws.
     */
    @Insert
    suspend fun insertAll(vararg timeZone: TimeZone)

    @Delete
    suspend fun delete(timeZone: TimeZone)

    @Query("DELETE FROM timeZones")
    suspend fun clear()

    @Query("SELECT * FROM timeZones")
    suspend fun getAll(): List<TimeZone>

    @Query("SELECT * FROM timeZones")
    fun getAllStream(): Flow<List<TimeZone>>
}
