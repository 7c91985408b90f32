package com.pelririx.android.stats.logging

import android.util.Log
import java.io.File

/**
 * A message for the SDK's log; its text is what gets written.
 */
open class LogMessage(val text: String) {
    override fun toString() = text
}

object StatsLogger {
    const val TAG = "PelririxStats"

    /** The debug file, while debug file writing is enabled. */
    @Volatile
    var file: File? = null

    fun isDebugEnabled() = Log.isLoggable(TAG, Log.DEBUG)

    @Synchronized
    fun write(level: String, tag: String, text: String) {
        file?.appendText("${System.currentTimeMillis()} $level/$tag: $text\n")
    }
}

fun logd(tag: String = StatsLogger.TAG, message: LogMessage) {
    Log.d(tag, message.text)
    StatsLogger.write("D", tag, message.text)
}

fun loge(e: Throwable, message: LogMessage, tag: String = StatsLogger.TAG) {
    Log.e(tag, message.text, e)
    StatsLogger.write("E", tag, "${message.text}: $e")
}
