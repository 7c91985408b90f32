/*
 * Holds the timer tab's input, in both wheel form and keypad form, as Compose state. All running
 * timers live in TimerService. Start, stop and pause/resume go to the service as intents with an
 * action and a timer id. Label, vibrate and ringtone edits call the running service instance
 * directly, so they take effect only while it exists.
 */
package syrelio.clock.alarm.presentation.screens.timer.model

import syrelio.clock.alarm.domain.model.TimerObject
import syrelio.clock.alarm.util.services.TimerService

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel

/** The timer tab's entry (wheels or keypad) and its timers, which run in [TimerService]. */
class TimerModel : ViewModel() {
    /**
     * Wheel values, set by the UI.
     */
    var hours by mutableIntStateOf(0)
    var minutes by mutableIntStateOf(0)
    var seconds by mutableIntStateOf(0)

    /** The keypad's digits as typed, read as hhmmss (130 is 1 min 30 s). */
    var timePickerFakeUnits by mutableIntStateOf(0)

    /** The keypad's entry in seconds. */
    var timePickerSeconds by mutableIntStateOf(0)

    /**
     * Read from TimerService on each access; the model keeps no list of its own.
     */
    val timers: List<TimerObject> get() = TimerService.timers

    fun startTimer(context: Context, durationSeconds: Int) {
        // Started as a foreground service, with the length in seconds in EXTRA_LENGTH.
        ContextCompat.startForegroundService(
            context,
            TimerService.intent(context, TimerService.ACTION_START)
                .putExtra(TimerService.EXTRA_LENGTH, durationSeconds)
        )
    }

    fun stopTimer(context: Context, id: Int) {
        // Plain startService, with the timer's id added to the intent.
        context.startService(TimerService.intent(context, TimerService.ACTION_STOP, id))
    }

    fun pauseResumeTimer(context: Context, id: Int) {
        context.startService(TimerService.intent(context, TimerService.ACTION_PAUSE_RESUME, id))
    }

    fun updateLabel(id: Int, label: String) {
        // When no service instance exists, the safe call skips the edit.
        TimerService.instance?.updateLabel(id, label)
    }

    fun updateVibrate(id: Int, vibrate: Boolean) {
        TimerService.instance?.updateVibrate(id, vibrate)
    }

    fun updateRingtone(id: Int, uri: Uri) {
        TimerService.instance?.updateRingtone(id, uri)
    }
}
