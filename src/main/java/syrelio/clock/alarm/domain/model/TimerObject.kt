package syrelio.clock.alarm.domain.model

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A running or paused timer; [initialPosition] and [currentPosition] are ms (the latter remaining). */
class TimerObject(
    val id: Int,
    val initialPosition: Long,
    val currentPosition: MutableState<Long> = mutableStateOf(initialPosition),
    val label: MutableState<String?> = mutableStateOf(null),
    val state: MutableState<WatchState> = mutableStateOf(WatchState.RUNNING),
    var vibrate: Boolean = true,
    var ringtone: Uri? = null,
)
