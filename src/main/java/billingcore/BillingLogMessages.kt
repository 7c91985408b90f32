/*
 * Fixed and parameterised log texts for the billing flow; the functions build a new message that
 * embeds the Play response code and, for queries, the purchase count.
 */
package billingcore

import com.pelririx.android.stats.logging.LogMessage

object BillingLogMessages {
    val packageMismatch = LogMessage("Billing stats skipped: not the configured package")
    val bootstrapStarted = LogMessage("Billing bootstrap started")
    val pollNotScheduled = LogMessage("Billing poll not scheduled: WorkManager is not initialised")

    fun setupFinished(responseCode: Int) = LogMessage("Billing setup finished: $responseCode")

    fun purchasesQueried(responseCode: Int, count: Int) =
        LogMessage("Billing purchases queried: $responseCode, $count purchase(s)")
}
