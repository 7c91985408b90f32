/*
 * Log messages for the billing poll worker's start and failure.
 */
package billingwork

import com.pelririx.android.stats.logging.LogMessage

object WorkerStartLog : LogMessage("Billing poll worker started")

class ErrorLog(e: Exception) : LogMessage("Billing poll failed: ${e.message}")
