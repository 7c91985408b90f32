/*
 * Runs the countdown timers as a foreground service driven by intents. onStartCommand creates a
 * timer, toggles pause or removes one. It then either stops the service when no timers remain or
 * starts the tick loop. The loop, on the main looper, subtracts elapsed realtime from each running
 * timer every 200 ms and calls finish at zero. The timers list and instance live in the companion
 * so the UI can read and edit them. show posts each timer's notification, and the first timer's
 * notification holds the foreground state.
 */
package syrelio.clock.alarm.util.services

import syrelio.clock.alarm.R
import syrelio.clock.alarm.domain.model.TimerObject
import syrelio.clock.alarm.domain.model.WatchState
import syrelio.clock.alarm.ui.MainActivity
import syrelio.clock.alarm.util.NotificationHelper

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.format.DateUtils
import androidx.compose.runtime.mutableStateListOf
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

/**
 * Counts the timers down in the foreground, one notification each on the timer channel. A timer
 * that reaches zero rings its ringtone (and vibrates when set) until it is stopped.
 */
class TimerService : Service() {

    /**
     * Uses the main looper, so ticks run on the same thread as onStartCommand and the Compose
     * state they change.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True while a tick is posted. onStartCommand checks it so that a second loop is not started.
     */
    private var ticking = false
    /**
     * Elapsed realtime at the previous tick. Each tick subtracts now minus last, so a late tick
     * still removes the real time that passed, e.g. 230 ms after a 200 ms delay.
     */
    private var last = 0L
    private val tick = object : Runnable {
        override fun run() {
            val now = SystemClock.elapsedRealtime()
            timers.filter { it.state.value == WatchState.RUNNING }.forEach {
                // Clamped at zero so an overshooting tick leaves exactly 0 rather than a negative
                // value, which the equality check below relies on.
                it.currentPosition.value = (it.currentPosition.value - (now - last)).coerceAtLeast(0)
                if (it.currentPosition.value == 0L) finish(it)
            }
            last = now
            // The loop reposts only while some timer runs. Once all timers are paused or finished
            // it stops, until onStartCommand starts it again.
            ticking = timers.any { it.state.value == WatchState.RUNNING }
            if (ticking) handler.postDelayed(this, TICK)
        }
    }

    /** The sound of the timers that have finished, while one rings. */
    var player: MediaPlayer? = null
        private set

    override fun onCreate() {
        super.onCreate()
        // Published so the timer cards can reach the running service; onDestroy clears it.
        instance = this
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Looked up before the when. ACTION_START ignores it, and an unknown id gives null, so
        // pause and stop then do nothing.
        val timer = timers.find { it.id == intent?.getIntExtra(EXTRA_ID, 0) }
        when (intent?.action) {
            ACTION_START -> {
                // The extra is in seconds, so 90 becomes 90 000 ms. A missing extra gives a
                // zero-length timer, which finishes on the first tick.
                val length = intent.getIntExtra(EXTRA_LENGTH, 0) * 1000L
                TimerObject(id = nextId++, initialPosition = length).also { timers.add(it); show(it) }
            }
            // A finished timer is neither paused nor resumed; only ACTION_STOP removes it.
            ACTION_PAUSE_RESUME -> timer?.takeIf { it.state.value != WatchState.STOPPED }?.let {
                it.state.value = if (it.state.value == WatchState.RUNNING) WatchState.PAUSED else WatchState.RUNNING
                show(it)
            }
            ACTION_STOP -> timer?.let { remove(it) }
        }
        // Also reached when an action found nothing to do, so an empty list always ends the
        // service here.
        if (timers.isEmpty()) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
            stopSelf()
        } else if (!ticking) {
            ticking = true
            // last is reset before the first tick so that time spent idle is not subtracted from
            // the timers.
            last = SystemClock.elapsedRealtime()
            handler.postDelayed(tick, TICK)
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        stopRinging()
        instance = null
        super.onDestroy()
    }

    /**
     * Marks the timer finished and starts its sound. The player is shared, so a second finish
     * releases the first player and rings with the newer timer's ringtone.
     */
    private fun finish(timer: TimerObject) {
        timer.state.value = WatchState.STOPPED
        show(timer)
        player?.release()
        player = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            // A timer without its own ringtone rings the default alarm sound.
            setDataSource(this@TimerService, timer.ringtone ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
            isLooping = true
            prepare()
            start()
        }
        // The waveform waits 0 ms, vibrates 500 ms and pauses 500 ms. It repeats from index 0
        // until stopRinging cancels it.
        if (timer.vibrate) {
            (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(VibrationEffect.createWaveform(longArrayOf(0, 500, 500), 0))
        }
    }

    private fun remove(timer: TimerObject) {
        // Checked before removal. When the foreground timer is removed, the new first timer is
        // re-shown so that it takes over startForeground.
        val wasFirst = timer === timers.first()
        timers.remove(timer)
        if (wasFirst) timers.firstOrNull()?.let { show(it) }
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID + timer.id)
        // Ringing stops only when no finished timer remains, so stopping one of two ringing timers
        // keeps the sound playing.
        if (timers.none { it.state.value == WatchState.STOPPED }) stopRinging()
    }

    private fun stopRinging() {
        player?.release()
        player = null
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).cancel()
    }

    /** Posts the timer's notification; the first timer's keeps the service in the foreground. */
    private fun show(timer: TimerObject) {
        // Milliseconds left on the timer.
        val remaining = timer.currentPosition.value
        val builder = NotificationCompat.Builder(this, NotificationHelper.TIMER_CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(timer.label.value ?: getString(R.string.timer))
            .setOngoing(true)
            .setOnlyAlertOnce(timer.state.value != WatchState.STOPPED)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        // Opens the timer tab.
        val tab = Intent(this, MainActivity::class.java).putExtra("position", 2)
        builder.setContentIntent(PendingIntent.getActivity(this, 0, tab, PendingIntent.FLAG_IMMUTABLE))
        when (timer.state.value) {
            // A running timer's notification counts down on its own toward now plus the remainder,
            // so the service does not repost it on each tick.
            WatchState.RUNNING -> builder.setUsesChronometer(true).setChronometerCountDown(true)
                .setWhen(System.currentTimeMillis() + remaining)
            // Rounded up to whole seconds: 1 ms left shows 00:01, and 0 ms shows 00:00.
            WatchState.PAUSED -> builder.setContentText(DateUtils.formatElapsedTime((remaining + 999) / 1000))
            WatchState.STOPPED -> builder.setContentText(getString(R.string.timer_finished))
        }
        val notification: Notification = builder.build()
        // The first timer's notification is the foreground one. The others are plain notifications
        // under NOTIFICATION_ID plus their timer id.
        if (timer === timers.first()) {
            startForeground(NOTIFICATION_ID + timer.id, notification)
        } else {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID + timer.id, notification)
        }
    }

    /**
     * The label appears in the notification, so it is reposted. Ringtone and vibrate changes only
     * take effect at the next finish and need no repost.
     */
    fun updateLabel(id: Int, label: String) {
        timers.find { it.id == id }?.let {
            it.label.value = label
            show(it)
        }
    }

    fun updateRingtone(id: Int, uri: Uri?) {
        timers.find { it.id == id }?.ringtone = uri
    }

    fun updateVibrate(id: Int, vibrate: Boolean) {
        timers.find { it.id == id }?.vibrate = vibrate
    }

    companion object {
        const val ACTION_START = "syrelio.clock.alarm.timer.START"
        const val ACTION_PAUSE_RESUME = "syrelio.clock.alarm.timer.PAUSE_RESUME"
        const val ACTION_STOP = "syrelio.clock.alarm.timer.STOP"
        const val EXTRA_ID = "id"

        /** The length of a new timer, in seconds. */
        const val EXTRA_LENGTH = "length"
        /**
         * Base for notification ids; timer 3 uses 1003.
         */
        private const val NOTIFICATION_ID = 1000
        private const val TICK = 200L
        /**
         * Only ever incremented, so the ids of removed timers are not reused while the process
         * lives.
         */
        private var nextId = 1

        /** The timers, running, paused or ringing, as the timer tab shows them. */
        val timers = mutableStateListOf<TimerObject>()

        /** The running service, for the changes that the timer cards make in place. */
        var instance: TimerService? = null
            private set

        /**
         * Builds an intent for onStartCommand. The default id 0 suits ACTION_START, which ignores
         * it.
         */
        fun intent(context: Context, action: String, id: Int = 0) =
            Intent(context, TimerService::class.java).setAction(action).putExtra(EXTRA_ID, id)
    }
}
