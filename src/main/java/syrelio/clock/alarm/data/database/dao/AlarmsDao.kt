/*
 * Declares the alarm table's operations. AlarmsDao_Impl implements them, running the suspend calls
 * through Room's dispatchers, and getAllStream emits the full list again after every change to
 * alarms.
 */
package syrelio.clock.alarm.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import syrelio.clock.alarm.domain.model.Alarm

@Dao
interface AlarmsDao {
    /** Stores a new alarm and returns its generated id. */
    @Insert
    suspend fun insert(alarm: Alarm): Long

    @Update
    suspend fun update(alarm: Alarm)

    @Delete
    suspend fun delete(alarm: Alarm)

    @Query("SELECT * FROM alarms")
    suspend fun getAll(): List<Alarm>

    @Query("SELECT * FROM alarms")
    fun getAllStream(): Flow<List<Alarm>>
}
