/*
 * Tests the billing part of the stats SDK. The poll worker must be queued as a single unique work
 * item and record a poll time. The in-app billing AIDL stub must marshal requestBundle as the
 * expected transaction. WorkManager runs on a synchronous executor and the billing service is a
 * local Binder, so nothing leaves the process.
 */
package com.pelririx.android.billing

import android.app.Application
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.vending.billing.InAppBillingService
import com.pelririx.android.billing.workers.BillingPollWorker
import com.pelririx.android.stats.PelririxStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BillingStatsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test fun pollWorkIsEnqueuedOnceAndUpdatesTheStore() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        // The SDK's context must be set before pollState is read.
        PelririxStats.appContext = app
        // Reading pollState twice must enqueue the work only once, under the unique name
        // billing_poll.
        BillingPollWorker.pollState
        BillingPollWorker.pollState
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("billing_poll").get().size)

        val worker = TestListenableWorkerBuilder<BillingPollWorker>(app).build()
        // The worker is run directly, outside WorkManager, to check its result and the stored
        // time.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        val store = app.getSharedPreferences("pelririx_billing", 0)
        // Any positive value shows that the worker wrote to the store.
        assertTrue(store.getLong("last_poll_time", 0L) > 0L)
    }

    @Test fun requestBundleSendsTransaction4() {
        val sent = mutableListOf<Any?>()
        val binder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // Fails the transaction if the interface token differs, so the stub's descriptor
                // is checked as well.
                data.enforceInterface("com.android.vending.billing.IInAppBillingService")
                // Records the transaction code and the arguments in the order the stub writes
                // them.
                sent.addAll(listOf(code, data.readInt(), data.readString(), data.readString(), data.readString()))
                reply!!.writeNoException()
                // The reply follows the layout the stub reads: no exception, then a non-zero flag
                // meaning a Bundle follows, then the Bundle.
                reply.writeInt(1)
                Bundle().apply { putInt("RESPONSE_CODE", 0) }.writeToParcel(reply, 0)
                return true
            }
        }
        val bundle = InAppBillingService.Stub.asInterface(binder).requestBundle(3, "syrelio.clock.alarm", "subs", null)
        // Expects transaction 4 with version 3, the package, the type and a null last argument.
        assertEquals(listOf(4, 3, "syrelio.clock.alarm", "subs", null), sent)
        assertEquals(0, bundle.getInt("RESPONSE_CODE"))
    }
}
