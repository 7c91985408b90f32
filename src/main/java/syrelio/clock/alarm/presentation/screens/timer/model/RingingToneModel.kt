/*
 * Loads the system's alarm and notification sounds as (title, uri) pairs on a background thread,
 * then publishes both lists to Compose state on the main thread. The same model owns at most one
 * MediaPlayer. playRingingTone always releases the previous player before starting a new looping
 * one. stopRinging, also called from onCleared, stops and releases it. The factory supplies the
 * Application needed by RingtoneManager.
 */
package syrelio.clock.alarm.presentation.screens.timer.model

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The system's alarm and notification sounds (loaded in the background; empty while loading) and
 * one player that rings a sound in a loop until [stopRinging].
 */
class RingingToneModel(private val app: Application) : AndroidViewModel(app) {
    /**
     * Alarm sounds as (title, uri), in the order RingtoneManager's cursor returns them.
     */
    var sounds by mutableStateOf<List<Pair<String, Uri>>>(emptyList())
        private set
    var notificationSounds by mutableStateOf<List<Pair<String, Uri>>>(emptyList())
        private set
    /**
     * Null while nothing rings; stopRinging sets it back to null.
     */
    private var player: MediaPlayer? = null

    init {
        // Querying RingtoneManager reads a cursor, so it runs on IO.
        viewModelScope.launch(Dispatchers.IO) {
            val alarms = load(RingtoneManager.TYPE_ALARM)
            val notifications = load(RingtoneManager.TYPE_NOTIFICATION)
            // The lists are Compose state read by the UI, so they are set on Main. Both are set in
            // the same block.
            withContext(Dispatchers.Main) {
                sounds = alarms
                notificationSounds = notifications
            }
        }
    }

    private fun load(type: Int): List<Pair<String, Uri>> {
        // One manager per type, because the cursor and getRingtoneUri both depend on the type set
        // here.
        val manager = RingtoneManager(app).apply { setType(type) }
        // A null cursor gives an empty list. use closes the cursor once the list is built.
        return manager.cursor?.use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    // The uri is looked up by the row's position in the same manager that owns the
                    // cursor.
                    add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX) to manager.getRingtoneUri(cursor.position))
                }
            }
        } ?: emptyList()
    }

    /** Rings [uri] in a loop on the alarm stream, in place of any sound already ringing. */
    fun playRingingTone(context: Context, uri: Uri) {
        // Releases any earlier player first, so two sounds never ring together from this model.
        stopRinging()
        player = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            // If setDataSource or prepare throws, the exception reaches the caller before the
            // assignment, so player stays null.
            setDataSource(context, uri)
            isLooping = true
            // Prepares synchronously on the calling thread before starting.
            prepare()
            start()
        }
    }

    fun stopRinging() {
        // Does nothing when no player exists, so calling it twice is harmless.
        player?.run {
            stop()
            release()
        }
        player = null
    }

    /**
     * Stops the sound when the owning screen's model is destroyed.
     */
    override fun onCleared() = stopRinging()

    companion object {
        val factory: ViewModelProvider.Factory = viewModelFactory {
            // Needs APPLICATION_KEY in the creation extras; without it, the !! throws.
            initializer { RingingToneModel(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!) }
        }
    }
}
