/*
 * Builds an explicit Intent to a destination Activity class, sets its flags and copies typed
 * extras into it. go also starts the Intent and can finish the caller, while goResult only returns
 * it. finishAll chooses the launch flags. With finishAll true, the destination starts a fresh task
 * and the existing task is cleared. Otherwise CLEAR_TOP brings an existing instance forward and
 * removes the activities above it.
 */
package coder.apps.space.library.extension

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import kotlin.Pair
import java.io.Serializable

fun Activity.go(
    destination: Class<*>, extras: List<Pair<String, *>>? = null,
    finish: Boolean = false, finishAll: Boolean = false
): Intent {
    val intent = Intent(this, destination)
    // Assigning flags replaces any flags the Intent already carried.
    intent.flags = when (finishAll) {
        true -> Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        else -> Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    extras?.forEach {
        val key: String = it.first
        // Only Int, Long, String, Boolean, Parcelable and ArrayList values are copied. Nulls and
        // every other type are dropped without error. An ArrayList is stored as Serializable.
        when (val temp = it.second) {
            is Int -> intent.putExtra(key, temp)
            is Long -> intent.putExtra(key, temp)
            is String -> intent.putExtra(key, temp)
            is Boolean -> intent.putExtra(key, temp)
            is Parcelable -> intent.putExtra(key, temp)
            is ArrayList<*> -> intent.putExtra(key, temp as Serializable)
            else -> {}
        }
    }
    startActivity(intent)
    // finish runs after startActivity, so the destination is launched before this activity closes.
    if (finish) {
        finish()
    }
    return intent
}

/**
 * Prepares the same Intent as go but neither starts it nor finishes the activity. Launching it is
 * left to the caller.
 */
fun Activity.goResult(
    destination: Class<*>, extras: List<Pair<String, *>>? = null,
    finish: Boolean = false, finishAll: Boolean = false
): Intent {
    val intent = Intent(this, destination)
    intent.flags = when (finishAll) {
        true -> Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        else -> Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    extras?.forEach {
        val key: String = it.first
        when (val temp = it.second) {
            is Int -> intent.putExtra(key, temp)
            is String -> intent.putExtra(key, temp)
            is Long -> intent.putExtra(key, temp)
            is Boolean -> intent.putExtra(key, temp)
            is Parcelable -> intent.putExtra(key, temp)
            is ArrayList<*> -> intent.putExtra(key, temp as Serializable)
            else -> {}
        }
    }
    return intent
}
