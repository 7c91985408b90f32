/*
 * Tests the stats SDK's event forwarding. Events sent before start are buffered and later
 * delivered in order. Custom revenue names and currencies are validated, ad-view milestones fire
 * once, and retention events depend on the stored first start time. reset restores the singleton
 * state before each test. startAsApp initialises the SDK, settles the main looper and registers a
 * listener that records each event name and bundle.
 */
package com.pelririx.android.stats

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelririx.android.billing.PelririxBillingStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import statsimpl.SdkState
import storage.AppvestorPrefs

@RunWith(AndroidJUnit4::class)
class PelririxStatsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<Pair<String, Bundle>>()
    /**
     * Event names in the order they were received.
     */
    private val names get() = events.map { it.first }

    @Before fun reset() {
        // The SDK is made of singletons: start each test as a fresh process would.
        PelririxBillingStats.isInitialized = false
        PelririxStats.sdkState = SdkState.NOT_INITIALISED
        // The callback field is private, so reflection clears it. Otherwise a listener from an
        // earlier test would stay registered.
        PelririxStats::class.java.getDeclaredField("firebaseEventCallback").apply { isAccessible = true }.set(PelririxStats, null)
    }

    private fun startAsApp() {
        PelririxBillingStats.initialise(app)
        // Lets work that initialise posted to the main looper finish before the listener is added.
        shadowOf(Looper.getMainLooper()).idle()
        PelririxStats.listenToFirebaseEvents { name, bundle -> events += name to bundle }
    }

    @Test fun appStartForwardsEventsToTheListener() {
        // Sent before initialisation; the assertion below shows it is kept and delivered first.
        PelririxStats.sendFirebaseEvent("early_event")
        startAsApp()
        assertEquals(SdkState.INITIALISED, PelririxStats.sdkState)
        // Buffered events go out, in order, ahead of the next one.
        PelririxStats.onAdViewed()
        PelririxStats.onCustomRevenueOccurred("SUBSCRIBED", 4.99, "EUR")
        // One ad view gives one event. The revenue call gives av_custom_revenue followed by an
        // event under its own name.
        assertEquals(listOf("early_event", "av_ad_viewed", "av_custom_revenue", "SUBSCRIBED"), names)
        assertEquals(4.99, events.last().second.getDouble("av_revenue"), 0.0)
        // These dispatch calls only need to complete without throwing.
        PelririxStats.dispatchAdViewedEvent("unit-1")
        PelririxStats.dispatchCustomRevenueEvent("SUBSCRIBED", 4.99, "EUR")
    }

    @Test fun rules() {
        startAsApp()
        // Name form and currency are checked before anything is sent.
        assertThrows(IllegalArgumentException::class.java) { PelririxStats.dispatchCustomRevenueEvent("subscribed", 1.0, "EUR") }
        assertThrows(IllegalArgumentException::class.java) { PelririxStats.dispatchCustomRevenueEvent("SUBSCRIBED", 1.0, "QQQ") }

        // Counters fire their milestone only at the exact count.
        repeat(22) { PelririxStats.onAdViewed() }
        // 22 views pass the count of 21 exactly once, so that milestone event appears once.
        assertEquals(1, names.count { it == "av_ad_viewed_21" })

        // Retention events go to a new listener on their day only.
        val day = 24 * 3600_000L
        for ((daysAgo, expected) in listOf(1 to 1, 2 to 0)) {
            AppvestorPrefs(app).sharedPreferences.edit()
                .putLong("first_start_time", System.currentTimeMillis() - daysAgo * day - 3600_000L).commit()
            events.clear()
            PelririxStats.listenToFirebaseEvents { name, bundle -> events += name to bundle }
            assertEquals(expected, names.count { it == "av_retention_day_1" })
        }
    }
}
