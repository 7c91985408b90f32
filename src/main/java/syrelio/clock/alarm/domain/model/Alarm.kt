package syrelio.clock.alarm.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import syrelio.clock.alarm.util.TimeHelper

/**
 * An alarm. [time] is the time of day in ms since midnight; [days] holds 0 = Sunday … 6 = Saturday.
 */
@Entity(tableName = "alarms")
data class Alarm(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    var time: Long,
    var enabled: Boolean = true,
    val label: String? = null,
    val days: List<Int> = emptyList(),
    val vibrate: Boolean = true,
    val soundName: String? = null,
    val soundUri: String? = null,
    val repeat: Boolean = days.isNotEmpty(),
    val snoozeMinutes: Int = 10,
    val snoozeEnabled: Boolean = true,
    val soundEnabled: Boolean = true,
    val isDefault: Boolean = false,
) {
    /** The time of day in the locale's short time format. */
    val formattedTime: String
        get() = TimeHelper.millisToFormatted(time)

    fun isRepeatEveryday() = days.toSet().size == 7

    fun isWeekends() = days.toSet() == setOf(0, 6)

    fun isWeekdays() = days.toSet() == (1..5).toSet()
}
