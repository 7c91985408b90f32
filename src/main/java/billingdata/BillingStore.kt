package billingdata

import android.content.Context

/**
 * The billing poll's state: when the last poll ran and whether one is waiting for its answer.
 */
class BillingStore(context: Context) {
    private val prefs = context.getSharedPreferences("pelririx_billing", Context.MODE_PRIVATE)

    /** A negative time stands for now. */
    fun update(lastPollTime: Long, polling: Boolean) {
        prefs.edit()
            .putLong("last_poll_time", if (lastPollTime < 0) System.currentTimeMillis() else lastPollTime)
            .putBoolean("polling", polling)
            .apply()
    }
}
