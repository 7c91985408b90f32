/*
 * Shows a full-screen ringing screen for one alarm, which can appear over the lock screen and turn
 * the screen on. The alarm id comes from the intent, and the alarm is found in AlarmModel's list.
 * Ringing starts once when the alarm is first found. Snooze reschedules through AlarmReceiver,
 * dismiss updates the alarm through AlarmModel, and both then stop sound and vibration and close
 * the screen.
 */
package syrelio.clock.alarm.ui

import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.net.toUri
import syrelio.clock.alarm.domain.model.Alarm
import syrelio.clock.alarm.presentation.screens.alarm.AlarmAlertScreen
import syrelio.clock.alarm.presentation.screens.alarm.model.AlarmModel
import syrelio.clock.alarm.presentation.screens.timer.model.RingingToneModel
import syrelio.clock.alarm.util.receivers.AlarmReceiver

/**
 * The ringing screen, over the lock screen: rings the alarm's sound (when on) and vibrates (when
 * set) until Snooze or Dismiss.
 */
class AlarmActivity : ComponentActivity() {
    private val alarmModel: AlarmModel by viewModels()
    /**
     * Uses RingtoneManager's factory, because that model needs the Application.
     */
    private val ringer: RingingToneModel by viewModels { RingingToneModel.factory }
    /**
     * Created on first use; the !! throws if the system returns no Vibrator.
     */
    private val vibrator by lazy { getSystemService(Vibrator::class.java)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 27 and up use the activity methods; older versions set the same behaviour through
        // window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        // 0 when the extra is missing.
        val id = intent.getIntExtra(AlarmReceiver.EXTRA_ID, 0)
        setContent {
            val alarms by alarmModel.alarms.collectAsState()
            // Until the list holds this id, nothing is drawn and nothing rings.
            val alarm = alarms.find { it.id == id } ?: return@setContent
            // Keyed on the id, so later emissions of the alarms list do not restart the ring.
            LaunchedEffect(alarm.id) { ring(alarm) }
            AlarmAlertScreen(
                onDismiss = { dismiss(alarm) },
                onSnooze = { snooze(alarm) },
                label = alarm.label,
                snoozeEnabled = alarm.snoozeEnabled
            )
        }
    }

    private fun ring(alarm: Alarm) {
        if (alarm.soundEnabled) {
            // Falls back to the system default alarm sound when the alarm has no stored uri.
            ringer.playRingingTone(this, alarm.soundUri?.toUri() ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
        }
        // The timings are 0 ms off, 800 on, 800 off. Repeat index 0 loops the pattern until
        // cancel.
        if (alarm.vibrate) vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 800, 800), 0))
    }

    private fun stop() {
        // Sound and vibration are both stopped before the activity finishes.
        ringer.stopRinging()
        vibrator.cancel()
        finish()
    }

    /** Rings again snoozeMinutes from now. */
    private fun snooze(alarm: Alarm) {
        // 60_000L makes the product a Long, e.g. 5 minutes gives now + 300000 ms.
        AlarmReceiver.schedule(this, alarm, System.currentTimeMillis() + alarm.snoozeMinutes * 60_000L)
        stop()
    }

    /** A repeating alarm is scheduled for its next day; a one-time one is switched off. */
    private fun dismiss(alarm: Alarm) {
        // A repeating alarm is passed unchanged; a one-time alarm is passed as a copy with enabled
        // = false.
        alarmModel.updateAlarm(applicationContext, if (alarm.repeat) alarm else alarm.copy(enabled = false))
        stop()
    }
}
