/*
 * Runs the stopwatch in the view model. A coroutine on viewModelScope sets currentPosition from
 * SystemClock.elapsedRealtime every 10 ms while the state is RUNNING. Pause cancels that coroutine
 * and keeps the value. Resume starts a new one, offset so the count goes on from there. Stop
 * resets the value to zero.
 */
package syrelio.clock.alarm.presentation.screens.stopwatch.model

import syrelio.clock.alarm.domain.model.WatchState
import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The stopwatch: elapsed time in ms, its state and the lap totals. */
class StopwatchModel : ViewModel() {
    /**
     * Readable by the UI but set only by the pause/resume and stop methods.
     */
    var state by mutableStateOf(WatchState.STOPPED)
        private set
    /**
     * Elapsed time in ms, as an Int.
     */
    var currentPosition by mutableIntStateOf(0)
        private set

    /** The total time at each lap, in ms, oldest first. */
    val rememberedTimeStamps = mutableStateListOf<Int>()

    /**
     * The counting coroutine; null until the first start.
     */
    private var ticker: Job? = null

    fun onLapClicked() {
        // Saves the current total. LapTimeItem turns these totals into lap lengths.
        rememberedTimeStamps.add(currentPosition)
    }

    fun pauseResumeStopwatch(context: Context) {
        if (state == WatchState.RUNNING) {
            // Cancelling leaves currentPosition at its last value, so the paused time stays on
            // screen.
            ticker?.cancel()
            state = WatchState.PAUSED
            return
        }
        // Counts on from the time already shown.
        val base = SystemClock.elapsedRealtime() - currentPosition
        state = WatchState.RUNNING
        ticker = viewModelScope.launch {
            while (true) {
                // elapsedRealtime keeps counting through deep sleep and is not affected by
                // wall-clock changes.
                currentPosition = (SystemClock.elapsedRealtime() - base).toInt()
                // About 100 updates a second, matching the hundredths the display shows.
                delay(10)
            }
        }
    }

    fun stopStopwatch(context: Context) {
        // Works from any state, and also when no ticker exists.
        ticker?.cancel()
        currentPosition = 0
        state = WatchState.STOPPED
    }
}
