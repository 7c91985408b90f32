package billingcore

import billingdata.BillingStore
import syrelio.clock.alarm.BuildConfig

object BillingConfig {
    /** The store set up by PelririxBillingStats.initialise. */
    @Volatile
    var store: BillingStore? = null

    /** The application package billing stats runs in. */
    fun configuredPackage(): String = BuildConfig.APPLICATION_ID
}
