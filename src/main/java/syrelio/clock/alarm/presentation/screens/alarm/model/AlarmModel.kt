package syrelio.clock.alarm.presentation.screens.alarm.model

import android.app.Application
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import syrelio.clock.alarm.data.database.DatabaseHolder
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.util.AlarmHelper
import syrelio.clock.alarm.util.receivers.AlarmReceiver

/**
 * The stored alarms. Creating, updating and deleting persist the alarm and schedule or cancel its
 * next ring; these writes run beyond the screen that asked for them.
 */
class AlarmModel(app: Application) : AndroidViewModel(app) {
    private val dao = DatabaseHolder.database.alarmsDao()

    val alarms: StateFlow<List<Alarm>> =
        dao.getAllStream().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    var showFilter by mutableStateOf(false)

    /** The alarm being edited; null when the editor is closed. */
    var selectedAlarm by mutableStateOf<Alarm?>(null)

    fun createAlarm(context: Context, alarm: Alarm): Job = writes.launch {
        val stored = alarm.copy(id = dao.insert(alarm).toInt())
        if (stored.enabled) AlarmReceiver.schedule(context, stored)
    }

    /** The first run's alarms (SplashActivity creates them once). */
    fun createDefaultAlarm(context: Context, alarm: Alarm): Job = createAlarm(context, alarm)

    fun updateAlarm(context: Context, alarm: Alarm): Job = writes.launch {
        dao.update(alarm)
        if (alarm.enabled) AlarmReceiver.schedule(context, alarm) else AlarmReceiver.cancel(context, alarm)
    }

    fun deleteAlarm(context: Context, alarm: Alarm): Job = writes.launch {
        AlarmReceiver.cancel(context, alarm)
        dao.delete(alarm)
    }

    /** The enabled alarm that rings first, or null. */
    fun getUpcomingAlarm(alarms: List<Alarm>): Alarm? =
        alarms.filter { it.enabled }.minByOrNull { AlarmHelper.getAlarmTime(it) }

    private companion object {
        val writes = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
