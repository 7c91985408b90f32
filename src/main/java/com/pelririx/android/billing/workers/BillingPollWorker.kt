/*
 * A WorkManager worker that, on each run, updates the billing store, refreshes the shared billing
 * client and then starts the billing bootstrap, always reporting success. The companion property
 * enqueues it as unique periodic work, so repeated reads never add a second schedule.
 */
package com.pelririx.android.billing.workers

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.pelririx.android.stats.PelririxStats

import com.pelririx.android.stats.logging.logd
import com.pelririx.android.stats.logging.loge

import billingwork.ErrorLog
import billingwork.WorkerStartLog
import billingsetup.BillingBootstrap

import billingdata.BillingStore

import billingconnection.BillingClientHolder
import billingcore.BillingLogMessages

import java.util.concurrent.TimeUnit

class BillingPollWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    @JvmField
    val appContext: Context = context
    override fun doWork(): Result {
        val success = Result.success()
        logd(message = WorkerStartLog)

        val billingStore = BillingStore(appContext)
        // Written before the refresh, so it happens even when the refresh below throws.
        billingStore.update(-1L, true)
        // Do initial state fetch
        try {
            // Any exception is logged and swallowed, so BillingBootstrap.start still runs and the
            // worker still returns success.
            BillingClientHolder.refresh(appContext, false)
        } catch (e: Exception) {
            loge(e, ErrorLog(e))
        }
        BillingBootstrap.start(appContext = appContext)
        // Returned on every path, so WorkManager never retries a run.
        return success
    }

    override fun onStopped() {
        // The safe call skips shutdown when no client is held.
        BillingClientHolder.client?.endConnection()
        super.onStopped()
    }

    companion object {
        /**
         * Enqueues the periodic poll; its unique name keeps it to one. Null while WorkManager is
         * not initialised.
         */
        val pollState: Operation?
            get() {
                // Each read of this getter enqueues again, but KEEP leaves existing work of that
                // name in place and drops the new request.
                if (!WorkManager.isInitialized()) {
                    logd(message = BillingLogMessages.pollNotScheduled)
                    return null
                }
                val request = PeriodicWorkRequestBuilder<BillingPollWorker>(12, TimeUnit.HOURS).build()
                return WorkManager.getInstance(PelririxStats.appContext)
                    .enqueueUniquePeriodicWork("billing_poll", ExistingPeriodicWorkPolicy.KEEP, request)
            }
    }
}
