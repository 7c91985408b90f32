package syrelio.clock.alarm.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import syrelio.clock.alarm.data.database.dao.AlarmsDao
import syrelio.clock.alarm.data.database.dao.TimeZonesDao
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.domain.model.TimeZone

/** The app's database; its implementation is AppDatabase_Impl (no Room processor runs here). */
@Database(entities = [TimeZone::class, Alarm::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun timeZonesDao(): TimeZonesDao

    abstract fun alarmsDao(): AlarmsDao
}

/** An alarm's days are stored as text, e.g. [0, 6] as "0,6". */
object Converters {
    @TypeConverter
    @JvmStatic
    fun fromDays(days: List<Int>): String = days.joinToString(",")

    @TypeConverter
    @JvmStatic
    fun toDays(text: String): List<Int> = if (text.isEmpty()) emptyList() else text.split(",").map { it.toInt() }
}
