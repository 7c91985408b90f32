/*
 * Runs the DAOs behind DatabaseHolder against the Robolectric app context. Time zones are
 * inserted, read both as a list and as a flow, tried again with a duplicate key, deleted and
 * cleared. Alarms are inserted, updated, read back after the database is closed and reopened, and
 * deleted. DatabaseHolder.init must run before database is read, and the second test calls init
 * again after close to get a fresh instance.
 */
package syrelio.clock.alarm.data

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import syrelio.clock.alarm.data.database.DatabaseHolder
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.domain.model.TimeZone

@RunWith(AndroidJUnit4::class)
class DatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * The offsets are in milliseconds: 32,400,000 is nine hours and 19,800,000 is five and a half.
     */
    private val tokyo = TimeZone("Asia/Tokyo,Tokyo,Japan", "Asia/Tokyo", 32_400_000, "Tokyo", "Japan")
    private val delhi = TimeZone("Asia/Kolkata,Delhi,India", "Asia/Kolkata", 19_800_000, "Delhi", "India")

    @Test
    fun timeZonesAreStoredListedStreamedAndDeleted() = runBlocking {
        DatabaseHolder.init(context)
        val dao = DatabaseHolder.database.timeZonesDao()
        dao.insertAll(tokyo, delhi)
        assertEquals(listOf(tokyo, delhi), dao.getAll())
        assertEquals(listOf(tokyo, delhi), dao.getAllStream().first())
        // A duplicate key aborts the whole batch.
        assertThrows(Exception::class.java) { runBlocking { dao.insertAll(tokyo.copy(zoneName = "x"), tokyo) } }
        // The copy differs in zoneName, yet delete still removes tokyo, so rows are matched by key
        // rather than by every field.
        dao.delete(tokyo.copy(zoneName = "other"))
        assertEquals(listOf(delhi), dao.getAllStream().first())
        dao.clear()
        assertEquals(emptyList<TimeZone>(), dao.getAll())
    }

    @Test
    fun alarmsSurviveARestartWithTheirDaysAndEdits() = runBlocking {
        DatabaseHolder.init(context)
        val dao = DatabaseHolder.database.alarmsDao()
        // 32,400,000 ms after midnight is 09:00. insert returns the new row id, which the update
        // below targets.
        val id = dao.insert(Alarm(time = 32_400_000, days = listOf(0, 6), label = null)).toInt()
        dao.insert(Alarm(time = 30_600_000, soundUri = "content://a"))
        // Fields left out take Alarm's defaults. The equality check after reopening depends on
        // update having stored exactly those values.
        dao.update(Alarm(id = id, time = 28_800_000, enabled = false, days = listOf(1, 2)))
        // Closing and re-initialising shows the rows come back from storage rather than from the
        // instance that wrote them.
        DatabaseHolder.database.close()

        DatabaseHolder.init(context)
        val alarms = DatabaseHolder.database.alarmsDao().getAll()
        assertEquals(Alarm(id = id, time = 28_800_000, enabled = false, days = listOf(1, 2)), alarms[0])
        // The untouched second alarm follows the edited one; 30,600,000 ms is 08:30.
        assertEquals(listOf(30_600_000L to "content://a"), alarms.drop(1).map { it.time to it.soundUri })
        DatabaseHolder.database.alarmsDao().delete(alarms[0])
        assertEquals(1, DatabaseHolder.database.alarmsDao().getAllStream().first().size)
    }
}
