package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The stats SDK's own stored values: ids, counters and the first start time.
 */
class AppvestorPrefs(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("appvestor_stats", Context.MODE_PRIVATE)

    val clientId get() = sharedPreferences.getString("client_id", null)
    val acId get() = sharedPreferences.getString("acid", null)
    val apId get() = sharedPreferences.getString("apid", null)

    fun setClientId(clientId: String) = sharedPreferences.edit()
        .putString("client_id", clientId)
        .putBoolean("is_cdo_clid_received", true)
        .apply()

    fun setAcId(acid: String?) = sharedPreferences.edit().putString("acid", acid).apply()

    fun setApId(apid: String?) = sharedPreferences.edit().putString("apid", apid).apply()

    /** Adds one to the named counter and returns the new count. */
    @Synchronized
    fun increment(counter: String): Long {
        val count = sharedPreferences.getLong(counter, 0L) + 1
        sharedPreferences.edit().putLong(counter, count).apply()
        return count
    }

    /** The time of the first start, stored on the first read. */
    fun firstStartTime(): Long {
        val time = sharedPreferences.getLong("first_start_time", 0L)
        if (time != 0L) return time
        val now = System.currentTimeMillis()
        sharedPreferences.edit().putLong("first_start_time", now).apply()
        return now
    }
}
