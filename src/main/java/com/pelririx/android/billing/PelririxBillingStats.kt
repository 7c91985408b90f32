/*
 * Performs one-time, process-wide billing setup. It runs only in the configured application
 * package. It starts stats and creates a billing store if none exists. It then observes the
 * process lifecycle, reads the poll state and starts the bootstrap. @Synchronized serialises
 * callers, and @Volatile makes the finished flag visible across threads.
 */
package com.pelririx.android.billing

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.pelririx.android.billing.workers.BillingPollWorker
import com.pelririx.android.stats.PelririxStats
import com.pelririx.android.stats.logging.logd
import billingsetup.BillingBootstrap
import billingdata.BillingStore
import billingcore.BillingConfig
import billingcore.BillingLifecycleObserver
import billingcore.BillingLogMessages

object PelririxBillingStats {
    @Volatile
    var isInitialized = false

    @Synchronized
    fun initialise(
        context: Context?
    ) {
        // A null context throws instead of being skipped.
        if (context == null) {
            throw IllegalArgumentException("Context is null")
        }

        // Only initialise inside the configured application package
        if (BillingConfig.configuredPackage() != context.applicationContext.packageName) {
            logd(message = BillingLogMessages.packageMismatch)
            return
        }

        // Repeat calls return here, after the package check.
        val alreadyIn = isInitialized
        if (alreadyIn) {
            return
        }

        PelririxStats.initialise(context)

        // An existing store is kept and not replaced.
        if (BillingConfig.store == null) {
            BillingConfig.store = BillingStore(context)
        }

        val owner = ProcessLifecycleOwner.get()
        owner
            .lifecycle
            .addObserver(BillingLifecycleObserver(context))
        BillingPollWorker.pollState
        BillingBootstrap.start(context)

        // The flag is set last, so a call that throws earlier leaves it false and a later call
        // runs the setup again.
        isInitialized = true
    }

    const val TAG = "Billing"
}
