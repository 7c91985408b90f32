package com.pelririx.android.stats.events

enum class InternalEventKey {
    AD_VIEWED,
    AD_CLICKED
}

/**
 * One event as it is handed to the stats backend.
 */
data class StatsEvent(
    val name: String,
    val params: Map<String, Any?> = emptyMap(),
    val timestamp: Long = System.currentTimeMillis()
)
