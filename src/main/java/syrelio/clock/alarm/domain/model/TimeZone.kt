package syrelio.clock.alarm.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A world clock chosen by the user; [offset] is the zone's offset from UTC in ms. */
@Entity(tableName = "timeZones")
data class TimeZone(
    @PrimaryKey val key: String,
    val zoneId: String,
    val offset: Int,
    val zoneName: String,
    val countryName: String,
)
